/*
 * Shows the saved accounts in a vlayout list with one of them marked as selected. initView builds
 * the adapter, and initData fills it from the account DAO in ascending order. initData therefore
 * relies on mAdapter already existing from initView.
 */
package cn.bramemex.note.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bramemex.mvp.rx.base.BaseActivity;
import cn.bramemex.mvp.rx.util.ScreenUtils;
import cn.bramemex.note.R;
import cn.bramemex.note.adapter.AccountAdapter;
import cn.bramemex.note.daoimp.AccountDaoImp;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class AccountActivity extends BaseActivity {

    private AccountAdapter mAdapter;
    @Override
    protected void init() {
        setToolBarResId(LAYOUT_DEFAULT,R.color.white);
        setContentResId(R.layout.activity_account);
        setTitleText("我的账号");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        LinearLayoutHelper layoutHelper=new LinearLayoutHelper();
        // 10dp is converted to pixels once and used for the margin on all four sides and for the
        // gap between rows.
        int spacing = ScreenUtils.dpToPxInt(mContext, 10);
        layoutHelper.setMargin(spacing,spacing,spacing,spacing);
        layoutHelper.setDividerHeight(spacing);
        mAdapter=new AccountAdapter(mContext,layoutHelper);
        // MainActivity passes the tapped note's nid as KEY_ID; -1 is used when the intent has no
        // such extra.
        mAdapter.setSelect(getIntent().getLongExtra("KEY_ID",-1));
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void initData() {
        // addData appends to whatever the adapter already holds, so the list is built once here
        // rather than refreshed on resume.
        mAdapter.addData(AccountDaoImp.getInstance(mContext).findAllAccountSortASC());

    }
}
