/*
 * Robolectric tests that drive MainActivity's three tabs, push broadcasts and the update check
 * against the data ApiServer serves. Each test starts from a fresh MainActivity opened in
 * openMain. The TestHost helpers open, idle, waitFor, started and pull advance the main looper and
 * collect the intents the app starts. find idles before each lookup because tab fragments attach
 * and load after a delay, and tap sends a down/up pair so gesture-driven lists see a real touch.
 * Tests that change ApiServer's state put it back in a finally block, so later tests see the same
 * data.
 */
package com.solbeno.freshfood.activity;

import static com.solbeno.freshfood.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiServer;

import com.alibaba.fastjson.JSONObject;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.widget.HorizontalListView;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 4-8 on the main screen: the three tabs, push and the app update. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The screen under test, replaced before every test so no tab or dialog state carries over
	 * between tests.
	 */
	MainActivity main;

	@Before
	public void openMain() {
		// The null second argument opens MainActivity with no launch intent of the test's own.
		main = open(MainActivity.class, null);
	}

	/** A view of a tab's fragment: the home tab's comes after 500 ms, each one loads once attached. */
	<T extends View> T find(int id) {
		// 600 ms covers the home tab's 500 ms delay with room to spare; the lookup goes through
		// the activity, so it finds views in whichever fragment is attached.
		idle(600);
		return main.findViewById(id);
	}

	/** A finger taps the view at (10, 10); then the looper runs a second on. */
	static void tap(View view) {
		// Both events share the down time t; the up event is stamped 80 ms later, so the pair
		// reads as a short tap rather than a long press.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 10, 0));
		// The second of looper time lets the click handler run and its startActivity be recorded
		// before the caller checks started().
		idle(1000);
	}

	@Test
	public void homeTabShowsTheStandInsGoodsAndEachKindOpensItsScreen() throws Exception {
		// waitFor polls until all four sections exist; the idle(100) after it lets the child views
		// bind their adapters before their counts are read.
		ViewGroup content = find(R.id.recomment_content);
		assertTrue(waitFor(() -> content.getChildCount() == 4));
		idle(100);
		ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.indicate_view)).getChildAt(0);
		HorizontalListView daySpecials = main.findViewById(R.id.horizontalListView1);
		HorizontalListView presales = main.findViewById(R.id.presaleListView);
		ListView limited = main.findViewById(R.id.limit_listView);
		// The expected counts are the banners, day specials, presales and limited offers that
		// ApiServer returns for the home tab.
		assertEquals(3, banners.getAdapter().getCount());
		assertEquals(2, daySpecials.getAdapter().getCount());
		assertEquals(1, presales.getAdapter().getCount());
		assertEquals(2, limited.getCount());
		TextView countdown = limited.getChildAt(0).findViewById(R.id.textTimeTips);
		String left = countdown.getText().toString();
		// left is read before the wait; comparing it with the text after one real second plus one
		// looper second shows that the timer ticks.
		Thread.sleep(1000); // the countdown reads the real clock
		idle(1000);
		assertTrue(left.startsWith("剩余"));
		assertNotEquals(left, countdown.getText().toString());
		View vegetables = content.getChildAt(1);
		assertEquals("新鲜蔬菜", ((TextView) vegetables.findViewById(R.id.textCategory)).getText().toString());

		// Each click is checked right after it, through started(), against the screen it opens and
		// the extra it passes, so every click-and-check pair must stay together.
		banners.getChildAt(0).performClick();
		assertEquals("SG2001", started(FoodInfoActivity.class).getStringExtra("code"));
		tap(daySpecials);
		assertEquals("SC1001", started(FoodInfoActivity.class).getStringExtra("code"));
		tap(presales);
		assertTrue(started(FoodInfoActivity.class).getBooleanExtra("presale", false));
		limited.performItemClick(limited.getChildAt(1), 1, 1);
		assertEquals("RQ3001", started(FoodInfoActivity.class).getStringExtra("code"));
		vegetables.findViewById(R.id.imgCategory).performClick();
		assertEquals("1", started(GoodsListActivity.class).getStringExtra("categoryId"));
		((ViewGroup) ((ViewGroup) vegetables.findViewById(R.id.llayoutSubCategory)).getChildAt(0)).getChildAt(1).performClick();
		// The sub-category is reached by position: the first child of llayoutSubCategory, then
		// that child's second child, whose click carries category 102.
		assertEquals("102", started(GoodsListActivity.class).getStringExtra("categoryId"));
		vegetables.findViewById(R.id.layoutHot2).performClick();
		assertEquals("SC1002", started(FoodInfoActivity.class).getStringExtra("code"));
	}

	@Test
	public void categoryTabExpandsACategoryAndOpensItsGoods() {
		// Clicking the category radio button switches tabs; find then gives its fragment time to
		// attach and load.
		main.findViewById(R.id.radio_sort).performClick();
		ListView list = find(R.id.sort_listView);
		assertTrue(waitFor(() -> list.getCount() == 3));
		idle(100);
		View fruit = list.getChildAt(1);
		assertEquals("时令水果", ((TextView) fruit.findViewById(R.id.TextTitle)).getText().toString());
		// Row 1 is looked up again after the click and idle, so the lookup sees the expanded
		// sub-category block.
		list.performItemClick(fruit, 1, 1);
		idle(100);
		ViewGroup subs = list.getChildAt(1).findViewById(R.id.llayout_detail);
		TextView imported = subs.getChildAt(0).findViewById(R.id.textName2);
		assertEquals("进口水果", imported.getText().toString());
		imported.performClick();
		assertEquals("202", started(GoodsListActivity.class).getStringExtra("categoryId"));
	}

	@Test
	public void activitiesTabRefreshesOnPullAndOpensAnActivity() {
		main.findViewById(R.id.radio_event).performClick();
		ListView list = find(R.id.newest_sport_listView);
		assertTrue(waitFor(() -> list.getCount() == 2));
		JSONObject added = new JSONObject().fluentPut("id", 9).fluentPut("name", "端午粽子节").fluentPut("pic", "")
				.fluentPut("createTime", 1797000000000L);
		// state runs the lambda on ApiServer's data, so the next load returns three activities;
		// the finally block removes the entry even if a wait fails.
		ApiServer.state(db -> db.getJSONArray("activities").add(added));
		try {
			idle(100);
			// A 300 px downward drag on the pull view triggers the refresh that reloads the list.
			pull(main.findViewById(R.id.pulllistView), 300);
			idle(1000);
			assertTrue(waitFor(() -> list.getCount() == 3));
		} finally {
			ApiServer.state(db -> db.getJSONArray("activities").remove(added));
		}
		idle(100);
		// Position 2 holds the added activity; its numeric id 9 reaches the intent as the string
		// "9".
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent intent = started(SportIntroduceActivity.class);
		assertEquals("9", intent.getStringExtra("id"));
		assertEquals("端午粽子节", intent.getStringExtra("title"));
	}

	/**
	 * Scans Robolectric's captured log for the receiver's tag; only debug-level lines count, and
	 * they are matched by substring.
	 */
	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPushReceiver")) {
			if (item.type == Log.DEBUG && item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void pushBroadcastsReachTheMessageReceiver() {
		idle(100);
		// The registration message must already be in the log after the launch and one short idle.
		assertTrue(logged("注册成功"));
		// A broadcast with the push library's action, limited to the app's package; each send
		// copies push and adds its own extras.
		Intent push = new Intent(XGPushBaseReceiver.ACTION).setPackage(main.getPackageName());
		main.sendBroadcast(new Intent(push).putExtra("type", "text").putExtra("content", "今日鲜果八折")
				.putExtra("custom_content", "{\"key\":\"SG2001\"}"));
		// The second broadcast, of type clicked, makes the receiver log that the notification was
		// opened.
		main.sendBroadcast(new Intent(push).putExtra("type", "clicked").putExtra("action_type", 0L));
		idle(100);
		assertTrue(logged("收到消息:XGPushTextMessage[title=null, content=今日鲜果八折"));
		assertTrue(logged("get custom value:SG2001"));
		assertTrue(logged("通知被打开"));
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndInstalledTheSameOneIsNot() throws Exception {
		// The returned object is edited in place, which changes what ApiServer offers, so the
		// version is set back to 1.0 in finally.
		JSONObject version = ApiServer.state(db -> db.getJSONObject("appVersion"));
		version.put("versionCode", "1.1");
		try {
			// The check comes at about five seconds: no dialog at 4900 ms, then one appears within
			// waitFor after another 100 ms.
			idle(4900);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			idle(100);
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			Intent[] install = new Intent[1];
			// The one-element array lets the lambda keep the intent it polled for.
			assertTrue(waitFor(() -> (install[0] = nextStarted()) != null));
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			// the package stays in the app's own files; the installer reads it through the FileProvider
			assertEquals("content", install[0].getData().getScheme());
			// Reading the content URI through the resolver shows the provider serves the
			// downloaded package bytes.
			byte[] apk = main.getContentResolver().openInputStream(install[0].getData()).readAllBytes();
			assertTrue(new String(apk, "UTF-8").startsWith("BUYNOW-APK 1.1"));
		} finally {
			version.put("versionCode", "1.0");
		}

		// Kept so the test can show that a second launch, now offered 1.0, raises no new dialog.
		AlertDialog offered = ShadowAlertDialog.getLatestAlertDialog();
		MainActivity again = open(MainActivity.class, null);
		idle(5000);
		// The update info is the updater's static state: it still holds 1.1 until this check's answer arrives.
		assertTrue(waitFor(() -> !again.appUpdater.needUpdate()));
		idle(100);
		// The same dialog object as before means the second launch offered nothing.
		assertEquals(offered, ShadowAlertDialog.getLatestAlertDialog());

		// the parts compare as numbers: 1.10 is newer than 1.9
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.9";
		// Compared as text, "1.10" sorts before "1.9"; needUpdate is true because the second part
		// compares as 10 against 9.
		again.appUpdater.setUpdateInfo(ApiServer.base() + "/download/buynow-1.10.apk", "1.10", "");
		assertTrue(again.appUpdater.needUpdate());
	}
}
