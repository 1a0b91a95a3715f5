/*
 * Product-page dialog button listener that dismisses the dialog and opens PaymentActivity with a
 * plain intent carrying no extras.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 商品详情页对话框点击，进入支付页
 */
class PaymentDialogClickListener implements DialogInterface.OnClickListener {

    final FoodInfoActivity activity;

    PaymentDialogClickListener(final FoodInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        Intent intent = new Intent(activity.context, PaymentActivity.class);
        activity.startActivity(intent);
    }
}
