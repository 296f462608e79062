/*
 * Form screen that stores a new text memo and closes. On confirm, the title and content fields are
 * trimmed, and a creation time is stamped. The record is then inserted through the text-content
 * DAO and the activity finishes.
 */
package cn.bramemex.note.ui;

import android.view.View;
import android.widget.EditText;

import cn.bramemex.mvp.rx.base.BaseActivity;
import cn.bramemex.note.R;
import cn.bramemex.note.bean.TextContent;
import cn.bramemex.note.daoimp.TextContentDaoImp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextEditActivity extends BaseActivity {
    @Override
    protected void init() {
        setToolBarResId(LAYOUT_DEFAULT,R.color.white);
        setContentResId(R.layout.activity_text_edit);
        setTitleText("添加备忘");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.comfrimTv).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.comfrimTv:
                TextContent textContent=new TextContent();
                textContent.setTitle(((EditText)findViewById(R.id.titleEt)).getText().toString().trim());
                textContent.setContent(((EditText)findViewById(R.id.contentEt)).getText().toString().trim());
                // Same pattern as the account form, with a 24-hour clock in the device's default
                // locale and time zone.
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                textContent.setTime(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                // Empty fields are stored as empty strings. Finishing returns to MainActivity,
                // which reloads its list on resume.
                TextContentDaoImp.getInstance(mContext).insertTextContent(textContent);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
