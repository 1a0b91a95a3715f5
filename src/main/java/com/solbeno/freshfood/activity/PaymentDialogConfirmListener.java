/*
 * Confirm-button handler: dismisses the dialog and opens PaymentActivity from the submit activity,
 * leaving that activity running underneath.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PaymentDialogConfirmListener implements android.content.DialogInterface.OnClickListener {

    final OrderSubmitResultCallback parentCallback;

    PaymentDialogConfirmListener(OrderSubmitResultCallback ordersubmitresultcallback) {
        super();
        parentCallback = ordersubmitresultcallback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
        // The activity is reached through parentCallback because this listener holds no context of
        // its own.
        Intent intent = new Intent(parentCallback.activity, PaymentActivity.class);
        parentCallback.activity.startActivity(intent);

    }
}
