/*
 * Click handler for the enter button on the last guide page. It reaches the guide activity through
 * the pager adapter and sends message 0 to its delayHandler.
 */
package com.solbeno.freshfood.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 启动页进入首页
 */
class GuideEnterClickListener implements View.OnClickListener{
    final GuidePagerAdapter pagerAdapter;
    GuideEnterClickListener(final GuidePagerAdapter pagerAdapter){
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {

        // Both branches send the same message, so an empty account or password does not change
        // what happens.
        if (TextUtils.isEmpty(pagerAdapter.activity.account)
                || TextUtils.isEmpty(pagerAdapter.activity.password)) {

            pagerAdapter.activity.delayHandler.sendEmptyMessage(0);
        } else {

            pagerAdapter.activity.delayHandler.sendEmptyMessage(0);
        }
    }
}
