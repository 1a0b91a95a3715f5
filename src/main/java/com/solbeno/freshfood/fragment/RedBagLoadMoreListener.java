/*
 * Load-more handler for RedBagFragment: after the last page it stops the footer spinner and
 * toasts, otherwise it turns off refreshing so the next reply is appended and requests page + 1.
 */
package com.solbeno.freshfood.fragment;

import com.solbeno.freshfood.view.OnLoadMoreListener;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.ToastUtils;

public class RedBagLoadMoreListener implements OnLoadMoreListener {

    public RedBagLoadMoreListener(RedBagFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        if (owner.lastPage) {
            owner.refreshView.onFooterRefreshComplete();
            ToastUtils.showShort("已经是最后一页!");
        } else {
            owner.refreshing = false;
            owner.page = owner.page + 1;
            owner.loadData();
        }
    }
    final RedBagFragment owner;
}
