/*
 * Holds a coupon row's title, validity and checkbox views, looked up once in CouponAdapter.getView
 * and kept as the row's tag.
 */
package com.solbeno.freshfood.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class CouponViewHolder {
    public TextView title;
    public TextView time;
    public ImageButton checkBox;

    final CouponAdapter adapter;

    public CouponViewHolder(final CouponAdapter adapter) {
        this.adapter = adapter;
    }
}
