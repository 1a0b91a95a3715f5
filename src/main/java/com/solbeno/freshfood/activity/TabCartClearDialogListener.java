/*
 * Confirm button of the cart delete dialog. It closes the dialog and then asks TabCartActivity to
 * delete the good with the stored code.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

class TabCartClearDialogListener implements DialogInterface.OnClickListener {
	final TabCartActivity activity;
	final String goodsCode;

	TabCartClearDialogListener(TabCartActivity activity, String goodsCode) {
		this.activity = activity;
		this.goodsCode = goodsCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TabCartActivity.requestDelete(activity, goodsCode);
	}
}
