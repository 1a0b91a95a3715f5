package com.solbeno.freshfood.adapter;

import android.view.View;

/**
 * Handles the plus button of one cart row. The position is fixed when the row is bound.
 */
class QtyPlusClickListener implements View.OnClickListener {
	final int position;
	final CartAdapter adapter;

	QtyPlusClickListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Acts only when adding is false and quantity is below 99. Because adding is set first,
		// repeat taps do nothing while it stays true.
		if (!adapter.carts.get(position).adding&&adapter.carts.get(position).quantity<99) {
			adapter.carts.get(position).adding=true;
			adapter.activity.addQuantity(position,adapter.carts.get(position).code,1);
		};
	}
}
