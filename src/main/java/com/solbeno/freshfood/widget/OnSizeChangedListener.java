/*
 * Callback that receives the new width and height in one call.
 */
package com.solbeno.freshfood.widget;

public interface OnSizeChangedListener {
	public void onSizeChanged(final int newWidth, final int newHeight);
}
