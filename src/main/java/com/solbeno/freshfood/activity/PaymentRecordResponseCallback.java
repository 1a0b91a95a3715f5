package com.solbeno.freshfood.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.model.Address;
import com.solbeno.util.TimeUtils;

class PaymentRecordResponseCallback implements Listener<JSONObject> {
    final PaymentRecordActivity activity;

    PaymentRecordResponseCallback(PaymentRecordActivity paymentrecordactivity) {
        super();
        activity = paymentrecordactivity;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {
        // Both refresh indicators are stopped first, so they end even when the response fails the
        // check.
        activity.pullToRefreshView.onRefreshComplete();
        activity.pullToRefreshView.onFooterRefreshComplete();

        if (activity.checkResponse(jsonobject)) {
            // records is cleared only when refreshing is set; otherwise new items are appended
            // to the existing list.
            if (activity.refreshing) {
                activity.records.clear();
            }
            try {
                JSONObject obj = jsonobject.getJSONObject("content");

                JSONArray items = obj.getJSONArray("items");

                // lastPage defaults to false when the flag is absent.
                activity.lastPage = obj.optBoolean("lastPage", false);

                for (int i = 0; i < items.length(); i++) {
                    Address record = new Address();

                    JSONObject item = items.getJSONObject(i);

                    // The amount is signed (for example, "20" becomes "+20") and the date formatted.
                    record.amount = "+" + item.getString("amount");

                    record.time = TimeUtils.formatDate(Long.parseLong(item.getString("createTime")));

                    record.remark = item.getString("remark");

                    activity.records.add(record);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a parse error, so the items added before it are shown.
            activity.recordAdapter.notifyDataSetChanged();
        }
    }
}
