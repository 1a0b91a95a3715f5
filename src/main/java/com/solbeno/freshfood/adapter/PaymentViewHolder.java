/*
 * Caches the three text views of one row; PaymentRecordAdapter stores it as the row's tag for
 * reuse.
 */
package com.solbeno.freshfood.adapter;

import android.widget.TextView;

public final class PaymentViewHolder {
	public TextView timeView;
	public TextView moneyView;
	public TextView contentView;

    final PaymentRecordAdapter owner;
    public PaymentViewHolder(PaymentRecordAdapter owner) {
    	this.owner = owner;
	}
}
