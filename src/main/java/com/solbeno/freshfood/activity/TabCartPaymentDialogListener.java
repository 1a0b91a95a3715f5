/*
 * Dialog button that closes the dialog and then opens PaymentActivity from the cart screen.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;
import android.content.Intent;

class TabCartPaymentDialogListener implements DialogInterface.OnClickListener {
	final TabCartActivity activity;

	TabCartPaymentDialogListener(TabCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, PaymentActivity.class);
		activity.startActivity(intent);
	}
}
