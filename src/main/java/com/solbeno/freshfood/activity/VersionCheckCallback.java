/*
 * Handles the version-check reply on the main screen. When the reply is accepted and the activity
 * is not finishing, a non-null content object signals an update. Its URL, version and notes go to
 * appUpdater, which then runs its check with the force flag.
 */
package com.solbeno.freshfood.activity;

import android.text.TextUtils;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

/**
 * 版本更新请求回调
 */
class VersionCheckCallback implements Listener<JSONObject> {

    final MainActivity activity;

    VersionCheckCallback(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // isFinishing keeps update handling from running on a screen that is closing.
        if (activity.checkResponse(response) && !activity.isFinishing()) {

            JSONObject content = response.optJSONObject("content");

            // 若有更新
            if (content != null) {
                String newVersion = content.optString("versionCode"); // 最新版本号
                String url = content.optString("downloadUrl"); // 下载地址
                // optBoolean reads false when forceUpdate is absent.
                boolean forceFlag = content.optBoolean("forceUpdate"); // 强制更新标记
                String info = content.optString("content", ""); // 更新说明
                // Both a download URL and a version are needed; if either is empty nothing is
                // done.
                if (TextUtils.isEmpty(url) || MainActivity.isEmptyOrNull(newVersion)) {
                } else {
                    // setUpdateInfo comes before checkUpdate so the check works with these values.
                    activity.appUpdater
                            .setUpdateInfo(url, newVersion, info);

                    activity.appUpdater.checkUpdate(forceFlag);
                }
            }
        }
    }
}
