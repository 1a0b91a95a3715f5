/*
 * Lays out adapter items side by side and scrolls them horizontally, keeping as children only the
 * items that cover the view's width. Touches go through a GestureDetector, and handleDown and
 * handleFling react to them. A scroll request is stored in targetScrollX, and the next onLayout
 * moves the children by the gap between targetScrollX and currentScrollX through applyScrollDelta.
 * A fling runs on a Scroller and asks for one layout per animation frame until it ends. Removed
 * children wait in recycledViews and go back to the adapter as convertViews.
 */
package com.solbeno.freshfood.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向列表：子项从左到右排列，可拖动和快速滑动，点击子项回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	/**
	 * Adapter position of the leftmost child.
	 */
	int firstItemIndex;
	/**
	 * Scroll position a drag or fling asks for; the next layout moves the children there.
	 */
	int targetScrollX;
	/**
	 * Set when a touch stops a fling: that touch clicks nothing.
	 */
	boolean clickBlocked;
	/**
	 * The children are built again from the adapter on the next layout.
	 */
	boolean dataChanged;
	/**
	 * False until the next layout has taken in a data change; until then the end is unknown.
	 */
	boolean dataNotified;
	View.OnClickListener clickListener;

	/**
	 * Adapter position of the rightmost child; -1 with no children, so the first fill on the right
	 * adds position 0.
	 */
	private int lastItemIndex = -1;
	/**
	 * Left edge of the leftmost child, or of firstItemIndex while there is no child.
	 */
	private int displayOffset;
	/**
	 * Scroll position the children are laid out at.
	 */
	private int currentScrollX;
	/**
	 * Known once the last item has been laid out.
	 */
	private int maxScrollX = Integer.MAX_VALUE;
	/**
	 * The child drawn pressed since the last down; cleared on up, cancel and the next down.
	 */
	private View pressedView;
	/**
	 * Starts IDLE; setScrollState reports each change to the listener.
	 */
	private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
	private OnScrollStateChangedListener scrollStateListener;
	/**
	 * Filled by removeItem and by onMeasure's borrowed view, read by addItem, and emptied by
	 * resetState.
	 */
	private final Queue<View> recycledViews = new LinkedList<View>();
	private final Rect hitRect = new Rect();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final DataSetObserver dataObserver = new HorizontalListAdapterObserver(this);
	/**
	 * onLayout posts this on the next animation frame for as long as the scroller is still
	 * running.
	 */
	private final Runnable requestLayoutRunnable = new RequestLayoutRunnable(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
	}

	/**
	 * The adapter must not be null: the observer is registered on it right away.
	 */
	public void bindAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(dataObserver);
		// Makes the next onLayout forget maxScrollX, since the new data's end is known only when
		// its last item is laid out.
		dataNotified = false;
		resetState();
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		bindAdapter(adapter);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The list keeps no selection.
	 */
	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * AdapterView refuses click listeners; this one hears taps that no item listener takes.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		scrollStateListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without an exact height the list is as tall as its first item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			// Borrows a recycled view if there is one and puts it back after measuring, so
			// measuring adds no child.
			View child = adapter.getView(0, recycledViews.poll(), this);
			measureItem(child, heightMeasureSpec);
			recycledViews.offer(child);
			// resolveSize keeps the item height within an AT_MOST limit: an item 120 px tall in an
			// AT_MOST 100 spec gives 100.
			setMeasuredDimension(getMeasuredWidth(), resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (!dataNotified) {
			maxScrollX = Integer.MAX_VALUE;
			dataNotified = true;
		}
		// Builds the children again from the adapter but keeps the old scroll position as the
		// target, so the list comes back where it was; applyScrollDelta then clamps it to the
		// ends.
		if (dataChanged) {
			int scrollX = currentScrollX;
			resetState();
			targetScrollX = scrollX;
			dataChanged = false;
		}
		// While a fling runs, the scroller's position for this frame becomes the target.
		if (scroller.computeScrollOffset()) {
			targetScrollX = scroller.getCurrX();
		}
		// With targetScrollX 300 and currentScrollX 250 the children move 50 px left; if only 30
		// px remain before the end, currentScrollX stops at 280.
		applyScrollDelta(targetScrollX - currentScrollX);
		if (targetScrollX != currentScrollX) {
			// An end was reached: a fling stops there and a drag doesn't build up past it.
			targetScrollX = currentScrollX;
			scroller.forceFinished(true);
		}
		// One more layout is posted per frame while the fling runs; once it ends, whether on its
		// own or at an end, a FLING state goes back to IDLE.
		if (!scroller.isFinished()) {
			ViewCompat.postOnAnimation(this, requestLayoutRunnable);
		} else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
			setScrollState(ScrollState.SCROLL_STATE_IDLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector first, and its answer is what this view reports.
		boolean handled = gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// A drag ends with the finger; a fling started by this event goes on.
			setScrolling(false);
			clearPressedState();
			if (scroller.isFinished()) {
				// A fling started by this up keeps the FLING state; onLayout reports IDLE when it
				// ends.
				setScrollState(ScrollState.SCROLL_STATE_IDLE);
			}
		}
		return handled;
	}

	boolean handleDown(MotionEvent e) {
		// Read before forceFinished, which marks the scroller finished and would hide that a fling
		// was running; a down always ends in IDLE.
		clickBlocked = !scroller.isFinished();
		scroller.forceFinished(true);
		setScrollState(ScrollState.SCROLL_STATE_IDLE);
		clearPressedState();
		int index = getChildIndex((int) e.getX(), (int) e.getY());
		if (!clickBlocked && index >= 0) {
			pressedView = getChildAt(index);
			pressedView.setPressed(true);
		}
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX is a swipe to the right, which shows earlier items, so the scroller
		// gets the negated velocity. The range 0 to maxScrollX stops the fling at a known end;
		// while the end is unknown the limit is Integer.MAX_VALUE, and onLayout stops the fling
		// when the items run out.
		scroller.fling(targetScrollX, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
		setScrollState(ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	void clearPressedState() {
		if (pressedView != null) {
			pressedView.setPressed(false);
			pressedView = null;
		}
	}

	int getChildIndex(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			// getHitRect gives the child's bounds in this view's coordinates, the same ones as the
			// event's x and y.
			getChildAt(i).getHitRect(hitRect);
			if (hitRect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * While the list is dragged, a vertically scrolling parent must not take the touch.
	 */
	void setScrolling(boolean scrolling) {
		if (getParent() != null) {
			// Passed up the parent chain; false, sent on up or cancel, lets the parents intercept
			// again.
			getParent().requestDisallowInterceptTouchEvent(scrolling);
		}
	}

	void setScrollState(ScrollState state) {
		// The listener hears only real changes, so repeated IDLE calls stay silent.
		if (state != scrollState && scrollStateListener != null) {
			scrollStateListener.onScrollStateChanged(state);
		}
		scrollState = state;
	}

	/**
	 * Moves the children by delta pixels of scroll, adds the items coming into view and drops
	 * those gone out of it. The list stops at its first item and, once known, at its last.
	 */
	void applyScrollDelta(int delta) {
		if (adapter == null) {
			return;
		}
		// Clamps so currentScrollX stays within 0 and maxScrollX: at 20, a delta of -50 becomes
		// -20.
		delta = Math.max(-currentScrollX, Math.min(delta, maxScrollX - currentScrollX));
		currentScrollX += delta;
		// Children move opposite to the scroll: scrolling 40 px further shifts every child 40 px
		// left.
		displayOffset -= delta;
		int right = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth();
		}
		// Fills on the right until the children reach the right edge or the adapter runs out;
		// index -1 appends.
		while (right < getWidth() && lastItemIndex + 1 < adapter.getCount()) {
			right += addItem(++lastItemIndex, -1);
		}
		// Fills on the left while a gap shows before the first child; index 0 prepends, and with
		// an offset of 30 a 100 px item brings it to -70.
		while (displayOffset > 0 && firstItemIndex > 0) {
			displayOffset -= addItem(--firstItemIndex, 0);
		}
		// Drops children wholly past the left edge; a child that ends exactly at 0 counts as gone.
		while (getChildCount() > 0 && displayOffset + getChildAt(0).getMeasuredWidth() <= 0) {
			displayOffset += getChildAt(0).getMeasuredWidth();
			removeItem(0);
			firstItemIndex++;
		}
		// Drops children whose left edge is at or past the right edge, and right becomes the right
		// edge of the last child kept.
		while (getChildCount() > 0 && right - getChildAt(getChildCount() - 1).getMeasuredWidth() >= getWidth()) {
			right -= getChildAt(getChildCount() - 1).getMeasuredWidth();
			removeItem(getChildCount() - 1);
			lastItemIndex--;
		}
		int childLeft = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
			childLeft += child.getMeasuredWidth();
		}
		if (lastItemIndex == adapter.getCount() - 1) {
			// Once the last item is a child its end is known: at currentScrollX 500, with the
			// children ending at 1300 in a 1080 px view, maxScrollX is 720; items narrower than
			// the view give 0.
			maxScrollX = Math.max(0, currentScrollX + right - getWidth());
			if (currentScrollX > maxScrollX) {
				// In the nested call currentScrollX and right change by the same amount, so
				// maxScrollX comes out the same and the recursion ends.
				applyScrollDelta(maxScrollX - currentScrollX);
			}
		}
	}

	/**
	 * Drops every child and goes back to the first item.
	 */
	void resetState() {
		// The in-layout removal doesn't itself request another layout.
		removeAllViewsInLayout();
		recycledViews.clear();
		firstItemIndex = 0;
		lastItemIndex = -1;
		displayOffset = 0;
		currentScrollX = 0;
		targetScrollX = 0;
		scroller.forceFinished(true);
		setScrollState(ScrollState.SCROLL_STATE_IDLE);
	}

	private int addItem(int position, int index) {
		View child = adapter.getView(position, recycledViews.poll(), this);
		measureItem(child, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		// The true flag holds back requestLayout, so adding a child during layout causes no extra
		// pass.
		addViewInLayout(child, index, child.getLayoutParams(), true);
		return child.getMeasuredWidth();
	}

	private void removeItem(int index) {
		// Queued before removal so the next addItem can hand it to the adapter again.
		recycledViews.offer(getChildAt(index));
		removeViewInLayout(getChildAt(index));
	}

	private void measureItem(View child, int heightMeasureSpec) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			child.setLayoutParams(params);
		}
		// A fixed positive width is kept exactly; zero, WRAP_CONTENT and MATCH_PARENT measure
		// unbounded, so the item is as wide as its content.
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Height follows the given spec, and the default MATCH_PARENT fills an exact height.
		child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, 0, params.height));
	}
}
