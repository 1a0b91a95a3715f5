/*
 * A top-up screen: the user picks or types an amount, chooses a payment mode, and the pay button
 * records the payment through ApiClient.addPayRecord. The preset amounts and modes are image views
 * drawn as radio buttons. Each click swaps the selected and unselected drawables across the group,
 * and a preset click writes its amount into moneyInput, which stays editable. The shared
 * PayManager instance receives a result listener bound to this activity in onCreate, and the
 * listener is cleared in onDestroy.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.pay.PayManager;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

	private Button payButton;

	EditText moneyInput;
	/**
	 * Both RadioGroups are only looked up; the selection is tracked by the image views' click
	 * handlers.
	 */
	private RadioGroup modeGroup;
	private ImageView weixinRadio, alipayRadio, bankRadio;
	private RadioGroup moneyGroup;
	private ImageView fiftyRadio, hundredRadio, threeHundredRadio,
			fiveHundredRadio, thousandRadio;
	/**
	 * 0 is the default and is also set by alipayRadio; 1 is set by bankRadio. weixinRadio leaves
	 * the value unchanged.
	 */
	int payMode = 0;
	
	PayManager paymentManager;

	private ImageButton backButton;
	private ImageView homeIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		initViews();
		// PayManager.getInstance returns a shared manager, so the listener set here keeps a
		// reference to this activity until onDestroy clears it.
		paymentManager = PayManager.getInstance();
		paymentManager.setListener(new PaymentResultCallback(
				PaymentActivity.this));
	}

	@Override
	public void load() {

	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btnBack);
		homeIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
		modeGroup = (RadioGroup) findViewById(R.id.radioMode);
		weixinRadio = (ImageView) findViewById(R.id.weixin);
		alipayRadio = (ImageView) findViewById(R.id.zhifubao);
		bankRadio = (ImageView) findViewById(R.id.bank);
		moneyGroup = (RadioGroup) findViewById(R.id.radioMoney);
		fiftyRadio = (ImageView) findViewById(R.id.fifty);
		hundredRadio = (ImageView) findViewById(R.id.onehundred);
		threeHundredRadio = (ImageView) findViewById(R.id.threehundred);
		fiveHundredRadio = (ImageView) findViewById(R.id.fivehundred);
		thousandRadio = (ImageView) findViewById(R.id.tenhundred);
		moneyInput = (EditText) findViewById(R.id.EditMoney);
		payButton = (Button) findViewById(R.id.btngotoOrder);
		backButton.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
		fiftyRadio.setOnClickListener(this);
		hundredRadio.setOnClickListener(this);
		threeHundredRadio.setOnClickListener(this);
		fiveHundredRadio.setOnClickListener(this);
		thousandRadio.setOnClickListener(this);
		payButton.setOnClickListener(this);
		weixinRadio.setOnClickListener(this);
		alipayRadio.setOnClickListener(this);
		bankRadio.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			this.finish();
		} else if (v.equals(homeIcon)) {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
		} else if (v.equals(payButton)) {
			// The text is passed as typed, neither trimmed nor parsed, to both addPayRecord and
			// PaymentTradeCallback. App.currentUser must be non-null.
			String money =  moneyInput.getText().toString();

			ApiClient
					.addPayRecord(context, App.currentUser.memberId,
							money,
							new PaymentTradeCallback(
									PaymentActivity.this, money));
		} else if (v.equals(fiftyRadio)) {
			// The clicked option gets widget_radiobtn_o and the other four get widget_radiobtn_n,
			// so exactly one shows as chosen. For example, tapping hundredRadio after fiftyRadio
			// turns fifty to _n and hundred to _o, and sets the field to 100.
			fiftyRadio.setImageResource(R.drawable.widget_radiobtn_o);
			hundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			threeHundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			fiveHundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			thousandRadio.setImageResource(R.drawable.widget_radiobtn_n);
			moneyInput.setText("50");
		} else if (v.equals(hundredRadio)) {
			fiftyRadio.setImageResource(R.drawable.widget_radiobtn_n);
			hundredRadio.setImageResource(R.drawable.widget_radiobtn_o);
			threeHundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			fiveHundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			thousandRadio.setImageResource(R.drawable.widget_radiobtn_n);
			moneyInput.setText("100");
		} else if (v.equals(threeHundredRadio)) {
			fiftyRadio.setImageResource(R.drawable.widget_radiobtn_n);
			hundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			threeHundredRadio.setImageResource(R.drawable.widget_radiobtn_o);
			fiveHundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			thousandRadio.setImageResource(R.drawable.widget_radiobtn_n);
			moneyInput.setText("300");
		} else if (v.equals(fiveHundredRadio)) {
			fiftyRadio.setImageResource(R.drawable.widget_radiobtn_n);
			hundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			threeHundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			fiveHundredRadio.setImageResource(R.drawable.widget_radiobtn_o);
			thousandRadio.setImageResource(R.drawable.widget_radiobtn_n);
			moneyInput.setText("500");
		} else if (v.equals(thousandRadio)) {
			fiftyRadio.setImageResource(R.drawable.widget_radiobtn_n);
			hundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			threeHundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			fiveHundredRadio.setImageResource(R.drawable.widget_radiobtn_n);
			thousandRadio.setImageResource(R.drawable.widget_radiobtn_o);
			moneyInput.setText("1000");
		} else if (v.equals(weixinRadio)) {
			// This branch changes only the images; payMode keeps whatever value alipay or bank
			// last set.
			alipayRadio.setImageResource(R.drawable.widget_radiobtn_n);
			bankRadio.setImageResource(R.drawable.widget_radiobtn_n);
			weixinRadio.setImageResource(R.drawable.widget_radiobtn_o);
		} else if (v.equals(alipayRadio)) {
			payMode = 0;
			weixinRadio.setImageResource(R.drawable.widget_radiobtn_n);
			bankRadio.setImageResource(R.drawable.widget_radiobtn_n);
			alipayRadio.setImageResource(R.drawable.widget_radiobtn_o);
		} else if (v.equals(bankRadio)) {
			payMode = 1;
			weixinRadio.setImageResource(R.drawable.widget_radiobtn_n);
			alipayRadio.setImageResource(R.drawable.widget_radiobtn_n);
			bankRadio.setImageResource(R.drawable.widget_radiobtn_o);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The listener is cleared before teardown so the shared manager no longer refers to this
		// activity.
		paymentManager.setListener(null);
		super.onDestroy();
	}

}
