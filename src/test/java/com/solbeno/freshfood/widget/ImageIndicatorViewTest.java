/*
 * Checks ImageIndicatorView with three loopback image URLs and default_banner given to
 * setupImageUrls. show() must build one pager page and one indicator dot per URL. With
 * broadcasting enabled, the pager must stay on page 0 through 2999 ms of looper time and move to
 * page 1 at 3000 ms, with that dot then showing icon_carousel_01. Clicking the current page view
 * must report its position.
 */
package com.solbeno.freshfood.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.solbeno.buynow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageIndicatorViewTest {

	@Test
	public void showsAPageAndADotPerUrlPlaysOnItsIntervalAndReportsTheClickedPage() {
		ImageIndicatorView view = new ImageIndicatorView(RuntimeEnvironment.getApplication(), null);
		view.setupImageUrls(Arrays.asList("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/c.jpg"), R.drawable.default_banner);
		view.show();
		assertEquals(3, view.getViewPager().getAdapter().getCount());
		assertEquals(3, view.indicatorLayout.getChildCount());

		view.setBroadcastEnable(true);
		// The asserts pin the first page change to 3000 ms, the second of these two values, not to
		// 2000 ms.
		view.setBroadcastTimeIntevel(2000, 3000);
		view.startBroadcast();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertEquals(0, view.getViewPager().getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(1, view.getViewPager().getCurrentItem());
		ImageView dot = (ImageView) view.indicatorLayout.getChildAt(1);
		assertEquals(R.drawable.icon_carousel_01, shadowOf(dot.getDrawable()).getCreatedFromResId());

		final int[] clicked = { -1 };
		view.setOnIndicatorItemClickListener(new OnIndicatorItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				clicked[0] = position;
			}
		});
		// pageViews is indexed like the pager, so clicking the view of current item 1 must report
		// position 1.
		view.pageViews.get(view.getViewPager().getCurrentItem()).performClick();
		assertEquals(1, clicked[0]);
	}
}
