/*
 * Retry hook that reruns loadData on the given fragment when the user asks to retry.
 */
package com.solbeno.freshfood.fragment;

import com.solbeno.freshfood.dialog.RetryListener;

class RefreshCallback implements RetryListener {

    RefreshCallback(BaseFragment base) {
        owner = base;
    }

    @Override
    public void onRetry() {
        owner.loadData();
    }
    final BaseFragment owner;
}
