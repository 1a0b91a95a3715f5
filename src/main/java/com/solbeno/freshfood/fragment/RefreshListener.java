/*
 * On pull-down, resets the PointRecordFragment to page 1 and reloads; refreshing true makes
 * ScoreListListener clear the old records before adding the new page.
 */
package com.solbeno.freshfood.fragment;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

public class RefreshListener implements OnRefreshListener {
  final PointRecordFragment host;

  public RefreshListener(final PointRecordFragment pointRecordFragment) {
    host = pointRecordFragment;
  }

  @Override
  public void onRefresh(final PullToRefreshView view) {
    host.lastPage = false;
    host.refreshing = true;
    host.page = 1;
    host.loadData();
  }

}
