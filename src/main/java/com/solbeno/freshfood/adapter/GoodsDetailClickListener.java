/*
 * Opens FoodInfoActivity for one goods row, passing the item's code as the "code" extra. The item
 * is looked up in adapter.items by the stored position when the click happens, so it is whatever
 * sits at that index at that time.
 */
package com.solbeno.freshfood.adapter;

import android.content.Intent;
import android.view.View;

import com.solbeno.freshfood.activity.FoodInfoActivity;

class GoodsDetailClickListener implements View.OnClickListener {
	final int position;
    final OrderGoodsAdapter adapter;

    GoodsDetailClickListener(final OrderGoodsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
    	Intent intent = new Intent();
    	intent.setClass(adapter.context, FoodInfoActivity.class);
        intent.putExtra("code", adapter.items.get(position).code);
        adapter.context.startActivity(intent);
    }
}
