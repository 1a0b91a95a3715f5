/*
 * On tap, calls removeFavorite on the favorites adapter's activity with the goods number at the
 * bound position and that position.
 */
package com.solbeno.freshfood.adapter;

import android.view.View;

class FavDeleteClickListener implements View.OnClickListener {
    final int position;
    final FavGoodsAdapter adapter;

    FavDeleteClickListener(FavGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.removeFavorite(adapter.goods.get(position).goodsNum,position);
    }
}
