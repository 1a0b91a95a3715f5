/*
 * Runs the app's home screen: three radio-button tabs, a pager holding three inflated pages, and a
 * navbar with city choice, a hidden search bar, cart and account buttons. onCreate sets the
 * layout, starts a category refresh through ApiClient, wires the tabs and views, registers push
 * with XGPushManager, and queues delayed work on a handler that onDestroy clears. load() refreshes
 * whichever of the three fragment fields are set. Back first closes a shown network error view;
 * otherwise it needs a second press within two seconds to finish. onResume and onRestart set the
 * cart icon from the user's cart count.
 */
package com.solbeno.freshfood.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.fragment.NewestSportFragment;
import com.solbeno.freshfood.fragment.RecommendFragment;
import com.solbeno.freshfood.fragment.SortFragment;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.widget.ControlScrollViewPager;
import com.solbeno.util.AppUpdater;
import com.solbeno.util.CommonUtils;
import com.solbeno.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Filled by initTabs in the order recommend, sort, event; onResume's performClick on index 1
	 * relies on that order.
	 */
	RadioButton[] tabRadioButtons;
	// 搜索框
	 RelativeLayout searchBar;
	private EditText searchInput;
	ControlScrollViewPager viewPager;
	SortFragment sortFragment;
	RecommendFragment recommendFragment;
	NewestSportFragment sportFragment;
	/**
	 * The three inflated pager pages, filled once in initTabs before the adapter is attached;
	 * nothing else in this class adds or removes entries.
	 */
	List<View> pageViews = new ArrayList<View>();
	Message pendingMessage = null;
	private ImageButton myButton;
	private ImageButton cartButton;
	/**
	 * Holds the last "TabCart" extra read in onResume, or null when the intent has none.
	 */
	private String pendingTab = "";
	AppUpdater appUpdater = null;
	private TextView cityButton;
	private ImageButton searchButton;
	private ImageButton searchConfirmButton;
	private ImageView backButton;
	private MainPagerAdapter pagerAdapter;

	/**
	 * viewPager must already be assigned because this sets its listener and adapter; onCreate
	 * finds the pager before calling this. The handler field is set at construction, so it exists
	 * when the delayed message is queued.
	 */
	private void initTabs(View view) {
		tabRadioButtons = new RadioButton[3];
		tabRadioButtons[0] = (RadioButton) view.findViewById(R.id.radio_recomment);
		tabRadioButtons[1] = (RadioButton) view.findViewById(R.id.radio_sort);
		tabRadioButtons[2] = (RadioButton) view.findViewById(R.id.radio_event);

		for (int i = 0; i < tabRadioButtons.length; i++) {
			// Each button gets its own listener instance holding this activity.
			tabRadioButtons[i].setOnClickListener(new MainTabClickListener(this));
		}
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		
		// 初始化viewpager
		pageViews.add(LayoutInflater.from(this.context).inflate(R.layout.viewpagger_layout0, null));
		pageViews.add(LayoutInflater.from(this.context).inflate(R.layout.viewpagger_layout1, null));
		pageViews.add(LayoutInflater.from(this.context).inflate(R.layout.viewpagger_layout2, null));
		
		pagerAdapter = new MainPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		
		// Queues an empty message with what = 0 for 500 ms later; onDestroy removes it if the
		// activity is destroyed first.
		handler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * True for null, "" and the four-character text "null". A value such as " " counts as
	 * non-empty, because TextUtils.isEmpty only checks for null or length zero.
	 */
	public  static boolean isEmptyOrNull(String value) {
		return TextUtils.isEmpty(value) || "null".equals(value);
	}
	
	/**
	 * The result is not returned here; it reaches VersionCheckCallback, which is given this
	 * activity.
	 */
	final void checkVersion() {
		ApiClient.getLastAppVersion(this, new VersionCheckCallback(this));
	}
	
	private void initViews() {
		// A missing "select_city" preference gives null, and the label below then shows the
		// default city name.
		String city = prefs.getPreferences().getString("select_city", null);
		cityButton = (TextView) findViewById(R.id.btnCity);
		backButton = (ImageView) findViewById(R.id.btnBack);
		searchInput = (EditText) findViewById(R.id.TextSearch1);
		searchConfirmButton = (ImageButton) findViewById(R.id.btnSearch1);
		searchBar = (RelativeLayout) this.findViewById(R.id.rlayoutNavbar);
		
		cityButton.setText(city == null ? "北京市" : city);
		cityButton.setOnClickListener(this);
		myButton = (ImageButton) findViewById(R.id.btnMy);
		searchButton = (ImageButton) findViewById(R.id.btnSearch);
		myButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchConfirmButton.setOnClickListener(this);
		cartButton = (ImageButton) findViewById(R.id.btnCart);
		cartButton.setOnClickListener(this);
	}

	@Override
	public void load() {
		// 刷新
		if (recommendFragment != null) {
			recommendFragment.refreshData();
		}
		if (sortFragment != null) {
			sortFragment.refreshData();
		}
		if (sportFragment != null) {
			sportFragment.refresh();
		}
	}

	private long lastBackPressTime = 0;

	/**
	 * Uses a strict 2000 ms window. With lastBackPressTime 0, a press at 10000 shows the hint and
	 * stores 10000. A press at 11500 (1500 ms later) finishes, and so does one exactly 2000 ms
	 * later, while 2001 ms later shows the hint again.
	 */
	private void exitOnDoubleBack() {
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// ToastUtils.uninit runs only on this exit path, just before finish.
			ToastUtils.uninit();
			finish();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Each step can be absent: no active input method, no focused view or no window token all
		// leave the keyboard as it is.
		if (imm.isActive()) {
			View focusView = this.getCurrentFocus();
			if (focusView != null) {
				IBinder binder = focusView.getWindowToken();
				if (binder != null) {
					imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// An open network error view takes the back press, so exit presses only count after it is
		// dismissed.
		if (isNetworkErrorShowing()) {
			this.dismissNetworkError();
		} else {
			exitOnDoubleBack();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A fresh Intent is made per click; only the city, cart and account branches give it a
		// target.
		Intent intent = new Intent();
		switch (id) {
		case R.id.btnCity:
			intent.setClass(context, CitySelectActivity.class);
			startActivity(intent);
			break;
		case R.id.btnSearch:
			searchBar.setVisibility(View.VISIBLE);
			// The input is made focusable before requestFocus, since a view that cannot take focus
			// ignores the request, and the keyboard is then asked for on it.
			searchInput.setFocusable(true);
			searchInput.setFocusableInTouchMode(true);
			searchInput.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) searchInput.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(searchInput, 0);
			break;
		case R.id.btnBack:
			hideKeyboard();
			searchBar.setVisibility(View.GONE);
			break;
		case R.id.btnSearch1:
			// Trimmed, so input of only spaces counts as empty: the toast shows and the search bar
			// stays open.
			String searchContent = searchInput.getText().toString().trim();
			if (("").equals(searchContent)) {
				ToastUtils.showShort("搜索内容不能为空！");
			} else {
				searchBar.setVisibility(View.GONE);
				CommonUtils.openGoodsList(context, searchContent, null);
				// Cleared after the list is opened, so the bar starts empty the next time it is
				// shown.
				searchInput.setText("");
			}
			break;
		case R.id.btnCart:
			// Both the cart and the account buttons send a user who is not logged in to the
			// sign-in screen instead.
			if (!App.currentUser.isLogin) {
				intent.setClass(context, UserSigninActivity.class);
			} else {
				intent.setClass(context, TabCartActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.btnMy:
			if (!App.currentUser.isLogin) {
				intent.setClass(context, UserSigninActivity.class);
			} else {
				intent.setClass(context, UserTabMyActivity.class);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Created at construction and shared by initTabs (message after 500 ms) and onCreate (runnable
	 * after 5000 ms); onDestroy clears both.
	 */
	private Handler handler = new MainTabHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The category refresh starts before any view is looked up; its callback holds this
		// activity.
		ApiClient.refreshCategories(this, new MainCategoryCallback(this));
		viewPager = (ControlScrollViewPager) findViewById(R.id.viewPager);
		// Scrolling is switched off on the pager before the tabs and adapter are set up.
		viewPager.setCanScroll(false);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		initTabs(radioGroup);
		initViews();
		XGPushConfig.enableDebug(this, true);
		XGPushManager.registerPush(getApplicationContext(), new MainPushCallback(this));
		
		appUpdater = new AppUpdater(this);
		appUpdater.setCallback(new MainFlagListener(this));
		// MainStartRunnable runs five seconds after creation unless onDestroy has cleared the
		// handler first.
		handler.postDelayed(new MainStartRunnable(this), 5000);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending message and runnable, so neither delayed task reaches
		// a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume, which runs after this, read the new "TabCart"
		// extra. The pager is first reset to page 0 without animation.
		setIntent(intent);
		if (viewPager != null) {
			viewPager.setCurrentItem(0, false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with XGPushManager.onActivityStarted in onResume.
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A count above zero shows the full cart icon; zero or less shows the empty one.
		if (App.currentUser.shoppingCartSkuNum > 0) {
			cartButton.setImageResource(R.drawable.tool_cart_full);
		} else {
			cartButton.setImageResource(R.drawable.tool_cart);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("TPush", "onResumeXGPushClickedResult:" + XGPushManager.onActivityStarted(this));
		// A missing extra gives null, which is safe because equals is called on the literal. Only
		// the exact value "TabCart" selects tab index 1, once: the extra is then dropped, so a later
		// resume keeps the tab the user chose.
		pendingTab = getIntent().getStringExtra("TabCart");
		if ("TabCart".equals(pendingTab)) {
			tabRadioButtons[1].performClick();
			getIntent().removeExtra("TabCart");
		}
		if (App.currentUser.shoppingCartSkuNum > 0) {
			cartButton.setImageResource(R.drawable.tool_cart_full);
		} else {
			cartButton.setImageResource(R.drawable.tool_cart);
		}
	}
}
