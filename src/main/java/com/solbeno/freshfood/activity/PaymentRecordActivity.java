/*
 * Shows the current member's recharge records as a paged list that supports pull-to-refresh and
 * load-more. initViews binds the adapter to the records list, reads memberId from App.currentUser
 * and then calls checkNetworkAndLoad, which leads to load requesting one page through
 * ApiClient.getRecharges. The refresh, load-more and response callback objects each receive this
 * activity. The paging state (page, lastPage, refreshing) and the records list are package-visible
 * fields, so those classes in the same package can reach them.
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
import com.solbeno.freshfood.adapter.PaymentRecordAdapter;
import com.solbeno.freshfood.model.Address;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付记录页
 * 
 */

public class PaymentRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageView navIcon;
    PullToRefreshView pullToRefreshView = null;
    private ListView listView = null;

    /**
     * Empty until initViews copies it from App.currentUser; load sends whatever value is here.
     */
    private String memberId = "";

    /**
     * 1-based page number sent with each request.
     */
    int page = 1;
    boolean lastPage = false;
    boolean refreshing = true;
    PaymentRecordAdapter recordAdapter;
    /**
     * The adapter holds this same list, so entries changed here show up once the adapter is
     * notified.
     */
    List<Address> records = new ArrayList<Address>();

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.btnBack);
        this.navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.activity_pulltorefreshview);
        listView = (ListView) findViewById(R.id.activity_listview);
        pullToRefreshView.setOnRefreshListener(new PaymentRecordRefreshListener(this));
        pullToRefreshView.setOnLoadMoreListener(new PaymentRecordLoadMoreListener(this));
        pullToRefreshView.getHeaderView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        pullToRefreshView.getFooterView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        recordAdapter = new PaymentRecordAdapter(context, records);
        listView.setAdapter(recordAdapter);
        // Must run before checkNetworkAndLoad on the next line, because load reads memberId; with
        // the order swapped, the first request would go out with an empty member id.
        this.memberId = App.currentUser.memberId;
        checkNetworkAndLoad();
        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);

    }

    @Override
    public void load() {
        // Requests page number page with a page size of 10 and the fixed "0" argument;
        // PaymentRecordResponseCallback receives the result.
        ApiClient.getRecharges(context, this.memberId, "0", String.valueOf(page), "10", new PaymentRecordResponseCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.backButton)) {
            this.finish();
        } else if (v.equals(this.navIcon)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);
        this.initViews();
    }

}
