/*
 * Turns one page of the coupon reply into CouponItem rows for RedBagFragment. It stops both
 * refresh spinners, clears items only during a refresh, records lastPage and appends each parsed
 * coupon. The status text depends on the fragment's status tab, the title and face value are built
 * from needMoney and price, the scope maps SKU codes to goods names through App.goodsList, and
 * validity shows the formatted start and end dates.
 */
package com.solbeno.freshfood.fragment;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.model.CouponItem;
import com.solbeno.freshfood.model.KeyValue;
import com.solbeno.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RedBagCallback implements Listener<JSONObject> {

    RedBagCallback(RedBagFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        owner.refreshView.onRefreshComplete();
        owner.refreshView.onFooterRefreshComplete();
        if (owner.handleResponse(response)) {
            if (owner.refreshing) {
                owner.items.clear();
            }

            try {
                JSONObject content = response.getJSONObject("content");
                JSONArray items = content.getJSONArray("items");
                owner.lastPage = content.optBoolean("lastPage", false);

                for (int i = 0; i < items.length(); i++) {
                    CouponItem item = new CouponItem();
                    JSONObject obj = items.getJSONObject(i);
                    item.number = obj.getString("code");
                    String endTimeStr = obj.getString("endTime");
                    String startTimeStr = obj.getString("startTime");
                    long endTime = Long.parseLong(endTimeStr);
                    long startTime = Long.parseLong(startTimeStr);
                    // The millisecond difference from diffMillis is cut to whole days by integer
                    // division and then increased by one, so 36 hours becomes 1 and then 2.
                    long left = TimeUtils.diffMillis(endTime,
                            System.currentTimeMillis())
                            / (24 * 60 * 60 * 1000);
                    left++;
                    // 0 shows the days left, 1 the used label, 2 the expired label; any other
                    // value leaves status unset.
                    switch (owner.status) {
                        case 0:
                            item.status = left + "天后过期";
                            break;
                        case 1:
                            item.status = "已使用";
                            break;
                        case 2:
                            item.status = "已过期";
                            break;
                        default:
                            break;
                    }
                    item.name = "满" + obj.getString("needMoney") + "元立减" + obj.getString("price") + "元";
                    item.parValue = "面值￥" + obj.getString("price");

                    String applyTo = obj.getString("applyTo");
                    // "0" means the coupon applies to all goods.
                    if ("0".equals(applyTo)) {
                        item.scope = "使用范围：全场";
                    } else {
                        // Comma-separated SKU codes are matched against App.goodsList keys; for
                        // "a,b" where only b is listed, only b's name is added, and unmatched
                        // codes are skipped.
                        String[] skus = applyTo.split(",");
                        String skusNames = "";
                        for (int k = 0; k < skus.length; k++) {
                            for (int m = 0; m < App.goodsList.size(); m++) {
                                KeyValue goods = App.goodsList.get(m);
                                if (skus[k].equals(goods.key)) {
                                    skusNames = skusNames + goods.value + ",";
                                }
                            }
                        }
                        // Drops the trailing comma added after each name; the string stays empty
                        // when nothing matched.
                        if (skusNames.length() > 0) {
                            skusNames = skusNames.substring(0, skusNames.length() - 1);
                        }
                        item.scope = "使用范围：" + skusNames;
                    }
                    item.validity = "使用期限："
                            + TimeUtils.formatDate(startTime) + "至"
                            + TimeUtils.formatDate(endTime);
                    owner.items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            owner.adapter.notifyDataSetChanged();
        }
    }
    final RedBagFragment owner;
}
