/*
 * Collects a delivery address for an order through five cascading spinners (province, city,
 * district, village, station) plus receiver and street-address fields, then passes the order on.
 * Region lists are fetched with ApiClient, and each load method hands this activity to a callback.
 * Each setup method rebinds one level's adapter from the static name and id arrays and resets
 * every lower level to a single placeholder entry. The chosen positions live in the index fields,
 * which the next-button handler checks before writing the address into
 * App.currentUser.memberAddress and starting OrderSubmitActivity with the sum and item list
 * received in the launching intent.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.data.User.MemberAddress;
import com.solbeno.freshfood.model.PriceInfo;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 确认订单
public class OrderAddressActivity extends BaseActivity implements
		View.OnClickListener {

	private Button nextButton;

	private Spinner provinceSpinner, citySpinner, districtSpinner,
			villageSpinner, stationSpinner;
	private EditText receiverInput, addressInput;

	private ArrayAdapter<String> provinceAdapter, cityAdapter,
			districtAdapter, villageAdapter, stationAdapter;

	LinearLayout contentLayout;
	/**
	 * Names and ids are parallel static arrays: position i of a names array labels the id at
	 * position i of the matching ids array. Being static, they are shared by every instance of
	 * this activity and outlive any single one.
	 */
	static String[] provinceNames = null;
	static String[] provinceIds = null;
	static String[] cityNames = null;
	static String[] cityIds = null;
	static String[] districtNames = null;
	static String[] districtIds = null;
	static String[] villageNames = null;
	static String[] villageIds = null;
	static String[] stationNames = null;
	static String[] stationIds = null;
	/**
	 * The order total and items arrive in the launching intent under sum and list, and are
	 * forwarded unchanged to OrderSubmitActivity.
	 */
	private String orderSum = "";
	private List<PriceInfo> orderItems = new ArrayList<PriceInfo>();

	private ImageButton backButton;
	private ImageView homeIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_address);
		orderSum = getIntent().getStringExtra("sum");
		// The cast is unchecked, and the next line calls size() at once, so the list extra must be
		// present.
		orderItems = (List<PriceInfo>) getIntent().getSerializableExtra("list");
		 System.out.println("order>>>>>>>>>>"+orderItems.size());
		initViews();
	}

	@Override
	public void load() {

	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btnBack);
		homeIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
		provinceSpinner = (Spinner) findViewById(R.id.spinner_pro);
		citySpinner = (Spinner) findViewById(R.id.spinner_city);
		districtSpinner = (Spinner) findViewById(R.id.spinner_area);
		villageSpinner = (Spinner) findViewById(R.id.spinner_xiaoqu);
		stationSpinner = (Spinner) findViewById(R.id.spinner_lenggui);

		contentLayout = (LinearLayout) findViewById(R.id.ll);

		receiverInput = (EditText) findViewById(R.id.EditName);
		addressInput = (EditText) findViewById(R.id.EditAdress);
		nextButton = (Button) findViewById(R.id.btnNext);

		// The first level is requested with an empty parent id; the answer arrives later through
		// ProvinceListCallback.
		loadProvinces("");
		backButton.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private void loadProvinces(String provinceId) {
		ApiClient.getRegions(context, provinceId,
				new ProvinceListCallback(this));
	}

	/**
	 * Binds provinceNames to the first spinner and resets city, district, village and station to
	 * one placeholder entry each, so a deeper choice cannot outlive a new top-level list.
	 * provinceNames must be non-null here, because the ArrayAdapter is built directly on it. The
	 * method is package-private, so classes in this package can call it.
	 */
	final void setupAllSpinners() {
		provinceAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, provinceNames);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner
				.setOnItemSelectedListener(new ProvinceSpinnerListener(this));
		provinceSpinner.setVisibility(View.VISIBLE);

		// Fresh one-element arrays replace any earlier list. Position 0 holds the prompt with id
		// -1, which is why onClick treats index 0 as nothing chosen.
		cityNames = new String[1];
		cityIds = new String[1];
		cityIds[0] = "-1";
		cityNames[0] = "请选择";
		cityAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, cityNames);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);
		citySpinner.setOnItemSelectedListener(new CityIndexSelectListener(this));
		citySpinner.setVisibility(View.VISIBLE);

		districtNames = new String[1];
		districtIds = new String[1];
		districtIds[0] = "-1";
		districtNames[0] = "请选择";
		districtAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, districtNames);
		districtAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtSpinner.setAdapter(districtAdapter);
		districtSpinner
				.setOnItemSelectedListener(new DistrictIndexSelectListener(this));
		districtSpinner.setVisibility(View.VISIBLE);

		villageNames = new String[1];
		villageIds = new String[1];
		villageIds[0] = "-1";
		villageNames[0] = "请选择";
		villageAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, villageNames);
		villageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		villageSpinner.setAdapter(villageAdapter);
		villageSpinner
				.setOnItemSelectedListener(new StreetSelectListener(this));
		villageSpinner.setVisibility(View.VISIBLE);

		stationNames = new String[1];
		stationIds = new String[1];
		stationIds[0] = "-1";
		stationNames[0] = "请选择";
		stationAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, stationNames);
		stationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stationSpinner.setAdapter(stationAdapter);
		stationSpinner
				.setOnItemSelectedListener(new StationIndexListenerForProvinces(this));
		stationSpinner.setVisibility(View.VISIBLE);
	}

	/**
	 * Same pattern one level down: cityNames, which must already be filled, is shown as-is, while
	 * district, village and station drop back to the placeholder. The listener classes installed
	 * here differ from those in setupAllSpinners, so a spinner's listener depends on which setup
	 * method ran last.
	 */
	final void setupCitySpinners() {
		cityAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, cityNames);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);
		citySpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
		citySpinner.setVisibility(View.VISIBLE);

		districtNames = new String[1];
		districtIds = new String[1];
		districtIds[0] = "-1";
		districtNames[0] = "请选择";
		districtAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, districtNames);
		districtAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtSpinner.setAdapter(districtAdapter);
		districtSpinner.setOnItemSelectedListener(new DistrictIndexListenerForCities(this));
		districtSpinner.setVisibility(View.VISIBLE);

		villageNames = new String[1];
		villageIds = new String[1];
		villageIds[0] = "-1";
		villageNames[0] = "请选择";
		villageAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, villageNames);
		villageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		villageSpinner.setAdapter(villageAdapter);
		villageSpinner.setOnItemSelectedListener(new VillageIndexListenerForCities(this));
		villageSpinner.setVisibility(View.VISIBLE);

		stationNames = new String[1];
		stationIds = new String[1];
		stationIds[0] = "-1";
		stationNames[0] = "请选择";
		stationAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, stationNames);
		stationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stationSpinner.setAdapter(stationAdapter);
		stationSpinner.setOnItemSelectedListener(new StationIndexListenerForCities(this));
		stationSpinner.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the filled districtNames and resets village and station to the placeholder, installing
	 * a third set of listener classes.
	 */
	final void setupDistrictSpinners() {
		districtAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, districtNames);
		districtAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtSpinner.setAdapter(districtAdapter);
		districtSpinner.setOnItemSelectedListener(new CitySelectListener(this));
		districtSpinner.setVisibility(View.VISIBLE);

		villageNames = new String[1];
		villageIds = new String[1];
		villageIds[0] = "-1";
		villageNames[0] = "请选择";
		villageAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, villageNames);
		villageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		villageSpinner.setAdapter(villageAdapter);
		villageSpinner.setOnItemSelectedListener(new VillageIndexListenerForDistricts(this));
		villageSpinner.setVisibility(View.VISIBLE);

		stationNames = new String[1];
		stationIds = new String[1];
		stationIds[0] = "-1";
		stationNames[0] = "请选择";
		stationAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, stationNames);
		stationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stationSpinner.setAdapter(stationAdapter);
		stationSpinner.setOnItemSelectedListener(new StationIndexListenerForDistricts(this));
		stationSpinner.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows villageNames and resets only the station level.
	 */
	final void setupVillageSpinners() {
		villageAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, villageNames);
		villageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		villageSpinner.setAdapter(villageAdapter);
		villageSpinner
				.setOnItemSelectedListener(new DistrictSelectListener(this));
		villageSpinner.setVisibility(View.VISIBLE);

		stationNames = new String[1];
		stationIds = new String[1];
		stationIds[0] = "-1";
		stationNames[0] = "请选择";
		stationAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, stationNames);
		stationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stationSpinner.setAdapter(stationAdapter);
		stationSpinner
				.setOnItemSelectedListener(new AddressIndexSelectListener(this));
		stationSpinner.setVisibility(View.VISIBLE);
	}

	/**
	 * Lowest level: only the station adapter and listener are replaced, and no other spinner is
	 * touched.
	 */
	final void setupStationSpinners() {
		stationAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, stationNames);
		stationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stationSpinner.setAdapter(stationAdapter);
		stationSpinner
				.setOnItemSelectedListener(new StationIndexSelectListener(
						this));
		stationSpinner.setVisibility(View.VISIBLE);
	}

	/**
	 * The selected position in each spinner, read by onClick. 0 counts as not chosen. Each value
	 * indexes its static arrays directly, so it must stay below the length of the current array.
	 */
	int provinceIndex = 0;
	int cityIndex = 0;
	int districtIndex = 0;
	int villageIndex = 0;
	int stationIndex = 0;

	/**
	 * Stations come from getStations, while the other levels use getRegions with the parent id.
	 * The callback names do not line up with the method names: loadDistricts passes
	 * CityListCallback and loadCities passes DistrictListCallback.
	 */
	final void loadStations(String villageId) {
		ApiClient.getStations(context, villageId,
				new AddressListCallback(this));
	}

	final void loadVillages(String districtId) {
		ApiClient.getRegions(context, districtId,
				new StreetListCallback(this));
	}

	final void loadDistricts(String cityId) {
		ApiClient.getRegions(context, cityId,
				new CityListCallback(this));
	}

	final void loadCities(String provinceId) {
		ApiClient.getRegions(context, provinceId,
				new DistrictListCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			this.finish();
		} else if (v.equals(homeIcon)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} else if (v.equals(nextButton)) {
			// Checks run top-down and stop at the first failure with a long toast. The station
			// level is not checked, so stationIds[stationIndex] may still be the -1 placeholder
			// id.
			if (provinceIndex == 0) {
				ToastUtils.showLong("请选择省份!");
				return;
			}
			if (cityIndex == 0) {
				ToastUtils.showLong("请选择城市!");
				return;
			}
			if (districtIndex == 0) {
				ToastUtils.showLong("请选择区域!");
				return;
			}
			if (villageIndex == 0) {
				ToastUtils.showLong("请选择小区!");
				return;
			}
			// Both fields are trimmed, so input made only of spaces counts as empty.
			String receiver = receiverInput.getText().toString().trim();
			if ("".equals(receiver)) {
				ToastUtils.showLong("收件人姓名不能为空!");
				return;
			}
			String address = addressInput.getText().toString().trim();
			if ("".equals(address)) {
				ToastUtils.showLong("住址不能为空!");
				return;
			}
			// App.currentUser must be non-null. An existing memberAddress is overwritten field by
			// field, and a new one is created only when none exists.
			if(App.currentUser.memberAddress==null){
				App.currentUser.memberAddress = new MemberAddress();
			}
			// Names are read at the chosen indexes; the village and station ids are stored as
			// well.
			App.currentUser.memberAddress.setProvince(provinceNames[provinceIndex]);
			App.currentUser.memberAddress.setCity(cityNames[cityIndex]);
			App.currentUser.memberAddress.setDistrict(districtNames[districtIndex]);
			App.currentUser.memberAddress.setVillage(villageNames[villageIndex]);
			App.currentUser.memberAddress.setVillageId(villageIds[villageIndex]);
			App.currentUser.memberAddress.setStationId(stationIds[stationIndex]);
			App.currentUser.memberAddress.setHomeAddress(address);
			App.currentUser.memberAddress.setReceiver(receiver);
			// orderItems came from getSerializableExtra, so the Serializable cast holds; the sum
			// goes in as a plain string extra.
			Intent intent = new Intent(this,OrderSubmitActivity.class);
			intent.putExtra("sum", orderSum);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", (Serializable) orderItems);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
