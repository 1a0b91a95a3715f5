/*
 * Dialog button handler for the cart screen that closes the dialog without any further action.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final TabCartActivity activity;

	DismissDialogListener(TabCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
