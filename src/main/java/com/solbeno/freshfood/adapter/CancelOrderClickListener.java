/*
 * On tap, reads the order number at the bound position from the adapter's orders and passes it
 * with that position to the listener's onCancel, if a listener is set.
 */
package com.solbeno.freshfood.adapter;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {
    final int position;
    final OrderListAdapter adapter;

    CancelOrderClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCancel(position, adapter.orders.get(position).orderNum);
        }
    }
}
