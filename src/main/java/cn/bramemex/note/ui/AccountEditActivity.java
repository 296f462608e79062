/*
 * Form screen that stores a new account from three text fields and then closes. The confirm button
 * is wired in initEvent. When it is clicked, the title, account and password are trimmed, a
 * creation time is stamped, the record is inserted through the account DAO and the activity
 * finishes.
 */
package cn.bramemex.note.ui;

import android.view.View;
import android.widget.EditText;

import cn.bramemex.mvp.rx.base.BaseActivity;
import cn.bramemex.note.R;
import cn.bramemex.note.bean.Account;
import cn.bramemex.note.daoimp.AccountDaoImp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountEditActivity extends BaseActivity {
    @Override
    protected void init() {
        setToolBarResId(LAYOUT_DEFAULT,R.color.white);
        setContentResId(R.layout.activity_account_create);
        setTitleText("添加账号");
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
                Account account=new Account();
                // Fields are trimmed but not checked, so an empty field is stored as an empty
                // string.
                account.setTitle(((EditText)findViewById(R.id.titleEt)).getText().toString().trim());
                account.setAccount(((EditText)findViewById(R.id.accountEt)).getText().toString().trim());
                account.setPwd(((EditText)findViewById(R.id.pwdEt)).getText().toString().trim());
                // The pattern gives a 24-hour time with two-digit month, day, hour, minute and
                // second. It uses the device's default locale and time zone.
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                account.setTime(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                AccountDaoImp.getInstance(mContext).insertAccount(account);
                // Finishing returns to the screen underneath; MainActivity reloads its list in
                // onResume, so it picks up the new record there.
                finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
