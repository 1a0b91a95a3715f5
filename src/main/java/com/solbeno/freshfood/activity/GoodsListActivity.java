/*
 * Shows a paged grid of products filtered by a keyword or a category, and lets the user re-sort
 * it. onCreate reads the "content" and "categoryId" extras, builds the views and binds the adapter
 * to goodsList before checkNetworkAndLoad. Every request goes through loadGoodsList, which sends
 * the page query to ApiClient with the GoodsListCallback listener. The refresh and load-more
 * listeners and that callback are all given this activity. Each search or sort click resets pageNo
 * to 1 and clears goodsList before requesting, so the new results never mix with the old order.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.model.GoodsItem;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.view.PullToRefreshView;
import com.solbeno.util.CommonUtils;
import com.solbeno.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private ImageButton backButton;
    private ImageView navIcon;
    private EditText searchEdit;
    private ImageButton searchButton;
    private TextView defaultSortText;
    private TextView newSortText;
    private TextView salesSortText;
    private TextView priceSortText;
    private LinearLayout toolbar;
    PullToRefreshView refreshView = null;
    private GridView gridView = null;
    TextView noDataText;

    /**
     * Sort field and direction are kept, so later requests can reuse them. The search button and a
     * price re-click both rely on that.
     */
    String sortField;
    String orderType;

    boolean lastPage = false;
    int pageNo = 1;
    /**
     * Fixed page size, sent as the string "20" with each request.
     */
    final int pageSize = 20;
    private int loadIndex = 1;
    int sortState = 0;
    boolean firstPage = true;
    /**
     * Direction for the next price click. Starting true makes the first click sort descending.
     */
    private boolean priceDescending = true;

    List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
    String keyword;

    private String initialKeyword = "";
    String categoryId;
    com.solbeno.freshfood.adapter.GoodsViewAdapter adapter;

    /**
     * Takes every parameter as a string. A null or empty name, order, orderType or categoryId is
     * left out of the map, so it doesn't filter the server query. For example, a null keyword and
     * category send only pageNo and pageSize.
     */
    final void loadGoodsList(String pageNo,String pageSize,String name,String order,String orderType,String categoryId){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("pageNo",pageNo);
        map.put("pageSize", pageSize);
        if(!TextUtils.isEmpty(name)){
            map.put("name", name);
        }
        if(!TextUtils.isEmpty(order)){
            map.put("order", order);
        }
        if(!TextUtils.isEmpty(orderType)){
            map.put("orderType", orderType);
        }
        if(!TextUtils.isEmpty(categoryId)){
            map.put("categoryId", categoryId);
        }
        LogUtils.logError("xiaoming","map="+map.toString());
        ApiClient.getSkuPage(context, map,responseListener);
    }

    private void initViews()
    {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
        searchEdit = (EditText) findViewById(R.id.TextSearch);
        searchEdit.setText(keyword);
        searchButton = (ImageButton) findViewById(R.id.btnSearch);
        toolbar = (LinearLayout) findViewById(R.id.llayoutToolbar);
        defaultSortText = (TextView) findViewById(R.id.textDefault);
        newSortText = (TextView) findViewById(R.id.textNew);
        salesSortText = (TextView) findViewById(R.id.textSales);
        priceSortText = (TextView) findViewById(R.id.textPrice);
        refreshView = (PullToRefreshView)findViewById(R.id.activity_pulltorefreshview);
        gridView = (GridView) findViewById(R.id.gridView);
        noDataText = (TextView) findViewById(R.id.activity_no_data);
        refreshView.setOnRefreshListener(new GoodsRefreshListener(this));
        refreshView.setOnLoadMoreListener(new GoodsLoadMoreListener(this));

        refreshView.getHeaderView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        refreshView.getFooterView().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));

        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        defaultSortText.setOnClickListener(this);
        newSortText.setOnClickListener(this);
        salesSortText.setOnClickListener(this);
        priceSortText.setOnClickListener(this);

        // A category name in the intent replaces the search box with a title. Without one, the
        // search box is shown instead.
        TextView categoryNameText =(TextView)findViewById(R.id.textViewCategoryName);
        String categoryName = getIntent().getStringExtra("categoryName");
        if(TextUtils.isEmpty(categoryName)){
            categoryNameText.setVisibility(View.GONE);
            searchEdit.setVisibility(View.VISIBLE);
        }else {
            categoryNameText.setVisibility(View.VISIBLE);
            categoryNameText.setText(categoryName);
            searchEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void load()
    {
        // The first load ignores any stored sort and uses the current page, keyword and category.
        loadGoodsList(pageNo + "", String.valueOf(pageSize), keyword, null, null, categoryId);
    }


    @Override
    public void onClick(View v)
    {
        if(v.equals(backButton)){
            finish();
        }else if(v.equals(navIcon)){
            Intent intent =new Intent(this,MainActivity.class);
            startActivity(intent);
        }else if(v.equals(searchButton)){
            // A search drops the category filter and starts again from page 1, but keeps the
            // current sort field and direction.
            keyword = searchEdit.getText().toString().trim();
            categoryId = null;
            goodsList.clear();
            pageNo =1;
            loadGoodsList(pageNo + "", String.valueOf(pageSize), keyword, sortField, orderType, categoryId);
        }else if(v.equals(defaultSortText)){
            defaultSortText.setTextColor(context.getResources().getColor(R.color.red));
            newSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            salesSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            priceSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            // Default order sends no sort field and no direction.
            sortField = null;
            orderType = null;
            goodsList.clear();
            pageNo = 1;
            loadGoodsList(pageNo + "", String.valueOf(pageSize), keyword, null, null, categoryId);
            return;
        }else if(v.equals(newSortText)){
            defaultSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            newSortText.setTextColor(context.getResources().getColor(R.color.red));
            salesSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            priceSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            // Newest first, by update time, descending.
            sortField = "update_time";
            orderType = "desc";
            goodsList.clear();
            pageNo = 1;
            loadGoodsList(pageNo + "", String.valueOf(pageSize), keyword, sortField, "desc", categoryId);
        }else if(v.equals(salesSortText)){
            defaultSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            newSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            salesSortText.setTextColor(context.getResources().getColor(R.color.red));
            priceSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            // Best sellers first, by sales volume, descending.
            sortField = "sales_volume";
            orderType = "desc";
            goodsList.clear();
            pageNo = 1;
            loadGoodsList(pageNo + "", String.valueOf(pageSize), keyword, sortField, "desc", categoryId);
        }else if(v.equals(priceSortText)){
            defaultSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            newSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            salesSortText.setTextColor(context.getResources().getColor(R.color.gray666));
            priceSortText.setTextColor(context.getResources().getColor(R.color.red));
            sortField = "current_price";
            pageNo = 1;
            goodsList.clear();
            // Alternates on each click. The first click shows "价格↓" and asks for desc, and the
            // next shows "价格↑" and asks for asc. The flag stores the direction the following click
            // will use.
            if(priceDescending){
                priceSortText.setText("价格↓");
                priceDescending = false;
                orderType = "desc";
            }else{
                priceSortText.setText("价格↑");
                priceDescending = true;
                orderType = "asc";
            }
            loadGoodsList(pageNo + "", String.valueOf(pageSize), keyword, sortField, orderType, categoryId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which copies the keyword into the search box.
        keyword = getIntent().getStringExtra("content");
        categoryId = getIntent().getStringExtra("categoryId");
        setContentView(R.layout.activity_goods_list);
        initialKeyword = getIntent().getStringExtra("content");
        initViews();

        adapter = new  com.solbeno.freshfood.adapter.GoodsViewAdapter(this, goodsList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        checkNetworkAndLoad();
    }

    /**
     * 回调监听
     */
    private com.android.volley.Response.Listener<JSONObject> responseListener = new GoodsListCallback(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes goodsList, the same list the adapter shows. A presale value of "1"
        // opens the presale version of the detail screen.
        GoodsItem info = goodsList.get(position);
        if(info.presale!=null && info.presale.equals("1")){
            CommonUtils.openPresaleFoodInfo(context, info.code);
        }else{
            CommonUtils.openFoodInfo(context, info.code);
        }
    }
}
