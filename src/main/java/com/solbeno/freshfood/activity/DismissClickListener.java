/*
 * Dialog button handler for the contact screen that dismisses the dialog and does nothing else.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

	final ContactUsActivity activity;

	DismissClickListener(ContactUsActivity contactUsActivity) {
		activity = contactUsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
