/*
 * Result callback for a Tencent XG push operation; onSuccess and onFail are both empty, so the
 * outcome is not acted on.
 */
package com.solbeno.freshfood.activity;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 腾讯推送操作回调
 */
class MainPushCallback implements XGIOperateCallback {

    final MainActivity activity;
    MainPushCallback(final MainActivity activity){this.activity = activity;}

    @Override public void onFail(Object data, int errCode, String msg) {}

    @Override public void onSuccess(Object data, int flag) {}
}
