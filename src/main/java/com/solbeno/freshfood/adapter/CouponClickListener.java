/*
 * Click handler for one coupon checkbox: it holds the row position fixed at bind time and passes
 * it to the adapter's OrderSubmitActivity through toggleCoupon.
 */
package com.solbeno.freshfood.adapter;

import android.view.View;

class CouponClickListener implements View.OnClickListener {
    final int position;
    final CouponAdapter adapter;

    CouponClickListener(final CouponAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
    	adapter.activity.toggleCoupon(position);
    }
}
