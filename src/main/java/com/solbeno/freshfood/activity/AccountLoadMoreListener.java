/*
 * Handles pull-up on the account record list. When the activity's lastPage flag is set, it closes
 * the footer spinner and shows a last-page toast. Otherwise it moves to the next page and asks the
 * activity to check the network and load.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnLoadMoreListener;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.ToastUtils;

/**
 * 账户明细---上拉加载更多
 */
public class AccountLoadMoreListener implements OnLoadMoreListener {

    final AccountRecordActivity activity;

    public AccountLoadMoreListener(final AccountRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore(final PullToRefreshView view) {

        // 判断是否还有更多数据
        if (activity.lastPage) {
            activity.refreshView.onFooterRefreshComplete();
            ToastUtils.showShort("已经是最后一页!");
        } else {
            // firstPage is cleared so the activity treats the result as a following page, and page
            // moves on, for example from 1 to 2.
            activity.firstPage = false;
            activity.page++;
            activity.checkNetworkAndLoad();
        }
    }
}
