/*
 * Turns an order-detail response into the order view: once checkResponse accepts it, one inflated
 * row per log entry is appended to logsLayout, the header text views are filled from mainDetail,
 * one OrderGoods per line item is appended to orderItems, and a new OrderGoodsAdapter is set on
 * goodsListView. The status string statu decides several displays: "-1" and "0" replace points,
 * totals, amount paid and line settle amounts with "未结算" (unsettled). Fields whose JSON text is
 * empty or "null" fall back to fixed defaults. A JSONException stops parsing where it occurs, but
 * the adapter is still built from whatever items were added.
 */
package com.solbeno.freshfood.activity;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeno.buynow.R;
import com.solbeno.freshfood.adapter.OrderGoodsAdapter;
import com.solbeno.freshfood.config.ApiConfig;
import com.solbeno.freshfood.model.OrderGoods;
import com.solbeno.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

class OrderDetailCallback implements Listener<JSONObject> {
    final OrderViewActivity activity;

    OrderDetailCallback(OrderViewActivity orderviewactivity) {
        super();
        activity = orderviewactivity;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {

        // A rejected response leaves every view and orderItems unchanged.
        if (activity.checkResponse(jsonobject)) {
            try {
                JSONObject obj = jsonobject.getJSONObject("content");

                // Both arrays are read before any view changes, so if either key is missing the
                // catch is reached with the screen untouched.
                JSONArray soLines = obj.getJSONArray("soLines");
                JSONArray soLogs = obj.getJSONArray("sologs");
                for (int i = 0; i < soLogs.length(); i++) {
                    // Each log row is inflated fresh and appended to logsLayout. The activity's
                    // logRowLayout, logTimeText and logMemoText fields hold the row being filled,
                    // so afterwards they refer to the last row.
                    activity.logRowLayout = ((LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_item_linsologs, null));
                    activity.logTimeText = (TextView) activity.logRowLayout.findViewById(R.id.txtTime);
                    activity.logMemoText = (TextView) activity.logRowLayout.findViewById(R.id.txtTitle);
                    JSONObject soLogsObject = soLogs.getJSONObject(i);
                    activity.logMemoText.setText(soLogsObject.getString("memo"));
                    String deliveryTime = soLogsObject.getString("actionTime");
                    System.out.println("deliveryTime>>>>>>>"+deliveryTime);
                    // getString returns the text "null" for a JSON null, which is why both the
                    // empty string and "null" mean no time; any other value must parse as a long
                    // for TimeUtils.
                    if ("".equals(deliveryTime)||"null".equals(deliveryTime)) {
                        activity.logTimeText.setText("");
                    }else{
                        activity.logTimeText.setText(TimeUtils.formatDateTime(Long.parseLong(deliveryTime)));
                    }
                    activity.logsLayout.addView(activity.logRowLayout);
                }

                JSONObject mainDetail = obj.getJSONObject("mainDetail");

                activity.phoneView.setText(mainDetail.getString("receiverMobile"));

                activity.orderNumView.setText(mainDetail.getString("code"));

                // Status text: empty or "null" shows "0", "-1" shows "取消" (cancelled), "0" shows
                // "处理中" (processing), "1" and "2" have their own labels, and "3" and "4" share
                // "订单完成" (order complete); any other value leaves stateView as it was.
                String statu = mainDetail.getString("statu");
                if ("".equals(statu)||"null".equals(statu)){
                    activity.stateView.setText("0");
                }else
                if (statu.equals("-1")){
                    activity.stateView.setText("取消");
                }else if(statu.equals("0")){
                    activity.stateView.setText("处理中");
                }else if(statu.equals("1")){
                    activity.stateView.setText("已校正");
                }else if(statu.equals("2")){
                    activity.stateView.setText("已入柜");
                }else if(statu.equals("3")){
                    activity.stateView.setText("订单完成");
                }else if(statu.equals("4")){
                    activity.stateView.setText("订单完成");
                }

                // Points follow the status: nothing is set for an empty status, "未结算" while the
                // status is "-1" or "0", and otherwise orderScore, or "0" when that is empty.
                if ("".equals(statu)||"null".equals(statu)){
                    //不做处理
                }else{
                    if (statu.equals("-1")) {
                        activity.pointView.setText("未结算");
                    }else if(statu.equals("0")){
                        activity.pointView.setText("未结算");
                    }else{
                        String orderScore = mainDetail.getString("orderScore");
                        if ("".equals(orderScore)||"null".equals(orderScore)){
                            activity.pointView.setText("0");
                        }else{
                            activity.pointView.setText(orderScore);
                        }
                    }
                }

                // The four address parts are joined with no separator, so province "A", city "B",
                // district "C" and address "D" display as "ABCD".
                String address = mainDetail.getString("province") + mainDetail.getString("city") + mainDetail.getString("district") + mainDetail.getString("address");
                activity.addressView.setText(address);

                // The settle amount is written first and then overwritten with "未结算" for status
                // "-1" or "0"; the override must stay after this block to win.
                String settle = mainDetail.getString("settle");
                if ("".equals(settle)||"null".equals(settle)){
                    activity.totalMoneyView.setText("￥0.0");
                }else{
                    activity.totalMoneyView.setText("￥" + settle);
                }
                if (statu.equals("-1")){
                    activity.totalMoneyView.setText("未结算");
                }else if(statu.equals("0")){
                    activity.totalMoneyView.setText("未结算");
                }else{
                    //不做处理 保持原样
                }

                // Math.abs makes the sign sent by the server irrelevant: "-12" and "12" both parse
                // to 12.0 and display as "-￥12.0".
                String couponsDiscount = mainDetail.getString("couponsDiscount");
                if ("".equals(couponsDiscount)||"null".equals(couponsDiscount)){
                    activity.redDeductibleView.setText("-￥0.0");
                }else{
                    activity.redDeductibleView.setText("-￥" + Math.abs(Double.parseDouble(couponsDiscount)));
                }

                String scoreDiscount = mainDetail.getString("scoreDiscount");
                if ("".equals(scoreDiscount)||"null".equals(scoreDiscount)){
                    activity.integrationDeductibleView.setText("-￥0.0");
                }else{
                    activity.integrationDeductibleView.setText("-￥" + Math.abs(Double.parseDouble(scoreDiscount)));
                }

                // Freight is shown as the raw string with a plus sign, unlike the discounts, which
                // are reparsed as doubles.
                String freight = mainDetail.getString("actualFreight");
                if ("".equals(freight)||"null".equals(freight)){
                    activity.freightView.setText("+￥0.0");
                }else{
                    activity.freightView.setText("+￥" + freight);
                }

                String preferential = mainDetail.getString("discount");
                if ("".equals(preferential)||"null".equals(preferential)){
                    activity.preferentialView.setText("-￥0.0");
                }else{
                    activity.preferentialView.setText("-￥" + Math.abs(Double.parseDouble(preferential)));
                }

                // Same pattern as the total: payCount is shown, then replaced by "未结算" while the
                // order is unsettled.
                String payCount = mainDetail.getString("payCount");
                if ("".equals(payCount)||"null".equals(payCount)){
                    activity.moneyView.setText("￥0.0");
                }else{
                    activity.moneyView.setText("￥" + payCount);
                }
                //如果是未结算
                if (statu.equals("-1")) {
                    activity.moneyView.setText("未结算");
                }else if(statu.equals("0")){
                    activity.moneyView.setText("未结算");
                }else{
                    //不做处理
                }


                // Each line item becomes one OrderGoods; items are appended to orderItems, which
                // is not cleared here, so a second response adds to the earlier list.
                for (int j = 0; j < soLines.length(); j++) {

                    OrderGoods order = new OrderGoods();

                    JSONObject soLineObject = soLines.getJSONObject(j);

                    // The thumbnail URL is the product image base, then the line's code, then the
                    // thumbnail suffix.
                    order.imageUrl = ApiConfig.productImageBase + soLineObject.getString("code") + ApiConfig.thumbSuffix;

                    order.count = soLineObject.getInt("quantity") + "";

                    order.name = soLineObject.getString("name");

                    if (!soLineObject.isNull("discount")) {
                        soLineObject.getString("discount");
                    }

                    // An empty or "null" status leaves settle as OrderGoods initialises it; "-1"
                    // and "0" mark the line unsettled, and other statuses use the line's settle or
                    // "0.0".
                    if ("".equals(statu)||"null".equals(statu)){
                        //不做处理
                    }else{
                        //未结算
                        if (statu.equals("-1")) {
                            order.settle = "未结算";
                        }else if(statu.equals("0")){
                            order.settle = "未结算";
                        }else{
                            String lineSettle = soLineObject.getString("settle");
                            if ("".equals(lineSettle)||"null".equals(lineSettle)){
                                order.settle = "0.0";
                            }else{
                                order.settle = lineSettle;
                            }
                        }
                    }


                    order.canceled = soLineObject.getBoolean("isCancel");

                    String revenue = soLineObject.getString("revenue");
                    if ("".equals(revenue)||"null".equals(revenue)){
                        order.revenue = "0.0";
                    }else{
                        order.revenue = revenue;
                    }

                    String predictWeight = soLineObject.getString("predictWeight");
                    if ("".equals(predictWeight)||"null".equals(predictWeight)){
                        order.predictWeight = "0";
                    }else{
                        // getInt is used for the value, so a numeric weight is truncated to a
                        // whole number, for example 250.7 becomes "250".
                        order.predictWeight = soLineObject.getInt("predictWeight")+"";
                    }

                    String realWeight = soLineObject.getString("realWeight");
                    if ("".equals(realWeight)||"null".equals(realWeight)){
                        order.realWeight = "0";
                    }else{
                        order.realWeight = soLineObject.getInt("realWeight")+"";
                    }

                    // An empty unit and the unit "500g" both display as "g"; any other unit string
                    // is kept as sent.
                    String unit = soLineObject.getString("unit");
                    if ("".equals(unit)||"null".equals(unit)){
                        order.unit = "g";
                    }else{
                        if ("500g".equals(unit)){
                            order.unit = "g";
                        }else {
                            order.unit = soLineObject.getString("unit");
                        }
                    }

                    String createTime = soLineObject.getString("createTime");
                    System.out.println("delivery>>>>>>"+createTime);
                    // Same empty or "null" check as the log times; otherwise the value is parsed
                    // as a long and formatted.
                    if ("".equals(createTime)||"null".equals(createTime)){
                        order.createTime = "";
                    }else{
                        order.createTime = TimeUtils.formatDateTime(Long.parseLong(createTime));
                    }

                    // The raw order status is copied onto each line, so each line carries the
                    // order's status as well as its own fields.
                    order.weighState = statu;

                    order.id = "" + soLineObject.getInt("id");

                    order.code = soLineObject.getString("code");

                    activity.orderItems.add(order);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is rebuilt after the try block, so it is set even when parsing stopped
            // early.
            activity.orderAdapter = new OrderGoodsAdapter(activity, activity.orderItems);
            activity.goodsListView.setAdapter(activity.orderAdapter);

        }
    }
}
