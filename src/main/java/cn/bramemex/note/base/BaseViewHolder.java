/*
 * Wraps an item view for BaseDelegateAdapter; every setter goes through getView, where the
 * per-holder lookup cache lives.
 */
package cn.bramemex.note.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder：按 id 查找并缓存子 View，设置方法返回自身以便链式调用。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 查找子 View，第一次查找后缓存起来。
     */
    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id caches null as well, but because null counts as a miss, it is searched
            // again on the next call.
            mViews.put(id, view);
        }
        return view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    /**
     * 按 drawable 资源名（如 "icon_timeline"）设置图片。
     */
    public BaseViewHolder setImageResource(Context context, int id, String drawableName) {
        // getIdentifier returns 0 when no drawable has that name, and setImageResource(0) then
        // clears the image instead of failing.
        int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /**
     * true 为 VISIBLE，false 为 INVISIBLE（仍占位）。
     */
    public BaseViewHolder setVisiable(int id, boolean visiable) {
        // There is no way to reach GONE through this method, so a hidden child always keeps the
        // row's layout unchanged.
        getView(id).setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
