/*
 * Robolectric tests of member 2's orders: the my-orders tabs and paging, order detail, cancelling
 * a whole order or one line, the pickup password, a complaint with a gallery photo, and complaint
 * records. Before each test the ApiServer state is saved and every order's createTime is shifted
 * so the reference order sits at now; the After step restores the saved state, so tests may change
 * orders, members and advices freely. Helpers read rows through the adapter's getView, find an
 * OrderListFragment by tab index and open the detail through the list. Media is a small
 * ContentProvider registered under the "media" authority, so the MediaStore calls during the photo
 * pick resolve to files of the test.
 */
package com.solbeno.freshfood.activity;

import static com.solbeno.freshfood.TestHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiServer;
import api.Orders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.fragment.OrderListFragment;
import com.solbeno.util.TimeUtils;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 21-27 with member 2's seeded orders (submitted, weighed, in the locker, done, cancelled, and
 * one older than a month): my orders, order detail, cancel an order or a line, pickup password,
 * complaint with a photo, complaint records.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * The whole ApiServer state taken before the test; restore puts it back after.
	 */
	private JSONObject saved;

	/** Member 2 signs in; its orders are moved to now (keeping their spacing); the state is put back after. */
	@Before
	public void signInWithRecentOrders() {
		saved = saveState();
		ApiServer.state(db -> {
			// shift is the gap from the reference order to now, added to every order so their
			// spacing holds; orders 2 and 40 days older than it stay 2 and 40 days before now, so
			// each stays in its tab.
			long shift = System.currentTimeMillis() - first("orders", "code", "SO202612140001").getLongValue("createTime");
			for (Object o : db.getJSONArray("orders")) {
				((JSONObject) o).put("createTime", ((JSONObject) o).getLongValue("createTime") + shift);
			}
			// state needs a result from the lambda; null is returned because only the change
			// matters.
			return null;
		});
		// Member 2's sign-in, made after the shift so the first load already sees the recent
		// times.
		signIn("13911112222", "wjg888");
	}

	@After
	public void restore() {
		restoreState(saved);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static boolean shown(View row, int id) {
		// Only VISIBLE counts; INVISIBLE and GONE both give false.
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The first row of a table of the stand-in's state whose key has this value (as text). */
	static JSONObject first(String table, String key, String value) {
		// Values are compared as text through getString, so a numeric id matches "2"; get() throws
		// NoSuchElementException when no row matches.
		return ApiServer.state(db -> (JSONObject) db.getJSONArray(table).stream()
				.filter(o -> value.equals(((JSONObject) o).getString(key))).findFirst().get());
	}

	/** A list's row as its adapter lays it out (its buttons act on that position). */
	static View row(ListView list, int position) {
		// A fresh row from getView with no convertView, regardless of what the list has on screen.
		return list.getAdapter().getView(position, null, list);
	}

	/** My orders from the my page, the last month's tab loaded. */
	static MyOrderActivity myOrders() {
		click(open(UserTabMyActivity.class, null), R.id.orderCountView);
		MyOrderActivity my = (MyOrderActivity) follow();
		// Waits until the first tab's list has any rows before returning.
		assertTrue(waitFor(() -> list(my, 0).getCount() > 0));
		return my;
	}

	static ListView list(MyOrderActivity my, int tab) {
		// Glide adds a fragment of its own to the screen's.
		Fragment f = my.getSupportFragmentManager().getFragments().stream().filter(OrderListFragment.class::isInstance).toArray(Fragment[]::new)[tab];
		// The tab index counts only OrderListFragment instances, in the fragment manager's order.
		return (ListView) f.getView().findViewById(R.id.activity_listview);
	}

	/** The detail of the order in this row of the last month's tab. */
	static OrderViewActivity detail(int position) {
		ListView list = list(myOrders(), 0);
		// The row and its position are passed to the item click; the id argument is 0.
		list.performItemClick(row(list, position), position, 0);
		OrderViewActivity view = (OrderViewActivity) follow();
		// orderAdapter is set once the detail answer arrives, so waiting for it means the screen
		// is filled.
		assertTrue(waitFor(() -> view.orderAdapter != null));
		return view;
	}

	/** MediaStore under the host: image rows of a file path, found by their id. */
	public static class Media extends ContentProvider {
		/**
		 * Inserted paths in order; a row's id is its 1-based index, so id n maps to paths.get(n -
		 * 1).
		 */
		final List<String> paths = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Only the DATA column is kept; other values are dropped.
			paths.add(values.getAsString(MediaStore.Images.Media.DATA));
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// Every query returns one row with the path for the id in the URI; projection,
			// selection and sort order are ignored.
			c.addRow(new Object[] { paths.get((int) ContentUris.parseId(uri) - 1) });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG.
			return "image/jpeg";
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// update and delete change nothing and report zero rows.
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void myOrdersByTabPageByPageWithRefresh() {
		MyOrderActivity my = myOrders();
		ListView list = list(my, 0);
		// Five seeded orders fall in the last month; position 0 is the submitted order.
		assertEquals(5, list.getCount());
		View submitted = row(list, 0);
		assertEquals("SO202612140001", text(submitted, R.id.TextNum));
		assertEquals("订单处理中", text(submitted, R.id.TextState));
		assertEquals(TimeUtils.formatDate(1797264000000L) + " 下午", text(submitted, R.id.TextTime));
		// A submitted order has no settled amount yet; its frozen amount is shown beside it.
		assertEquals("未结算", text(submitted, R.id.TextMoney));
		assertEquals("47.6元", text(submitted, R.id.TextFreezeMoney));
		assertEquals("0元", text(submitted, R.id.TextDeductible));
		assertTrue(shown(submitted, R.id.btnCancel) && !shown(submitted, R.id.btnGetPsd) && !shown(submitted, R.id.imageViewGrey));
		assertEquals("53.22元", text(row(list, 1), R.id.TextMoney));
		View locker = row(list, 2);
		assertEquals("已入柜", text(locker, R.id.TextState));
		assertEquals("已入柜：望京花园东门冷柜，请凭密码取货", text(locker, R.id.TextPrompt));
		assertTrue(shown(locker, R.id.btnGetPsd));
		assertTrue(shown(row(list, 3), R.id.btnAdvise));
		assertEquals("订单取消", text(row(list, 4), R.id.TextState));
		assertTrue(shown(row(list, 4), R.id.imageViewGrey));

		// Six copies of the order at index 3, each 1 ms older than the one before, with new codes;
		// the tab then holds 5 + 6 = 11 orders, more than one page of 10.
		ApiServer.state(db -> {
			for (int i = 0; i < 6; i++) {
				JSONObject o = JSON.parseObject(db.getJSONArray("orders").getJSONObject(3).toJSONString());
				db.getJSONArray("orders").add(o.fluentPut("code", "SO2026120500" + (10 + i)).fluentPut("createTime", o.getLongValue("createTime") - i));
			}
			return null;
		});
		// Pulling down refreshes from page one, which now shows 10 of the 11 orders.
		pull((View) list.getParent(), 300);
		assertTrue(waitFor(() -> list.getCount() == 10));
		// The last row must be shown before pulling up loads the next page; page two brings the
		// 11th order.
		list.setSelection(9);
		pull((View) list.getParent(), -300);
		assertTrue(waitFor(() -> list.getCount() == 11));
		// Position 10 holds the tab's oldest order, which the copies pushed onto page two.
		assertEquals("SO202611280005", text(row(list, 10), R.id.TextNum));
		list.setSelection(10);
		pull((View) list.getParent(), -300);
		// A further pull up finds no more rows.
		assertTrue(toast("已经是最后一页!"));

		click(my, R.id.TextMonthAgo);
		idle();
		// list(my, 1) is the second OrderListFragment, which loads once its tab is clicked.
		assertTrue(waitFor(() -> list(my, 1).getCount() == 1));
		assertEquals("SO202610200006", text(row(list(my, 1), 0), R.id.TextNum));
		assertEquals("订单完成", text(row(list(my, 1), 0), R.id.TextState));

		// From the order result screen, back goes to the home screen.
		click(open(OrderSubmitResultActivity.class, null), R.id.btnGotoOrder);
		MyOrderActivity fromResult = (MyOrderActivity) follow();
		fromResult.onBackPressed();
		started(MainActivity.class);
	}

	@Test
	public void orderDetailShowsTheLinesAndOpensAGood() {
		OrderViewActivity view = detail(1);
		assertEquals("SO202612120002", ((TextView) view.findViewById(R.id.OrderNum)).getText().toString());
		assertEquals("已校正", view.stateView.getText().toString());
		assertEquals("59", view.pointView.getText().toString());
		assertEquals("￥53.22", view.totalMoneyView.getText().toString());
		assertEquals("+￥6", view.freightView.getText().toString());
		// Total 53.22 plus freight 6 gives the 59.22 shown as the amount.
		assertEquals("￥59.22", view.moneyView.getText().toString());
		assertEquals(2, view.logsLayout.getChildCount());
		ListView lines = view.goodsListView;
		assertEquals(2, lines.getCount());
		View yam = row(lines, 0);
		assertEquals("山东铁棍山药", text(yam, R.id.textName));
		assertEquals("1", text(yam, R.id.count));
		assertEquals("500g", text(yam, R.id.textEstimatWeight));
		assertEquals("520g", text(yam, R.id.textWeight));
		assertEquals("12.9", text(yam, R.id.TextFreezeMoney));
		// The settled 13.42 matches 12.9 scaled by 520 / 500, which is 13.416 rounded to cents.
		assertEquals("13.42", text(yam, R.id.TextMoney));
		assertEquals("正常", text(yam, R.id.remark));
		assertTrue(shown(yam, R.id.ll1) && !shown(row(lines, 1), R.id.ll1));
		assertEquals("2", text(row(lines, 1), R.id.count));

		yam.findViewById(R.id.ImgOrder).performClick();
		Intent food = started(FoodInfoActivity.class);
		assertEquals("SC1002", food.getStringExtra("code"));
	}

	@Test
	public void cancelASubmittedOrderAfterAskingAndGetTheFrozenAmountBack() {
		ListView list = list(myOrders(), 0);
		// Only the submitted order in row 0 offers cancel; the weighed row 1 and the completed row
		// 3 don't.
		assertTrue(!shown(row(list, 1), R.id.btnCancel) && !shown(row(list, 3), R.id.btnCancel));
		row(list, 0).findViewById(R.id.btnCancel).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消订单?", shadowOf(ask).getTitle().toString());
		// The negative button closes the dialog without cancelling, so the same button works for
		// the second try.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		row(list, 0).findViewById(R.id.btnCancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(toast("订单取消成功!"));
		assertEquals("订单取消", text(row(list, 0), R.id.TextState));
		assertTrue(!shown(row(list, 0), R.id.btnCancel));
		// waitFor covers the refresh of the signed-in member after the cancel.
		assertTrue(waitFor(() -> "200".equals(App.currentUser.score)));
		// The server's order row now has statu -1.
		assertEquals("-1", first("orders", "code", "SO202612140001").getString("statu"));
		// The whole frozen amount goes back: freeze drops to 0 and balance holds the full 168.1.
		assertEquals(168.1, first("members", "id", "2").getDoubleValue("balance"), 0.001);
		assertEquals(0, first("members", "id", "2").getDoubleValue("freeze"), 0.001);
	}

	@Test
	public void cancelOneLineOfASubmittedOrder() {
		OrderViewActivity view = detail(0);
		assertEquals("处理中", view.stateView.getText().toString());
		View greens = row(view.goodsListView, 0);
		// An unweighed line shows as not weighed and unsettled.
		assertEquals("未称重", text(greens, R.id.textWeight));
		assertEquals("未结算", text(greens, R.id.TextMoney));
		greens.findViewById(R.id.cancel).performClick();
		// The row changes right after the click; the toast confirms the server answer.
		assertEquals("已取消", text(row(view.goodsListView, 0), R.id.remark));
		assertTrue(toast("商品已取消"));
		JSONObject o = first("orders", "code", "SO202612140001");
		assertTrue(o.getJSONArray("soLines").getJSONObject(0).getBooleanValue("isCancel"));
		assertEquals(34.0, o.getDoubleValue("revenue"), 0.001);
		// balance + freeze stays 168.1: cancelling this line moves 13.6 (47.6 − 34.0) from freeze
		// to balance, while cancelling the order moves all of it.
		assertEquals(134.1, first("members", "id", "2").getDoubleValue("balance"), 0.001);
		assertEquals(34.0, first("members", "id", "2").getDoubleValue("freeze"), 0.001);
	}

	@Test
	public void anOrderInTheLockerShowsItsPickupPassword() {
		row(list(myOrders(), 0), 2).findViewById(R.id.btnGetPsd).performClick();
		// The password arrives from a request, hence the wait; getMessage is a CharSequence, so it
		// is compared through String.valueOf.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "订单密码是: 358172".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
	}

	@Test
	public void complaintAboutAnOrderWithAPhotoFromTheGallery() throws Exception {
		ListView list = list(myOrders(), 0);
		row(list, 3).findViewById(R.id.btnAdvise).performClick();
		AdviseSubActivity advise = (AdviseSubActivity) follow();
		assertEquals("SO202612050004", ((TextView) advise.findViewById(R.id.TextOrderNum)).getText().toString());
		click(advise, R.id.btnAdvSub);
		// Empty content is refused with a toast before anything is sent.
		assertTrue(toast("投诉内容不能为空!"));

		// A picture in MediaStore, picked in the gallery; the crop activity writes it to the file
		// that ImagePicker registered in MediaStore.
		byte[] picture = new byte[3000];
		for (int i = 0; i < picture.length; i++) {
			// Byte i holds i * 7 truncated to a byte, a pattern that lets the byte comparison
			// below tell a faithful copy from a changed one.
			picture[i] = (byte) (i * 7);
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apple.jpg");
		Files.write(file.toPath(), picture);
		// Registers Media under the authority "media", which MediaStore's image URIs use, so
		// resolver calls land in it.
		Media media = Robolectric.setupContentProvider(Media.class, "media");
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		// The first insert gets id 1 and is the image the gallery returns.
		Uri picked = advise.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		ResolveInfo cropper = new ResolveInfo();
		cropper.activityInfo = new ActivityInfo();
		cropper.activityInfo.packageName = "com.android.gallery3d";
		cropper.activityInfo.name = "com.android.gallery3d.Crop";
		// Gives the crop intent for the picked image an activity to resolve to.
		shadowOf(advise.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), cropper);

		click(advise, R.id.TextChose);
		// Item 1 of the choice dialog starts the gallery, as the ACTION_PICK check below shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult gallery = shadowOf(advise).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// Returning the picked URI as the gallery result leads to the crop request.
		shadowOf(advise).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(advise).getNextStartedActivityForResult();
		// paths.get(1) is the second insert, the output file registered for the crop; writing the
		// bytes there does the crop activity's part.
		Files.write(new File(media.paths.get(1)).toPath(), picture);
		shadowOf(advise).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// imageUrl becomes an http URL once the upload answer arrives.
		assertTrue(waitFor(() -> advise.imageUrl.startsWith("http")));
		// Orders.FILES is keyed by URL path; the uploaded bytes must equal the picture.
		assertArrayEquals(picture, Orders.FILES.get(URI.create(advise.imageUrl).getPath()));

		type(advise, R.id.EditContent, "苹果不新鲜");
		click(advise, R.id.btnAdvSub);
		assertTrue(toast("投诉建议成功!"));
		started(AdviseRecordActivity.class);
		JSONObject sent = first("advices", "content", "苹果不新鲜");
		assertEquals("SO202612050004", sent.getString("code"));
		assertEquals(advise.imageUrl, sent.getString("picUrl"));
		// The upload row records the module the app sent for that URL.
		assertEquals("sippingTea/sku", first("uploads", "url", advise.imageUrl).getString("module"));
	}

	@Test
	public void complaintRecordsPageByPageAndANewOneWithoutAnOrder() {
		// Nine copies of the first advice, with ids 10 to 18 and createTime 1 ms apart, give more
		// records than one page of 10.
		ApiServer.state(db -> {
			JSONArray advices = db.getJSONArray("advices");
			for (int i = 0; i < 9; i++) {
				advices.add(JSON.parseObject(advices.getJSONObject(0).toJSONString()).fluentPut("id", 10 + i).fluentPut("createTime", 1796000000000L - i));
			}
			return null;
		});
		click(open(UserTabMyActivity.class, null), R.id.entryAdvise);
		AdviseRecordActivity records = (AdviseRecordActivity) follow();
		ListView list = (ListView) records.findViewById(R.id.activity_listview);
		assertTrue(waitFor(() -> list.getCount() == 10));
		View open = row(list, 0);
		assertEquals("SO202612100003", text(open, R.id.TextOrderNum));
		assertEquals("未处理", text(open, R.id.TextState));
		assertEquals("Q:冷柜里的五花肉有点软", text(open, R.id.TextContent));
		// A complaint with no answer hides the reply line.
		assertTrue(!shown(open, R.id.TextReply));
		View answered = row(list, 1);
		assertEquals("已处理", text(answered, R.id.TextState));
		assertEquals("A:已为您补发两个苹果，给您添麻烦了", text(answered, R.id.TextReply));
		list.setSelection(9);
		// refreshView is the records screen's pull view; the last row is selected first so the
		// pull loads page two.
		pull(records.refreshView, -300);
		assertTrue(waitFor(() -> list.getCount() == 11));
		list.setSelection(10);
		pull(records.refreshView, -300);
		assertTrue(toast("已经是最后一页!"));

		click(records, R.id.tab_main_nav_sub);
		// The nav button closes the records screen and opens the complaint form.
		assertTrue(records.isFinishing());
		AdviseSubActivity advise = (AdviseSubActivity) follow();
		// Without an order the form shows a placeholder in place of the order code.
		assertEquals("无", ((TextView) advise.findViewById(R.id.TextOrderNum)).getText().toString());
		type(advise, R.id.EditContent, "希望多上些进口水果");
		click(advise, R.id.btnAdvSub);
		assertTrue(toast("投诉建议成功!"));
		// After a successful submit the records screen opens again.
		AdviseRecordActivity again = (AdviseRecordActivity) follow();
		ListView newList = (ListView) again.findViewById(R.id.activity_listview);
		assertTrue(waitFor(() -> newList.getCount() == 10));
		// The new complaint comes first, with an empty order field.
		assertEquals("", text(row(newList, 0), R.id.TextOrderNum));
		assertEquals("Q:希望多上些进口水果", text(row(newList, 0), R.id.TextContent));
	}
}
