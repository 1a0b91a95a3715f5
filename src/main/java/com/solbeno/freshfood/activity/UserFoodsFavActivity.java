/*
 * Shows the member's favourite goods ten at a time in a pull-to-refresh list. onCreate builds the
 * views, binds favList to a FavGoodsAdapter and starts loading. load sends page and memberId to
 * getFavorites, and the refresh and load-more listeners and UserFoodsFavLoadCallback share page,
 * lastPage and refreshing with it. Tapping a row opens the presale or the normal detail screen for
 * its goods number.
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
import com.solbeno.freshfood.adapter.FavGoodsAdapter;
import com.solbeno.freshfood.model.FavGoods;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * Paged list of the member's favourite goods. A row opens the goods; its remove icon calls
 * removeFavorite.
 */
public class UserFoodsFavActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageButton backButton;
    private ImageView navIcon;
    PullToRefreshView refreshView = null;
    private ListView listView = null;
    FavGoodsAdapter adapter;
    /**
     * Stays empty until initViews copies it from App.currentUser, which must be non-null by then.
     */
    private String memberId = "";

    /**
     * One-based page number, sent to getFavorites as a string with a fixed page size of 10.
     */
    int page = 1;
    boolean lastPage = false;
    /** true while the next answer replaces the list (first page) rather than adding to it */
    boolean refreshing = true;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place, never
     * replaced, for notifyDataSetChanged to show the change.
     */
    List<FavGoods> favList = new ArrayList<FavGoods>();

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);

        refreshView = (PullToRefreshView) findViewById(R.id.activity_pulltorefreshview);
        listView = (ListView) findViewById(R.id.activity_listview);

        refreshView.setOnRefreshListener(new FavRefreshListener(this));
        refreshView.setOnLoadMoreListener(new FavLoadMoreListener(this));
        refreshView.getHeaderView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        refreshView.getFooterView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        adapter = new FavGoodsAdapter(this, favList);
        listView.setAdapter(adapter);

        // memberId is read once here, so a change of signed-in member is not picked up while this
        // screen lives.
        memberId = App.currentUser.memberId;
        listView.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);
    }

    @Override
    public void load() {
        ApiClient.getFavorites(context,
                memberId,
                String.valueOf(page),
                "10",
                new UserFoodsFavLoadCallback(this));
    }

    /**
     * Called by the row's remove icon. FavDeleteCallback drops the row at position once the server
     * has deleted the favourite.
     */
    public void removeFavorite(String goodsNum, int position) {
        // memberId and the goods number identify the favourite, and position travels with the
        // callback.
        ApiClient.deleteFavorite(context, memberId, goodsNum, new FavDeleteCallback(this, position));
    }

    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        }
        else if (view.equals(navIcon)) {
            startActivity(new Intent(UserFoodsFavActivity.this, MainActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_foods_fav);
        initViews();
        checkNetworkAndLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FavGoods info = favList.get(position);
        // presale "1" opens the presale detail screen; null or any other value opens the normal
        // one.
        if (info.presale != null && info.presale.equals("1")) {
            CommonUtils.openPresaleFoodInfo(context, info.goodsNum);
        } else {
            CommonUtils.openFoodInfo(context, info.goodsNum);
        }
    }
}
