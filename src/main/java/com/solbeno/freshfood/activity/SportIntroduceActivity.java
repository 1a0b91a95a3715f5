/*
 * Shows one sports activity's details, identified by the "id" extra, with the "title" extra shown
 * in the navigation bar. onCreate measures the screen width and the default banner height, wires
 * the list, pull-to-refresh and navigation buttons, and then runs checkNetworkAndLoad, which calls
 * load to fetch the detail through ApiClient. The result arrives in SportIntroduceLoadCallback.
 * The banner, name, time and list fields and the items list are package-visible, so the callback,
 * handler and listener classes in this package can reach them.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.pulltorefresh.PullToRefreshScrollView;
import com.solbeno.freshfood.widget.NoScrollListView;

import java.util.ArrayList;

/**
 * 体育活动介绍页
 * 
 */
public class SportIntroduceActivity extends BaseActivity implements View.OnClickListener {
    private String activityId;
    /**
     * Screen width in pixels and the intrinsic height of default_banner, both set in onCreate
     * before the layout is inflated.
     */
    int screenWidth;
    int bannerHeight;

    SportIntroduceAdapter adapter;
    TextView activeName;
    TextView activeTime;
    ImageView eventImage;
    PullToRefreshScrollView scrollView;
    private NoScrollListView listView;

    ArrayList<SportIntroduceItem> items = new ArrayList<SportIntroduceItem>();

    Handler handler = new SportIntroduceHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the intent carried no "id"; load passes activityId on unchanged.
        this.activityId = this.getIntent().getStringExtra("id");
        String title = this.getIntent().getStringExtra("title");

        Drawable drawable = getResources().getDrawable(R.drawable.default_banner);
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        bannerHeight = drawable.getIntrinsicHeight();

        setContentView(R.layout.activity_sport_introduce);
        ((TextView) this.findViewById(R.id.textNavbarTitle)).setText(title);
        adapter = new SportIntroduceAdapter(this);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        listView = (NoScrollListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // Keeps the inner list from taking focus, which would otherwise let the enclosing scroll
        // view jump to it.
        listView.setFocusable(false);
        this.scrollView.setOnRefreshListener(new SportIntroduceRefreshListener(this));

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.tab_main_nav_ivIcon).setOnClickListener(this);

        this.eventImage = (ImageView) this.findViewById(R.id.ImgEventView);
        this.activeTime = (TextView) this.findViewById(R.id.textActiTime);
        this.activeName = (TextView) this.findViewById(R.id.textActiName);
        // Runs last so that every view the load result fills has already been looked up.
        checkNetworkAndLoad();
    }

    @Override
    public void load() {
        ApiClient.getActivityDetail(context, this.activityId, new SportIntroduceLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tab_main_nav_ivIcon:
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
