/*
 * Volley listener for one goods list page. It ends both refresh indicators and, on an accepted
 * reply, records lastPage and builds GoodsItem objects from content.items. firstPage decides
 * whether these replace or extend activity.goodsList: GoodsLoadMoreListener clears it before
 * asking for the next page, and this callback sets it back to true afterwards. Finally it switches
 * between the list and the empty-data text.
 */
package com.solbeno.freshfood.activity;

import android.view.View;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.config.ApiConfig;
import com.solbeno.freshfood.model.GoodsItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表页 请求回调
 */
class GoodsListCallback implements Listener<JSONObject> {

    final GoodsListActivity activity;

    GoodsListCallback(final GoodsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        // Both the pull-down and pull-up indicators are closed before the reply is checked, so
        // they stop even when the request is rejected.
        activity.refreshView.onRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();

        if (activity.checkResponse(response)) {

            JSONObject page = response.optJSONObject("content");
            // The server's lastPage flag is false when absent; GoodsLoadMoreListener stops paging
            // once it is true.
            activity.lastPage = page.optBoolean("lastPage", false);

            System.out.println("mIsLastPage>>>>>>>>>>>" + activity.lastPage);
            // On a first page the old items are dropped before the new ones are added.
            if (activity.firstPage) {
                activity.goodsList.clear();
                // A fresh first page also resets sortState to 0.
                activity.sortState = 0;
            }

            JSONArray jsons = page.optJSONArray("items");
            for (int i = 0; i < jsons.length(); i++) {

                GoodsItem item = new GoodsItem();
                JSONObject json = jsons.optJSONObject(i);
                item.name = json.optString("name");
                // Example: unitPrice "12.5" and unit "kg" give price "￥12.5" (U+FFE5 prefix) and
                // weight "/kg".
                item.price = "\uffe5" + json.optString("unitPrice");
                item.weight = "/" + json.optString("unit");
                item.redTag = "2";
                item.darkTag = "2";
                // optInt yields 0 for a missing id, so the id then becomes "0".
                item.id = "" + json.optInt("id");
                item.code = json.optString("code");
                String version = json.optString("picVersion");
                // Example: code "A1" with picVersion "3" gives productImageBase + "A1" +
                // thumbSuffix + "?v=3", so the URL changes whenever picVersion does.
                item.imageUrl = ApiConfig.productImageBase + json.opt("code")
                        + ApiConfig.thumbSuffix + "?v=" + version;
                item.presale = json.optString("salesType");

                activity.goodsList.add(item);
            }

            // Set back so the next load replaces the list unless load-more clears it again.
            activity.firstPage = true;
            if (activity.goodsList.size() > 0) {
                activity.noDataText.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
                // The adapter is only notified when items exist; an empty result hides the list
                // view instead.
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.noDataText.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
            }

        }
    }
}
