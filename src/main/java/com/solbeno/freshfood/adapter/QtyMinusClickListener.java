package com.solbeno.freshfood.adapter;

import android.view.View;

/**
 * Handles the minus button of one cart row. The position is fixed when the row is bound.
 */
class QtyMinusClickListener implements View.OnClickListener {
	final int position;
	final CartAdapter adapter;

	QtyMinusClickListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Acts only when reducing is false and quantity is 2 or more. Because reducing is set first,
		// repeat taps do nothing while it stays true.
		if (!adapter.carts.get(position).reducing&&adapter.carts.get(position).quantity>1) {
			adapter.carts.get(position).reducing=true;
			adapter.activity.reduceQuantity(position,adapter.carts.get(position).code, "1");
		};
	}
}
