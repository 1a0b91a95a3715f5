/*
 * Shows an order confirmation screen for a list of PriceInfo items and a total passed in by
 * Intent. It lets the user pick a delivery slot, one coupon and a number of points, then submits
 * the order through ApiClient. onCreate reads the extras. bindViews then wires the views, decides
 * fresh-food mode from the first item and requests coupons, and initDispatchTimes fills the
 * delivery labels; parseCoupons later fills list and builds the adapter. toggleCoupon and the
 * points button in onClick both recompute the payable total from the shared fields orderSum,
 * couponDiscount and pointsToUse, so each must leave those three consistent.
 */
package com.solbeno.freshfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.adapter.CouponAdapter;
import com.solbeno.freshfood.model.CouponItem;
import com.solbeno.freshfood.model.KeyValue;
import com.solbeno.freshfood.model.PriceInfo;
import com.solbeno.freshfood.net2.ApiClient;
import com.solbeno.freshfood.widget.NoScrollListView;
import com.solbeno.util.DateUtils;
import com.solbeno.util.TimeUtils;
import com.solbeno.util.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageView navIcon;
    private LinearLayout addressLayout;
    private TextView addressText;
    private TextView timeText;
    private TextView amText;
    private TextView pmText;

    /**
     * Each numbered group is one delivery day: 1 is tomorrow, 2 the day after and 3 three days
     * later, matching the DateUtils calls in onClick and the labels set in initDispatchTimes.
     */
    private TextView wholeDayText1;
    private TextView wholeDayMsgText1;
    private LinearLayout wholeDayLayout1;
    private TextView slotAmMsgText1;
    private ImageButton slotAmButton1;
    private TextView slotPmMsgText1;
    private ImageButton slotPmButton1;

    private TextView wholeDayText2;
    private TextView wholeDayMsgText2;
    private LinearLayout wholeDayLayout2;
    private TextView slotAmMsgText2;
    private ImageButton slotAmButton2;
    private TextView slotPmMsgText2;
    private ImageButton slotPmButton2;

    private TextView wholeDayText3;
    private TextView wholeDayMsgText3;
    private LinearLayout wholeDayLayout3;
    private TextView slotAmMsgText3;
    private ImageButton slotAmButton3;
    private TextView slotPmMsgText3;
    private ImageButton slotPmButton3;

    private TextView slotText;
    private TextView balanceText;
    private TextView paymentText;
    private TextView useCouponText;
    private TextView usePointText;
    private TextView deductionCouponText;
    private TextView pointBalanceText;
    private TextView maxPointText;
    private EditText pointEdit;
    private Button pointUseButton;
    private TextView usePointNumberText;
    private TextView deductionPointText;
    private TextView orderCodeText;
    private TextView orderTotalText;
    private Button submitButton;
    private NoScrollListView couponListView;
    private TextView dispatchTimeText;

    private CouponAdapter adapter;
    /**
     * Points entered and accepted by the points button; 100 points are worth one unit of the
     * total, so 250 points deduct 2.50. It is reset to 0 on cancel and when a value above maxPoint
     * is rejected.
     */
    int pointsToUse;// 输入的积分数
    /**
     * Point balance captured when points are applied, shown again when the user cancels the points
     * deduction.
     */
    private int originalScore;
    /**
     * Upper bound on points for the current payable amount, the smaller of the point balance and
     * the payable total times 100; recomputed after every points change and after coupon changes
     * while no points are applied.
     */
    private int maxPoint;// 本次最多使用积分数
    /**
     * Order total as received in the "sum" extra; every payable calculation starts again from this
     * string instead of from a running value.
     */
    private String orderSum = "";// 订单总金额
    /**
     * Copy of the received total that is forwarded to OrderAddressActivity together with
     * orderlist.
     */
    private String initialSum = "";
    /**
     * Point and account balances are kept as strings from App.currentUser and parsed with
     * Integer.parseInt and Double.parseDouble wherever they are used.
     */
    private String score = "";// 积分余额
    private String balance = "";// 账号余额
    private String memberId = "";// 会员id

    /**
     * Records the page and tag last passed to loadCoupons.
     */
    private int pageNo = 1;// 页码
    private String slotID = "0";

    /**
     * Coupons that passed the needMoney filter in parseCoupons; the adapter shows this same list
     * and toggleCoupon edits its selected flags in place.
     */
    private List<CouponItem> list = new ArrayList<>();// 优惠券集合
    private double totalAmount;
    /**
     * Amount of the currently selected coupon, or 0 when none is selected; subtracted in the
     * points and submit branches of onClick.
     */
    private double couponDiscount = 0.0;// 优惠券抵扣金额
    /**
     * Index 0 is Sunday, so index must stay within 0..6 and wraps from 6 back to 0.
     */
    String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private int index = 0;// 星期几
    /**
     * Empty until a slot is chosen, except in fresh-food mode where initDispatchTimes fills it;
     * submit refuses an empty value.
     */
    private String dispatchTime = "";
    private String dispatchType;// 配送时段：0上午，1下午

    private List<PriceInfo> orderlist = new ArrayList<>();

    /**
     * True while the points button applies points; false once points are applied, when the same
     * button cancels them.
     */
    private boolean canUsePoints = true;

    /**
     * Set in bindViews when the first order item has salesType "1"; it switches coupon loading,
     * delivery labels and the submit request.
     */
    private boolean isFreshFood = false;

    /**
     * Guards against duplicate submissions; cleared on a submit tap and restored only when a
     * validation check fails.
     */
    boolean canSubmit = true;

    /**
     * When false, the morning slot buttons show the x drawable and bindViews gives them no click
     * listener.
     */
    private boolean isSlotAvailable = false;

    /**
     * Receives the delayed message 0 queued on submit; it is given this activity as its target.
     */
    private Handler mHandler = new OrderSubmitHandler(this);

    @Override
    public void load() {
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed submit message so the handler does not act on this activity
        // after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Clears list before the request because parseCoupons appends to it. Only the first item's
     * code and quantity are sent for fresh food, and every item's code otherwise.
     */
    private void loadCoupons(int pageNo, String pageSize, String tag) {
        // Both arguments are stored before the request so they reflect the last page and tag asked
        // for.
        slotID = tag;
        this.pageNo = pageNo;
        list.clear();

        // Fresh-food orders with an empty orderlist send no request, so list stays empty and no
        // adapter is created by parseCoupons.
        if (isFreshFood) {
            if (orderlist.size() > 0) {
                ApiClient.getPresellCoupons(context, App.currentUser.memberId, orderlist.get(0).code, orderlist.get(0).quantity, new OrderSubmitRetryCallback(this));
            }
        } else {
            // The cart request sends the member id together with the code of every order item, in
            // list order.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("menberId", App.currentUser.memberId);
                JSONArray array = new JSONArray();
                for (int i = 0; i < orderlist.size(); i++) {
                    array.put(orderlist.get(i).code);
                }
                jsonObject.put("codes", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiClient.getCartCoupons(context, jsonObject, new OrderSubmitCallback(this));
        }
    }

    private void bindViews() {

        // All views are looked up before the amounts below are written into them.
        backButton = (ImageButton) findViewById(R.id.btnBack);
        navIcon = (ImageView) findViewById(R.id.tab_main_nav_ivIcon);
        addressLayout = (LinearLayout) findViewById(R.id.llayoutAddress);
        addressText = (TextView) findViewById(R.id.textAddress);
        timeText = (TextView) findViewById(R.id.textTime);
        amText = (TextView) findViewById(R.id.textAm);
        pmText = (TextView) findViewById(R.id.textpm);

        wholeDayText1 = (TextView) findViewById(R.id.textWholeDay1);
        wholeDayMsgText1 = (TextView) findViewById(R.id.textWholeDayMsg1);
        wholeDayLayout1 = (LinearLayout) findViewById(R.id.llayoutCanShippingWhole1);
        slotAmMsgText1 = (TextView) findViewById(R.id.textSlotAmMsg1);
        slotAmButton1 = (ImageButton) findViewById(R.id.imgBtnSlotAm1);
        slotPmMsgText1 = (TextView) findViewById(R.id.textSlotPmMsg1);
        slotPmButton1 = (ImageButton) findViewById(R.id.imgBtnSlotPm1);

        wholeDayText2 = (TextView) findViewById(R.id.textWholeDay2);
        wholeDayMsgText2 = (TextView) findViewById(R.id.textWholeDayMsg2);
        wholeDayLayout2 = (LinearLayout) findViewById(R.id.llayoutCanShippingWhole2);
        slotAmMsgText2 = (TextView) findViewById(R.id.textSlotAmMsg2);
        slotAmButton2 = (ImageButton) findViewById(R.id.imgBtnSlotAm2);
        slotPmMsgText2 = (TextView) findViewById(R.id.textSlotPmMsg2);
        slotPmButton2 = (ImageButton) findViewById(R.id.imgBtnSlotPm2);

        wholeDayText3 = (TextView) findViewById(R.id.textWholeDay3);
        wholeDayMsgText3 = (TextView) findViewById(R.id.textWholeDayMsg3);
        wholeDayLayout3 = (LinearLayout) findViewById(R.id.llayoutCanShippingWhole3);
        slotAmMsgText3 = (TextView) findViewById(R.id.textSlotAmMsg3);
        slotAmButton3 = (ImageButton) findViewById(R.id.imgBtnSlotAm3);
        slotPmMsgText3 = (TextView) findViewById(R.id.textSlotPmMsg3);
        slotPmButton3 = (ImageButton) findViewById(R.id.imgBtnSlotPm3);

        slotText = (TextView) findViewById(R.id.slot);
        balanceText = (TextView) findViewById(R.id.TextBalance);
        paymentText = (TextView) findViewById(R.id.TextPayment);

        useCouponText = (TextView) findViewById(R.id.textUseCoupon);
        usePointText = (TextView) findViewById(R.id.usePoint);

        deductionCouponText = (TextView) findViewById(R.id.textDeductionCoupon);
        pointBalanceText = (TextView) findViewById(R.id.textPointBalance);
        maxPointText = (TextView) findViewById(R.id.textUsePointMax);
        pointEdit = (EditText) findViewById(R.id.editPoint);
        pointUseButton = (Button) findViewById(R.id.btnPointUse);
        usePointNumberText = (TextView) findViewById(R.id.numberusePoint);
        deductionPointText = (TextView) findViewById(R.id.textDeductionPoint);
        orderCodeText = (TextView) findViewById(R.id.codeOrderTotal);
        orderTotalText = (TextView) findViewById(R.id.textOrderTotal);
        submitButton = (Button) findViewById(R.id.btnOrderSub);
        couponListView = (NoScrollListView) findViewById(R.id.listview);
        dispatchTimeText = (TextView) findViewById(R.id.textDispatchTime);

        // Integer.parseInt(score) and Double.parseDouble(orderSum) throw if the user's score is
        // not an integer or the "sum" extra is missing or not numeric.
        balance = App.currentUser.balance;
        score = App.currentUser.score;
        balanceText.setText("￥" + balance);
        pointBalanceText.setText(score);
        int pointBalance = Integer.parseInt(score);
        // Points needed to pay the whole order; e.g. orderSum "12.50" gives 1250, and with a score
        // of 800 maxPoint becomes 800, the smaller of the two.
        int sumPoints = (int) (Double.parseDouble(orderSum) * 100);

        if (pointBalance < sumPoints) {
            maxPoint = pointBalance;
        } else {
            maxPoint = sumPoints;
        }
        maxPointText.setText("本次最多使用" + maxPoint + "积分");
        orderCodeText.setText("￥" + orderSum);
        orderTotalText.setText("￥" + orderSum);
        // Morning buttons only respond to taps when isSlotAvailable is true; afternoon buttons
        // below are always wired.
        if (isSlotAvailable) {
            slotAmButton1.setOnClickListener(this);
            slotAmButton2.setOnClickListener(this);
            slotAmButton3.setOnClickListener(this);

            slotAmButton1.setImageResource(R.drawable.widget_radiobtn_n);
            slotAmButton2.setImageResource(R.drawable.widget_radiobtn_n);
            slotAmButton3.setImageResource(R.drawable.widget_radiobtn_n);
        } else {
            slotAmButton1.setImageResource(R.drawable.widget_radiobtn_x);
            slotAmButton2.setImageResource(R.drawable.widget_radiobtn_x);
            slotAmButton3.setImageResource(R.drawable.widget_radiobtn_x);
        }

        memberId = App.currentUser.memberId;

        backButton.setOnClickListener(this);
        navIcon.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        amText.setOnClickListener(this);
        pmText.setOnClickListener(this);

        slotPmButton1.setOnClickListener(this);
        slotPmButton2.setOnClickListener(this);
        slotPmButton3.setOnClickListener(this);

        paymentText.setOnClickListener(this);

        pointUseButton.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        // isFreshFood must be decided before loadCoupons, which branches on it, and before
        // initDispatchTimes runs from onCreate.
        if (orderlist != null && orderlist.size() > 0) {
            PriceInfo info = orderlist.get(0);
            if (info != null && info.salesType != null && info.salesType.equals("1")) {
                isFreshFood = true;
                findViewById(R.id.layoutCommonDispatchTime).setVisibility(View.GONE);
            }
        }

        // Requests the first page with a page size of "20" and the current slotID.
        loadCoupons(pageNo, "20", slotID);
    }

    private void initDispatchTimes() {
        if (isFreshFood) {
            // The first item's deliveryTime is used as the delivery time text. It is always sent as a
            // morning slot ("0").
            dispatchTime = orderlist.get(0).deliveryTime;
            dispatchType = "0";
            dispatchTimeText.setText(dispatchTime);
            dispatchTimeText.setVisibility(View.VISIBLE);
        }else{
            String time = DateUtils.getTodayText();
            timeText.setText(time + "，超过23:59 订单只能隔天配送");
            String tomorrowTimeCN = DateUtils.getTomorrowDateCn();
            // Advances one weekday per label with wraparound; e.g. a starting index of 5 gives
            // weeks[6] for tomorrow, weeks[0] for the day after and weeks[1] for three days later.
            index = DateUtils.getWeekdayIndex();
            index++;
            if (index > 6) {
                index = 0;
            }

            wholeDayText1.setText(weeks[index] + "\n" + tomorrowTimeCN);
            String dayAfterTomorrowCN = DateUtils.getDayAfterTomorrowCn();
            index++;
            if (index > 6) {
                index = 0;
            }
            wholeDayText2.setText(weeks[index] + "\n" + dayAfterTomorrowCN);
            String threeDaysLaterCN = DateUtils.getThreeDaysLaterCn();
            index++;
            if (index > 6) {
                index = 0;
            }
            wholeDayText3.setText(weeks[index] + "\n" + threeDaysLaterCN);
        }
    }

    /**
     * Gates selection of tomorrow's slots in onClick and chooses whether tomorrow's buttons show
     * the n or x drawable when a later day is picked.
     */
    private boolean isDispatchOpen() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);// 24小时制
        return hour >= 0;
    }

    /**
     * position is an index in list. Coupons are single-select: every other coupon is cleared, then
     * this one is toggled.
     */
    public void toggleCoupon(int position) {
        // Clearing all the other coupons first makes at most one coupon selected, so couponIdsJSON
        // on submit holds at most one id.
        for (int i = 0; i < list.size(); i++) {
            if (position != i) {
                list.get(i).selected = false;
            }
        }

        if (list.get(position).selected) {
            list.get(position).selected = false;
        } else {
            list.get(position).selected = true;
        }

        // The payable amount after coupon and points must not go below 0. If it would, a toast is
        // shown and the coupon is left unselected, so the refresh below shows no coupon.
        if (list.get(position).selected) {
            // 抵扣后的应付金额不能小于0
            couponDiscount = Double.parseDouble(list.get(position).price);
            totalAmount = Double.parseDouble(orderSum);

            // Example: orderSum 50, coupon price 10 and 4500 points applied give 50 - 10 - 45 =
            // -5, so the coupon is rejected and the else branch below shows 5.00.
            if (totalAmount - couponDiscount - (pointsToUse / 100.0) < 0) {
                ToastUtils.showShort("您选中的优惠券总额大于应付总额");
                list.get(position).selected = false;
            }

        }

        // Counts the selected coupons for the label; after the single-select step above this is 0
        // or 1.
        int sum = 0;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).selected) {
                sum++;
            }
        }

        useCouponText.setText("共使用了" + sum + "张优惠券");

        if (list.get(position).selected) {
            String cpMoney = list.get(position).price;
            deductionCouponText.setText("-￥" + cpMoney);
            // 实际支付总额中减去优惠券抵扣金额并显示
            couponDiscount = Double.parseDouble(cpMoney);
            totalAmount = Double.parseDouble(orderSum);
            // Example: orderSum 50, coupon 10, 500 points gives 50 - 10 - 5 = 35, shown as
            // "￥35.00" after rounding to two places.
            double orderTotal = totalAmount - couponDiscount - pointsToUse / 100.0;
            BigDecimal tt = new BigDecimal(orderTotal);
            orderTotalText.setText("￥" + tt.setScale(2, BigDecimal.ROUND_HALF_UP));
        } else {
            deductionCouponText.setText("-￥" + 0.00);
            // 实际支付总额中减去积分抵扣金额并显示
            totalAmount = Double.parseDouble(orderSum);
            double orderTotal = totalAmount - pointsToUse / 100.0;
            BigDecimal tt = new BigDecimal(orderTotal);
            orderTotalText.setText("￥" + tt.setScale(2, BigDecimal.ROUND_HALF_UP));
            // Reset so the points and submit calculations no longer subtract a coupon that was
            // deselected or rejected.
            couponDiscount = 0;
        }

        // maxPoint is recomputed here only while no points are applied; with points applied it
        // keeps the value set by the points button. Example: orderSum 50 and coupon 10 give a
        // payable 40.00, so 4000 points, capped by the point balance.
        if (pointsToUse == 0) {
            double payable = totalAmount - couponDiscount;

            BigDecimal tt = new BigDecimal(payable);
            double payableRounded = tt.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double payablePoints = payableRounded * 100;

            int pointBalance = Integer.parseInt(score);
            if (pointBalance < payablePoints) {
                maxPoint = pointBalance;
            } else {
                maxPoint = (int) payablePoints;
            }

            maxPointText.setText("本次最多使用" + maxPoint + "积分");
        }

        // adapter is created in parseCoupons, so this method depends on coupons having been parsed
        // first.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit);

        // This weekday index is overwritten in initDispatchTimes for non-fresh orders before it is
        // used.
        index = DateUtils.getWeekdayIndex();

        // Both extras are required: orderlist.size() below fails if "list" is missing, and
        // bindViews parses "sum".
        orderSum = getIntent().getStringExtra("sum");
        initialSum = orderSum;
        orderlist = (List<PriceInfo>) getIntent().getSerializableExtra("list");
        System.out.println("order>>>>>>>>>>" + orderlist.size());

        // bindViews must run before initDispatchTimes, since it sets isFreshFood and binds the
        // views that method writes to.
        bindViews();

        initDispatchTimes();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(navIcon)) {
            Intent i = new Intent(OrderSubmitActivity.this, MainActivity.class);
            startActivity(i);
        } else if (v.equals(addressLayout)) {
            Intent intent = new Intent(OrderSubmitActivity.this, OrderAddressActivity.class);

            // Passes the unmodified total and the same item list so the address screen can rebuild
            // this order.
            intent.putExtra("sum", initialSum);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) orderlist);
            intent.putExtras(bundle);

            startActivity(intent);

        } else if (v.equals(amText) || v.equals(pmText)) {

        } else if (v.equals(slotAmButton1)) {
            // Each slot tap shows the o drawable on its own button, resets the others and records
            // the day in dispatchTime and the period in dispatchType, with "0" for morning and "1"
            // for afternoon.
            if (isDispatchOpen()) {
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_o);
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_n);
                slotAmButton2.setImageResource(R.drawable.widget_radiobtn_n);
                slotPmButton2.setImageResource(R.drawable.widget_radiobtn_n);
                slotAmButton3.setImageResource(R.drawable.widget_radiobtn_n);
                slotPmButton3.setImageResource(R.drawable.widget_radiobtn_n);

                dispatchTime = DateUtils.getTomorrowDate();
                dispatchType = "0";
            }
        } else if (v.equals(slotPmButton1)) {
            if (isDispatchOpen()) {
                // Morning buttons are reset to n or x depending on isSlotAvailable so that a
                // disabled morning slot keeps its x look.
                if (isSlotAvailable) {
                    slotAmButton1.setImageResource(R.drawable.widget_radiobtn_n);
                    slotAmButton2.setImageResource(R.drawable.widget_radiobtn_n);
                    slotAmButton3.setImageResource(R.drawable.widget_radiobtn_n);
                } else {
                    slotAmButton1.setImageResource(R.drawable.widget_radiobtn_x);
                    slotAmButton2.setImageResource(R.drawable.widget_radiobtn_x);
                    slotAmButton3.setImageResource(R.drawable.widget_radiobtn_x);
                }
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_o);
                slotPmButton2.setImageResource(R.drawable.widget_radiobtn_n);
                slotPmButton3.setImageResource(R.drawable.widget_radiobtn_n);

                dispatchTime = DateUtils.getTomorrowDate();
                dispatchType = "1";
            }
        } else if (v.equals(slotAmButton2)) {
            // Tomorrow's buttons show n when isDispatchOpen returns true and x otherwise; later
            // days can be chosen either way.
            if (isDispatchOpen()) {
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_n);
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_n);
            }else{
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_x);
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_x);
            }
            slotAmButton2.setImageResource(R.drawable.widget_radiobtn_o);
            slotPmButton2.setImageResource(R.drawable.widget_radiobtn_n);
            slotAmButton3.setImageResource(R.drawable.widget_radiobtn_n);
            slotPmButton3.setImageResource(R.drawable.widget_radiobtn_n);

            dispatchTime = DateUtils.getDayAfterTomorrow();
            dispatchType = "0";
        } else if (v.equals(slotPmButton2)) {
            if (isDispatchOpen()) {
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_n);
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_n);
            }else{
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_x);
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_x);
            }
            // As for tomorrow's afternoon slot, the morning buttons are reset to n or x according
            // to isSlotAvailable.
            if (isSlotAvailable) {
                slotAmButton2.setImageResource(R.drawable.widget_radiobtn_n);
                slotAmButton3.setImageResource(R.drawable.widget_radiobtn_n);
            } else {
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_x);
                slotAmButton2.setImageResource(R.drawable.widget_radiobtn_x);
                slotAmButton3.setImageResource(R.drawable.widget_radiobtn_x);
            }
            slotPmButton2.setImageResource(R.drawable.widget_radiobtn_o);
            slotPmButton3.setImageResource(R.drawable.widget_radiobtn_n);

            dispatchTime = DateUtils.getDayAfterTomorrow();
            dispatchType = "1";
        } else if (v.equals(slotAmButton3)) {
            if (isDispatchOpen()) {
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_n);
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_n);
            }else{
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_x);
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_x);
            }
            slotAmButton2.setImageResource(R.drawable.widget_radiobtn_n);
            slotPmButton2.setImageResource(R.drawable.widget_radiobtn_n);
            slotAmButton3.setImageResource(R.drawable.widget_radiobtn_o);
            slotPmButton3.setImageResource(R.drawable.widget_radiobtn_n);

            dispatchTime = DateUtils.getThreeDaysLater();
            dispatchType = "0";
        } else if (v.equals(slotPmButton3)) {
            if (isDispatchOpen()) {
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_n);
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_n);
            } else {
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_x);
                slotPmButton1.setImageResource(R.drawable.widget_radiobtn_x);
            }
            if (isSlotAvailable) {
                slotAmButton2.setImageResource(R.drawable.widget_radiobtn_n);
                slotAmButton3.setImageResource(R.drawable.widget_radiobtn_n);
            } else {
                slotAmButton1.setImageResource(R.drawable.widget_radiobtn_x);
                slotAmButton2.setImageResource(R.drawable.widget_radiobtn_x);
                slotAmButton3.setImageResource(R.drawable.widget_radiobtn_x);
            }
            slotPmButton2.setImageResource(R.drawable.widget_radiobtn_n);
            slotPmButton3.setImageResource(R.drawable.widget_radiobtn_o);

            dispatchTime = DateUtils.getThreeDaysLater();
            dispatchType = "1";
        } else if (v.equals(paymentText)) {
            //选择支付方式
            Intent intent = new Intent(OrderSubmitActivity.this, PaymentActivity.class);
            startActivity(intent);
        } else if (v.equals(pointUseButton)) {// 点击使用积分按钮
            // The same button applies points when canUsePoints is true and cancels the deduction
            // when it is false.
            if (canUsePoints) {
                String s = pointEdit.getText().toString().trim();

                // 判断并提示输入积分
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showLong("请输入积分数量!");
                    return;
                }

                // Integer.parseInt throws on text that is not an integer; an entry below 1 is
                // rejected but is left in pointsToUse while canUsePoints stays true.
                pointsToUse = Integer.parseInt(s);
                if (pointsToUse < 1) {
                    ToastUtils.showLong("请输入大于0的积分!");
                    return;
                }

                originalScore = Integer.parseInt(score);

                // Example: with maxPoint 800, an entry of 1000 is rejected and pointsToUse goes
                // back to 0, so the later calculations deduct nothing.
                if (pointsToUse > maxPoint) {
                    pointsToUse = 0;
                    ToastUtils.showLong("本次最多使用" + maxPoint + "积分!");
                    return;
                }


                totalAmount = Double.parseDouble(orderSum);
                // Example: orderSum 30, coupon 5 and 1000 points give 30 - 10 - 5 = 15, displayed
                // as "￥15.00", while the deduction label shows "-￥10.0".
                totalAmount = totalAmount - pointsToUse / 100.0 - couponDiscount;

                deductionPointText.setText("-￥" + (pointsToUse / 100.0));

                BigDecimal b = new BigDecimal(totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP);

                orderTotalText.setText("￥" + b);

                pointUseButton.setText("取消使用");

                pointEdit.setEnabled(false);


                // Only the displayed balance drops; score itself is unchanged, so the maxPoint
                // check below still uses the full balance.
                int leftScore = originalScore - pointsToUse;
                pointBalanceText.setText(leftScore + "");


                // The new cap is the smaller of the point balance and the remaining payable amount
                // in points, e.g. 15.00 gives 1500.
                int payablePoints = (int) (b.doubleValue() * 100);
                int pointBalance = Integer.parseInt(score);
                if (pointBalance > payablePoints) {
                    maxPoint = payablePoints;
                } else {
                    maxPoint = pointBalance;
                }

                maxPointText.setText("本次最多使用" + maxPoint + "积分");

                canUsePoints = false;
            } else {
                deductionPointText.setText("-￥0.00");

                // Cancelling recomputes the total with only the coupon deduction, restores the
                // shown balance and reopens the input for a new entry.
                totalAmount = Double.parseDouble(orderSum);
                totalAmount -= couponDiscount;

                BigDecimal b = new BigDecimal(totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP);

                orderTotalText.setText("￥" + b);

                pointUseButton.setText("确认使用");

                pointEdit.setEnabled(true);
                pointEdit.setText("");

                pointBalanceText.setText(originalScore + "");

                int payablePoints = (int) (b.doubleValue() * 100);
                int pointBalance = Integer.parseInt(score);
                if (pointBalance > payablePoints) {
                    maxPoint = payablePoints;
                } else {
                    maxPoint = pointBalance;
                }

                maxPointText.setText("本次最多使用" + maxPoint + "积分");

                pointsToUse = 0;
                canUsePoints = true;
            }
        } else if (v.equals(submitButton)) {
            if (!canSubmit) {
                return;
            }

            // Cleared at once so a second tap is ignored while validation runs; each failed check
            // below sets it back to true before returning.
            canSubmit = false;
            if (TextUtils.isEmpty(dispatchTime)) {
                ToastUtils.showLong("配送时间不能为空!");
                canSubmit = true;
                return;
            }
            if (App.currentUser.memberAddress == null) {
                ToastUtils.showLong("收货地址不能为空!");
                canSubmit = true;
                return;
            }

            // Payable amount after the coupon and points. Example: balance "20.00", orderSum 30,
            // coupon 5 and 500 points give 20, which is not below the balance, so submission
            // continues.
            totalAmount = Double.parseDouble(orderSum) - couponDiscount - pointsToUse / 100.0;
            if (Double.parseDouble(balance) < totalAmount) {
                ToastUtils.showLong("您的余额不足，请充值后再购买!");
                canSubmit = true;
                return;
            }


            // Any earlier pending message 0 is removed first, so only one delayed message to
            // OrderSubmitHandler is queued.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 3000L);//三秒响应

            // Address fields come from App.currentUser.memberAddress, which was checked for null
            // above.
            JSONObject addressJson = new JSONObject();
            try {
                addressJson.put("address", App.currentUser.memberAddress.getVillage());
                addressJson.put("receiver", App.currentUser.memberAddress.getReceiver());

                addressJson.put("province", App.currentUser.memberAddress.getProvince());
                addressJson.put("city", App.currentUser.memberAddress.getCity());
                addressJson.put("district", App.currentUser.memberAddress.getDistrict());
                addressJson.put("memberId", "" + App.currentUser.memberId);
                addressJson.put("homeAddress", App.currentUser.memberAddress.getHomeAddress());
                addressJson.put("addressId", App.currentUser.memberAddress.getVillageId());
                addressJson.put("stationId", App.currentUser.memberAddress.getStationId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray couponIdsJSON = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).selected) {
                    couponIdsJSON.put(list.get(i).id);
                }
            }

            // categoriesJSON and statusJSON are parallel arrays built from the same selected items
            // in the same order, one holding codes and the other quantities.
            JSONArray categoriesJSON = new JSONArray();
            for (int i = 0; i < orderlist.size(); i++) {
                if (orderlist.get(i).selected) {
                    categoriesJSON.put(orderlist.get(i).code);
                }
            }

            JSONArray statusJSON = new JSONArray();
            for (int i = 0; i < orderlist.size(); i++) {
                if (orderlist.get(i).selected) {
                    statusJSON.put(orderlist.get(i).quantity);
                }
            }

            // While canUsePoints is true no points are applied, so any value left by a rejected
            // entry is sent as 0.
            if (canUsePoints) {
                pointsToUse = 0;
            }

            String usePoints = "" + pointsToUse;
            ApiClient.submitOrder(context, usePoints, dispatchTime, addressJson, couponIdsJSON,  dispatchType, categoriesJSON, statusJSON, "0",isFreshFood, new OrderSubmitResultCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again after returning from the address or payment screens, so a newly chosen
        // address and a topped-up balance are shown and the submit balance check uses the latest
        // value.
        if (App.currentUser.memberAddress != null) {
            addressText.setText(App.currentUser.memberAddress.getAddress());
        } else {
            addressText.setText("");
        }

        balance = App.currentUser.balance;
        balanceText.setText("￥" + balance);
    }

    final void parseCoupons(JSONObject jsonObject) {
        try {

            // A missing "content" array or any malformed item throws JSONException, which ends the
            // loop but keeps the coupons added so far; the adapter is still created below.
            JSONArray array = jsonObject.getJSONArray("content");


            for (int i = 0; i < array.length(); i++) {
                CouponItem couponItem = new CouponItem();
                JSONObject object = array.getJSONObject(i);

                couponItem.number = object.getString("code");
                String end = object.getString("endTime");
                String start = object.getString("startTime");
                // endTime is parsed as a millisecond timestamp and drives both the countdown text
                // and the validity date.
                long longDate = Long.parseLong(end);
                Long.parseLong(start);

                // The millisecond difference is divided by one day (86,400,000 ms) with long
                // division, so 2.5 days shows as 2.
                long daysLeft = TimeUtils.diffMillis(longDate, System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
                couponItem.status = daysLeft + "天后过期";
                String applyTo = object.getString("applyTo");
                // An applyTo of "0" marks a coupon valid for every product; otherwise it is a
                // comma-separated list of keys.
                if ("0".equals(applyTo)) {
                    couponItem.scope = "全场";
                } else {
                    // Each key is looked up in App.goodsList, and matched names are joined with
                    // commas; e.g. "3,7" where only 3 matches gives just that name, and keys with
                    // no match leave scope as "".
                    String[] applyToArray = applyTo.split(",");
                    String scope = "";
                    for (int j = 0; j < applyToArray.length; j++) {
                        for (int k = 0; k < App.goodsList.size(); k++) {
                            KeyValue keyValue = App.goodsList.get(k);
                            if (applyToArray[j].equals(keyValue.key)) {
                                scope = scope + keyValue.value + ",";
                            }
                        }
                    }
                    if (scope.length() > 0) {
                        scope = scope.substring(0, scope.length() - 1);
                    }
                    couponItem.scope = scope;
                }
                couponItem.price = object.getString("price");
                couponItem.name = "满" + object.getString("needMoney") + "元立减" + object.getString("price") + "元";
                couponItem.validity = "有限期至：" + TimeUtils.formatDate(longDate);
                couponItem.id = object.getInt("id") + "";
                // Also leaves totalAmount at the full order total as a side effect.
                totalAmount = Double.parseDouble(orderSum);
                double needMoney = Double.parseDouble(object.getString("needMoney"));

                // Only coupons whose needMoney threshold the order total reaches are listed; e.g.
                // orderSum 48 with needMoney 50 is dropped, while 50 is kept.
                if (totalAmount - needMoney >= 0) {
                    list.add(couponItem);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is built over the shared list on each parse and replaces the one on the
        // list view.
        adapter = new CouponAdapter(this, list);
        couponListView.setAdapter(adapter);
    }
}
