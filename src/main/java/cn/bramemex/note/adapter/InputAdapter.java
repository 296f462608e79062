/*
 * Shows rows that each hold one title edit box and reports each edit to a single listener as
 * trimmed text. Each bind swaps the row's text watcher and keeps the current watcher in the view's
 * tag so the next bind can remove it. The String items are never written into the box.
 */
package cn.bramemex.note.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.bramemex.note.R;
import cn.bramemex.note.base.BaseDelegateAdapter;
import cn.bramemex.note.base.BaseViewHolder;

import com.alibaba.android.vlayout.LayoutHelper;

public class InputAdapter extends BaseDelegateAdapter<String> {
    public InputAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public int getItemViewType(String bean, int index) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_input;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, String bean, int index) {
        EditText editText = (EditText) holder.getView(R.id.titleEt);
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
                // Edits made while no listener is set are dropped. The field is read when the text
                // changes, not at bind time, so a listener set after binding still gets later
                // edits.
                if (onTitleChangeListener != null){
                    onTitleChangeListener.onTitleChange(s.toString().trim());
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    private OnTitleChangeListener onTitleChangeListener;

    public void setOnTitleChangeListener(OnTitleChangeListener onTitleChangeListener) {
        this.onTitleChangeListener = onTitleChangeListener;
    }

    /**
     * Receives the whole trimmed text of the box after each change, which is an empty string when
     * the box is cleared.
     */
    public interface OnTitleChangeListener{
        void onTitleChange(String title);
    }
}
