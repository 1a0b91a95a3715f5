/*
 * Shows a three-page swipeable intro with a row of dot indicators, and may log in silently in the
 * background. onCreate records the start time, reads the saved account and password from prefs,
 * and starts a password login through GuideUserInfoCallback only when both are non-empty. It then
 * builds the pages. The pager adapter, page-change listener and delay handler are all given this
 * activity. onClick and load are left empty.
 */
package com.solbeno.freshfood.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<View> pages;
	private GuidePagerAdapter pagerAdapter;
	private long startTime = 0;
	ImageView[] indicators;
    boolean autoLoginDone = false;


    String account = null;
    String password = null;

    @SuppressLint("HandlerLeak")
    Handler delayHandler=new GuideHandler(this);

	/**
	 * 自动登录
	 */
	private void autoLogin(String account,String password) {
		ApiClient.loginByPassword(context, account, password, new GuideUserInfoCallback(this));
	}

	/**
	 * 初始化主界面
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
		indicatorLayout = (LinearLayout) findViewById(R.id.linearlayout);
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		View page1 = inflater.inflate(R.layout.pager_layout1, null);
		LinearLayout main1 = (LinearLayout) page1.findViewById(R.id.guide1);
		main1.setBackgroundResource(R.drawable.guide1);
		pages.add(page1);
		View page2 = inflater.inflate(R.layout.pager_layout2, null);
		RelativeLayout main2 = (RelativeLayout) page2.findViewById(R.id.guide2);
		main2.setBackgroundResource(R.drawable.guide2);
		pages.add(page2);
		View page3 = inflater.inflate(R.layout.pager_layout3, null);
		FrameLayout main3 = (FrameLayout) page3.findViewById(R.id.guide3);
		main3.setBackgroundResource(R.drawable.guide3);
		pages.add(page3);
		pagerAdapter = new GuidePagerAdapter(this, this, pages);
		// Sized from the page list before initIndicators runs, because that method fills the array
		// by index.
		indicators = new ImageView[pages.size()];
		initIndicators();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * 初始化引导页底部的小圆点
	 */
	private void initIndicators() {
		int length = pages.size();
		for (int i = 0; i < length; i++) {
			indicators[i] = new ImageView(this);
			// Only the first dot gets the selected image, matching the pager's starting page.
			if (i == 0)
				indicators[i].setImageResource(R.drawable.icon_carousel_01);
			else
				indicators[i].setImageResource(R.drawable.icon_carousel_02);
			// setPadding takes pixels, so the spacing between dots does not scale with screen
			// density.
			indicators[i].setPadding(7, 7, 7, 7);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			indicatorLayout.addView(indicators[i], params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
        startTime = System.currentTimeMillis();

        account= prefs.getPreferences().getString("account", null);
        password= prefs.getPreferences().getString("password", null);
        // Auto-login starts before the views are built, so the request runs while the intro is
        // shown. With either value missing, no login is attempted.
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)){
            autoLogin(account,password);
        }
        initViews();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void load() {
	}


}
