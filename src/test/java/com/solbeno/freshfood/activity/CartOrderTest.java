/*
 * Drives the cart, check-out, delivery-address and order-submit screens under Robolectric against
 * ApiServer. It checks both what the screens show and what ApiServer's state holds afterwards.
 * Each test signs in and writes the member's cart lines straight into that state with cart(). It
 * then opens TabCartActivity through openCart() and follows the started intents with follow() into
 * the address and submit screens. Results are read back through member(), quantity() and
 * lastOrder(), which query the same state the screens post to, and save() and restore() bracket
 * every test so that changes made in one test don't reach the next.
 */
package com.solbeno.freshfood.activity;

import static com.solbeno.freshfood.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import api.ApiServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.data.User;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15-20 and 14: the cart, check-out, the delivery address, the order submit and buying a presale good. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CartOrderTest {

	/**
	 * Snapshot of ApiServer's state, taken in save() and handed back in restore().
	 */
	JSONObject saved;

	/** Each test leaves the stand-in's state as it found it. Spinners tell a selection once, on layout, as on a device. */
	@Before
	public void save() {
		// Set before ApiServer starts and before any screen is built, because the address test
		// needs each spinner's selection to reach its listener so that the next level gets loaded.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		ApiServer.start();
		// Taken after start(), so the snapshot holds what the server serves when a test begins.
		saved = saveState();
	}

	@After
	public void restore() {
		// Cleared so the property does not carry over to other test classes that run in the same
		// JVM.
		System.clearProperty("robolectric.useRealSpinnerSelection");
		restoreState(saved);
	}

	/**
	 * Looks the member up by mobile in the "members" array and returns null when none matches.
	 * cart() and quantity() then fail on getString with a NullPointerException.
	 */
	static JSONObject member(String mobile) {
		return ApiServer.state(db -> (JSONObject) db.getJSONArray("members").stream()
				.filter(o -> ((JSONObject) o).getString("mobile").equals(mobile)).findFirst().orElse(null));
	}

	/** Sets the member's cart to these lines: code, quantity, code, quantity... */
	static void cart(String mobile, Object... lines) {
		// Lines come in code and quantity pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException. Passing no lines at all only clears the member's cart,
		// which the empty-cart case relies on.
		String id = member(mobile).getString("id");
		ApiServer.state(db -> {
			// Creates "carts" on first use, so the first write also works on a state that has no
			// carts yet.
			JSONArray carts = (JSONArray) db.computeIfAbsent("carts", k -> new JSONArray());
			// Drops the member's old lines first, so the cart ends up holding exactly the given
			// lines. The ids are compared as strings because memberId is stored as an Integer.
			carts.removeIf(o -> ((JSONObject) o).getString("memberId").equals(id));
			for (int i = 0; i < lines.length; i += 2) {
				carts.add(new JSONObject().fluentPut("memberId", Integer.valueOf(id)).fluentPut("code", lines[i]).fluentPut("quantity", lines[i + 1]));
			}
			return null;
		});
	}

	/**
	 * Returns the quantity on the member's line for that code, or 0 when there is no such line, so
	 * a deleted line reads the same as an emptied one.
	 */
	static int quantity(String mobile, String code) {
		String id = member(mobile).getString("id");
		return ApiServer.state(db -> db.getJSONArray("carts").stream().map(o -> (JSONObject) o)
				.filter(c -> c.getString("memberId").equals(id) && c.getString("code").equals(code))
				.findFirst().map(c -> c.getIntValue("quantity")).orElse(0));
	}

	/**
	 * cartItems holds one entry more than the cart has lines: one line gives 2 and an empty cart
	 * gives 1. That is why this wait also passes for an empty cart. idle() then lays the list out
	 * so that its rows exist.
	 */
	static TabCartActivity openCart() {
		TabCartActivity cart = open(TabCartActivity.class, null);
		assertTrue(waitFor(() -> cart.cartItems.size() > 0));
		idle();
		return cart;
	}

	/** A view of the cart's row, as laid out now. */
	static View row(TabCartActivity cart, int position, int id) {
		// Idling first applies any relayout left by the last click. getChildAt only counts rows
		// that are on screen, so asking for an off-screen position gives null.
		idle();
		return cart.listView.getChildAt(position).findViewById(id);
	}

	/**
	 * Idling after setSelection runs the listener and lets the next level's request start.
	 */
	static void select(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position);
		idle();
	}

	/**
	 * Returns the newest order, which is the last one in the array. This throws when there are no
	 * orders.
	 */
	static JSONObject lastOrder() {
		return ApiServer.state(db -> db.getJSONArray("orders").getJSONObject(db.getJSONArray("orders").size() - 1));
	}

	@Test
	public void cartShowsTheLinesAndTheSumOfTheCheckedOnes() {
		signIn("13800138000", "123456");
		cart("13800138000", "SC1001", 2, "SG2001", 1);
		TabCartActivity cart = openCart();
		assertEquals("有机小油菜", text(row(cart, 0, R.id.textName)));
		assertEquals("￥6.8/500g", text(row(cart, 0, R.id.TextGoodsPrice)));
		assertEquals("￥6.8/份", text(row(cart, 0, R.id.TextGoodsUnitPrice)));
		assertEquals("2", text(row(cart, 0, R.id.TextNum)));
		// Row 2 comes after the two lines and carries the fare and the order sum.
		assertEquals("+￥6.0", text(row(cart, 2, R.id.TextFare)));
		// 33.5 is 2 × 6.8 for SC1001 plus 19.9 for SG2001, since every line starts checked.
		assertEquals("33.5", text(cart, R.id.TextAmount));
		assertEquals(R.drawable.widget_checkbox_o, shadowOf(((ImageView) cart.findViewById(R.id.checkAll)).getDrawable()).getCreatedFromResId());

		row(cart, 0, R.id.check).performClick();
		// Unchecking row 0 removes its 13.6, which leaves 19.9 as both the total and the row-2
		// order sum.
		assertEquals("19.9", text(cart, R.id.TextAmount));
		assertEquals("￥19.9", text(row(cart, 2, R.id.TextOrder)));
		// With every line checked, checkAll unchecks them all; the second press checks them all
		// again.
		cart.findViewById(R.id.checkAll).performClick();
		assertEquals("0", text(cart, R.id.TextAmount));
		cart.findViewById(R.id.checkAll).performClick();
		assertEquals("33.5", text(cart, R.id.TextAmount));

		// With the cart emptied, the newly opened screen hides the list and shows its empty view.
		cart("13800138000");
		TabCartActivity empty = openCart();
		assertEquals(View.GONE, empty.listView.getVisibility());
		View emptyView = empty.emptyView;
		assertTrue(emptyView.isShown());

		// a failed request offers the retry, which loads the cart again: now with a line
		cart("13800138000", "SC1001", 1);
		empty.retryNetwork();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRefresh).performClick();
		assertTrue(waitFor(() -> empty.cartItems.size() == 2));
		assertEquals(View.VISIBLE, empty.listView.getVisibility());
		// After the reload, the old empty view is detached from its parent rather than just
		// hidden.
		assertNull(emptyView.getParent());
		assertFalse(empty.emptyView.isShown());
	}

	@Test
	public void plusAndMinusChangeTheLineOneRequestAtATime() {
		signIn("13800138000", "123456");
		cart("13800138000", "SC1001", 1);
		TabCartActivity cart = openCart();
		row(cart, 0, R.id.TextReduce).performClick();
		// At quantity 1, minus sends no request, so reducing never becomes true.
		assertFalse(cart.cartItems.get(0).reducing);

		View plus = row(cart, 0, R.id.TextAdd);
		plus.performClick();
		// The second click lands while the first add is still pending and is ignored, so the
		// quantity ends at 2 rather than 3. The total is then 13.6 = 2 × 6.8.
		plus.performClick();
		assertTrue(waitFor(() -> !cart.cartItems.get(0).adding));
		assertEquals(2, quantity("13800138000", "SC1001"));
		assertEquals("2", text(row(cart, 0, R.id.TextNum)));
		assertEquals("13.6", text(cart, R.id.TextAmount));

		row(cart, 0, R.id.TextReduce).performClick();
		// One minus from 2 brings the server line and the row back to 1.
		assertTrue(waitFor(() -> !cart.cartItems.get(0).reducing));
		assertEquals(1, quantity("13800138000", "SC1001"));
		assertEquals("1", text(row(cart, 0, R.id.TextNum)));
	}

	@Test
	public void removingALineAsksFirst() {
		signIn("13800138000", "123456");
		cart("13800138000", "SC1001", 1, "SG2001", 2);
		TabCartActivity cart = openCart();
		// Calls the long-click listener directly on row 0, which asks for confirmation before
		// deleting.
		cart.listView.getOnItemLongClickListener().onItemLongClick(cart.listView, cart.listView.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> cart.cartItems.size() == 2));
		assertEquals(0, quantity("13800138000", "SC1001"));
		// Only SG2001 × 2 is left, so the total is 2 × 19.9 = 39.8.
		assertEquals("39.8", text(cart, R.id.TextAmount));

		row(cart, 0, R.id.TextDel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> cart.cartItems.size() == 1));
		assertEquals(0, quantity("13800138000", "SG2001"));
		// With the last line removed, cartItems holds only its extra entry and the empty view is
		// shown.
		assertTrue(cart.emptyView.isShown());
	}

	@Test
	public void checkOutGoesToTheAddressOnlyWithoutOne() {
		signIn("13800138000", "123456");
		cart("13800138000", "SC1001", 1);
		// the sum reaches the order screen as 6.8 where the locale writes 6,8 too
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		TabCartActivity cart;
		try {
			cart = openCart();
			cart.findViewById(R.id.btnSub).performClick();
		} finally {
			// Restored in finally, so a failing click cannot leave the German locale set for later
			// tests.
			Locale.setDefault(locale);
		}
		Intent intent = started(OrderSubmitActivity.class);
		assertEquals("6.8", intent.getStringExtra("sum"));
		// Unchecking the only line makes submit show a toast, and no screen is started.
		cart.findViewById(R.id.checkAll).performClick();
		cart.findViewById(R.id.btnSub).performClick();
		assertEquals("请先选择物品!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		// This member has no saved address, so check-out goes to OrderAddressActivity instead of
		// the submit screen.
		signIn("13911112222", "wjg888");
		cart("13911112222", "SC1001", 1);
		TabCartActivity other = openCart();
		other.findViewById(R.id.checkAll).performClick();
		// checkAll unchecks the line, and the row click checks it again, so exactly one line is
		// checked.
		row(other, 0, R.id.check).performClick();
		other.findViewById(R.id.btnSub).performClick();
		started(OrderAddressActivity.class);
	}

	@Test
	public void addressIsChosenStepByStepAndKeepsTheSum() {
		signIn("13911112222", "wjg888");
		cart("13911112222", "SC1001", 2);
		openCart().findViewById(R.id.btnSub).performClick();
		Activity address = follow();
		// Every level's count is awaited before position 1 is picked, because its items arrive
		// from a request sent by the level above it.
		assertTrue(waitFor(() -> ((Spinner) address.findViewById(R.id.spinner_pro)).getCount() == 2));
		select(address, R.id.spinner_pro, 1);
		assertTrue(waitFor(() -> ((Spinner) address.findViewById(R.id.spinner_city)).getCount() == 2));
		select(address, R.id.spinner_city, 1);
		assertTrue(waitFor(() -> ((Spinner) address.findViewById(R.id.spinner_area)).getCount() == 3));
		select(address, R.id.spinner_area, 1);
		assertTrue(waitFor(() -> ((Spinner) address.findViewById(R.id.spinner_xiaoqu)).getCount() == 3));
		select(address, R.id.spinner_xiaoqu, 1);
		// The ll layout appears only once a xiaoqu has been chosen, and it holds the lenggui
		// spinner.
		assertTrue(waitFor(() -> address.findViewById(R.id.ll).isShown()));
		select(address, R.id.spinner_lenggui, 1);
		type(address, R.id.EditAdress, "东区3号楼");
		address.findViewById(R.id.btnNext).performClick();
		// Without a recipient name, Next only shows a toast and stays on this screen.
		assertEquals("收件人姓名不能为空!", ShadowToast.getTextOfLatestToast());

		type(address, R.id.EditName, "王建国");
		address.findViewById(R.id.btnNext).performClick();
		// Next stores the chosen address on App.currentUser before the submit screen opens.
		assertEquals("望京花园", App.currentUser.memberAddress.getVillage());
		assertEquals("2", App.currentUser.memberAddress.getStationId());
		Activity submit = follow();
		// The sum is carried over as 2 × 6.8 = 13.6.
		assertEquals("￥13.6", text(submit, R.id.textOrderTotal));
		assertEquals("北京市北京市朝阳区望京花园东区3号楼", text(submit, R.id.textAddress));
	}

	@Test
	public void orderWithCouponAndPointsIsCreated() {
		signIn("13800138000", "123456");
		cart("13800138000", "SC1001", 2, "RQ3001", 1);
		openCart().findViewById(R.id.btnSub).performClick();
		OrderSubmitActivity submit = (OrderSubmitActivity) follow();
		ListView coupons = submit.findViewById(R.id.listview);
		assertTrue(waitFor(() -> coupons.getCount() == 1));
		idle();
		coupons.getChildAt(0).findViewById(R.id.imgBtnCoupon).performClick();
		// Ticking the single coupon lowers the payable total to 41.40.
		assertEquals("￥41.40", text(submit, R.id.textOrderTotal));
		type(submit, R.id.editPoint, "240");
		submit.findViewById(R.id.btnPointUse).performClick();
		// Using 240 points takes 2.40 off, moving the total from 41.40 to 39.00, which is 100
		// points per yuan.
		assertEquals("￥39.00", text(submit, R.id.textOrderTotal));
		// A delivery slot is picked before submitting.
		submit.findViewById(R.id.imgBtnSlotPm1).performClick();
		submit.findViewById(R.id.btnOrderSub).performClick();
		assertTrue(waitFor(submit::isFinishing));
		started(OrderSubmitResultActivity.class);
		// Once the order succeeds, the cart's SKU count is zeroed and the server's cart line is
		// removed.
		assertEquals(0, App.currentUser.shoppingCartSkuNum);

		JSONObject m = member("13800138000"), order = lastOrder();
		assertEquals(39.0, order.getDoubleValue("revenue"), 0.001);
		assertEquals(2, order.getJSONArray("soLines").size());
		assertEquals(229.5, m.getDoubleValue("balance"), 0.001);
		assertEquals(1020, m.getIntValue("score"));
		assertEquals(0, quantity("13800138000", "SC1001"));
	}

	@Test
	public void aCouponOverThePayableAmountIsNotKeptAndAnOrderNeedsAnAddress() {
		member("13800138000").put("score", 5000);
		signIn("13800138000", "123456");
		cart("13800138000", "SC1001", 2, "RQ3001", 1);
		openCart().findViewById(R.id.btnSub).performClick();
		OrderSubmitActivity submit = (OrderSubmitActivity) follow();
		ListView coupons = submit.findViewById(R.id.listview);
		assertTrue(waitFor(() -> coupons.getCount() == 1));
		type(submit, R.id.editPoint, "4400");
		submit.findViewById(R.id.btnPointUse).performClick();
		// 4400 points take 44.00 off 46.40, which leaves 2.40 payable.
		assertEquals("￥2.40", text(submit, R.id.textOrderTotal));
		idle();
		coupons.getChildAt(0).findViewById(R.id.imgBtnCoupon).performClick();
		// The coupon is worth 46.40 − 41.40 = 5.00, which is more than the 2.40 payable, so it is
		// refused and the total stays the same.
		assertEquals("您选中的优惠券总额大于应付总额", ShadowToast.getTextOfLatestToast());
		assertEquals("￥2.40", text(submit, R.id.textOrderTotal));
		submit.findViewById(R.id.imgBtnSlotPm1).performClick();

		User.MemberAddress address = App.currentUser.memberAddress;
		// With the address cleared, submit stops at a toast. The address is restored afterwards,
		// and the retried order then goes through at 2.40.
		App.currentUser.memberAddress = null;
		submit.findViewById(R.id.btnOrderSub).performClick();
		assertEquals("收货地址不能为空!", ShadowToast.getTextOfLatestToast());
		App.currentUser.memberAddress = address;
		submit.findViewById(R.id.btnOrderSub).performClick();
		assertTrue(waitFor(submit::isFinishing));
		assertEquals(2.4, lastOrder().getDoubleValue("revenue"), 0.001);
	}

	@Test
	public void balanceTooLowOnTheServerOffersRecharge() {
		signIn("13800138000", "123456");
		cart("13800138000", "SC1001", 1);
		// The balance is zeroed after sign-in, so the server rejects the order when it is
		// submitted.
		member("13800138000").put("balance", 0);
		openCart().findViewById(R.id.btnSub).performClick();
		OrderSubmitActivity submit = (OrderSubmitActivity) follow();
		submit.findViewById(R.id.imgBtnSlotPm2).performClick();
		submit.findViewById(R.id.btnOrderSub).performClick();
		// The dialog only appears once the server's answer has arrived, so the test waits for it.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		started(PaymentActivity.class);
		// The failed order leaves the cart line as it was.
		assertEquals(1, quantity("13800138000", "SC1001"));
	}

	@Test
	public void presaleGoodIsBoughtAtOnce() {
		signIn("13800138000", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodInfoActivity.class);
		intent.putExtra("code", "SG2002").putExtra("presale", true);
		FoodInfoActivity goods = open(FoodInfoActivity.class, intent);
		// buyMode becoming "1" shows that the presale good has loaded.
		assertTrue(waitFor(() -> "1".equals(goods.buyMode)));
		// For a presale good, btnAdd goes straight to the submit screen instead of the cart.
		goods.findViewById(R.id.btnAdd).performClick();
		OrderSubmitActivity submit = (OrderSubmitActivity) follow();
		assertTrue(text(submit, R.id.textDispatchTime).endsWith("配送"));
		ListView coupons = submit.findViewById(R.id.listview);
		assertTrue(waitFor(() -> coupons.getAdapter() != null && coupons.getCount() == 2));
		submit.findViewById(R.id.btnOrderSub).performClick();
		assertTrue(waitFor(submit::isFinishing));
		started(OrderSubmitResultActivity.class);

		JSONObject order = lastOrder();
		assertEquals("1", order.getString("salesType"));
		assertEquals("SG2002", order.getJSONArray("soLines").getJSONObject(0).getString("code"));
		assertEquals(179.5, member("13800138000").getDoubleValue("balance"), 0.001);
	}
}
