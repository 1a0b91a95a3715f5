/*
 * Dialog button handler for the My tab that only dismisses the dialog and changes nothing else.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final UserTabMyActivity activity;

	CancelClickListener(UserTabMyActivity my) {
		activity = my;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
