/*
 * Reacts to main pager page changes by checking the bottom tab button at the same index. For pages
 * 0, 1 and 2, it creates the recommend, sort or sport fragment in its own group layout on first
 * visit, or shows the existing one. It then commits and asks that fragment to refresh, and page 0
 * also scrolls back to the top. The fragments are held on MainActivity, so MainTabHandler uses the
 * same recommendFragment.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.fragment.NewestSportFragment;
import com.solbeno.freshfood.fragment.RecommendFragment;
import com.solbeno.freshfood.fragment.SortFragment;

/**
 * 主界面滑动标签
 */
class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// tabRadioButtons must have an entry for every page index; positions above 2 only check
		// the button.
		System.out.println("position>>>>>>>>>>>" + position);
		// 选中对应的底部按钮
		activity.tabRadioButtons[position].setChecked(true);

		// 选中推荐页面
		if (position == 0) {
			android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager()
					.beginTransaction();

			// The first visit adds the fragment to group_layout0 and later visits only show it, so
			// it is never added twice.
			if (activity.recommendFragment == null) {
				activity.recommendFragment = new RecommendFragment();

				transaction.add(R.id.group_layout0,
						activity.recommendFragment);
			} else {
				// 否则就直接显示
				transaction.show(activity.recommendFragment);
			}
			// 提交
			transaction.commit();

			// 刷新
			activity.recommendFragment.refreshData();
			// refreshData and scrollToTop run right after commit, which only schedules the
			// transaction, so a newly created fragment may not be attached yet.
			activity.recommendFragment.scrollToTop();
		}

		// 选中分类页面
		else if (position == 1) {

			// Same pattern as page 0, with sortFragment in group_layout1 and no scroll reset.
			android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager()
					.beginTransaction();

			if (activity.sortFragment == null) {
				activity.sortFragment = new SortFragment();
				transaction
						.add(R.id.group_layout1, activity.sortFragment);
			} else {
				transaction.show(activity.sortFragment);
			}

			// 提交
			transaction.commit();

			// 刷新
			activity.sortFragment.refreshData();

		}

		// 选中运动世界页面
		else if (position == 2) {

			// The sport page uses group_layout2 and calls refresh rather than refreshData.
			android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager()
					.beginTransaction();

			if (activity.sportFragment == null) {
				activity.sportFragment = new NewestSportFragment();
				transaction.add(R.id.group_layout2,
						activity.sportFragment);
			} else {
				transaction.show(activity.sportFragment);
			}

			// 提交
			transaction.commit();

			// 刷新
			activity.sportFragment.refresh();
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
