/*
 * Drives the search, goods-list, goods-detail, favourite, add-to-cart, share and activity-page
 * screens under Robolectric, waiting for each screen's loaded fields before asserting. goods()
 * opens a detail screen and waits for its name. started() turns the next started intent into a
 * short label, and names() joins the list's loaded names so they can be compared as one string.
 * Tests that need a member call signIn first, while those checking the signed-out path call
 * App.currentUser.reset().
 */
package com.solbeno.freshfood.activity;

import static com.solbeno.freshfood.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.solbeno.buynow.R;
import com.solbeno.buynow.wxapi.WXEntryActivity;
import com.solbeno.freshfood.App;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7-13: search, goods list, goods detail, favourite, add to cart, share, activity page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	static FoodInfoActivity goods(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodInfoActivity.class).putExtra("code", code);
		FoodInfoActivity screen = open(FoodInfoActivity.class, intent);
		// goodsName is set once the detail request has returned, so the assertions that follow see
		// loaded values.
		assertTrue(waitFor(() -> screen.goodsName != null));
		return screen;
	}

	static String started() {
		// Throws NullPointerException when no activity has been started. A presale extra adds "
		// presale" to the simple class name.
		Intent intent = nextStarted();
		String name = intent.getComponent().getClassName();
		return name.substring(name.lastIndexOf('.') + 1) + (intent.getBooleanExtra("presale", false) ? " presale" : "");
	}

	static String names(GoodsListActivity list) {
		// Names are joined in list order with single spaces, and the trailing space is trimmed.
		StringBuilder b = new StringBuilder();
		list.goodsList.forEach(g -> b.append(g.name).append(' '));
		return b.toString().trim();
	}

	@Test
	public void searchOpensTheGoodsWhoseNameHoldsTheWord() {
		MainActivity main = open(MainActivity.class, null);
		click(main, R.id.btnSearch);
		// Input made only of spaces counts as empty, so only a toast is shown.
		type(main, R.id.TextSearch1, "  ");
		click(main, R.id.btnSearch1);
		assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		type(main, R.id.TextSearch1, "山药");
		click(main, R.id.btnSearch1);
		GoodsListActivity list = (GoodsListActivity) follow();
		assertTrue(waitFor(() -> names(list).equals("山东铁棍山药 紫山药")));

		type(list, R.id.TextSearch, "车厘子");
		click(list, R.id.btnSearch);
		assertTrue(waitFor(() -> names(list).equals("智利车厘子（预售）")));
		GridView grid = list.findViewById(R.id.gridView);
		// The matched good is a presale item, so its detail screen opens with the presale extra.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("FoodInfoActivity presale", started());
	}

	@Test
	public void goodsListPagesSortsAndOpensAGood() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
				.putExtra("categoryId", "1").putExtra("categoryName", "新鲜蔬菜");
		GoodsListActivity list = open(GoodsListActivity.class, intent);
		// Category 1 has 21 goods, and the first page shows 20 of them.
		assertTrue(waitFor(() -> list.goodsList.size() == 20));
		assertEquals("新鲜蔬菜", text(list, R.id.textViewCategoryName));
		GridView grid = list.findViewById(R.id.gridView);
		grid.setSelection(19);
		// Pulling up from the last row loads page 2, which appends one good and keeps page 1 at
		// the front.
		pull(list.refreshView, -140);
		assertTrue(waitFor(() -> list.goodsList.size() == 21));
		assertEquals("有机小油菜", list.goodsList.get(0).name);
		grid.setSelection(20);
		pull(list.refreshView, -140);
		// There is no page 3, so a further pull only shows a toast.
		assertEquals("已经是最后一页!", ShadowToast.getTextOfLatestToast());
		grid.setSelection(0);
		// Pulling down reloads page 1 only, which brings the list back to 20.
		pull(list.refreshView, 140);
		assertTrue(waitFor(() -> list.goodsList.size() == 20));

		// Price is clicked twice: the first click puts the dearest good first (紫山药), and the
		// second flips to cheapest first (大白菜).
		int[] sorts = { R.id.textNew, R.id.textSales, R.id.textPrice, R.id.textPrice };
		String[] firsts = { "春笋", "土豆", "紫山药", "大白菜" };
		for (int i = 0; i < sorts.length; i++) {
			String first = firsts[i];
			click(list, sorts[i]);
			assertTrue(first, waitFor(() -> list.goodsList.size() == 20 && list.goodsList.get(0).name.equals(first)));
		}
		assertEquals("价格↑", text(list, R.id.textPrice));
		// top is kept so the refresh can be seen as a new object at position 0.
		Object top = list.goodsList.get(0);
		grid.setSelection(0);
		pull(list.refreshView, 140);
		waitFor(() -> list.goodsList.get(0) != top);
		grid.setSelection(19);
		pull(list.refreshView, -140);
		// pull-down and pull-up keep 价格↑: cheapest first, the dearest on page 2
		assertTrue(waitFor(() -> list.goodsList.size() == 21 && names(list).matches("大白菜 .* 紫山药")));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("FoodInfoActivity", started());
	}

	@Test
	public void goodsDetailShowsTheGoodAndItsDescription() throws Exception {
		App.currentUser.reset();
		FoodInfoActivity screen = goods("SG2001");
		assertEquals("烟台红富士苹果", text(screen, R.id.TextName));
		assertEquals("脆甜多汁 产地直发", text(screen, R.id.sxPriceName));
		assertEquals("￥19.9/份", text(screen, R.id.textPrice));
		assertEquals("￥25.0", text(screen, R.id.oldPrice));
		assertEquals("产地：山东烟台", text(screen, R.id.textAddress));
		assertEquals(View.VISIBLE, screen.rateLayout.getVisibility());
		// stockCount and maxCount both come out as 80 for this good.
		assertEquals(80, screen.stockCount);
		assertEquals(80, screen.maxCount);
		assertEquals(View.VISIBLE, screen.countDownLayout.getVisibility());
		assertEquals(R.drawable.fav_off, shadowOf(screen.favImage.getDrawable()).getCreatedFromResId());

		click(screen, R.id.llayoutGoodsDetail);
		Activity detail = follow();
		assertEquals("烟台红富士苹果", text(detail, R.id.textNavbarTitle));
		// Reads the HTML handed to loadDataWithBaseURL and takes its first src attribute.
		String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		int at = page.indexOf("src=\"") + 5;
		String src = page.substring(at, page.indexOf('"', at));
		assertTrue(src, src.endsWith("/g1/product/SG2001/describe.jpg?v=2"));
		// Fetching the picture from that URL must return a PNG with a non-empty body, and a code
		// with no product must return 404.
		HttpURLConnection picture = (HttpURLConnection) new URL(src).openConnection();
		assertEquals("image/png", picture.getContentType());
		assertTrue(picture.getInputStream().readAllBytes().length > 0);
		assertEquals(404, ((HttpURLConnection) new URL(src.replace("SG2001", "XX0000")).openConnection()).getResponseCode());
	}

	@Test
	public void heartAddsAndRemovesTheFavourite() {
		App.currentUser.reset();
		// Signed out, the heart opens the sign-in screen instead of saving a favourite.
		click(goods("SC1004"), R.id.ImgFav);
		assertEquals("UserSigninActivity", started());

		signIn("13700001111", "zx2016");
		FoodInfoActivity screen = goods("SC1004");
		click(screen, R.id.ImgFav);
		assertTrue(waitFor(() -> screen.favorite));
		// Reopening reads the favourite state from the server, which shows that the change was
		// stored.
		FoodInfoActivity again = goods("SC1004");
		assertTrue(again.favorite);
		assertEquals(R.drawable.fav_on, shadowOf(again.favImage.getDrawable()).getCreatedFromResId());
		click(again, R.id.ImgFav);
		assertTrue(waitFor(() -> !again.favorite));
		assertEquals(R.drawable.fav_off, shadowOf(again.favImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void addToCartWithinLimitAndStock() {
		App.currentUser.reset();
		click(goods("SC1019"), R.id.btnAdd);
		assertEquals("UserSigninActivity", started());

		int count = signIn("13700001111", "zx2016").shoppingCartSkuNum;
		FoodInfoActivity screen = goods("SC1019");
		click(screen, R.id.buttonAdd);
		// The second + goes past the purchase limit, so a toast appears and the count stays at 2.
		click(screen, R.id.buttonAdd);
		assertEquals("超过限购数量", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(screen, R.id.editTextCount));
		click(screen, R.id.btnAdd);
		assertTrue(waitFor(() -> App.currentUser.shoppingCartSkuNum == count + 1));
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.tool_cart_full, shadowOf(screen.cartButton.getDrawable()).getCreatedFromResId());

		FoodInfoActivity again = goods("SC1019");
		// After that purchase the reopened screen has maxCount 0, meaning the limit is used up.
		assertEquals(0, again.maxCount);
		// Toasts are reset so the next assertion can only pass on a newly shown toast.
		ShadowToast.reset();
		click(again, R.id.buttonAdd);
		assertEquals("超过限购数量", ShadowToast.getTextOfLatestToast());

		FoodInfoActivity scarce = goods("SC1020");
		// Asking for 5 is more than the stock, so the good is refused and the cart count is
		// unchanged.
		type(scarce, R.id.editTextCount, "5");
		click(scarce, R.id.btnAdd);
		assertTrue(toast("库存不足"));
		assertEquals(count + 1, App.currentUser.shoppingCartSkuNum);
	}

	@Test
	public void shareShowsTheGoodAndWeChatMessagesReachTheApp() {
		FoodInfoActivity screen = goods("SG2001");
		click(screen, R.id.btnShare);
		// The share content is shown as the message of an AlertDialog and is read from there.
		String shared = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(shared, shared.startsWith("title: 生鲜商城：烟台红富士苹果\ntitleUrl: http://www.shop.example\n"
				+ "text: 向大家推荐:烟台红富士苹果 详情:http://www.shop.example\nurl: http://www.shop.example\n"));
		assertTrue(shared, shared.contains("/g1/product/SG2001/thumb.jpg"));

		Intent wx = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
		// A "get" request opens SplashAcitivity, and a "show" request shows its wx_ext_info as a
		// toast.
		open(WXEntryActivity.class, new Intent(wx).putExtra("wx_req", "get"));
		assertEquals("SplashAcitivity", started());
		open(WXEntryActivity.class, new Intent(wx).putExtra("wx_req", "show").putExtra("wx_ext_info", "来自微信的消息"));
		assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activityPageShowsItsGoodsInPairs() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportIntroduceActivity.class)
				.putExtra("id", "1").putExtra("title", "周末鲜果节");
		SportIntroduceActivity screen = open(SportIntroduceActivity.class, intent);
		// items holds a category header followed by rows of two goods each, four in all.
		assertTrue(waitFor(() -> screen.items.size() == 4));
		assertEquals("周末鲜果节", screen.activeName.getText().toString());
		SportIntroduceItem pair = screen.items.get(1);
		assertEquals("进口鲜果", screen.items.get(0).categoryName);
		assertEquals("智利车厘子（预售） 烟台红富士苹果", pair.name + " " + pair.name2);
		// The last row's name2 is null because it holds only one good.
		assertNull(screen.items.get(3).name2);

		// Pulling down reloads the page, which replaces the row objects while the count stays at
		// 4.
		pull(screen.scrollView, 140);
		assertTrue(waitFor(() -> screen.items.size() == 4 && screen.items.get(1) != pair));

		ListView list = screen.findViewById(R.id.listView);
		// The second image in row 1 opens that good's detail, with its code passed as an extra.
		list.getChildAt(1).findViewById(R.id.imgActigood2).performClick();
		Intent good = nextStarted();
		assertEquals("SG2001", good.getStringExtra("code"));
	}
}
