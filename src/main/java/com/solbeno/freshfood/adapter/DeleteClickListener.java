/*
 * On tap, asks the cart adapter's activity to confirmDelete, passing the bound position and the
 * code of the cart entry at it.
 */
package com.solbeno.freshfood.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final int position;
	final CartAdapter adapter;

	DeleteClickListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.confirmDelete(position,adapter.carts.get(position).code);
	}
}
