/*
 * Handles pull-down refresh on the favourites list: it marks a refresh, resets to page 1 with
 * lastPage cleared, and reloads through the network check.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

public class FavRefreshListener implements OnRefreshListener {

	final UserFoodsFavActivity activity;

	public FavRefreshListener(UserFoodsFavActivity fav) {
		activity = fav;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		activity.lastPage = false;
		activity.refreshing = true;
		activity.page = 1;
		activity.checkNetworkAndLoad();
	}
}
