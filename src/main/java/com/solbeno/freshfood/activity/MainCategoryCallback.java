/*
 * Rebuilds the app-wide category list App.goodsList from the main screen's category reply, adding
 * one KeyValue per entry with the name as value and the id as key.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.model.KeyValue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主界面分类请求回调
 */
class MainCategoryCallback implements Listener<JSONObject> {

    final MainActivity activity;

    MainCategoryCallback(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (activity.checkResponse(response)) {

            JSONArray jsons = response.optJSONArray("content");

            // The list is cleared only after checkResponse accepts the reply, so a rejected reply
            // keeps the previous categories.
            App.goodsList.clear();

            for (int i = 0; i < jsons.length(); i++) {

                JSONObject jsonObject = jsons.optJSONObject(i);
                KeyValue keyValue = new KeyValue();
                keyValue.value = jsonObject.optString("name", "");
                // optString turns a numeric id into text, for example 15 becomes "15". A missing
                // id gives "0" and a missing name gives "".
                keyValue.key = jsonObject.optString("id", "0");
                App.goodsList.add(keyValue);
            }
        }

    }
}
