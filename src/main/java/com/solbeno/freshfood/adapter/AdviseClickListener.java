/*
 * Forwards a tap on a row's advise button to the adapter's OrderActionListener as onAdvise with
 * the row position bound at construction; does nothing when no listener is set.
 */
package com.solbeno.freshfood.adapter;

import android.view.View;

class AdviseClickListener implements View.OnClickListener {
    final int position;
    final OrderListAdapter adapter;

    AdviseClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAdvise(position);
        }
    }
}
