/*
 * Dialog button listener for the product page that only dismisses the dialog it is attached to,
 * whichever button was pressed.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

/**
 * 商品详情页对话框点击，关闭对话框
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener{

    final FoodInfoActivity activity;

    DismissDialogClickListener(final FoodInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
