package com.solbeno.freshfood.adapter;

import android.widget.TextView;

/**
 * Caches one record row's text views, kept with the row for reuse.
 */
public final class OrderSummaryViewHolder {
    public TextView nameView, dateView;
    public TextView priceView, statusView;
    final AccountRecordAdapter adapter;

	public OrderSummaryViewHolder(AccountRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
