/*
 * Re-enables submission: every message delivered here sets the activity's canSubmit to true before
 * default handling, regardless of the message's what or payload.
 */
package com.solbeno.freshfood.activity;

import android.os.Handler;
import android.os.Message;

class OrderSubmitHandler extends Handler {
    final OrderSubmitActivity activity;

    OrderSubmitHandler(OrderSubmitActivity ordersubmitactivity) {
        super();
        activity = ordersubmitactivity;
    }

    @Override
    public void handleMessage(Message message) {

        activity.canSubmit = true;
        super.handleMessage(message);

    }
}
