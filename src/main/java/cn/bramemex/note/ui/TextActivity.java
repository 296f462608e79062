/*
 * Read-only screen for one text memo, looked up by the KEY_ID extra in initData. When a record is
 * found, its title, time and content are copied into three TextViews.
 */
package cn.bramemex.note.ui;

import android.view.View;
import android.widget.TextView;

import cn.bramemex.mvp.rx.base.BaseActivity;
import cn.bramemex.note.R;
import cn.bramemex.note.bean.TextContent;
import cn.bramemex.note.daoimp.TextContentDaoImp;

public class TextActivity extends BaseActivity {
    @Override
    protected void init() {
        setToolBarResId(LAYOUT_DEFAULT,R.color.white);
        setContentResId(R.layout.activity_text);
        setTitleText("我的备忘");
    }

    @Override
    protected void initData() {
        // MainActivity passes the note's nid as KEY_ID, and -1 is used when the extra is absent.
        TextContent textContent=TextContentDaoImp.getInstance(mContext).findTextContentByid(getIntent().getLongExtra("KEY_ID",-1));
        // When no record matches, the three TextViews keep whatever the layout gives them.
        if (textContent!=null){
            ((TextView)findViewById(R.id.titleTv)).setText(textContent.getTitle());
            ((TextView)findViewById(R.id.timeTv)).setText(textContent.getTime());
            ((TextView)findViewById(R.id.contentTv)).setText(textContent.getContent());
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onClickEvent(View view) {

    }
}
