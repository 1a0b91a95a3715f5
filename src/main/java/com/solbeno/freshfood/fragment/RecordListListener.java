/*
 * Volley listener that, when the page's handleResponse accepts the response, replaces the page's
 * items with rows parsed from the content array and refreshes the adapter.
 */
package com.solbeno.freshfood.fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.solbeno.util.TimeUtils;

class RecordListListener implements Listener<JSONObject> {
    final NewestSportFragment page;

    RecordListListener(NewestSportFragment newestSportFragment) {
        this.page = newestSportFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (this.page.handleResponse(response)) {
            JSONArray content = response.optJSONArray("content");
            // Cleared first, so each response replaces the list instead of appending to it.
            this.page.items.clear();
            for (int i = 0; i < content.length(); i++) {
                JSONObject item = content.optJSONObject(i);
                RecordItem model = new RecordItem(this.page);
                // A missing createTime is read as 0 and still formatted.
                model.time = TimeUtils.formatDate(item.optLong("createTime"));
                model.name = item.optString("name", "");
                model.picUrl = item.optString("pic", "");
                // A missing id becomes the text "-1"; an id of 42 becomes "42".
                model.id = "" + item.optInt("id", -1);
                this.page.items.add(model);
            }
            this.page.adapter.notifyDataSetChanged();
        }
    }
}
