package com.solbeno.freshfood.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one favorite-goods row for FavGoodsAdapter; presaleView has package access
 * while the other views are public.
 */
public final class FavGoodsViewHolder {
    public ImageView imageView;
    public TextView nameView, goodsNumView;
    public TextView priceView;
    public ImageView removeView;
    TextView presaleView;
    public ImageView greyView;
    final FavGoodsAdapter adapter;

    public FavGoodsViewHolder(FavGoodsAdapter adapter) {
        this.adapter = adapter;
    }
}
