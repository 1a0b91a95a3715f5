/*
 * Splash screen that waits for a minimum display time and then goes to either the guide or the
 * home screen; messages posted to SplashHandler do the navigation. onCreate records the start time
 * and runs checkNetworkAndLoad. load compares the guide version saved in preferences with the
 * app's version code and, when stored credentials exist, starts a background login. A network
 * error skips all of this and opens MainActivity directly.
 */
package com.solbeno.freshfood.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;

/**
 * 启动页
 * 
 */
public class SplashAcitivity extends BaseActivity {

    private long startTime = 0;
    int guideVersion = 1;

    /**
     * 获取当前程序的版本号
     */
    private int getVersionCode(Context ctx) {
        // Stays 0 when the package lookup fails; load then never shows the guide, because the
        // saved value, which defaults to 0, is not below 0.
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void login(String account, String password) {
        ApiClient.loginByPassword(context, account, password, new SplashLoginCallback(this));
    }

    /**
     * Message codes posted to handler; onDestroy removes both so nothing navigates after the
     * activity is gone.
     */
    static final int GO_HOME = 0;
    static final int GO_GUIDE = 1;

    private Handler handler = new SplashHandler(this);

    final void prepareLaunch() {
    }

    /**
     * Removing the pending GO_HOME first keeps only one queued and replaces the 5-second fallback
     * set in load. Example: 600 ms after start, GO_HOME is sent after another 1400 ms; after 2500
     * ms it is sent at once.
     */
    final void ensureMinSplashTime() {
        int splashTime = (int) (System.currentTimeMillis() - startTime);

        handler.removeMessages(GO_HOME);
        if (splashTime > 2000) {
            handler.sendEmptyMessage(GO_HOME);
        } else {
            // 判断,最短显示
            handler.sendEmptyMessageDelayed(GO_HOME, 2000 - splashTime);
        }
    }

    @Override
    public void load() {
        // 取得相应的值，如果没有该值，说明还未写入，用defValue作为默认值
        int savedGuideVersion = prefs.getPreferences().getInt("guide", 0);
        // 比较已记录的版本号与当前程序的版本号
        guideVersion = getVersionCode(context);
        // Example: on a fresh install the saved value is 0 and the current code might be 3, so the
        // guide shows after 2 seconds.
        if (savedGuideVersion < guideVersion) {
            handler.sendEmptyMessageDelayed(GO_GUIDE, 2000);
        } else {
            String account = prefs.getPreferences().getString("account", null);
            final String password = prefs.getPreferences().getString("password", null);
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                login(account, password);
                // Fallback so the splash still leaves after 5 seconds if nothing sends GO_HOME
                // earlier.
                handler.sendEmptyMessageDelayed(GO_HOME, 5 * 1000);
            } else {
                handler.sendEmptyMessageDelayed(GO_HOME, 2000);
            }
        }
    }

    @Override
    protected void showNetworkError() {
        super.showNetworkError();
        Intent mainIntent = new Intent();
        mainIntent.setClass(context, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        startTime = System.currentTimeMillis();
        checkNetworkAndLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(GO_HOME);
        handler.removeMessages(GO_GUIDE);
    }

}
