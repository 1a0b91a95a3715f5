/*
 * Robolectric tests for member 3's money screens reached from the my page: recharge, payment,
 * account and points records, coupons, the contact page and the city choice. Most tests sign in,
 * click an entry of UserTabMyActivity and follow the started intent into the screen. Rows are
 * checked as joined text built from the adapter, so assertions don't depend on which rows are laid
 * out. Paging is driven by selecting the list's first or last row, then pulling the
 * pull-to-refresh view. Payment results are switched through PayProvider and confirmed through
 * Money, and PayProvider is put back to unpaid in finally.
 */
package com.solbeno.freshfood.activity;

import static com.solbeno.freshfood.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiServer;
import api.Money;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.util.CookiePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import payment.PayProvider;

/** Jobs 35-41 (issue 9): recharge, payment/account/points records, coupons, contact, city; member 3. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

	/** Signs member 3 in and opens one entry of the my page. */
	static Activity fromMyPage(int entry) {
		// Member 3's sign-in in ApiServer's data; every test here runs as this member.
		signIn("15600001234", "lxm2016");
		open(UserTabMyActivity.class, null).findViewById(entry).performClick();
		return follow();
	}

	static Activity followWhenStarted() {
		// For screens that start the next activity only after a network answer: this waits for the
		// intent to be queued before following it.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return follow();
	}

	/** The row's texts, joined by "|", as the list's adapter shows it. */
	static String row(ListView list, int position) {
		// texts starts every TextView with "|", so the leading one is cut; getView with a null
		// convertView builds the row even when it isn't on screen.
		return texts(list.getAdapter().getView(position, null, list)).substring(1);
	}

	static String texts(View v) {
		// Depth-first: a TextView, including buttons and edit fields, adds its text, a group adds
		// its children in order, and other views add nothing.
		String s = v instanceof TextView ? "|" + ((TextView) v).getText() : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	/** A finger pulls the pull-to-refresh view down (dy > 0) or, at its list's end, up. */
	static void pullList(ViewGroup view, int dy) {
		// The code relies on the list being the pull view's second child.
		ListView list = (ListView) view.getChildAt(1);
		// Pulling up only loads more when the last row is shown, and pulling down only refreshes
		// at the top, so the selection comes first; idle(50) lets it lay out.
		list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
		idle(50);
		pull(view, dy);
	}

	@Test
	public void rechargeByAlipayThenByBankPage() {
		PaymentActivity pay = (PaymentActivity) fromMyPage(R.id.entryRecharge);
		// balance is held as text on the signed-in user; it is parsed so the 50 recharge can be
		// compared within 0.001.
		double before = Double.parseDouble(App.currentUser.balance);
		EditText money = (EditText) pay.findViewById(R.id.EditMoney);
		int[] presets = { R.id.tenhundred, R.id.fivehundred, R.id.threehundred, R.id.onehundred, R.id.fifty };
		String[] amounts = { "1000", "500", "300", "100", "50" };
		// Each preset fills the amount field; the last preset, 50, stays as the amount paid below.
		for (int i = 0; i < presets.length; i++) {
			click(pay, presets[i]);
			assertEquals(amounts[i], money.getText().toString());
		}
		click(pay, R.id.zhifubao);
		click(pay, R.id.btngotoOrder);
		// PayProvider starts unpaid, so the first attempt must fail and leave the balance
		// unchanged.
		assertTrue(toast("支付失败"));
		assertEquals(before, Double.parseDouble(App.currentUser.balance), 0.001);

		// Reset in finally so a failed assertion can't leave later tests paying.
		PayProvider.setPaid(true);
		try {
			click(pay, R.id.btngotoOrder);
			assertTrue(toast("支付成功"));
		} finally {
			PayProvider.setPaid(false);
		}
		// the app tells the server nothing: the provider's notice (here the test's call) confirms the trade
		Money.notifyPaid(App.currentUser.memberId);
		// before + 50 because the fifty preset was the last one clicked.
		assertEquals(before + 50, Double.parseDouble(App.currentUser.balance), 0.001);

		click(pay, R.id.bank);
		click(pay, R.id.btngotoOrder);
		// The bank page opens only after a server answer, so the waiting follow is used.
		PaymentPingAnActivity bank = (PaymentPingAnActivity) followWhenStarted();
		WebView page = (WebView) bank.findViewById(R.id.webView);
		// The amount is written with two decimals, so 50 becomes 50.00; customerId is member 3.
		assertEquals(ApiServer.base() + "/pay/bindpay.jsp?customerId=3&amount=50.00", shadowOf(page).getLastLoadedUrl());
		((PaymentPingAnJsInterface) shadowOf(page).getJavascriptInterface("android")).paySuccess();
		started(UserTabMyActivity.class);
		// Signing in again reads the balance from ApiServer; it is still before + 50, so the bank
		// page's success callback added nothing by itself.
		assertEquals(before + 50, Double.parseDouble(signIn("15600001234", "lxm2016").balance), 0.001);
	}

	@Test
	public void paymentRecordsPageByPage() {
		Activity screen = fromMyPage(R.id.entryPayment);
		ViewGroup pullView = (ViewGroup) screen.findViewById(R.id.activity_pulltorefreshview);
		ListView list = (ListView) screen.findViewById(R.id.activity_listview);
		// The first page holds 10 rows; pulling up at the end appends the next page.
		assertTrue(waitFor(() -> list.getCount() == 10));
		pullList(pullView, -140);
		assertTrue(waitFor(() -> list.getCount() > 10));
		assertEquals("2026-01-08|+100.00|账户充值", row(list, list.getCount() - 1));
		pullList(pullView, 140);
		// Pulling down reloads from page one, so the count drops back to 10.
		assertTrue(waitFor(() -> list.getCount() == 10));
	}

	@Test
	public void accountRecordOpensAnOrder() {
		Activity screen = fromMyPage(R.id.entryAccount);
		ListView list = (ListView) screen.findViewById(R.id.activity_listview);
		assertTrue(waitFor(() -> list.getCount() == 10));
		int at = 0;
		// The order row's position is searched for rather than fixed, since it depends on the
		// order of the records.
		while (!row(list, at).endsWith("SO2026112001")) {
			at++;
		}
		assertEquals("2026-11-20|-58.90|订单支付,订单编号 : |SO2026112001", row(list, at));
		View orderRow = list.getAdapter().getView(at, null, list);
		// The click goes to a row built by getView, whose listener is bound to position at.
		orderRow.findViewById(R.id.TextOrderNum).performClick();
		// the next row, a recharge, drawn in the order's recycled row shows no order code
		assertEquals("|2026-11-12|+100.00|账户充值|", texts(list.getAdapter().getView(at + 1, orderRow, list)));
		// The started intent carries the order code of the clicked row.
		assertEquals("SO2026112001", nextStarted().getStringExtra("code"));
		pullList((ViewGroup) screen.findViewById(R.id.activity_pulltorefreshview), -140);
		assertTrue(waitFor(() -> list.getCount() > 10));
	}

	@Test
	public void pointsRecordInItsTabs() {
		PointRecordActivity screen = (PointRecordActivity) fromMyPage(R.id.entryPoint);
		int[] tabs = { R.id.TextAccountRecord, R.id.TextPointIncome, R.id.TextPointOutlay };
		// Expected rows per tab: all records, income only, outlay only; 3 + 1 = 4.
		int[] counts = { 4, 3, 1 };
		for (int i = 0; i < 3; i++) {
			click(screen, tabs[i]);
			idle();
			ListView list = (ListView) screen.getSupportFragmentManager().getFragments().get(i).getView()
					.findViewById(R.id.activity_listview);
			int count = counts[i];
			// count is copied into a local that doesn't change, so the lambda may capture it.
			assertTrue(waitFor(() -> list.getCount() == count));
		}
		ListView all = (ListView) screen.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.activity_listview);
		assertEquals("2026-09-18|-50|积分抵扣 , 订单编号 : |SO2026091801", row(all, 1));
		// A record without an order still shows the order label, with an empty code after the last
		// "|".
		assertEquals("2026-01-01|+200|注册赠送 , 订单编号 : |", row(all, 3));
		all.getAdapter().getView(1, null, all).findViewById(R.id.orderid).performClick();
		assertEquals("SO2026091801", nextStarted().getStringExtra("code"));
	}

	@Test
	public void couponsByState() {
		MyRedBagActivity screen = (MyRedBagActivity) fromMyPage(R.id.entryCoupon);
		ListView unused = (ListView) screen.findViewById(R.id.activity_listview);
		assertTrue(waitFor(() -> unused.getCount() == 2));
		// The pattern escapes each "|" and accepts any number of days left, since that number
		// depends on the current day.
		assertTrue(row(unused, 0).matches("满100元立减10元\\|面值￥10\\|NO.YH30001\\|使用范围：全场\\|\\d+天后过期\\|使用期限：2026-10-31至2028-12-31"));
		pullList((ViewGroup) screen.findViewById(R.id.activity_pulltorefreshview), -140);
		// Both coupons fit on one page, so pulling up only reports the last page.
		assertTrue(toast("已经是最后一页!"));
		String[] states = { "已使用", "已过期" };
		int[] tabs = { R.id.TextUsed, R.id.TextExpireds };
		for (int i = 0; i < 2; i++) {
			click(screen, tabs[i]);
			idle();
			// Fragment i + 1 because fragment 0 is the unused-coupon tab.
			ListView list = (ListView) screen.getSupportFragmentManager().getFragments().get(i + 1).getView()
					.findViewById(R.id.activity_listview);
			assertTrue(waitFor(() -> list.getCount() == 1));
			assertTrue(row(list, 0).contains(states[i]));
		}
	}

	@Test
	public void contactUsDialsThePhone() {
		Activity screen = fromMyPage(R.id.entryContact);
		// The page loads its contact data from ApiServer; waiting for the phone number means the
		// page is filled before the full text is compared.
		assertTrue(waitFor(() -> texts(screen.findViewById(android.R.id.content)).contains("400-810-5678")));
		assertEquals("|联系我们|客服电话：|400-810-5678|传真：|010-84561234|邮箱：|kefu@shop.example|服务时间：|每天 8:00-20:00"
				+ "|地址：|北京市朝阳区望京街10号", texts(screen.findViewById(android.R.id.content)));
		click(screen, R.id.ImgSerPhone);
		// Confirming the dialog starts the call intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-810-5678", call.getDataString());
	}

	@Test
	public void chooseACitySignsOutOnChange() {
		signIn("15600001234", "lxm2016");
		MainActivity main = open(MainActivity.class, null);
		// without the network the list offers the error dialog, whose retry loads it
		App.networkAvailable = false;
		click(main, R.id.btnCity);
		CitySelectActivity offline = (CitySelectActivity) follow();
		// The network flag is back on before the retry, so the retry's load succeeds.
		App.networkAvailable = true;
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRefresh).performClick();
		// cities holds 3 entries, while the list below shows 4 rows.
		assertTrue(waitFor(() -> offline.cities.size() == 3));
		for (int at = 1; at <= 2; at++) {
			click(main, R.id.btnCity);
			CitySelectActivity screen = (CitySelectActivity) follow();
			ListView list = (ListView) screen.findViewById(R.id.listView);
			assertTrue(waitFor(() -> list.getCount() == 4));
			// Positions 1 and 2 are picked in turn; after the first pick isLogin stays true, after
			// the second it is false.
			list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
			Intent back = started(MainActivity.class);
			// singleTask keeps the old MainActivity unless the intent starts a new task
			main = (back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 ? open(MainActivity.class, back) : main;
			// The chosen city shows on the button and is saved under select_city, with its
			// position as the id text.
			assertEquals(at == 1 ? "北京市" : "上海市", text(main, R.id.btnCity));
			assertEquals(at == 1 ? "北京市" : "上海市", new CookiePrefs(screen).getPreferences().getString("select_city", null));
			assertEquals(String.valueOf(at), new CookiePrefs(screen).getPreferences().getString("select_city_id", null));
			assertEquals(at == 1, App.currentUser.isLogin);
		}
	}
}
