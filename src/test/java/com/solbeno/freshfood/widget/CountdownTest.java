/*
 * Checks TearDownTextView and CountDownLayout against the wall clock. With 2 h 5 min 30 s left,
 * the text shows those whole units. With 93,723 s left, the layout shows 26:02:03, so hours past a
 * day are not rolled into days. With 1.2 s left, both must show the finished state after the end
 * has passed, and onComplete must fire exactly once.
 */
package com.solbeno.freshfood.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

	@Test
	public void showsTheTimeLeftThenTheFinishedStateOnceTheEndHasPassed() throws InterruptedException {
		TearDownTextView tips = new TearDownTextView(RuntimeEnvironment.getApplication(), null);
		CountDownLayout countDown = new CountDownLayout(RuntimeEnvironment.getApplication(), null);
		final int[] completed = { 0 };
		countDown.setOnCompleteListener(new OnCompleteListener() {
			@Override
			public void onComplete() {
				completed[0]++;
			}
		});
		// Half a second to spare, so the whole seconds shown don't depend on how fast this runs.
		tips.setEndTime(System.currentTimeMillis() + (2 * 3600 + 5 * 60 + 30) * 1000L + 500);
		countDown.start(System.currentTimeMillis() + (26 * 3600 + 2 * 60 + 3) * 1000L + 500);
		assertEquals("剩余2时5分30秒", tips.getText().toString());
		assertEquals("26:02:03", countDown.hourText.getText() + ":" + countDown.minuteText.getText() + ":" + countDown.secondText.getText());

		tips.setEndTime(System.currentTimeMillis() + 1200);
		countDown.start(System.currentTimeMillis() + 1200);
		// The end times come from System.currentTimeMillis, so the test waits out real time past
		// them. idleFor then runs the ticks posted to the main looper.
		Thread.sleep(1300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("已结束", tips.getText().toString());
		assertEquals("00:00:00", countDown.hourText.getText() + ":" + countDown.minuteText.getText() + ":" + countDown.secondText.getText());
		assertEquals(1, completed[0]);
	}
}
