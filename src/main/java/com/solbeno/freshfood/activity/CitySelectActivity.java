/*
 * City picker: load() fetches the city list through ApiClient.getCities and passes the reply to
 * CitySelectListCallback. onCreate reads the "first_launch" extra and builds the
 * PullToRefreshListView with a CityAdapter and its refresh, item-click and back listeners. It then
 * starts the first fetch. The cities list, adapter, list view and CityRetryHandler are
 * package-visible fields of this activity.
 */
package com.solbeno.freshfood.activity;

import android.os.Bundle;
import android.os.Handler;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshListView;

import java.util.ArrayList;

public class CitySelectActivity extends BaseActivity {

    PullToRefreshListView listView;
    CityAdapter adapter;
    private boolean firstLaunch;
    ArrayList<CityItem> cities = new ArrayList<CityItem>();
    Handler handler = new CityRetryHandler(this);

    @Override
    public void load() {
        ApiClient.getCities(context, new CitySelectListCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra, firstLaunch is true.
        firstLaunch = getIntent().getBooleanExtra("first_launch", true);

        setContentView(R.layout.activity_city_list);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new CityNetworkTimeoutListener(this));
        adapter = new CityAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
        
        findViewById(R.id.btnBack).setOnClickListener(new FinishClickListener(this));

        // The first load goes through checkNetworkAndLoad: without the network it offers the
        // network-error dialog, whose retry loads the list.
        checkNetworkAndLoad();
    }
}
