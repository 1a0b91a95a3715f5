/*
 * Base for fragments that load data. loadData checks the app-wide network flag before calling the
 * subclass's load, and when there is no network it shows an ErrorTipsDialog wired to
 * RefreshCallback. handleResponse gives subclasses one shared check of the success flag in JSON
 * replies: it hides the activity's loading indicator and, on failure, toasts the server message.
 * The error dialog is kept in a field so that only one shows at a time and it is closed when the
 * fragment is destroyed.
 */
package com.solbeno.freshfood.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public abstract class BaseFragment extends Fragment implements DataLoader {
  protected Context context;
  protected View rootView;
  protected float density;
  protected int screenHeight;
  private Dialog networkErrorDialog;

  /**
   * 需要先检查网络, 所以使用这个方法替换load()
   */
  protected void loadData() {
    if (App.networkAvailable) {
      load();
    } else {
      showNetworkError();
    }
  }

  protected void showNetworkError() {
    // Any dialog still showing is closed before a new one is made, so repeated failures never
    // stack dialogs.
    if (networkErrorDialog != null && networkErrorDialog.isShowing()) {
      networkErrorDialog.dismiss();
      networkErrorDialog = null;
    }
    networkErrorDialog = new ErrorTipsDialog(getActivity(), new RefreshCallback(this));
    networkErrorDialog.show();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                final Bundle savedInstanceState) {
    // context, density and screenHeight are set only here, so they hold nothing before the view is
    // created.
    context = getActivity();
    density = getResources().getDisplayMetrics().density;
    screenHeight = getResources().getDisplayMetrics().heightPixels;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * handle response
   */
  protected boolean handleResponse(JSONObject response) {
    // Requires the host activity to be a BaseActivity and onCreateView to have run; otherwise the
    // cast fails or context is null.
    BaseActivity activity = (BaseActivity) context;
    activity.hideLoading();
    LogUtils.logError("debug", "arg0=" + response.toString());
    boolean result = true;
    // A missing success key counts as failure. The msg is toasted only when it is present and
    // non-empty, so {success:false} returns false silently.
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
  public void onDestroy() {
    // Closes the dialog so it does not outlive the fragment.
    if (networkErrorDialog != null && networkErrorDialog.isShowing()) {
      networkErrorDialog.dismiss();
      networkErrorDialog = null;
    }
    super.onDestroy();
  }
}
