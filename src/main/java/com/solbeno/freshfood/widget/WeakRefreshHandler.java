/*
 * Refreshes an ImageIndicatorView's indicator on every message, whatever its code. The view is
 * held only weakly, so queued messages do not keep it alive.
 */
package com.solbeno.freshfood.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakRefreshHandler extends Handler {
    private final WeakReference<ImageIndicatorView> viewRef;

    public WeakRefreshHandler(final ImageIndicatorView view) {
        viewRef = new WeakReference<ImageIndicatorView>(view);
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        final ImageIndicatorView view = viewRef.get();
        // Once the view has been collected, messages are dropped silently.
        if (view != null) {
            view.refreshIndicator();
        }
    }
}
