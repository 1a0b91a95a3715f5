/*
 * Shows the signed-in member's recharge records, fetched with ApiClient.getRecharges, in a
 * ListView wrapped by a PullToRefreshView. onCreate sets the layout and hands over to initViews.
 * initViews attaches the refresh and load-more listeners, binds the adapter, reads the member id
 * from App.currentUser and starts the first fetch through checkNetworkAndLoad. Each load() asks
 * for the page held in the page field, so that field has to be set before load() runs. The back
 * button closes the screen and the nav icon opens MainActivity.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.adapter.AccountRecordAdapter;
import com.solbeno.freshfood.model.PageInfo;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of account records with pull-to-refresh and load-more. page, lastPage and firstPage
 * hold the paging state. The adapter is given this same records list object.
 */
public class AccountRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageView navIcon;
    PullToRefreshView refreshView = null;
    private ListView listView = null;
    AccountRecordAdapter adapter;
    private String memberId = "";

    int page = 1;
    boolean lastPage = false;
    boolean firstPage = true;
    List<PageInfo> records = new ArrayList<PageInfo>();

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);

        refreshView = (PullToRefreshView) findViewById(R.id.activity_pulltorefreshview);
        listView = (ListView) findViewById(R.id.activity_listview);

        refreshView.setOnRefreshListener(new AccountRecordRefreshListener(this));
        refreshView.setOnLoadMoreListener(new AccountLoadMoreListener(this));
        refreshView.getHeaderView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        refreshView.getFooterView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        adapter = new AccountRecordAdapter(context, records);
        listView.setAdapter(adapter);

        // The member id is read before checkNetworkAndLoad, so any request that follows from it
        // carries the real id rather than the empty default.
        memberId = App.currentUser.memberId;
        checkNetworkAndLoad();

        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);
    }

    @Override
    public void load() {
        // Page number and page size are sent as strings: with page 3 the call sends "3" and "10".
        // The third argument is always the empty string.
        ApiClient.getRecharges(context,
                memberId, "", String.valueOf(page), "10",
                new AccountRecordCallback(this));
    }

    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        }
        else if (view.equals(navIcon)) {
            startActivity(new Intent(AccountRecordActivity.this, MainActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record);
        initViews();
    }
}
