/*
 * Tests PullToRefreshView wrapping a ListView, using synthetic touch sequences and explicit
 * measure and layout at 480×800. Each test must call setUp first, because it adds the list, fills
 * it with the given number of rows, installs the counting listeners and lays everything out.
 * Pulling down refreshes once until onRefreshComplete. Pulling up loads more only when the list is
 * at its last row, and onFooterRefreshComplete hides the footer again.
 */
package com.solbeno.freshfood.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
	/**
	 * JUnit builds a new instance for every test, so these fields and the call counts start fresh
	 * each time.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final PullToRefreshView view = new PullToRefreshView(context, null);
	private final ListView list = new ListView(context);
	/**
	 * calls[0] counts refreshes and calls[1] counts load-more calls.
	 */
	private final int[] calls = new int[2];

	private void setUp(int rows) {
		view.addView(list);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				Collections.nCopies(rows, "行")));
		view.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshView v) {
				calls[0]++;
			}
		});
		view.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(PullToRefreshView v) {
				calls[1]++;
			}
		});
		layout(view);
	}

	/** Lays the view out at 480×800 px (the header is 50 px at this density). */
	static void layout(View v) {
		// EXACTLY specs force the size regardless of content, and measure has to come before
		// layout. Every position check follows a call to this method, so getTop reflects the
		// latest state.
		v.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
	}

	/** A finger from y 400 to 400 + dy: past the touch slop first, then the rest of the way. */
	static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		// The first move goes 20 px in the drag's direction; signum gives +1 or -1. For dy = -140
		// the finger goes to y 380, then to y 260.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100,
				400 + Integer.signum(dy) * 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
		layout(v);
	}

	@Test
	public void pullDownPastHeaderRefreshesOnceUntilCompleted() {
		setUp(3);
		drag(view, 80);  // the list follows half the finger: 40 px, short of the header's 50
		assertEquals(0, calls[0]);
		assertEquals(0, list.getTop());

		// At half the finger, 140 px is 70 px, past the 50 px header, so a refresh starts and the
		// list rests at the header's height.
		drag(view, 140);
		assertEquals(1, calls[0]);
		assertEquals(50, list.getTop());
		drag(view, 140);  // while one runs, a pull neither moves the header nor refreshes again
		assertEquals(1, calls[0]);
		assertEquals(50, list.getTop());

		view.onRefreshComplete();
		layout(view);
		assertEquals(0, list.getTop());
		drag(view, 140);
		assertEquals(2, calls[0]);
	}

	@Test
	public void pullUpLoadsMoreOnlyAtTheListsEnd() {
		setUp(100);
		// With 100 rows the list is not at its end, so the pull is consumed by scrolling and no
		// load-more fires.
		drag(view, -140);  // the list scrolls instead
		assertEquals(0, calls[1]);

		// Selecting row 99 puts the list at its end. The same pull then loads more, shifts the
		// list up by the 50 px footer, and places the footer at 800 - 50 = 750.
		list.setSelection(99);
		layout(view);
		drag(view, -140);
		assertEquals(1, calls[1]);
		assertEquals(0, calls[0]);
		assertEquals(-50, list.getTop());
		assertEquals(750, view.getFooterView().getTop());

		view.onFooterRefreshComplete();
		layout(view);
		assertEquals(0, list.getTop());
		assertEquals(View.GONE, view.getFooterView().getVisibility());
	}
}
