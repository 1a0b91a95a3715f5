package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {

    final OrderSubmitResultCallback parentCallback;

    DialogCancelListener(OrderSubmitResultCallback ordersubmitresultcallback) {
        super();
        parentCallback = ordersubmitresultcallback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Only closes the dialog. The submit screen stays open and no state changes.
        dialoginterface.dismiss();
    }
}
