package com.solbeno.freshfood.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payment.PayProvider;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

	@After
	public void unpaid() {
		PayProvider.setPaid(false);
	}

	// The provider answers later on the main thread: unpaid unless the test sets it paid; a result
	// arriving after the screen cleared its listener goes nowhere.
	@Test
	public void deliversProviderResultToListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> results = new ArrayList<>();
		PayManager manager = PayManager.getInstance();
		manager.setListener(results::add);

		manager.pay(activity, "充值", "goodDetail", "50", "T1", 1);
		assertEquals(0, results.size());
		shadowOf(Looper.getMainLooper()).idle();
		PayProvider.setPaid(true);
		manager.pay(activity, "充值", "goodDetail", "50", "T2", 1);
		shadowOf(Looper.getMainLooper()).idle();
		manager.pay(activity, "充值", "goodDetail", "50", "T3", 1);
		manager.setListener(null);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("4000", "9000"), results);
	}
}
