/*
 * Update-check callback for the main screen whose onUpdateChecked ignores the flag and does
 * nothing.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.util.UpdateCallback;

/**
 * 主界面更新监听
 */
class MainFlagListener implements UpdateCallback {

    final MainActivity activity;

    MainFlagListener(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onUpdateChecked(boolean flag) {

    }
}
