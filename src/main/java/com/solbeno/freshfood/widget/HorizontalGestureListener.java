/*
 * Forwards GestureDetector callbacks to a HorizontalListView. Down and fling go to the list's own
 * handlers, and scrolls shift the list horizontally. Taps and long presses are matched to the
 * child under the touch point and reported to the list's item listeners. An item's position is
 * firstItemIndex plus its on-screen child index, and clickBlocked suppresses every click path.
 */
package com.solbeno.freshfood.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalGestureListener(final HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		return listView.handleDown(e);
    }

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		return listView.handleFling(e1, e2, velocityX, velocityY);
    }

	@Override
	public void onLongPress(final MotionEvent e) {
		listView.clearPressedState();
		// A negative index means the press landed on no child, so nothing is reported.
		final int childIndex = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (childIndex >= 0 && ! listView.clickBlocked) {
			final View v = listView.getChildAt(childIndex);
			final AdapterView.OnItemLongClickListener listener = listView.getOnItemLongClickListener();
			if (listener != null) {
				// For example, first item 10 and child index 2 give adapter position 12.
				final int position = listView.firstItemIndex + childIndex;
				// Haptic feedback fires only when the listener returns true, that is, when it
				// consumed the long press.
				if (listener.onItemLongClick(listView, v, position, listView.adapter.getItemId(position))) {
					listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		listView.setScrolling(true);
		listView.setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		listView.clearPressedState();
		// GestureDetector gives distanceX as previous minus current x, so a leftward drag is
		// positive and moves the target further along the list.
		listView.targetScrollX += (int) distanceX;
		listView.applyScrollDelta(Math.round(distanceX));
		listView.requestLayout();

		return true;
    }

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		listView.clearPressedState();
		final AdapterView.OnItemClickListener listener = listView.getOnItemClickListener();

		// Call the item click listener
		final int childIndex = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (childIndex >= 0 && ! listView.clickBlocked) {
			final View v = listView.getChildAt(childIndex);
			final int position = listView.firstItemIndex + childIndex;
			if (listener != null) {
				listener.onItemClick(listView, v, position, listView.adapter.getItemId(position));
				// Returning here skips the view-level click listener. A tap on no child, or with
				// no item listener set, falls through to it.
				return true;
			}
		}

		if (listView.clickListener != null && ! listView.clickBlocked) {
			listView.clickListener.onClick(listView);
		}

		return false;
    }
}
