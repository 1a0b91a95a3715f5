/*
 * Callback that receives the new ScrollState whenever a change is reported.
 */
package com.solbeno.freshfood.widget;

public interface OnScrollStateChangedListener {
	public void onScrollStateChanged(final ScrollState newState);
}
