/*
 * Applies the city chosen in the city list. When the city changes it logs the user out, then it
 * saves the new city settings and restarts at the main screen.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solbeno.freshfood.App;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CitySelectActivity activity;

	CityItemClickListener(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of the cities list, so position 1 maps to index 0.
		CityItem city = activity.cities.get(position - 1);
		if (App.currentUser.isLogin) {
			// clear login information when city changed
			String savedCity = activity.prefs.getPreferences().getString(
					"select_city", null);
			// With no saved city, as on the first selection, the login is kept; only a switch
			// between two named cities clears it.
			if (!TextUtils.isEmpty(savedCity) && !savedCity.equals(city.name)) {
				// city has changed, switch to anonymous
				activity.prefs.saveBoolean("UserState", false);
				activity.prefs.saveString("account", "");
				activity.prefs.saveString("password", "");

				App.currentUser.reset();
			}
		}

		activity.prefs.saveString("select_city", city.name);
		activity.prefs.saveString("select_city_id", city.id);
		activity.prefs.saveString("base_url", city.linkUrl);

		Intent intent = new Intent();
		// These flags clear the whole back stack, so no screen from the old city remains open.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setClass(activity.context, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
