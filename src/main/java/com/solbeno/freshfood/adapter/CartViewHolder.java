package com.solbeno.freshfood.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one cart row's views. A goods row fills the goods views, the summary row only allView,
 * fareView, dealsView and orderView.
 */
public final class CartViewHolder {
	public TextView nameView, goodsNumView, priceNameView;
	public TextView goodsPriceView, goodsUnitPriceView;
	public TextView reduceView, numView, addView, deleteView;
	public TextView presaleView;
	public ImageView checkView, goodsImageView;
	public TextView allView, fareView, dealsView, orderView;
	final CartAdapter adapter;

	public CartViewHolder(CartAdapter adapter) {
		this.adapter = adapter;
	}
}
