package com.solbeno.freshfood.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Keeps the views of one goods row, found once in GoodsViewAdapter.getView and read back from the
 * row tag on reuse. container holds the rl1 layout.
 */
public final class GoodsViewHolder {
    public RelativeLayout container;
    public ImageView imageView;
    public TextView nameView;
    public TextView priceView, weightView;
    public TextView redTagView, darkTagView;
    TextView presaleView;
    final GoodsViewAdapter adapter;

	public GoodsViewHolder(GoodsViewAdapter adapter) {
		this.adapter = adapter;
	}
}
