package com.solbeno.freshfood.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical container around one list or grid (its layout child): pulling down at the list's
 * top and releasing past the header's height refreshes; pulling up at its end and releasing past
 * the footer's height loads more. The header hides above the list under a negative top margin
 * that follows the finger; the footer waits below the list, shown only during a pull up.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final RefreshRow header;
	private final RefreshRow footer;
	private final int touchSlop;
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean loadMoreEnabled = true;
	/** The pull under way; it stays set while its refresh or load runs, so no pull starts then. */
	private int pullMode = NONE;
	private boolean busy;
	private float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new RefreshRow(context, "下拉刷新", "松开刷新", "正在刷新…");
		footer = new RefreshRow(context, "上拉加载更多", "松开加载更多", "正在加载…");
		super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, header.fullHeight));
		super.addView(footer, 1, new LayoutParams(LayoutParams.MATCH_PARENT, footer.fullHeight));
		setHeaderMargin(-header.fullHeight);
	}

	/**
	 * The layout's child, and any view added later (the cart's empty view), goes between the
	 * header and the footer.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index < 0 ? getChildCount() - 1 : index, params);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void setLoadMoreEnable(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	public RefreshRow getHeaderView() {
		return header;
	}

	public RefreshRow getFooterView() {
		return footer;
	}

	public void onRefreshComplete() {
		reset();
	}

	public void onFooterRefreshComplete() {
		reset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE && startPull(dy)) {
			// Half the finger's travel, so the list lags behind it.
			int margin = (int) (dy / 2) - header.fullHeight;
			setHeaderMargin(pullMode == PULL_DOWN ? Math.max(margin, -header.fullHeight)
					: Math.min(margin, -header.fullHeight));
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& pullMode != NONE && !busy) {
			release();
		}
		return true;
	}

	/**
	 * Starts a pull once the finger has moved past the touch slop: down while the list (child 1)
	 * can't scroll up, or up while it can't scroll down and load-more is on.
	 */
	private boolean startPull(float dy) {
		if (pullMode == NONE && Math.abs(dy) > touchSlop) {
			if (dy > 0 && !getChildAt(1).canScrollVertically(-1)) {
				pullMode = PULL_DOWN;
			} else if (dy < 0 && loadMoreEnabled && !getChildAt(1).canScrollVertically(1)) {
				pullMode = PULL_UP;
			}
		}
		return pullMode != NONE && !busy;
	}

	/**
	 * Released past the row's height, the row stays in view and its listener is called once;
	 * short of it, the pull is undone.
	 */
	private void release() {
		int margin = ((LayoutParams) header.getLayoutParams()).topMargin;
		if (pullMode == PULL_DOWN && margin >= 0) {
			busy = true;
			setHeaderMargin(0);
			header.setState(RefreshRow.BUSY);
			if (onRefreshListener != null) {
				onRefreshListener.onRefresh(this);
			}
		} else if (pullMode == PULL_UP && margin <= -2 * header.fullHeight) {
			busy = true;
			setHeaderMargin(-2 * header.fullHeight);
			footer.setState(RefreshRow.BUSY);
			if (onLoadMoreListener != null) {
				onLoadMoreListener.onLoadMore(this);
			}
		} else {
			reset();
		}
	}

	/** Hides the header and the footer again and lets the next pull start. */
	private void reset() {
		pullMode = NONE;
		busy = false;
		setHeaderMargin(-header.fullHeight);
	}

	/**
	 * Moves the header (and with it the list and the footer) to this top margin: 0 shows the
	 * whole header, -2 × its height shows the whole footer.
	 */
	private void setHeaderMargin(int margin) {
		((LayoutParams) header.getLayoutParams()).topMargin = margin;
		header.setState(margin >= 0 ? RefreshRow.RELEASE : RefreshRow.PULL);
		footer.setState(margin <= -2 * header.fullHeight ? RefreshRow.RELEASE : RefreshRow.PULL);
		footer.setVisibility(pullMode == PULL_UP ? VISIBLE : GONE);
		requestLayout();
	}
}
