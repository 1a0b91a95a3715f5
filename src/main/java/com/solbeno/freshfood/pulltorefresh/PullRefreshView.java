package com.solbeno.freshfood.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solbeno.freshfood.view.OnRefreshListener;
import com.solbeno.freshfood.view.PullToRefreshView;

/**
 * A pull-to-refresh header above one refreshable view of type T. The pull is PullToRefreshView's,
 * with load-more off; onRefreshComplete() closes the header.
 */
public class PullRefreshView<T extends View> extends PullToRefreshView {
	final T refreshableView;

	PullRefreshView(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		this.refreshableView = refreshableView;
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setLoadMoreEnable(false);
	}

	public void setOnRefreshListener(final OnPullRefreshListener<T> listener) {
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshView view) {
				listener.onPullRefresh(PullRefreshView.this);
			}
		});
	}
}
