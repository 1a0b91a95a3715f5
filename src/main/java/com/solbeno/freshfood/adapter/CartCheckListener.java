/*
 * Toggles the selected flag of the cart entry at a fixed position and swaps the tapped view's
 * checkbox image to match. It then redraws the list, which recomputes the summary total, and asks
 * the cart activity to refresh its totals.
 */
package com.solbeno.freshfood.adapter;

import android.view.View;
import android.widget.ImageView;

import com.solbeno.buynow.R;

class CartCheckListener implements View.OnClickListener {
    final CartAdapter adapter;
    final int position;
    CartCheckListener(CartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (adapter.carts.get(position).selected) {
			adapter.carts.get(position).selected = false;
			((ImageView)v).setImageResource(R.drawable.widget_checkbox_n);
			adapter.notifyDataSetChanged();
		}
		else {
			adapter.carts.get(position).selected = true;
			((ImageView)v).setImageResource(R.drawable.widget_checkbox_o);
			adapter.notifyDataSetChanged();
		}
        adapter.activity.refreshTotals();
    }
}
