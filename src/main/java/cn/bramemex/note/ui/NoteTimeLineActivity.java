/*
 * Opens an existing timeline, or a new unsaved one, and lets the user add and delete its child
 * entries. Both the saved and the new case put a placeholder child with id -1 at position 0. Saved
 * entries go in at position 1, just below it. The timeLine field is shared by the title watcher,
 * the save handler and the delete handler. Each of them writes through the DAOs at once, and both
 * child handlers call resetChildren after changing children.
 */
package cn.bramemex.note.ui;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.bramemex.mvp.rx.base.BaseActivity;
import cn.bramemex.mvp.rx.util.ScreenUtils;
import cn.bramemex.mvp.rx.util.StringUtil;
import cn.bramemex.note.R;
import cn.bramemex.note.adapter.TimeLineAdapter;
import cn.bramemex.note.base.BaseDelegateAdapter;
import cn.bramemex.note.base.BaseViewHolder;
import cn.bramemex.note.bean.TimeLine;
import cn.bramemex.note.bean.TimeLineChild;
import cn.bramemex.note.daoimp.TimeLineChildDaoImp;
import cn.bramemex.note.daoimp.TimeLineDaoImp;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class NoteTimeLineActivity extends BaseActivity {
    private TimeLineAdapter mAdapter;
    private TimeLine timeLine;
    @Override
    protected void init() {
        setToolBarResId(LAYOUT_DEFAULT,R.color.white);
        setContentResId(R.layout.activity_timeline);
        setTitleText("添加时间线");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        ((EditText)findViewById(R.id.titleEt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString().trim();
                // A blank or whitespace-only title falls back to the default name, and the
                // timeline is written on every edit. timeLine is assigned later in initView,
                // before any edit can fire this.
                timeLine.setTitle(StringUtil.isEmpty(title)?"未命名的时间线":title);
                TimeLineDaoImp.getInstance(mContext).insertTimeLine(timeLine);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager=new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter=new DelegateAdapter(layoutManager,true);
        // KEY_ID is -1 when the picker opens this screen for a new timeline, and a note's nid when
        // MainActivity opens it.
        timeLine=TimeLineDaoImp.getInstance(mContext).findTimeLineById(getIntent().getLongExtra("KEY_ID",-1));
        LinearLayoutHelper layoutHelper=new LinearLayoutHelper();
        int spacing = ScreenUtils.dpToPxInt(mContext, 10);
        layoutHelper.setMargin(spacing,spacing,spacing,spacing);
        mAdapter=new TimeLineAdapter(mContext,layoutHelper);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<TimeLineChild>() {
            @Override
            public void onChildViewClick(View view, TimeLineChild data) {
                switch (view.getId()){
                    case R.id.saveTv:
                        // The timeline is inserted first and re-read by the returned id, so the
                        // child's pid can be set from timeLine.getId(). This way the first saved
                        // entry also stores a new timeline.
                        long id = TimeLineDaoImp.getInstance(mContext).insertTimeLine(timeLine);
                        timeLine=TimeLineDaoImp.getInstance(mContext).findTimeLineById(id);
                        data.setPid(timeLine.getId());
                        boolean saved=TimeLineChildDaoImp.getInstance(mContext).insertTimeLineChild(data);
                        timeLine.resetChildren();
                        if (saved){
                            // The row is added only when the DAO reports success, at position 1,
                            // so the newest entry sits just under the placeholder.
                            mAdapter.addData(1,data);
                        }
                        break;
                }
            }
        });
        mAdapter.setOnSwipeMenuClickLisnter(new TimeLineAdapter.OnSwipeMenuClickLisnter() {
            @Override
            public void onSwipeMenuClick(View view, BaseViewHolder holder, TimeLineChild data) {
                switch (view.getId()){
                    case R.id.deleteTv:
                        // A second tap while the row is being removed finds no position.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            break;
                        }
                        ((SwipeMenuLayout)holder.itemView).quickClose();
                        // The position is read again for the list removal and the notify. Both
                        // calls run before RecyclerView learns of the change, so they get the same
                        // index. That index matches mAdapter's list because mAdapter is the only
                        // adapter in the DelegateAdapter.
                        mAdapter.getDatas().remove(holder.getAdapterPosition());
                        mAdapter.notifyItemRemoved(holder.getAdapterPosition());
                        // The database row is deleted after the on-screen row is removed.
                        TimeLineChildDaoImp.getInstance(mContext).deleteTimeLineChild(data);
                        timeLine.resetChildren();
                        break;
                }
            }
        });
        if (timeLine==null){
            // A new timeline starts with the default title and the current time, using the same
            // date pattern as the edit screens. It is not stored until a title edit or an entry
            // save.
            timeLine=new TimeLine();
            timeLine.setTitle("未命名的时间线");
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            timeLine.setTime(simpleDateFormat.format(new Date(System.currentTimeMillis())));
            TimeLineChild placeholder=new TimeLineChild();
            placeholder.setId(-1L);
            mAdapter.addData(0,placeholder);
        }else{
            setTitleText(timeLine.getTitle());
            // Saved timelines show their name in the toolbar and hide the title input, so the
            // title watcher only fires for new ones.
            findViewById(R.id.titleLayout).setVisibility(View.GONE);
            // Children are sorted in place by their own Comparable order before being shown under
            // the placeholder.
            Collections.sort(timeLine.getChildren());
            mAdapter.addData(timeLine.getChildren());
            TimeLineChild placeholder=new TimeLineChild();
            placeholder.setId(-1L);
            mAdapter.addData(0,placeholder);
        }
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){

        }
    }

    @Override
    protected void initData() {

    }
}
