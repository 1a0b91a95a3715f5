package com.solbeno.freshfood.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView under a pull-to-refresh header. The child written inside it in the layout goes
 * into the ScrollView, which holds one child.
 */
public class PullToRefreshScrollView extends PullRefreshView<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, new ScrollView(context));
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		refreshableView.addView(child, index, params);
	}
}
