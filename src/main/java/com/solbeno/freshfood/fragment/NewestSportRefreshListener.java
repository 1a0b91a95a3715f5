/*
 * Pull-down handler for NewestSportFragment: reloads the data and, 2000 ms later, sends empty
 * message 0 to the fragment's handler.
 */
package com.solbeno.freshfood.fragment;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

class NewestSportRefreshListener implements OnRefreshListener {

    NewestSportRefreshListener(NewestSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        owner.loadData();
        owner.handler.sendEmptyMessageDelayed(0, 2000);
    }

    final NewestSportFragment owner;
}
