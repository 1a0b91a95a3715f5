/*
 * Shows one product's detail page and lets the user change a quantity, add it to the cart or buy
 * it at once, toggle it as a favorite, share it and open its full description image. onCreate
 * reads the intent extras before initViews, because initViews uses the presale flag for the main
 * button's label. After that, checkNetworkAndLoad runs, and load asks ApiClient for the SKU detail
 * through a FoodInfoCallback. Click handling, checkoutOrder and the helper classes built with this
 * activity share the quantity, limit, price, mode and cart-item fields. Those fields are
 * package-private, so the helpers can reach them.
 */
package com.solbeno.freshfood.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.config.ApiConfig;
import com.solbeno.freshfood.model.PriceInfo;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.widget.CountDownLayout;
import com.solbeno.freshfood.widget.ImageIndicatorView;
import com.solbeno.util.CommonUtils;
import com.solbeno.util.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FoodInfoActivity extends BaseActivity implements View.OnClickListener
{
    private String goodsId;
    CountDownLayout countDownLayout;
    ImageIndicatorView banner;

    String goodsCode;
    String externalCode;
    String goodsName;
    String goodsImage;
    String goodsUnit;
    String goodsNote;
    String goodsSpec;
    String goodsDesc;
    String goodsTitle;
    String goodsBrandCode;
    int stockCount;
    String version;
    /**
     * Read as a string code: "1" sends the main button to checkoutOrder, and "2" makes the plus
     * button warn about the limit. It starts empty rather than null, so the equals call in the
     * main-button case can be made before anything assigns it.
     */
    String buyMode=""; //1立即购买
    String cartCode;
    double price;
    boolean favorite;

    View favLayout;
    ImageView favImage;
    /**
     * Indexed by favState: 0 picks the off icon and 1 picks the on icon.
     */
    int[] favIcons = new int[] { R.drawable.fav_off, R.drawable.fav_on };
    int favState = 0;

    View rateLayout;
    Button addToCartButton;
    private Button reduceButton;
    private Button addButton;
    EditText countEdit;
    LinearLayout dispatchLayout;

    ImageButton cartButton;
    TextView priceText;
    TextView oldPriceText;
    TextView appraisalPriceText;

    TextView nameText;
    TextView titleText;
    TextView navbarTitleText;
    TextView contentText;
    TextView appraisalText;
    TextView noText;
    TextView brandText;
    TextView modeText;
    TextView addressText;
    TextView exchangeText;
    TextView noServiceText;


    /**
     * Holds the number last parsed or set from countEdit. The plus and minus handlers re-read the
     * text first, so digits typed by hand are honoured.
     */
    int quantity=1;

    /**
     * Sent to the order screens by checkoutOrder, which overwrites the first entry's quantity and
     * code before sending. An empty list is passed on unchanged.
     */
    List<PriceInfo> cartItems = new ArrayList<PriceInfo>();

    /**
     * Upper bound for the plus button. A typed value above it is pulled down to it on the next
     * plus click.
     */
    int maxCount =99;

    boolean canAddMore = true;

    private boolean presale = false;

    /**
     * Blocks repeat add-to-cart requests. It is cleared on each add click, before the request is
     * sent.
     */
    boolean addEnabled = true;

    Handler handler = new FoodInfoHandler(this);

    private void initViews()
    {
        titleText = (TextView)findViewById(R.id.sxPriceName);
        navbarTitleText =(TextView)findViewById(R.id.textNavbarTitle);

        goodsId = getIntent().getStringExtra("id");
        banner =(ImageIndicatorView)findViewById(R.id.bannerGoods);
        favLayout = findViewById(R.id.favLayout);
        favImage = (ImageView) findViewById(R.id.ImgFav);
        addToCartButton = (Button) findViewById(R.id.btnAdd);
        findViewById(R.id.llayoutGoodsDetail).setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        favImage.setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        rateLayout = findViewById(R.id.rateLayout);
        nameText = (TextView) findViewById(R.id.TextName);
        contentText = (TextView) findViewById(R.id.TextContent);

        priceText = (TextView) findViewById(R.id.textPrice);
        oldPriceText = (TextView) findViewById(R.id.oldPrice);
        appraisalPriceText = (TextView) findViewById(R.id.textAppraisalPrice);

        appraisalText = (TextView) findViewById(R.id.textAppraisal);
        noText = (TextView) findViewById(R.id.textNo);
        addressText = (TextView) findViewById(R.id.textAddress);
        brandText =(TextView)findViewById(R.id.textBrand);
        modeText =(TextView)findViewById(R.id.textMode);
        exchangeText = (TextView) findViewById(R.id.TextExchange);
        noServiceText = (TextView) findViewById(R.id.textViewNoService);

        findViewById(R.id.btnShare).setOnClickListener(this);
        cartButton = (ImageButton) findViewById(R.id.btnCart);
        cartButton.setOnClickListener(this);


        reduceButton = (Button) findViewById(R.id.buttonReduce);
        reduceButton.setOnClickListener(this);
        addButton = (Button) findViewById(R.id.buttonAdd);
        addButton.setOnClickListener(this);
        countEdit = (EditText) findViewById(R.id.editTextCount);
        // Starts at 1. setSelection puts the cursor after the digits so typing appends to the
        // value.
        quantity=1;
        String txtCount = String.valueOf(quantity);
        countEdit.setText(txtCount);
        countEdit.setSelection(txtCount.length());
        countEdit.addTextChangedListener(new QuantityTextWatcher(this));

        countDownLayout = (CountDownLayout) findViewById(R.id.countDownLayout);
        dispatchLayout = (LinearLayout) findViewById(R.id.layoutDispatch);


        // Shows the full-cart icon whenever the user's cart holds at least one SKU. onRestart
        // repeats this check.
        if (App.currentUser.shoppingCartSkuNum > 0) {
            cartButton.setImageResource(R.drawable.tool_cart_full);
        } else {
            cartButton.setImageResource(R.drawable.tool_cart);
        }

        if(presale){
            addToCartButton.setText(R.string.buy_now);
        }else{
            addToCartButton.setText(R.string.add_to_cart);
        }

        // Fills the good_alert format string with the fixed time "23:59".
        String notice = String.format(getString(R.string.good_alert), "23:59");
        contentText.setText(notice);
    }

    @Override
    public void load()
    {
        // Looks the product up by the "code" extra and the current member id. The callback
        // receives this activity.
        ApiClient.getSkuDetail(context, goodsCode, App.currentUser.memberId, new FoodInfoCallback(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonReduce:
                // Empty or non-numeric text counts as 0, so the decrement then stays at 0.
                try{
                    quantity =Integer.valueOf(countEdit.getText().toString());
                }catch(NumberFormatException e){
                    quantity = 0;
                }
                // Clamped at 0. For example, "1" becomes 0, which disables the add button until
                // the plus button re-enables it.
                quantity = Math.max(0, quantity - 1);
                if(quantity == 0){
                    addToCartButton.setEnabled(false);
                }
                String countText=String.valueOf(quantity);
                countEdit.setText(countText);
                countEdit.setSelection(countText.length());
                break;
            case R.id.buttonAdd:
                try{
                    quantity =Integer.valueOf(countEdit.getText().toString());
                }catch(NumberFormatException e){
                    quantity = 0;
                }
                // At the limit, the count is left unchanged. A toast explains why only when
                // buyMode is "2".
                if(!canAddMore || quantity == maxCount){
                    if(buyMode!=null && buyMode.equals("2") && (!canAddMore || quantity == maxCount)){
                        ToastUtils.showShortResId(R.string.exceed_limited_max_count);
                    }
                }else{
                    addToCartButton.setEnabled(true);
                    // Capped at maxCount. For example, "98" becomes 99, and a typed "150" is not
                    // equal to maxCount, so it passes the check and Math.min turns 151 into 99.
                    quantity = Math.min(maxCount, quantity + 1);
                    countText=String.valueOf(quantity);
                    countEdit.setText(countText);
                    countEdit.setSelection(countText.length());
                }
                break;
            case R.id.btnCart:
                if (App.currentUser.isLogin) {
                    Intent intent = new Intent();
                    intent.setClass(context, TabCartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, UserSigninActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btnAdd:
                if(App.currentUser.isLogin) {
                    // Mode "1" skips the cart and goes straight to checkout with the current
                    // quantity.
                    if (buyMode.equals("1")) {
                        checkoutOrder();
                    } else if (addEnabled) {
                        addEnabled = false;
                        // Dropping any pending message 0 before posting a new one keeps only one
                        // delayed message, due 3000 ms after the latest add click.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 3000);
                        // Adds by externalCode, not goodsCode, with the quantity last parsed from
                        // the count box.
                        ApiClient.addCartItem(context, App.currentUser.memberId, externalCode, quantity, new AddToCartCallback(this));
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, UserSigninActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnShare:
                // Shares the name with a thumbnail URL built from the image base, the product code
                // and the thumbnail suffix.
                CommonUtils.share(false, null, false, context, goodsName, "", ApiConfig.productImageBase+goodsCode + ApiConfig.thumbSuffix);
                break;
            case R.id.ImgFav:
                if (App.currentUser.isLogin) {
                    // The favorite flag picks the call. Note that the two calls take the code and
                    // the member id in opposite order.
                    if(!favorite){
                        ApiClient.addFavorite(context,App.currentUser.memberId, goodsCode,new FavoriteOnCallback(this));
                    }else{
                        ApiClient.cancelFavorite(context, goodsCode, App.currentUser.memberId, new FavoriteOffCallback(this));
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, UserSigninActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.llayoutGoodsDetail:
                Intent intent = new Intent();
                StringBuilder url = new StringBuilder();
                // Builds base + code + "/describe.jpg?v=" + version. The version query makes the
                // URL change whenever the version changes.
                url.append(ApiConfig.productImageBase).append(goodsCode).append("/describe.jpg").append("?v=").append(version);
                intent.putExtra("url", url.toString());
	            intent.putExtra("name", goodsName);
                intent.setClass(context, FoodDetailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_view);

        // Must run before initViews, which reads presale when it labels the main button.
        externalCode = getIntent().getStringExtra("extCode");
        goodsCode = getIntent().getStringExtra("code");
        presale = getIntent().getBooleanExtra("presale", false);

        initViews();
        checkNetworkAndLoad();
    }



    /**
     * 提交订单
     */
    private void checkoutOrder() {
        boolean editAddress = App.currentUser.memberAddress == null || App.currentUser.memberAddress.getProvince() == null;
        // The balance is held as a string on the user object and is parsed on every checkout.
        double balance = Double.parseDouble(App.currentUser.balance);
        double sum = price * quantity;
        // new BigDecimal(double) keeps the exact binary value, and the HALF_UP scale of 2 then
        // rounds it to cents. For example, 9.99 × 3 ends up as 29.97 whatever floating-point noise
        // the product carries.
        sum = new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (balance < sum) {
            // Any exception from building or showing the dialog is swallowed, so checkout then
            // just does nothing.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("当前余额不足,请充值后购买!");
                builder.setPositiveButton("确定",new PaymentDialogClickListener(this));
                builder.setNegativeButton("取消",new DismissDialogClickListener(this));
                builder.create().show();
            } catch (Exception e) {
            }
        } else {
            if (cartItems.size() > 0) {
                cartItems.get(0).quantity = quantity;
                cartItems.get(0).code = goodsCode;
            }
            // With no address, or no province, the address screen is opened and this page stays
            // open. Only the submit path finishes this activity.
            if (editAddress) {
                Intent intent = new Intent(context, OrderAddressActivity.class);
                intent.putExtra("sum", String.valueOf(sum));
                Bundle bundle = new Bundle();
                // The cast works because cartItems is an ArrayList, which is Serializable.
                // Reassigning the field to another List type could break it.
                bundle.putSerializable("list", (Serializable) cartItems);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, OrderSubmitActivity.class);
                intent.putExtra("sum", String.valueOf(sum));
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) cartItems);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        banner.release();
        // Drops pending handler messages, including the delayed add-button message, so none arrive
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        countDownLayout.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the cart icon on return, since the cart count may have changed on the cart or
        // order screens.
        if (App.currentUser.shoppingCartSkuNum > 0) {
            cartButton.setImageResource(R.drawable.tool_cart_full);
        } else {
            cartButton.setImageResource(R.drawable.tool_cart);
        }
    }
}
