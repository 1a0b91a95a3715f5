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
		// Acts only when deleted is false and status is below 99. Because deleted is set first,
		// repeat taps do nothing while it stays true.
		if (!adapter.carts.get(position).deleted&&adapter.carts.get(position).status<99) {
			adapter.carts.get(position).deleted=true;
			adapter.activity.addQuantity(position,adapter.carts.get(position).category,1);
		};
	}
}
