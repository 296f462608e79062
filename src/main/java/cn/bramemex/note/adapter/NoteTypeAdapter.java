/*
 * Shows the available note types as icon-and-title cells with one view type; unlike the other
 * adapters here, it is built without a layout helper.
 */
package cn.bramemex.note.adapter;

import android.content.Context;

import cn.bramemex.note.R;
import cn.bramemex.note.base.BaseDelegateAdapter;
import cn.bramemex.note.base.BaseViewHolder;
import cn.bramemex.note.bean.NoteType;

public class NoteTypeAdapter extends BaseDelegateAdapter<NoteType> {
    public NoteTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(NoteType bean, int index) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_note_type;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, NoteType bean, int index) {
        // The icon is found from the type's image name, not from a resource id.
        holder.setImageResource(mContext,R.id.imageIv,bean.getImageName())
                .setText(R.id.titleTv,bean.getTitle());
    }
}
