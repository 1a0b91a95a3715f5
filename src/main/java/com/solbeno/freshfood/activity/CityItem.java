/*
 * One selectable city; its name, id and linkUrl are saved to preferences when the city is chosen.
 */
package com.solbeno.freshfood.activity;

class CityItem {

	final CitySelectActivity activity;

	public String name;
	public String linkUrl;
	public String id;

	CityItem(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

}
