/*
 * Bottom tab click handler that hides the keyboard and search bar, then moves the main pager to
 * the page index stored in the clicked view's tag.
 */
package com.solbeno.freshfood.activity;

import android.view.View;

/**
 * 主界面tab切换监听
 */
class MainTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainTabClickListener(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.hideKeyboard();
        activity.searchBar.setVisibility(View.GONE);

        // The tag must be a String of digits, for example "2" selects page 2; any other tag
        // throws.
        String clickedIndex = (String) v.getTag();
        activity.viewPager.setCurrentItem(Integer.parseInt(clickedIndex));
    }
}
