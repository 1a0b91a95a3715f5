/*
 * Lists the user's orders under two tabs. Each tab is an OrderListFragment that is created on
 * first selection, kept in one container, and then shown or hidden. Clicking a tab header recolors
 * both headers and calls switchTab with 0 or 1. The "return_main_activity" intent extra, read once
 * in onCreate, makes back and the back button start MainActivity instead of leaving normally.
 * onCreate sets the fragment manager before the first tab click, because switchTab uses it.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.fragment.OrderListFragment;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
	private android.support.v4.app.FragmentManager fragmentManager;
	private android.support.v4.app.Fragment lastMonthFragment;
	private android.support.v4.app.Fragment monthAgoFragment;
	private ImageButton backButton;
	private ImageView navIcon;
	private TextView lastMonthTab;
	private TextView monthAgoTab;
	/**
	 * Set from the intent in onCreate; false when the extra is absent.
	 */
	private boolean returnToMain = false;

	/**
	 * Index 0 or 1 is passed to OrderListFragment.newInstance. The fragment for the selected index
	 * is added on first use and shown afterwards, and the other one, if it exists, is hidden. Any
	 * other index touches no fragment.
	 */
	private void switchTab(int tabIndex) {
		android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		switch (tabIndex) {
		case 0:
			if (lastMonthFragment == null) {
				lastMonthFragment = OrderListFragment.newInstance(tabIndex);
				fragmentTransaction.add(R.id.layoutContainer, lastMonthFragment);
			} else {
				fragmentTransaction.show(lastMonthFragment);
			}
			if (monthAgoFragment != null) {
				fragmentTransaction.hide(monthAgoFragment);
			}
			break;
		case 1:
			if (monthAgoFragment == null) {
				monthAgoFragment = OrderListFragment.newInstance(tabIndex);
				fragmentTransaction.add(R.id.layoutContainer, monthAgoFragment);
			} else {
				fragmentTransaction.show(monthAgoFragment);
			}
			if (lastMonthFragment != null) {
				fragmentTransaction.hide(lastMonthFragment);
			}
			break;
		}
		// commitAllowingStateLoss lets the commit proceed even after the activity state has been
		// saved, so the change may be lost if that saved state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btnBack);
		navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
		lastMonthTab = (TextView) findViewById(R.id.textLastMon);
		monthAgoTab = (TextView) findViewById(R.id.TextMonthAgo);

		backButton.setOnClickListener(this);
		navIcon.setOnClickListener(this);
		lastMonthTab.setOnClickListener(this);
		monthAgoTab.setOnClickListener(this);
	}

	@Override
	public void load() {
	}

	@Override
	public void onBackPressed() {
		if (returnToMain) {
			// MainActivity is started without finishing this activity; only the other branch takes
			// the default back behaviour.
			startActivity(new Intent(this, MainActivity.class));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			// Makes the same choice as onBackPressed, except that the normal path calls finish
			// directly.
			if (returnToMain) {
				startActivity(new Intent(this, MainActivity.class));
			} else {
				this.finish();
			}
		} else if (v.equals(navIcon)) {
			// The nav icon opens MainActivity regardless of returnToMain.
			startActivity(new Intent(this, MainActivity.class));
		} else if (v.equals(lastMonthTab)) {
			// The selected header gets white text on green and the other gets gray text on white,
			// and the matching fragment is then shown.
			lastMonthTab.setTextColor(this.context.getResources().getColor(R.color.white));
			lastMonthTab.setBackgroundColor(this.context.getResources().getColor(R.color.green));
			monthAgoTab.setTextColor(this.context.getResources().getColor(R.color.gray666));
			monthAgoTab.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			switchTab(0);
		} else if (v.equals(monthAgoTab)) {
			lastMonthTab.setTextColor(this.context.getResources().getColor(R.color.gray666));
			lastMonthTab.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			monthAgoTab.setTextColor(this.context.getResources().getColor(R.color.white));
			monthAgoTab.setBackgroundColor(this.context.getResources().getColor(R.color.green));
			switchTab(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		returnToMain = getIntent().getBooleanExtra("return_main_activity", false);
		// Obtained before initViews and before the performClick below, which reaches switchTab
		// through onClick.
		fragmentManager = getSupportFragmentManager();
		initViews();
		// Going through onClick sets the header colors and adds the first fragment in one path.
		lastMonthTab.performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
