/*
 * Logs out from the My tab. It clears the saved login state and credentials in preferences, resets
 * the shared current user and opens the main screen.
 */
package com.solbeno.freshfood.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.solbeno.freshfood.App;

class LogoutClickListener implements DialogInterface.OnClickListener {

	final UserTabMyActivity activity;

	LogoutClickListener(UserTabMyActivity my) {
		activity = my;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.prefs.saveBoolean("UserState", false);
		activity.prefs.saveString("account", "");
		activity.prefs.saveString("password", "");

		App.currentUser.reset();

		// The My tab screen is not finished here.
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
}
