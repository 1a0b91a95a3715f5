/*
 * Shows one order's details. The order is identified by the code extra and requested through
 * ApiClient.getOrderDetail as soon as the views are bound. The response goes to
 * OrderDetailCallback, which holds this activity; the package-private view fields and orderItems
 * can be reached from classes in the same package. loadProgress is a separate entry point that
 * sends cancelOrderLine with OrderViewMessageCallback.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.adapter.OrderGoodsAdapter;
import com.solbeno.freshfood.model.OrderGoods;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

//订单详情
public class OrderViewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These fields are package-private so classes in this package can fill them. logTimeText,
	 * logMemoText and logRowLayout are not bound in initViews.
	 */
	TextView phoneView, orderNumView, pointView, stateView, addressView,
			totalMoneyView, redDeductibleView, integrationDeductibleView,
			freightView, preferentialView, moneyView,logTimeText, logMemoText;
	NoScrollListView goodsListView;
	LinearLayout logsLayout,logRowLayout;
	OrderGoodsAdapter orderAdapter;
	
	private ImageButton backButton;
	private ImageView homeIcon;
	
	private TextView followTimeView, messageView;

	private String orderCode;

	List<OrderGoods> orderItems = new ArrayList<OrderGoods>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_view);
		// If the code extra is missing this is null, and it is passed to getOrderDetail as-is.
		orderCode = getIntent().getStringExtra("code");
		initViews();
	}

	@Override
	public void load() {

	}

	private void loadOrderDetail(String code) {
		ApiClient.getOrderDetail(context, code,
				new OrderDetailCallback(this));
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btnBack);
		homeIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
		phoneView = (TextView) findViewById(R.id.TextPhone);
		orderNumView = (TextView) findViewById(R.id.OrderNum);
		pointView = (TextView) findViewById(R.id.TextPoint);
		stateView = (TextView) findViewById(R.id.TextState);
		addressView = (TextView) findViewById(R.id.textAddress);
		goodsListView = (NoScrollListView) findViewById(R.id.listView);
		totalMoneyView = (TextView) findViewById(R.id.totle_money);
		redDeductibleView = (TextView) findViewById(R.id.red_deductible);
		integrationDeductibleView = (TextView) findViewById(R.id.integration_deductible);
		freightView = (TextView) findViewById(R.id.freight);
		preferentialView = (TextView) findViewById(R.id.preferential);
		moneyView = (TextView) findViewById(R.id.money);
		followTimeView = (TextView) findViewById(R.id.followTime);
		messageView = (TextView) findViewById(R.id.message);
		logsLayout = (LinearLayout) findViewById(R.id.linSologs);
		// The request is sent only after every view above has been found, so all of them are bound
		// before any response can arrive.
		loadOrderDetail(orderCode);
		backButton.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
	}

	/**
	 * The r argument is unused; only orderNo reaches cancelOrderLine.
	 */
	public void loadProgress(String orderNo, int r) {
		ApiClient.cancelOrderLine(context, orderNo,
				new OrderViewMessageCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			this.finish();
		} else if (v.equals(homeIcon)) {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
		}
	}

}
