/*
 * Handles pull-up on the favourites list: at the last page it closes the footer and toasts,
 * otherwise it clears refreshing, advances the page and reloads.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnLoadMoreListener;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.ToastUtils;

public class FavLoadMoreListener implements OnLoadMoreListener {

	final UserFoodsFavActivity activity;

	public FavLoadMoreListener(UserFoodsFavActivity fav) {
		activity = fav;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		if (activity.lastPage) {
			// No load runs in this branch, so the footer is closed here.
			activity.refreshView.onFooterRefreshComplete();
			ToastUtils.showShort("已经是最后一页!");
		} else {
			activity.refreshing = false;
			activity.page++;
			activity.checkNetworkAndLoad();
		}
	}
}
