/*
 * Runs the same drags as PullToRefreshViewTest on the list variant, whose header is the list's
 * first child. An 80 px pull leaves that child 0 px high with no refresh, a 140 px pull opens it
 * to 50 px and calls onRefresh once, and stopRefresh closes it at the next layout. It reuses the
 * static layout and drag helpers from PullToRefreshViewTest in the same package.
 */
package com.solbeno.freshfood.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	@Test
	public void pullOpensHeaderRowAndStopRefreshClosesIt() {
		Context context = RuntimeEnvironment.getApplication();
		PullToRefreshListView list = new PullToRefreshListView(context, null);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				new String[] {"北京", "上海"}));
		// A one-element array so that the anonymous listener can count its calls.
		final int[] calls = new int[1];
		list.setOnRefreshListener(new TimeoutListener() {
			@Override
			public void onRefresh() {
				calls[0]++;
			}
		});
		PullToRefreshViewTest.layout(list);

		PullToRefreshViewTest.drag(list, 80);
		assertEquals(0, calls[0]);
		assertEquals(0, list.getChildAt(0).getHeight());
		PullToRefreshViewTest.drag(list, 140);
		assertEquals(1, calls[0]);
		assertEquals(50, list.getChildAt(0).getHeight());

		list.stopRefresh();
		// The header height is read only after a fresh measure and layout, because stopRefresh
		// alone is not expected to resize it.
		PullToRefreshViewTest.layout(list);
		assertEquals(0, list.getChildAt(0).getHeight());
	}
}
