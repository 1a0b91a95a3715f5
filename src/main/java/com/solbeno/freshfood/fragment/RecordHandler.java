/*
 * Handler that, for message codes 0 and 1, calls both onRefreshComplete and
 * onFooterRefreshComplete on the page's refreshView, only in opposite order; any other code does
 * nothing.
 */
package com.solbeno.freshfood.fragment;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
    final NewestSportFragment page;

    RecordHandler(NewestSportFragment newestSportFragment) {
        this.page = newestSportFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.page.refreshView.onRefreshComplete();
                this.page.refreshView.onFooterRefreshComplete();
                return;
            case 1:
                this.page.refreshView.onFooterRefreshComplete();
                this.page.refreshView.onRefreshComplete();
                return;
            default:
                return;
        }
    }
}
