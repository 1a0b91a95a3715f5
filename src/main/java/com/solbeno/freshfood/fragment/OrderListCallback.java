/*
 * Parses one page of orders from the server reply into OrderInfo objects for OrderListFragment. It
 * first ends both the header and footer refresh animations, then, if the owner accepts the
 * response, clears the list when a pull-down refresh is in progress and appends each parsed order
 * after any existing ones. The lastPage flag it stores is what stops further load-more requests.
 */
package com.solbeno.freshfood.fragment;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.model.OrderInfo;
import com.solbeno.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback implements Listener<JSONObject> {

    OrderListCallback(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Both spinners are stopped before the response check, so they end even on a rejected
        // reply.
        owner.refreshView.onRefreshComplete();
        owner.refreshView.onFooterRefreshComplete();
        if (owner.handleResponse(response)) {
            // refreshing is true for page 1 loads and false after load-more, so only a refresh
            // replaces the old orders.
            if (owner.refreshing) {
                owner.orders.clear();
            }

            try {
                JSONObject content = response.getJSONObject("content");
                JSONArray items = content.getJSONArray("items");
                // An absent lastPage reads as false, which keeps load-more enabled.
                owner.lastPage = content.optBoolean("lastPage", false);

                for (int i = 0; i < items.length(); i++) {
                    OrderInfo item = new OrderInfo();
                    JSONObject itemObj = items.getJSONObject(i);
                    item.orderNum = itemObj.getString("code");
                    item.imageId = itemObj.getString("skuCode");

                    String status = itemObj.getString("statu");
                    // Empty or literal "null" status strings fall back to state "99".
                    if (!"".equals(status) && !"null".equals(status)) {
                        item.state = status;
                    } else {
                        item.state = "99";
                    }

                    String deliveryTime = itemObj.getString("deliveryTime");
                    int deliveryTimeType = itemObj.getInt("deliveryTimeType");
                    // Type 0 gives the morning label and any other value the afternoon label.
                    String deliveryTimeTypeStr = deliveryTimeType == 0 ? "上午" : "下午";
                    // A missing time gives 0 and empty text; otherwise the string is parsed as a
                    // long and shown as the formatted date followed by the morning or afternoon
                    // label.
                    if ("".equals(deliveryTime) || "null".equals(deliveryTime)) {
                        item.deliveryTime = 0;
                        item.deliveryTimeText = "";
                    } else {
                        item.deliveryTime = Long.parseLong(deliveryTime);
                        item.deliveryTimeText = TimeUtils.formatDate(item.deliveryTime) + " " + deliveryTimeTypeStr;
                    }

                    String discount = itemObj.getString("discount");
                    if ("".equals(discount) || "null".equals(discount)) {
                        item.discount = "0.0";
                    } else {
                        item.discount = discount;
                    }

                    String revenue = itemObj.getString("revenue");
                    if ("".equals(revenue) || "null".equals(revenue)) {
                        item.revenue = "0.0";
                    } else {
                        item.revenue = revenue;
                    }

                    // When settle is JSON null the field keeps its default; empty or "null"
                    // strings become "0.0" like discount and revenue.
                    if (!itemObj.isNull("settle")) {
                        String settle = itemObj.getString("settle");
                        if ("".equals(settle) || "null".equals(settle)) {
                            item.settle = "0.0";
                        } else {
                            item.settle = settle;
                        }
                    }

                    item.prompt = itemObj.getString("tips");
                    item.presale = itemObj.getString("salesType");
                    item.grey = itemObj.getString("skuStatus");

                    owner.orders.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            owner.adapter.setOrders(owner.orders);
        }
    }
    final OrderListFragment owner;
}
