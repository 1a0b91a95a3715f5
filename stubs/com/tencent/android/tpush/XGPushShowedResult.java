// Stand-in for Tencent XG push (not the real SDK): a notification-shown result; the app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
