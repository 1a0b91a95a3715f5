/*
 * Shows the member's coupons for one status tab with pull-down refresh and load-more. newInstance
 * stores the status as the int argument "statu", initViews reads it back with a default of 0, and
 * load requests the current page of 10 coupons with getCoupons, handing the reply to
 * RedBagCallback. page, status, lastPage, refreshing, items, adapter and refreshView are package
 * fields shared with the refresh, load-more and response classes.
 */
package com.solbeno.freshfood.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.adapter.RedBagAdapter;
import com.solbeno.freshfood.model.CouponItem;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class RedBagFragment extends BaseFragment {
    PullToRefreshView refreshView = null;
    private ListView listView = null;
    private String memberId = "";
    RedBagAdapter adapter;
    int page = 1;
    /**
     * 0, 1 and 2 select the days-left, used and expired labels in RedBagCallback.
     */
    int status = 0;
    boolean lastPage = false;
    boolean refreshing = true;
    /**
     * The same list object is passed to RedBagAdapter, so the callback only needs
     * notifyDataSetChanged after editing it.
     */
    List<CouponItem> items = new ArrayList<CouponItem>();

    public static Fragment newInstance(int statu) {
        RedBagFragment f = new RedBagFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("statu", statu);
        f.setArguments(bundle);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.my_red_bag_fragment, container, false);
        initViews(rootView);
        // initViews runs first so refreshView and adapter exist when a reply arrives.
        loadData();
        return rootView;
    }
    
    private void initViews(View view) {
        refreshView = (PullToRefreshView) view.findViewById(R.id.activity_pulltorefreshview);
        listView = (ListView) view.findViewById(R.id.activity_listview);
        refreshView.setOnRefreshListener(new RedBagRefreshListener(this));
        refreshView.setOnLoadMoreListener(new RedBagLoadMoreListener(this));
        refreshView.getHeaderView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        refreshView.getFooterView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        // App.currentUser must already be set when the views are built.
        memberId = App.currentUser.memberId;
        Bundle bundle = getArguments();
        if(bundle != null) {
            status = bundle.getInt("statu",0);
        }
        adapter = new RedBagAdapter(context, items);
        listView.setAdapter(adapter);
    }
    @Override
    public void load() {
        ApiClient.getCoupons(context, memberId, String.valueOf(page), "10", String.valueOf(status), new RedBagCallback(this));
    }
}
