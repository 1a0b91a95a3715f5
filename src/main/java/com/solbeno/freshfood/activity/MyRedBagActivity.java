/*
 * Shows the user's red bags under three tabs: unused, used and expired. Each tab header click
 * recolors all three headers and calls switchTab with 0, 1 or 2. switchTab adds a RedBagFragment
 * for that index on first use and shows it afterwards, hiding the other two. initViews fetches the
 * fragment manager, so it must run before the first tab click; onCreate then clicks the unused tab
 * to fill the container. The back button only finishes, while the nav icon opens MainActivity.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.fragment.RedBagFragment;

public class MyRedBagActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each fragment stays null until its tab is first chosen, and is then reused through show and
	 * hide.
	 */
	private android.support.v4.app.Fragment unusedFragment;
	private android.support.v4.app.Fragment usedFragment;
	private android.support.v4.app.Fragment expiredFragment;
	private android.support.v4.app.FragmentManager fragmentManager;
	// 后退按钮
	private ImageButton backButton;
	// 标题图标
	private ImageView navIcon;
	// 未使用红包、已使用红包、过期红包标题
	private TextView unusedTab;// 未使用
	private TextView usedTab;// 已使用
	private TextView expiredTab;// 已过期

	/**
	 * tabIndex 0, 1 or 2 is also the argument to RedBagFragment.newInstance. The selected fragment
	 * is added on first use and shown later, and both others, if created, are hidden.
	 * Other values touch no fragment.
	 */
	private void switchTab(int tabIndex) {
		// One transaction per switch, so the add or show and both hides take effect together on
		// commit.
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (tabIndex) {
		case 0:
			if (unusedFragment == null) {
				unusedFragment = RedBagFragment.newInstance(tabIndex);
				transaction.add(R.id.layoutContainer, unusedFragment);
			} else {
				transaction.show(unusedFragment);
			}

			if (usedFragment != null) {
				transaction.hide(usedFragment);
			}
			if (expiredFragment != null) {
				transaction.hide(expiredFragment);
			}
			break;
		case 1:
			if (usedFragment == null) {
				usedFragment = RedBagFragment.newInstance(tabIndex);
				transaction.add(R.id.layoutContainer, usedFragment);
			} else {
				transaction.show(usedFragment);
			}

			if (unusedFragment != null) {
				transaction.hide(unusedFragment);
			}

			if (expiredFragment != null) {
				transaction.hide(expiredFragment);
			}
			break;
		case 2:
			if (expiredFragment == null) {
				expiredFragment = RedBagFragment.newInstance(tabIndex);
				transaction.add(R.id.layoutContainer, expiredFragment);
			} else {
				transaction.show(expiredFragment);
			}
			if (unusedFragment != null) {
				transaction.hide(unusedFragment);
			}
			if (usedFragment != null) {
				transaction.hide(usedFragment);
			}
			break;
		}
		// State loss is allowed, so a switch after the state has been saved still commits but may
		// not survive restoration.
		transaction.commitAllowingStateLoss();
	}

	private void initViews() {
		// 后退按钮
		backButton = (ImageButton) findViewById(R.id.btnBack);
		// 标题图标
		navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
		// 标题
		unusedTab = (TextView) findViewById(R.id.TextUnuse);
		usedTab = (TextView) findViewById(R.id.TextUsed);
		expiredTab = (TextView) findViewById(R.id.TextExpireds);

		// 后退按钮
		backButton.setOnClickListener(this);
		// 标题图标
		navIcon.setOnClickListener(this);
		// 标题
		unusedTab.setOnClickListener(this);
		usedTab.setOnClickListener(this);
		expiredTab.setOnClickListener(this);

		// 初始化fragment管理器
		fragmentManager = getSupportFragmentManager();
	}

	@Override
	public void load() {
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			// Unlike the order screen, back here always finishes, with no option to return to
			// MainActivity.
			this.finish();
		} else if (v.equals(navIcon)) {
			startActivity(new Intent(this, MainActivity.class));
		} else if (v.equals(unusedTab)) {
			// The selected header gets white text on green and the other two get gray text on
			// white. Each branch sets all three headers, so the previous highlight is always
			// cleared.
			unusedTab.setTextColor(this.context.getResources().getColor(R.color.white));
			unusedTab.setBackgroundColor(this.context.getResources().getColor(R.color.green));
			usedTab.setTextColor(this.context.getResources().getColor(R.color.gray666));
			usedTab.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			expiredTab.setTextColor(this.context.getResources().getColor(R.color.gray666));
			expiredTab.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			switchTab(0);
		} else if (v.equals(usedTab)) {
			unusedTab.setTextColor(this.context.getResources().getColor(R.color.gray666));
			unusedTab.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			usedTab.setTextColor(this.context.getResources().getColor(R.color.white));
			usedTab.setBackgroundColor(this.context.getResources().getColor(R.color.green));
			expiredTab.setTextColor(this.context.getResources().getColor(R.color.gray666));
			expiredTab.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			switchTab(1);
		} else if (v.equals(expiredTab)) {
			unusedTab.setTextColor(this.context.getResources().getColor(R.color.gray666));
			unusedTab.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			usedTab.setTextColor(this.context.getResources().getColor(R.color.gray666));
			usedTab.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			expiredTab.setTextColor(this.context.getResources().getColor(R.color.white));
			expiredTab.setBackgroundColor(this.context.getResources().getColor(R.color.green));
			switchTab(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_bag);
		initViews();
		// Clicking through onClick selects the unused tab, colors the headers and adds the first
		// fragment.
		unusedTab.performClick();
	}
}
