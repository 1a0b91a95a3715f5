/*
 * Handler that re-enables add-to-cart on the product page when any message arrives, whatever its
 * what value. AddToCartCallback removes message 0 from the activity's handler when the request
 * succeeds first.
 */
package com.solbeno.freshfood.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 商品信息页加入购物车延迟处理
 */
class FoodInfoHandler extends Handler{

    final FoodInfoActivity activity;

    FoodInfoHandler(final FoodInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        activity.addEnabled = true;
        super.handleMessage(msg);
    }
}
