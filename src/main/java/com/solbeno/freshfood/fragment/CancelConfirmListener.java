/*
 * Positive-button handler for the cancel-order dialog: it closes the dialog, then asks the owning
 * OrderListFragment to cancel the order whose position and code were captured at construction.
 */
package com.solbeno.freshfood.fragment;

import android.content.DialogInterface;

/**
 * dialog 点击确定取消
 */
class CancelConfirmListener implements
        DialogInterface.OnClickListener {

    final OrderListFragment owner;
    final int position;
    final String orderCode;

    CancelConfirmListener(OrderListFragment owner, int position, String orderCode) {
        this.owner = owner;
        this.position = position;
        this.orderCode = orderCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.cancelOrder(position, orderCode);
    }
}
