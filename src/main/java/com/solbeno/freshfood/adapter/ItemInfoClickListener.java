package com.solbeno.freshfood.adapter;

import android.view.View;

class ItemInfoClickListener implements View.OnClickListener {
	final int position;
	final CartAdapter adapter;

	ItemInfoClickListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Code and salesType are read from carts at tap time, using the bound position.
		adapter.activity.openGoodsInfo(adapter.carts.get(position).code, adapter.carts.get(position).salesType);
	}
}
