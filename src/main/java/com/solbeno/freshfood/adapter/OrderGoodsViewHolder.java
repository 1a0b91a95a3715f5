package com.solbeno.freshfood.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one order goods row's views, kept in the row's tag.
 */
public final class OrderGoodsViewHolder {
    public ImageView imageView;
    public TextView cancelView, cancelTextView;
    public TextView nameView, timeView, countView;
    public TextView estimatedWeightView, weightView;
    public TextView freezeMoneyView, moneyView, remarkView;
    public LinearLayout layout1, layout2;
    final OrderGoodsAdapter adapter;

    public OrderGoodsViewHolder(OrderGoodsAdapter adapter) {
        this.adapter = adapter;
    }
}
