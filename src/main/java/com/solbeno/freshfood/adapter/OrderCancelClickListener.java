/*
 * Cancel handler for one goods row: it passes the item's id and position to the activity's
 * loadProgress. It then marks the item canceled and asks the adapter to redraw, which turns that
 * row's remark to the canceled text.
 */
package com.solbeno.freshfood.adapter;

import android.view.View;

class OrderCancelClickListener implements View.OnClickListener {
    final int position;
    final OrderGoodsAdapter adapter;

    OrderCancelClickListener(final OrderGoodsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    	adapter.activity.loadProgress(adapter.items.get(position).id, position);
    	adapter.items.get(position).canceled = true;
    	adapter.notifyDataSetChanged();
    }
}
