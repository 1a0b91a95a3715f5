/*
 * Pull-up listener for the goods list. Unless the last page was reached, it clears firstPage so
 * the result is appended, advances pageNo and reloads with the activity's current keyword, sort
 * field, order and category. On the last page it closes the footer and shows a toast.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnLoadMoreListener;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.ToastUtils;

/**
 * 商品列表 -- 上拉加载监听
 */
public class GoodsLoadMoreListener implements OnLoadMoreListener {

    final GoodsListActivity activity;

    public GoodsLoadMoreListener(final GoodsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore(final PullToRefreshView view) {

        // lastPage is set by GoodsListCallback.
        if (!activity.lastPage) {

            activity.firstPage = false;

            // pageNo is raised before the request, for example 2 becomes 3 and "3" is sent.
            activity.pageNo = activity.pageNo + 1;

            activity.loadGoodsList(activity.pageNo + "", String.valueOf(activity.pageSize), activity.keyword,
                    activity.sortField, activity.orderType, activity.categoryId);

        } else {

            activity.refreshView.onFooterRefreshComplete();
            ToastUtils.showShort("已经是最后一页!");
        }
    }
}
