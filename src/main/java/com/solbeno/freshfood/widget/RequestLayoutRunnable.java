/*
 * Runnable that requests a layout pass on a HorizontalListView, so the request can be posted to
 * run later.
 */
package com.solbeno.freshfood.widget;

class RequestLayoutRunnable implements Runnable {
	final HorizontalListView listView;

	RequestLayoutRunnable(final HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
