/*
 * Pull-down handler for RedBagFragment: resets lastPage, sets page to 1 and sets refreshing so the
 * reply replaces the coupon list.
 */
package com.solbeno.freshfood.fragment;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

public class RedBagRefreshListener implements OnRefreshListener {

    public RedBagRefreshListener(RedBagFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        owner.lastPage = false;
        owner.refreshing = true;
        owner.page = 1;
        owner.loadData();
    }
    final RedBagFragment owner;
}
