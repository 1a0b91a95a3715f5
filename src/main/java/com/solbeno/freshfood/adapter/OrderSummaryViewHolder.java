package com.solbeno.freshfood.adapter;

import android.widget.TextView;

/**
 * Caches the time, money, note and order-number views of one account-record row, keeping a
 * reference to an AccountRecordAdapter.
 */
public final class OrderSummaryViewHolder {
    public TextView timeView, moneyView;
    public TextView noteView, orderNumView;
    final AccountRecordAdapter adapter;

	public OrderSummaryViewHolder(AccountRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
