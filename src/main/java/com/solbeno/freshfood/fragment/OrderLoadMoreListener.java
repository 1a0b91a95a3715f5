/*
 * Load-more handler for OrderListFragment: on the last page it just stops the footer spinner and
 * shows a toast, otherwise it switches to append mode and requests the next page.
 */
package com.solbeno.freshfood.fragment;

import com.solbeno.freshfood.view.OnLoadMoreListener;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.ToastUtils;

public class OrderLoadMoreListener implements OnLoadMoreListener {

    public OrderLoadMoreListener(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override//上拉加载更多 每次加载 10条
    public void onLoadMore(PullToRefreshView view) {
        if (owner.lastPage) {
            owner.refreshView.onFooterRefreshComplete();
            ToastUtils.showShort("已经是最后一页!");
        } else {
            // Set before loadData so the reply is appended after the current orders.
            owner.refreshing = false;
            owner.page = owner.page + 1;
            owner.loadData();
        }
    }
    final OrderListFragment owner;
}
