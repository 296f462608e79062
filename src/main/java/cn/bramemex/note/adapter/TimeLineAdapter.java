/*
 * Shows a note's time line entries plus one blank entry row, marked by an id of -1, for typing a
 * new entry. Entry rows show content and time and pass swipe-menu deletes to a listener. The edit
 * row reveals its save button once non-blank text is typed. A save tap builds a new child stamped
 * with the current time and hands it to a second listener, which is left to store it.
 */
package cn.bramemex.note.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.bramemex.mvp.rx.util.StringUtil;
import cn.bramemex.note.R;
import cn.bramemex.note.base.BaseDelegateAdapter;
import cn.bramemex.note.base.BaseViewHolder;
import cn.bramemex.note.bean.TimeLineChild;

import com.alibaba.android.vlayout.LayoutHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeLineAdapter extends BaseDelegateAdapter<TimeLineChild> {
    public TimeLineAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public int getItemViewType(TimeLineChild bean, int index) {
        // An item with id -1 gets type base + 2, the edit layout; every other item gets base + 1,
        // the entry layout. That way two view types share this adapter's base value.
        if (bean.getId() == -1){
            return mViewType + 2;
        }else {
            return mViewType + 1;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any type other than base + 1 falls through to the edit layout, which matches the + 2
        // case above.
        if (viewType == mViewType + 1){
            return R.layout.item_timeline;
        }else{
            return R.layout.item_timeline_edit;
        }
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final TimeLineChild bean, int index) {
        if (holder.getItemViewType() == mViewType + 1){
            holder.setText(R.id.contentTv,bean.getContent())
                    .setText(R.id.timeTv,bean.getTime());
            holder.setOnClickListener(R.id.deleteTv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSwipeMenuClickLisnter != null){
                        mOnSwipeMenuClickLisnter.onSwipeMenuClick(view,holder,bean);
                    }
                }
            });
        }else {
            // On every bind of the edit row, the save button and tip start hidden and the box is
            // emptied, so a recycled row never shows old text.
            holder.setVisiable(R.id.saveTv,false);
            holder.setVisiable(R.id.tipTv,false);

            holder.setText(R.id.contentEt,"");
            EditText editText = (EditText) holder.getView(R.id.contentEt);
            // The watcher of an earlier bind is taken off, so each row keeps one watcher.
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!StringUtil.isEmpty(s.toString().trim())){
                        // Save and tip are shown only while save is invisible. Clearing the text
                        // again does not hide them.
                        if (holder.getView(R.id.saveTv).getVisibility() == View.INVISIBLE){
                            holder.setVisiable(R.id.saveTv,true);
                            holder.setVisiable(R.id.tipTv,true);
                        }
                    }
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(watcher);

            holder.setOnClickListener(R.id.saveTv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, the tap does nothing. Otherwise the trimmed box text
                    // and a timestamp in year, month, day, hour:minute:second form become a new
                    // child with no id set, which is passed on.
                    if (onChildViewClickLisenter != null){
                        TimeLineChild child = new TimeLineChild();
                        child.setContent(((EditText)holder.getView(R.id.contentEt)).getText().toString().trim());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        child.setTime(sdf.format(new Date(System.currentTimeMillis())));
                        onChildViewClickLisenter.onChildViewClick(view, child);
                    }
                }
            });
        }
    }

    /**
     * 侧滑删除菜单点击监听
     */
    public interface OnSwipeMenuClickLisnter{
        void onSwipeMenuClick(View view, BaseViewHolder holder, TimeLineChild child);
    }

    private OnSwipeMenuClickLisnter mOnSwipeMenuClickLisnter;

    public void setOnSwipeMenuClickLisnter(OnSwipeMenuClickLisnter onSwipeMenuClickLisnter) {
        mOnSwipeMenuClickLisnter = onSwipeMenuClickLisnter;
    }
}
