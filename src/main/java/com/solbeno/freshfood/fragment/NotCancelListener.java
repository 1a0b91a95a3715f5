/*
 * Negative-button handler for the cancel-order dialog; it just closes the dialog, so the order
 * stays untouched.
 */
package com.solbeno.freshfood.fragment;

import android.content.DialogInterface;

class NotCancelListener implements DialogInterface.OnClickListener {

    NotCancelListener(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    final OrderListFragment owner;
}
