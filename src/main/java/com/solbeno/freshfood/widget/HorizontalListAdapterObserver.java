/*
 * Lets a HorizontalListView react to its adapter's notifications. A change marks the data as
 * changed, and an invalidation resets the list's state instead. Both clear the pressed state and
 * request a redraw and relayout.
 */
package com.solbeno.freshfood.widget;

import android.database.DataSetObserver;

class HorizontalListAdapterObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalListAdapterObserver(final HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		listView.dataChanged = true;
		listView.dataNotified = false;
		
		listView.clearPressedState();
		
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.dataNotified = false;
		
		listView.clearPressedState();
		listView.resetState();
		
		listView.invalidate();
		listView.requestLayout();
	}
}
