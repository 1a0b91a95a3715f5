/*
 * Dialog button handler that places a phone call to the number shown in the contact screen's phone
 * view.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {

	final ContactUsActivity activity;

	CallClickListener(ContactUsActivity contactUsActivity) {
		activity = contactUsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// ACTION_CALL dials directly and needs the CALL_PHONE permission; trim drops any
		// surrounding spaces.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ activity.phoneView.getText().toString().trim()));
		activity.startActivity(intent);
	}
}
