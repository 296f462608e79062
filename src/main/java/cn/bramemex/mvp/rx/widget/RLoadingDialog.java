/*
 * Shows a modal progress spinner with no title bar, building its layout in code instead of from a
 * resource; the caller decides at construction whether a back press can dismiss it.
 */
package cn.bramemex.mvp.rx.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class RLoadingDialog extends Dialog{

    public RLoadingDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView runs below, or the window
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout mLinearLayout = new LinearLayout(getContext());
        ProgressBar progressBar = new ProgressBar(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(125, 125);
        layoutParams.setMargins(100, 20, 100, 20);
        progressBar.setLayoutParams(layoutParams);
        mLinearLayout.addView(progressBar);
        setContentView(mLinearLayout);
    }
}
