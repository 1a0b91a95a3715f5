/*
 * Single no-argument callback used to signal completion.
 */
package com.solbeno.freshfood.widget;

public interface OnCompleteListener {
	void onComplete();
}
