/*
 * Home screen that lists notes from the local database and routes taps to the screen for each note
 * type. On every resume the list is reloaded from findAllNoteSortDESC, and an empty list shows the
 * bgIv background image. initData asks CommonPresenter for server notes; bindNoteList stores them
 * locally and reloads the same way. The floating button and the right toolbar icon both open the
 * note-type picker dialog.
 */
package cn.bramemex.note.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bramemex.mvp.rx.base.BaseActivity;
import cn.bramemex.mvp.rx.base.IBaseView;
import cn.bramemex.mvp.rx.util.ScreenUtils;
import cn.bramemex.note.R;
import cn.bramemex.note.adapter.NoteAdapter;
import cn.bramemex.note.base.BaseDelegateAdapter;
import cn.bramemex.note.bean.Note;
import cn.bramemex.note.daoimp.NoteDaoImp;
import cn.bramemex.note.presenter.CommonPresenter;
import cn.bramemex.note.ui.iface.IMainView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements IBaseView, IMainView {
    private NoteAdapter mAdapter;
    @Override
    protected void init() {
        setToolBarResId(LAYOUT_DEFAULT,R.color.white);
        setContentResId(R.layout.activity_main);
        setBackIconShow(false);
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.app_name));
        setRightIvResId(R.drawable.icon_add_black);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager=new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter=new DelegateAdapter(layoutManager,true);
        LinearLayoutHelper layoutHelper=new LinearLayoutHelper();
        int spacing = ScreenUtils.dpToPxInt(mContext, 10);
        layoutHelper.setMargin(spacing,spacing,spacing,spacing);
        layoutHelper.setDividerHeight(spacing);
        mAdapter=new NoteAdapter(mContext,layoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<Note>() {
            @Override
            public void onItemClick(View view, Note note) {
                // note type id: 0 timeline, 1 account, 2 text
                switch ((int)note.getTid().longValue()){
                    case 0:
                        // Each target screen receives the note's nid as KEY_ID and loads its own
                        // record from it; a tid outside 0 to 2 does nothing.
                        startActivity(new Intent(mContext,NoteTimeLineActivity.class).putExtra("KEY_ID",note.getNid()));
                        break;
                    case 1:
                        startActivity(new Intent(mContext,AccountActivity.class).putExtra("KEY_ID",note.getNid()));
                        break;
                    case 2:
                        startActivity(new Intent(mContext,TextActivity.class).putExtra("KEY_ID",note.getNid()));
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.floatbutton).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload also runs on first start, so it depends on mAdapter having been created in
        // initView. It also shows records added by the edit screens once they finish.
        refreshNoteList();
    }

    private void refreshNoteList() {
        // changeData is used instead of addData, so each reload replaces the list rather than
        // appending duplicates.
        mAdapter.changeData(NoteDaoImp.getInstance(mContext).findAllNoteSortDESC());
        // An empty result shows bgIv and a non-empty one hides it, so the view's state always
        // follows the latest reload.
        if (mAdapter.getDatas().size()==0){
            findViewById(R.id.bgIv).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.bgIv).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.floatbutton:
            case R.id.rightIv:
                NoteTypeFragment fragment=new NoteTypeFragment();
                // Back and outside taps do not close the dialog; it closes through its own close
                // icon or once a type is chosen.
                fragment.setCancelable(false);
                fragment.show(getFragmentManager(),getClass().getSimpleName());
                break;
        }
    }

    @Override
    protected void initData() {
        // The activity serves as both the view and the lifecycle provider, so the request is bound
        // to this screen's lifecycle.
        new CommonPresenter(this, this).getNoteList();
    }

    @Override
    public void bindNoteList(ArrayList<Note> noteList) {
        // 服务器返回的便签存入本地库，再按 onResume 的方式刷新列表
        for (Note note : noteList) {
            // Expects a non-null list; an empty one only triggers the reload.
            NoteDaoImp.getInstance(mContext).insertNote(note);
        }
        refreshNoteList();
    }
}
