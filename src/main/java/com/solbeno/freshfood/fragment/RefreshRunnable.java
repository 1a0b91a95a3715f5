/*
 * Runnable whose run calls refresh on the page, so a refresh can be posted to run later.
 */
package com.solbeno.freshfood.fragment;

class RefreshRunnable implements Runnable {
    final NewestSportFragment page;

    RefreshRunnable(NewestSportFragment newestSportFragment) {
        this.page = newestSportFragment;
    }

    @Override
    public void run() {
        this.page.refresh();
    }
}
