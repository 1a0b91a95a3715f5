package com.solbeno.freshfood.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one order row's views, kept in the row's tag.
 */
public final class OrderListViewHolder {
    public ImageView imageView, greyView;
    public TextView stateView, numView, timeView;
    public TextView deductibleView, freezeMoneyView, moneyView;
    public TextView promptView;
    public TextView getPsdView, cancelView, adviseView;
    public TextView presaleView;
    final OrderListAdapter adapter;

    public OrderListViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
