/*
 * Shows a network error tip with a refresh button; pressing the button closes the dialog and then
 * calls the given RetryListener.
 */
package com.solbeno.freshfood.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.solbeno.buynow.R;

public class ErrorTipsDialog extends Dialog implements View.OnClickListener {
    private RetryListener callback;

    public ErrorTipsDialog(Activity activity, RetryListener callback) {
        super(activity, R.style.CustomDialog);
        setOwnerActivity(activity);
        this.callback = callback;
        initView();
    }

    private void initView() {
        setContentView(R.layout.over_view_tips);

        // Touching outside does not close it; only the button or the back key leaves.
        setCanceledOnTouchOutside(false);

        findViewById(R.id.btnRefresh).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back is forwarded to the owner activity, so back leaves the screen rather than only
        // hiding the tip.
        if (getOwnerActivity() != null) {
            getOwnerActivity().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // Dismissed before onRetry so that a retry which shows a fresh tip, as
            // BaseFragment.showNetworkError does, does not stack on this one. With a null callback
            // the button does nothing.
            dismiss();
            callback.onRetry();
        }
    }
}
