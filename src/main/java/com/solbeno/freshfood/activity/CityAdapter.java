/*
 * List adapter that shows the name of each entry in activity.cities. It reads the activity's list
 * on every call, so it reflects whatever CitySelectListCallback stores there once
 * notifyDataSetChanged runs.
 */
package com.solbeno.freshfood.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per city of activity.cities, showing its name. The list's refresh header is row 0, so
 * a row's position in the list view is its index here plus one.
 */
class CityAdapter extends BaseAdapter {

	final CitySelectActivity activity;

	CityAdapter(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
	}

	@Override
	public int getCount() {
		return activity.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused. Only a new row is inflated, from the platform's single-line
		// layout, whose root is the TextView the cast below relies on.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(activity.cities.get(position).name);
		return convertView;
	}
}
