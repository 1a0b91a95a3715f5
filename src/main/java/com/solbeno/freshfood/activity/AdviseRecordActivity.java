/*
 * Lists the member's earlier submissions, fetched with ApiClient.getAdvices ten at a time, in a
 * ListView inside a PullToRefreshView. onCreate sets the layout and runs initViews to wire the
 * listeners, the adapter and the member id. Only then does it call checkNetworkAndLoad, so every
 * view and the id exist before the first fetch. load() sends whatever page the page field holds.
 * The back button closes the screen, the nav icon opens MainActivity and the sub icon switches to
 * AdviseSubActivity.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.adapter.AdviseRecordAdapter;
import com.solbeno.freshfood.model.ProductInfo;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AdviseRecordActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageButton backButton;
    private ImageView navIcon, subIcon;
    PullToRefreshView refreshView = null;
    private ListView listView = null;
    AdviseRecordAdapter adapter;
    private String memberId = "";

    int page = 1;
    boolean lastPage = false;
    boolean firstPage = true;
    
	List<ProductInfo> records = new ArrayList<ProductInfo>();

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
        subIcon = (ImageView) findViewById(R.id.tab_main_nav_sub);

        refreshView = (PullToRefreshView) findViewById(R.id.activity_pulltorefreshview);
        listView = (ListView) findViewById(R.id.activity_listview);

        refreshView.setOnRefreshListener(new AdviseRecordRefreshListener(this));
        refreshView.setOnLoadMoreListener(new AdviseRecordLoadMoreListener(this));
        refreshView.getHeaderView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        refreshView.getFooterView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        adapter = new AdviseRecordAdapter(context, records);
        listView.setAdapter(adapter);

        // memberId comes from App.currentUser, so a user must be signed in before this screen is
        // opened.
        memberId = App.currentUser.memberId;
        listView.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);
        subIcon.setOnClickListener(this);
    }

    @Override
    public void load() {
        // Page number and size are sent as strings, for example "2" and "10" when page is 2.
        ApiClient.getAdvices(context,
        		memberId,
                String.valueOf(page),
                "10",
                new AdviseRecordLoadCallback(this));
    }

    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        }
        else if (view.equals(navIcon)) {
            startActivity(new Intent(AdviseRecordActivity.this, MainActivity.class));
        }
        else if (view.equals(subIcon)) {
            // Finishing here pairs with AdviseSubActivity's back button, which starts a fresh
            // AdviseRecordActivity. The old list is not left on the back stack, and the new one
            // starts again from page 1 with its own checkNetworkAndLoad.
            startActivity(new Intent(AdviseRecordActivity.this, AdviseSubActivity.class));
        	finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise_record);
        initViews();
        checkNetworkAndLoad();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
