/*
 * Calls update on a weakly held TearDownTextView for each message. It first clears any pending
 * code-0 messages so updates do not pile up.
 */
package com.solbeno.freshfood.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakTearDownHandler extends Handler {

	private WeakReference<TearDownTextView> viewRef;

	public WeakTearDownHandler(TearDownTextView view) {
		viewRef = new WeakReference<TearDownTextView>(view);
	}

	@Override
	public void handleMessage(Message msg) {
		TearDownTextView view = viewRef.get();
		if (view != null) {
			removeMessages(0);
			view.update();
		}
	}
}
