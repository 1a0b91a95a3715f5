package com.solbeno.freshfood.adapter;

import android.widget.TextView;

/**
 * Holds the six TextViews of one coupon row so RedBagAdapter can rebind a recycled row without
 * finding the views again.
 */
public final class RedBagViewHolder {
    public TextView numView;
    public TextView useTimeView, nameView, parValueView, contentView, timeView;
	final RedBagAdapter adapter;

	public RedBagViewHolder(RedBagAdapter adapter) {
		this.adapter = adapter;
	}
}
