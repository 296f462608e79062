/*
 * Lists notes with a title, a time and a type icon, and lets each row open its note or be deleted
 * from a swipe menu. A delete takes the row out of the adapter's list, animates the removal, then
 * deletes the note's child records from the store that the note type id picks.
 */
package cn.bramemex.note.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bramemex.note.R;
import cn.bramemex.note.base.BaseDelegateAdapter;
import cn.bramemex.note.base.BaseViewHolder;
import cn.bramemex.note.bean.Note;
import cn.bramemex.note.daoimp.AccountDaoImp;
import cn.bramemex.note.daoimp.TextContentDaoImp;
import cn.bramemex.note.daoimp.TimeLineDaoImp;

import com.alibaba.android.vlayout.LayoutHelper;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class NoteAdapter extends BaseDelegateAdapter<Note> {
    public NoteAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public int getItemViewType(Note bean, int index) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_note;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final Note bean, int index) {
        // The icon is looked up from the image name held by the note's type.
        holder.setText(R.id.titleTv,bean.getTitle())
                .setText(R.id.timeTv,bean.getTime())
                .setImageResource(mContext,R.id.logoIv,bean.getNoteType().getImageName());
        // A tap on the row passes the view and this note to the item listener from the base
        // adapter, if one is set.
        holder.setOnClickListener(R.id.itemview, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(view,bean);
                }
            }
        });

        holder.setOnClickListener(R.id.deleteTv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap while the row is being removed finds no position.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ((SwipeMenuLayout)holder.itemView).quickClose();
                // No notify call runs between this read of the position and the next one, so the
                // removal and the notification use the same index.
                mDatas.remove(holder.getAdapterPosition());
                //删除指定位置的item
                notifyItemRemoved(holder.getAdapterPosition());
                //刪除该笔记下面的所有子项
                switch ((int) bean.getNoteType().getId().longValue()){
                    case 0:
                        //时间线
                        TimeLineDaoImp.getInstance(mContext).deleteTimeLineById(bean.getNid());
                        break;
                    case 1:
                        //账号管理
                        AccountDaoImp.getInstance(mContext).deleteAccountById(bean.getNid());
                        break;
                    case 2:
                        //简单记事本
                        TextContentDaoImp.getInstance(mContext).deleteTextContentById(bean.getNid());
                        break;
                }
            }
        });
    }
}
