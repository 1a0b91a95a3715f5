package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

/**
 * 商品列表 -- 下拉刷新监听
 */
public class GoodsRefreshListener implements OnRefreshListener {

    final GoodsListActivity activity;

    public GoodsRefreshListener(final GoodsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh(final PullToRefreshView view) {

        // Pull-down starts again from page 1: the last-page flag is cleared, and firstPage makes
        // the callback replace the list.
        activity.lastPage = false;

        activity.firstPage = true;
        activity.pageNo = 1;
        activity.loadGoodsList(activity.pageNo + "", String.valueOf(activity.pageSize),
                activity.keyword, activity.sortField, activity.orderType, activity.categoryId);
    }
}
