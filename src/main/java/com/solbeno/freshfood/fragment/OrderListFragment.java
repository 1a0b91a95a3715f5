/*
 * Lists a member's orders for one status with pull-down refresh and page-by-page load-more, and
 * handles the per-order actions raised by OrderListAdapter. newInstance stores the status as the
 * string argument "statu"; initViews reads it back, falling back to "0", and load sends status,
 * member id, page and the fixed page size of 10 to getOrdersByDate with OrderListCallback. page,
 * lastPage, refreshing, orders, adapter and refreshView are package fields that the refresh,
 * load-more and response helpers read and change. Cancelling goes through a confirm dialog,
 * cancelOrder and CancelResponseCallback; the password request goes through PasswordCallback and
 * then showPassword.
 */
package com.solbeno.freshfood.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.activity.AdviseSubActivity;
import com.solbeno.freshfood.activity.OrderViewActivity;
import com.solbeno.freshfood.adapter.OrderActionListener;
import com.solbeno.freshfood.adapter.OrderListAdapter;
import com.solbeno.freshfood.model.OrderInfo;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.CookiePrefs;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener,OrderActionListener {
    PullToRefreshView refreshView = null;
    private ListView listView = null;
    /**
     * The same list instance is given to the adapter and filled by OrderListCallback.
     */
    List<OrderInfo> orders = new ArrayList<OrderInfo>();
    private String memberId = "";
    OrderListAdapter adapter;
    /**
     * Page number starting at 1; reset to 1 on refresh and increased by one on each load-more.
     */
    int page = 1;
    private String status = "0";
    boolean lastPage = false;
    /**
     * True means the next reply replaces orders instead of being appended to them.
     */
    boolean refreshing = true;
    private String pageSize = "10";
    private CookiePrefs prefs;

    /**
     * The int is stored as a string because initViews reads it back with getString.
     */
    public static Fragment newInstance(int statu) {
        OrderListFragment f = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("statu", String.valueOf(statu));
        f.setArguments(bundle);
        return f;
    }
    void loadScore() {
        // Runs after a successful cancel; ScoreCallback writes the returned score into
        // App.currentUser.
        ApiClient.getBasicNum(context, App.currentUser.mobile, new ScoreCallback(this));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.my_order_fragment, container, false);
        initViews(rootView);
        // Views and the adapter are set up first because the response callback touches refreshView
        // and adapter.
        loadData();
        return rootView;
    }
    
    private void initViews(View view) {
        refreshView = (PullToRefreshView) view.findViewById(R.id.activity_pulltorefreshview);
        listView = (ListView) view.findViewById(R.id.activity_listview);
        refreshView.setOnRefreshListener(new OrderRefreshListener(this));
        refreshView.setOnLoadMoreListener(new OrderLoadMoreListener(this));
        refreshView.getHeaderView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        refreshView.getFooterView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        // Read from App.currentUser, which must be set before the fragment builds its views.
        memberId = App.currentUser.memberId;
        adapter = new OrderListAdapter(context, orders, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Bundle bundle = getArguments();
        if(bundle != null) {
            status = bundle.getString("statu");
        }
        // Covers an argument bundle that lacks the "statu" key.
        if(status == null) {
            status = "0";
        }
        prefs = new CookiePrefs(context);
    }
    @Override
    public void load() {
        ApiClient.getOrdersByDate(context, status, memberId, String.valueOf(page), pageSize, new OrderListCallback(this));
    }
    
    /**
     * 订单点击事件处理 查看订单详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, OrderViewActivity.class);
        // position indexes orders directly, so the adapter must show the list in the same order.
        intent.putExtra("code", orders.get(position).orderNum);
        startActivity(intent);
    }
    /**
     * 打开订单咨询页面
     */
    @Override
    public void onAdvise(int position) {
        Intent intent = new Intent(context, AdviseSubActivity.class);
        intent.putExtra("code", orders.get(position).orderNum);
        startActivity(intent);
    }
    @Override
    public void onCancel(final int position, final String orderCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("取消订单?");
        builder.setMessage("请确定是否要取消当前的订单");
        builder.setPositiveButton("确定取消", new CancelConfirmListener(this,position,orderCode));
        builder.setNegativeButton("暂不取消", new NotCancelListener(this));
        builder.create().show();
    }
    void cancelOrder(final int position, String orderCode) {
        // position is kept so the callback can mark that row cancelled.
        ApiClient.cancelOrder(context, orderCode, new CancelResponseCallback(this,position));
    }
    
    @Override
    public void onGetPsd(String orderCode) {
        ApiClient.getOrderPassword(context, orderCode, new PasswordCallback(this));
    }
    public void showPassword(String pwd) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("订单密码是: " + pwd);
        builder.setPositiveButton("确定", new ConfirmDismissListener(this));
        builder.create().show();
    }
}
