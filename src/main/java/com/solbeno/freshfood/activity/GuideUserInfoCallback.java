/*
 * Fills the shared App.currentUser from the welcome screen's user-info reply. Required fields are
 * read with getters that throw JSONException on a missing key, and all of them go into locals
 * before any user field is written, so a reply missing one leaves the user unchanged. The optional
 * memberAddress block is then copied or cleared. A rejected reply only reads msg.
 */
package com.solbeno.freshfood.activity;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.data.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页获取用户基本信息请求回调
 */
class GuideUserInfoCallback implements Listener<JSONObject> {

    final GuideActivity activity;

    GuideUserInfoCallback(final GuideActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {

        if (activity.checkResponse(response)) {

            try {

                // A missing content object or required key jumps straight to the catch before
                // currentUser is touched.
                JSONObject content = response.getJSONObject("content");

                int id = content.getInt("id");
                String loginName = content.getString("loginName");
                String mobile = content.getString("mobile");
                String headPic = content.getString("headPic");

                double balance = content.getDouble("balance");
                double freeze = content.getDouble("freeze");
                int score = content.getInt("score");

                int shoppingCartSkuNum = content.getInt("shoppingCartSkuNum");

                // Only past this point is the user marked as logged in. Numbers are stored as
                // text: balance 12.5 becomes "12.5", balance 12 becomes "12.0", score 30 becomes
                // "30".
                App.currentUser.loginName = loginName;
                App.currentUser.memberId = id + "";
                App.currentUser.isLogin = true;
                App.currentUser.mobile = mobile;
                App.currentUser.headPic = headPic;
                App.currentUser.balance = balance + "";
                App.currentUser.freeze = freeze + "";
                App.currentUser.score = score + "";

                App.currentUser.shoppingCartSkuNum = shoppingCartSkuNum;

                // optJSONObject gives null when the key is absent or not an object, which clears
                // any earlier address.
                JSONObject addressNode = content.optJSONObject("memberAddress");

                if (addressNode != null) {
                    App.currentUser.memberAddress = new User.MemberAddress();
                    // optString gives "" for missing keys, so a partial address holds empty
                    // strings rather than nulls.
                    App.currentUser.memberAddress.province = addressNode.optString("province");
                    App.currentUser.memberAddress.city = addressNode.optString("city");
                    App.currentUser.memberAddress.district = addressNode.optString("district");
                    App.currentUser.memberAddress.districtId = addressNode.optString("districtId");
                    App.currentUser.memberAddress.homeAddress = addressNode.optString("homeAddress");
                    App.currentUser.memberAddress.receiver = addressNode.optString("receiver");
                    App.currentUser.memberAddress.stationId = addressNode.optString("stationId");
                    App.currentUser.memberAddress.village = addressNode.optString("village");
                    App.currentUser.memberAddress.villageId = addressNode.optString("villageId");

                } else {
                    App.currentUser.memberAddress = null;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            try {
                // The message is read but not kept; a missing msg key is only printed by the
                // catch.
                response.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
