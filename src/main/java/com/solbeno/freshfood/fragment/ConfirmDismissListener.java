/*
 * Button handler for the order-password dialog built by showPassword; clicking only dismisses the
 * dialog.
 */
package com.solbeno.freshfood.fragment;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {

    ConfirmDismissListener(OrderListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    final OrderListFragment owner;
}
