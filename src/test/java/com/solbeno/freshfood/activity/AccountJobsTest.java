/*
 * Runs the account screens from end to end under Robolectric against ApiServer. Each test changes
 * ApiServer's state, opens screens through TestHost and types and clicks as a user would. It then
 * waits on the main looper for a toast, a finished screen or a signed-in user. Tests that change
 * passwords or data add their own member, so the accounts the other tests expect stay as they
 * were. sentUrls records each request address so noPasswordIn can check that no password appears
 * in a URL, and SMS codes are read back from the state's smsCodes map.
 */
package com.solbeno.freshfood.activity;

import static com.solbeno.freshfood.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import java.util.List;

import api.ApiServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.util.CookiePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 28-34: sign in, register, forgotten password, change password, my page, sign out, favourites. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** A member no other test knows, added to the stand-in's state. */
	static JSONObject member(String password) {
		// Needs at least one member: the new id is one more than the last member's, so a last id
		// of 7 gives id 8 and mobile 13700000008.
		return ApiServer.state(db -> {
			JSONArray members = db.getJSONArray("members");
			int id = members.getJSONObject(members.size() - 1).getIntValue("id") + 1;
			JSONObject m = new JSONObject().fluentPut("id", id).fluentPut("mobile", "" + (13700000000L + id))
					.fluentPut("loginName", "会员" + id).fluentPut("password", password).fluentPut("balance", 0)
					.fluentPut("freeze", 0).fluentPut("score", 0).fluentPut("headPic", "");
			members.add(m);
			return m;
		});
	}

	/** Adds rows {memberId, code, quantity 1} to a table of the state. */
	static void add(String table, Object memberId, String... codes) {
		ApiServer.state(db -> {
			// computeIfAbsent creates the table on first use.
			for (String code : codes) {
				((JSONArray) db.computeIfAbsent(table, k -> new JSONArray())).add(new JSONObject().fluentPut("memberId", memberId).fluentPut("code", code).fluentPut("quantity", 1));
			}
			return null;
		});
	}

	static String smsCode(String mobile) {
		// null until the app has asked for a code for this mobile, which is what the tests wait
		// on.
		return ApiServer.state(db -> db.containsKey("smsCodes") ? db.getJSONObject("smsCodes").getString(mobile) : null);
	}

	/** The app sent these requests, and no password in their addresses. */
	static void noPasswordIn(List<String> urls, String... passwords) {
		// An empty list would pass the loop unchecked, so at least one request must have been
		// recorded.
		assertFalse(urls.isEmpty());
		for (String url : urls) {
			for (String password : passwords) {
				assertFalse(url, url.contains(password));
			}
		}
	}

	static String saved(String key) {
		// Reads from the preferences that CookiePrefs opens for the application.
		return new CookiePrefs(RuntimeEnvironment.getApplication()).getPreferences().getString(key, null);
	}

	@Test
	public void signInChecksTheMobileThenSignsInAndSavesTheAccount() {
		App.currentUser.reset();
		// Hooked before any screen opens, so the sign-in requests are recorded.
		List<String> urls = sentUrls();
		click(open(MainActivity.class, null), R.id.btnMy);
		UserSigninActivity signin = (UserSigninActivity) follow();
		// An empty mobile and a ten-digit one are both refused before any request goes out, so the
		// toast is read without waiting.
		for (String mobile : new String[] { "", "1391111222" }) {
			type(signin, R.id.editMobile, mobile);
			type(signin, R.id.editPassword, "wjg888");
			click(signin, R.id.btnSignin);
			assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
		}
		type(signin, R.id.editMobile, "13911112222");
		// A wrong password for an existing account: the server refuses it and the user stays
		// signed out.
		type(signin, R.id.editPassword, "wjg000");
		click(signin, R.id.btnSignin);
		assertTrue(toast("密码错误，请重新输入"));
		assertFalse(App.currentUser.isLogin);

		type(signin, R.id.editPassword, "wjg888");
		click(signin, R.id.btnSignin);
		assertTrue(waitFor(() -> App.currentUser.isLogin));
		assertEquals("2", App.currentUser.memberId);
		assertEquals("王建国", App.currentUser.loginName);
		assertEquals("13911112222", saved("account"));
		assertEquals("wjg888", saved("password"));
		assertTrue(signin.isFinishing());
		noPasswordIn(urls, "wjg000", "wjg888");
	}

	@Test
	public void signUpWithTheSmsCodeThenSignIn() {
		UserSigninActivity signin = open(UserSigninActivity.class, null);
		click(signin, R.id.textSignup);
		UserSignupActivity signup = (UserSignupActivity) follow();
		type(signup, R.id.editMobile, "13911112222");
		click(signup, R.id.btnCode);
		// The button locks as soon as the request goes out; the server's refusal of a registered
		// mobile unlocks it with its first label.
		assertFalse(signup.codeButton.isClickable());
		assertTrue(toast("该手机号已注册"));
		assertEquals("获取验证码", signup.codeButton.getText().toString());
		assertTrue(signup.codeButton.isClickable());

		String mobile = "13612340001";
		type(signup, R.id.editMobile, mobile);
		click(signup, R.id.btnCode);
		// idle runs the click's immediate work before the loop polls for the stored code.
		idle();
		assertTrue(waitFor(() -> smsCode(mobile) != null));
		// The count starts at 60 and drops by one for each 1000 ms of looper time.
		assertEquals("短信已发出(60)", signup.codeButton.getText().toString());
		idle(1000);
		assertEquals("短信已发出(59)", signup.codeButton.getText().toString());
		assertFalse(signup.codeButton.isClickable());

		// A code sure to differ from the real one: 111111 if the code sent is 000000, otherwise
		// 000000.
		type(signup, R.id.editCode, smsCode(mobile).equals("000000") ? "111111" : "000000");
		type(signup, R.id.editLoginName, "新会员");
		type(signup, R.id.editPassword, "xhy123");
		click(signup, R.id.btnSignup);
		assertTrue(toast("验证码错误"));
		assertFalse(signup.isFinishing());
		type(signup, R.id.editCode, smsCode(mobile));
		click(signup, R.id.btnSignup);
		// A successful sign-up finishes the screen, and the sign-in after it shows that the new
		// password works.
		assertTrue(waitFor(signup::isFinishing));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("新会员", signIn(mobile, "xhy123").loginName);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		String mobile = member("old111").getString("mobile");
		List<String> urls = sentUrls();
		click(open(UserSigninActivity.class, null), R.id.textGetPwd);
		UserGetPwdActivity getPwd = (UserGetPwdActivity) follow();
		type(getPwd, R.id.editMobile, mobile);
		click(getPwd, R.id.btnCode);
		assertTrue(waitFor(() -> smsCode(mobile) != null));
		String code = smsCode(mobile);
		// a wrong code first: the password stays
		for (String tried : new String[] { code.equals("000000") ? "111111" : "000000", code }) {
			// Each try opens a new set-password screen: Next leads there even with a wrong code,
			// which is judged only when the new password is submitted.
			type(getPwd, R.id.editCode, tried);
			click(getPwd, R.id.btnNext);
			UserSetPwdActivity setPwd = (UserSetPwdActivity) follow();
			type(setPwd, R.id.editPassword, "new222");
			type(setPwd, R.id.editPasswordAgain, "new222");
			click(setPwd, R.id.btnSub);
			assertTrue(toast(tried.equals(code) ? "密码修改成功!" : "密码修改失败!"));
		}
		// After the password is changed the app starts MainActivity.
		started(MainActivity.class);
		noPasswordIn(urls, "new222");

		// The new password signs in, and the old one is then refused.
		assertTrue(signIn(mobile, "new222").isLogin);
		App.currentUser.reset();
		UserSigninActivity signin = open(UserSigninActivity.class, null);
		type(signin, R.id.editMobile, mobile);
		type(signin, R.id.editPassword, "old111");
		click(signin, R.id.btnSignin);
		assertTrue(toast("密码错误，请重新输入"));
	}

	@Test
	public void changePasswordChecksTheCurrentOneAndTheRepeat() {
		String mobile = member("old333").getString("mobile");
		List<String> urls = sentUrls();
		signIn(mobile, "old333");
		click(open(UserTabMyActivity.class, null), R.id.entryChangePwd);
		UserChangePwdActivity change = (UserChangePwdActivity) follow();
		type(change, R.id.EditPsd, "old333");
		type(change, R.id.EditnewPsd, "new444");
		// A repeat that doesn't match is refused on the screen, so the toast is read without
		// waiting.
		type(change, R.id.EditagainPsd, "new445");
		click(change, R.id.btnSub);
		assertEquals("两次密码输入不一致，请重新输入!", ShadowToast.getTextOfLatestToast());

		// A wrong current password with a matching repeat: now the server is asked, and it
		// refuses.
		type(change, R.id.EditPsd, "old000");
		type(change, R.id.EditagainPsd, "new444");
		click(change, R.id.btnSub);
		assertTrue(toast("当前密码错误"));
		type(change, R.id.EditPsd, "old333");
		click(change, R.id.btnSub);
		assertTrue(toast("密码修改成功"));
		// The saved password follows the change.
		assertEquals("new444", saved("password"));
		assertTrue(signIn(mobile, "new444").isLogin);
		noPasswordIn(urls, "old000", "old333", "new444");
	}

	@Test
	public void myPageShowsTheNumbersAndOpensEachEntry() {
		JSONObject m = member("p555");
		// Balance, freeze and score are set here so the page has non-zero numbers to show: 12.5,
		// 2.5 and 30.
		ApiServer.state(db -> m.fluentPut("balance", 12.5).fluentPut("freeze", 2.5).fluentPut("score", 30));
		// Two cart rows, one order with no lines and three favourites give the counts 2, 1 and 3
		// checked below.
		add("carts", m.get("id"), "SC1001", "SC1002");
		ApiServer.state(db -> ((JSONArray) db.computeIfAbsent("orders", k -> new JSONArray())).add(new JSONObject().fluentPut("memberId", m.get("id")).fluentPut("soLines", new JSONArray())));
		add("favorites", m.get("id"), "SC1001", "SG2001", "RQ3002");
		signIn(m.getString("mobile"), "p555");
		click(open(MainActivity.class, null), R.id.btnMy);
		// Built from the intent MainActivity started, keeping the controller for the lifecycle
		// replay at the end.
		ActivityController<UserTabMyActivity> page = Robolectric.buildActivity(UserTabMyActivity.class, started(UserTabMyActivity.class)).setup();
		UserTabMyActivity my = page.get();
		// Waits for the score, which the server's reply fills in, before reading the other fields.
		assertTrue(waitFor(() -> text(my, R.id.scoreView).equals("30")));
		assertEquals(m.getString("loginName"), text(my, R.id.nameView));
		assertEquals("￥12.5", text(my, R.id.balanceView));
		assertEquals("(其中冻结￥2.5)", text(my, R.id.freezeView));
		assertEquals("购物车(2)", text(my, R.id.cartCountView));
		assertEquals("我的订单(1)", text(my, R.id.orderCountView));
		assertEquals("我的收藏(3)", text(my, R.id.favoriteCountView));

		// Pairs of a view id and the screen its click must start; started pops each intent, so a
		// wrong screen fails at its own pair.
		Object[] entries = { R.id.tab_main_nav_ivIcon, MainActivity.class, R.id.cartCountView, TabCartActivity.class,
				R.id.orderCountView, MyOrderActivity.class, R.id.favoriteCountView, UserFoodsFavActivity.class,
				R.id.entryCoupon, MyRedBagActivity.class, R.id.entryPoint, PointRecordActivity.class,
				R.id.entryAccount, AccountRecordActivity.class, R.id.entryPayment, PaymentRecordActivity.class,
				R.id.entryRecharge, PaymentActivity.class, R.id.entryAdvise, AdviseRecordActivity.class,
				R.id.entryContact, ContactUsActivity.class, R.id.entryChangePwd, UserChangePwdActivity.class };
		for (int i = 0; i < entries.length; i += 2) {
			click(my, (Integer) entries[i]);
			started((Class<?>) entries[i + 1]);
		}
		add("carts", m.get("id"), "SG2001");
		// Going away and coming back must load the counts again: the third cart row added above
		// must show as 购物车(3).
		page.pause().stop().restart().start().resume();
		assertTrue(waitFor(() -> text(my, R.id.cartCountView).equals("购物车(3)")));
	}

	@Test
	public void signOutAsksFirst() {
		signIn("15600001234", "lxm2016");
		UserTabMyActivity my = open(UserTabMyActivity.class, null);
		click(my, R.id.btnLogout);
		// The negative button only closes the dialog: the user stays signed in and the saved
		// account stays.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(App.currentUser.isLogin);
		assertEquals("15600001234", saved("account"));

		click(my, R.id.btnLogout);
		// The positive button signs out and clears the saved account and password.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(App.currentUser.isLogin);
		assertEquals("", saved("account"));
		assertEquals("", saved("password"));
		// follow opens the screen the sign-out started; its cart button then leads to sign-in,
		// since no one is signed in.
		click(follow(), R.id.btnCart);
		started(UserSigninActivity.class);
	}

	@Test
	public void favouritesPageByPageRemoveOneAndOpenAGood() {
		JSONObject m = member("f777");
		String[] extra = { "TF01", "TF02", "TF03", "TF04", "TF05" };
		ApiServer.state(db -> {
			for (String code : extra) {
				// Each id comes from the code's last character: TF01 gets 9000 + '1', which is
				// 9049.
				db.getJSONArray("goods").add(new JSONObject().fluentPut("id", 9000 + code.charAt(3)).fluentPut("code", code)
						.fluentPut("name", "收藏" + code).fluentPut("unit", "份").fluentPut("unitPrice", 1).fluentPut("stock", 0));
			}
			return null;
		});
		try {
			add("favorites", m.get("id"), "SC1001", "SC1002", "SG2001", "SG2002", "RQ3001", "RQ3002");
			add("favorites", m.get("id"), extra);
			signIn(m.getString("mobile"), "f777");
			UserFoodsFavActivity fav = open(UserFoodsFavActivity.class, null);
			// Ten to a page, newest favourite first: TF05, added last, heads the list.
			assertTrue(waitFor(() -> fav.favList.size() == 10));
			assertEquals("TF05", fav.favList.get(0).goodsNum);
			ListView list = (ListView) fav.findViewById(R.id.activity_listview);
			// With the list at its bottom, an upward pull loads the next page, which holds the one
			// favourite left, SC1001.
			list.setSelection(9);
			pull(fav.refreshView, -300);
			assertTrue(waitFor(() -> fav.favList.size() == 11));
			assertEquals("SC1001", fav.favList.get(10).goodsNum);
			list.setSelection(10);
			pull(fav.refreshView, -300);
			// With all 11 loaded, another pull finds no more.
			assertTrue(toast("已经是最后一页!"));

			list.setSelection(0);
			// idle lets the list lay out its rows before one is clicked.
			idle();
			// Deleting the first row removes TF05 from the list at once, leaving TF04 first.
			list.getChildAt(0).findViewById(R.id.shanchu).performClick();
			assertTrue(toast("删除成功!"));
			assertEquals(10, fav.favList.size());
			assertEquals("TF04", fav.favList.get(0).goodsNum);
			// A downward pull reloads from the first page; the 10 favourites left make it the last
			// page.
			pull(fav.refreshView, 300);
			assertTrue(waitFor(() -> fav.favList.size() == 10 && fav.lastPage));
			assertEquals("TF04", fav.favList.get(0).goodsNum);

			// The second row is TF03; clicking it starts a screen with that code as the code
			// extra.
			list.performItemClick(list.getChildAt(1), 1, 0);
			assertEquals("TF03", nextStarted().getStringExtra("code"));
		} finally {
			// Runs even when an assertion fails, so the TF goods don't stay for later tests.
			ApiServer.state(db -> db.getJSONArray("goods").removeIf(g -> ((JSONObject) g).getString("code").startsWith("TF")));
		}
	}
}
