/*
 * Binds stored account records into a list with one view type, filling in title, account, password
 * and time text, and marks one chosen record with a red background. setSelect changes the chosen
 * id, and the change shows only when rows are bound again.
 */
package cn.bramemex.note.adapter;

import android.content.Context;

import cn.bramemex.note.R;
import cn.bramemex.note.base.BaseDelegateAdapter;
import cn.bramemex.note.base.BaseViewHolder;
import cn.bramemex.note.bean.Account;

import com.alibaba.android.vlayout.LayoutHelper;

public class AccountAdapter extends BaseDelegateAdapter<Account> {
    /**
     * Id of the highlighted record. It starts at 0, so a record whose id is 0 shows as selected
     * until setSelect is called.
     */
    private long mSelectId;
    public AccountAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public int getItemViewType(Account bean, int index) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_account;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Account bean, int index) {
        holder.setText(R.id.titleTv,bean.getTitle())
                .setText(R.id.accountTv,bean.getAccount())
                .setText(R.id.pwdTv,bean.getPwd())
                .setText(R.id.timeTv,bean.getTime());

        if (mSelectId == bean.getId()){
            holder.itemView.setBackgroundResource(R.drawable.bg_round_red_5);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.bg_round_green_5);
        }
    }

    public void setSelect(long id) {
        this.mSelectId = id;
    }
}
