/*
 * Loads the next page of a PointRecordFragment when the list is pulled up, unless the last reply
 * marked the last page.
 */
package com.solbeno.freshfood.fragment;

import com.solbeno.freshfood.view.OnLoadMoreListener;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.ToastUtils;

public class LoadMoreListener implements OnLoadMoreListener {
  final PointRecordFragment host;

  public LoadMoreListener(final PointRecordFragment pointRecordFragment) {
    host = pointRecordFragment;
  }

  @Override
  public void onLoadMore(final PullToRefreshView view) {
    if (!host.lastPage) {
      // Setting refreshing to false makes ScoreListListener append to records rather than clear
      // them; page 2 becomes 3 before the load.
      host.refreshing = false;
      host.page += 1;
      host.loadData();
    } else {
      // Ends the footer indicator here because no request will be sent to end it.
      host.refreshLayout.onFooterRefreshComplete();

      ToastUtils.showShort("已经是最后一页!");
    }
  }

}
