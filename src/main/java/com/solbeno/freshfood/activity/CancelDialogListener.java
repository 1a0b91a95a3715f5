/*
 * Dialog button handler that only dismisses the dialog it is attached to.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

/**
 * Holds the cart activity but does nothing with it on click.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	final TabCartActivity activity;

	CancelDialogListener(TabCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
