/*
 * Drives the app's start screens in Robolectric through the static TestHost helpers, with
 * App.currentUser and App.networkAvailable as the shared static state that the assertions read.
 * Each test first prepares its inputs (saved preferences, or the shadow ConnectivityManager's
 * active network) and only then opens an activity, because the screens act on that state as they
 * start. The first test goes through the guide twice, the second signs in with good and bad saved
 * passwords, and the third goes offline and back.
 */
package com.solbeno.freshfood.activity;

import static com.solbeno.freshfood.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-3: the first start through the guide, automatic sign-in, and the network state. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * commit() writes the values before it returns, so they are in place when the next activity is
	 * opened right after this call.
	 */
	static void save(String account, String password, int guide) {
		RuntimeEnvironment.getApplication().getSharedPreferences("launcherstocks2_cookie", Context.MODE_PRIVATE).edit()
				.putString("account", account).putString("password", password).putInt("guide", guide).commit();
	}

	@Test
	public void firstStartShowsTheGuideOnce() {
		// Nothing has been saved in this test, so the splash is expected to lead to the guide
		// rather than straight to MainActivity.
		open(SplashAcitivity.class, null);
		idle(2000);
		GuideActivity guide = (GuideActivity) follow();
		ViewPager pager = guide.findViewById(R.id.guide_viewPager);
		LinearLayout dots = guide.findViewById(R.id.linearlayout);
		assertEquals(3, pager.getAdapter().getCount());
		// Jumps to the last of the three pages (index 2). The dots then show icon_carousel_01 on
		// the current page's dot and icon_carousel_02 on the others, checked here on dots 2 and 0.
		pager.setCurrentItem(2);
		idle(1000);
		assertEquals(R.drawable.icon_carousel_01, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_carousel_02, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// Entering from the guide must both start MainActivity and finish the guide.
		guide.findViewById(R.id.guide_enter).performClick();
		idle(1000);
		started(MainActivity.class);
		assertTrue(guide.isFinishing());

		// A second start in the same test is expected to skip the guide, so the first visit must
		// have been recorded.
		open(SplashAcitivity.class, null);
		idle(2000);
		started(MainActivity.class);
	}

	@Test
	public void savedAccountSignsInAndAWrongPasswordDoesNot() {
		// App.currentUser is static and outlives any one activity, so it is reset before each
		// half; otherwise the later isLogin checks would see an earlier sign-in.
		App.currentUser.reset();
		save("15600001234", "lxm2016", 1);
		open(SplashAcitivity.class, null);
		// The sign-in finishes some time after the splash opens, so the test polls with waitFor
		// instead of asserting at once.
		assertTrue(waitFor(() -> App.currentUser.isLogin));
		assertEquals("李小萌", App.currentUser.loginName);
		assertEquals("知春里12号楼3门501", App.currentUser.memberAddress.homeAddress);
		idle(2000);
		started(MainActivity.class);

		App.currentUser.reset();
		save("15600001234", "wrong", 0);
		// The guide is opened directly with a wrong saved password. The message expected here is
		// the one ApiServer.login throws for a password mismatch, shown as a toast, and no
		// sign-in.
		open(GuideActivity.class, null);
		assertTrue(toast("密码错误，请重新输入"));
		assertFalse(App.currentUser.isLogin);
	}

	@Test
	public void offlineShowsTheErrorDialogAndRetryLoads() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so that it can be restored after going offline.
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Clearing the active network only changes the shadow; the CONNECTIVITY_ACTION broadcast
		// is what lets App.networkAvailable follow it.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(1000);
		assertFalse(App.networkAvailable);
		MainActivity main = open(MainActivity.class, null);
		idle(1000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		shadowOf(cm).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(1000);
		assertTrue(App.networkAvailable);
		// The refresh button is pressed only after the network is back and App.networkAvailable is
		// true again.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRefresh).performClick();
		LinearLayout rows = main.findViewById(R.id.recomment_content);
		assertTrue(waitFor(() -> rows.getChildCount() > 1));
	}
}
