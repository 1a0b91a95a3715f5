package com.solbeno.freshfood.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.l;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbeno.freshfood.App;
import com.solbeno.freshfood.activity.BaseActivity;
import com.solbeno.freshfood.callback.DataLoader;
import com.solbeno.freshfood.dialog.ErrorTipsDialog;
import com.solbeno.util.LogUtils;
import com.solbeno.util.ToastUtils;

import org.json.JSONObject;

public abstract class BaseFragment extends l implements DataLoader {
  protected Context context;
  protected View rootView;
  protected float density;
  protected int screenHeight;
  private Dialog loadingDialog;

  /**
   * 需要先检查网络, 所以使用这个方法替换load()
   */
  protected void loadData() {
    if (App.networkAvailable) {
      load();
    } else {
      showLoadingDialog();
    }
  }

  protected void showLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    loadingDialog = new ErrorTipsDialog(c(), new RefreshCallback(this));
    loadingDialog.show();
  }

  @Override
  public View a(final LayoutInflater inflater, final ViewGroup container,
                final Bundle savedInstanceState) {
    context = c();
    density = d().getDisplayMetrics().density;
    screenHeight = d().getDisplayMetrics().heightPixels;
    return super.a(inflater, container, savedInstanceState);
  }

  /**
   * handle response
   */
  protected boolean handleResponse(JSONObject response) {
    BaseActivity activity = (BaseActivity) context;
    activity.hideLoading();
    LogUtils.logError("debug", "arg0=" + response.toString());
    boolean result = true;
    if (!response.optBoolean("success", false)) {
      result = false;
      String msg = response.optString("msg", null);
      if (!TextUtils.isEmpty(msg)) {
        ToastUtils.showShort(msg);
      }
    }
    return result;
  }

  @Override
  public void m() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    super.m();
  }
}
