/*
 * Stores the score from an accepted reply into App.currentUser, using "0" when the content object
 * has no score; a missing content object is only logged. No view is refreshed here.
 */
package com.solbeno.freshfood.fragment;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.App;

import org.json.JSONException;
import org.json.JSONObject;

class ScoreCallback implements Listener<JSONObject> {

    ScoreCallback(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (owner.handleResponse(response)) {
            try {
                JSONObject obj = response.getJSONObject("content");
                App.currentUser.score = obj.optString("score", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    final OrderListFragment owner;
}
