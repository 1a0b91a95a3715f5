/*
 * On tap, passes the order number at the bound position to the listener's onGetPsd, or does
 * nothing when OrderListAdapter has no listener.
 */
package com.solbeno.freshfood.adapter;

import android.view.View;

class GetPsdClickListener implements View.OnClickListener {
    final int position;
    final OrderListAdapter adapter;

    GetPsdClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onGetPsd(adapter.orders.get(position).orderNum);
        }
    }
}
