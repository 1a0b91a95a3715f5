/*
 * A completion screen shown after an order is confirmed, which offers a way back to MainActivity
 * or on to MyOrderActivity.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solbeno.buynow.R;

//确认订单完成页
public class OrderSubmitResultActivity extends BaseActivity implements View.OnClickListener{
	
	private Button backMainButton, gotoOrderButton;
	
	private ImageButton backButton;
	
	private ImageView homeIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_order_submit_result);
		initViews();
	}
	
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btnBack);
		homeIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
		backMainButton = (Button)findViewById(R.id.btnBackMain);
		gotoOrderButton = (Button)findViewById(R.id.btnGotoOrder);
		backButton.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
		backMainButton.setOnClickListener(this);
		gotoOrderButton.setOnClickListener(this);
		
	}

	@Override
	public void load() {
	}
	
	/**
	 * The system back key starts MainActivity instead of going to the previous screen. Because
	 * super is not called, this activity is not finished.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, MainActivity.class);
    	startActivity(i);
	}

	@Override
	public void onClick(View v) {
		// The header back button finishes the activity, unlike the system back key.
		if(v.equals(backButton)){
			this.finish();
		}else if(v.equals(homeIcon)){
			Intent i = new Intent(this, MainActivity.class);
	    	startActivity(i);
		}else if(v.equals(backMainButton)){
			Intent i = new Intent(this, MainActivity.class);
	    	startActivity(i);
		}else if(v.equals(gotoOrderButton)){
			Intent i = new Intent(this, MyOrderActivity.class);
			// Sets the boolean extra return_main_activity to true for MyOrderActivity to read.
			i.putExtra("return_main_activity", true);
	    	startActivity(i);
		}
		
	}

}
