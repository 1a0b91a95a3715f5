/*
 * Pull-down handler for OrderListFragment: clears the last-page flag so load-more works again,
 * switches to replace mode and reloads from page 1.
 */
package com.solbeno.freshfood.fragment;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

public class OrderRefreshListener implements OnRefreshListener {

    public OrderRefreshListener(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override //下拉刷新 重新加载第一页
    public void onRefresh(PullToRefreshView view) {
        owner.lastPage = false;
        owner.refreshing = true;
        owner.page = 1;
        owner.loadData();
    }
    final OrderListFragment owner;
}
