/*
 * Negative-button handler that only dismisses its dialog; OrderSubmitResultCallback attaches it to
 * the dialog shown for code 50002, leaving the submit screen as it was.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {

    final OrderSubmitResultCallback parentCallback;

    DialogCancelListener(OrderSubmitResultCallback ordersubmitresultcallback) {
        super();
        parentCallback = ordersubmitresultcallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
