/*
 * Builds and queues the app's Volley requests to the backend. Each public call packs its arguments
 * into a map or a JSON object, gets a URL from ApiConfig, and hands it to one of three senders:
 * getJson (no body), requestWithBody (JSON body) or requestWithParams (JsonParamRequest). All
 * three end in addRequestChecked, which checks App.networkAvailable, may show the activity's
 * loading indicator and queues the request in RequestManager, tagged with the context. Failures go
 * to ApiErrorListener, which hides the indicator; nothing here hides it on success, so that is
 * left to the caller's listener. RequestManager.init must have run before any call here.
 */
package com.solbeno.freshfood.net2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.solbeno.buynow.R;
import com.solbeno.freshfood.App;
import com.solbeno.freshfood.activity.BaseActivity;
import com.solbeno.freshfood.config.ApiConfig;
import com.solbeno.freshfood.net.JsonParamRequest;
import com.solbeno.freshfood.net.MultipartJsonRequest;
import com.solbeno.freshfood.net.MultipartParams;
import com.solbeno.util.LogUtils;
import com.solbeno.util.RequestUtils;
import com.solbeno.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * Most calls follow one of two patterns. Query-style calls fill a map, call
	 * ApiConfig.signUrlWithParams with true and no body, then send through getWithParams with an
	 * empty map, so the arguments reach the request only through the URL ApiConfig returns.
	 * Body-style calls pass an empty map, false and the JSON text instead. This one is
	 * query-style, and page goes out under the key pageNo.
	 */
	public static void getRecharges(Context context, String memberId,
	                                  String type, String page, String pageSize,
	                                  Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("type", type);
		params.put("pageNo", page);
		params.put("pageSize", pageSize);
		String url = ApiConfig.signUrlWithParams(ApiConfig.rechargesUrl, params,
		                                         true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * Sent through getJson rather than getWithParams, so it is a plain JsonObjectRequest with no
	 * body, and the URL is not written to the netlog log.
	 */
	public static void getStations(Context context, String villageId,
	                                  Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("villageId", villageId);
		String url = ApiConfig
		                      .signUrlWithParams(ApiConfig.findStationListByVillageIdUrl, params, true, null);
		getJson(context, url, listener, true);
	}

	/**
	 * Like getStations, it goes through getJson, so the URL is not logged and the loading
	 * indicator is shown.
	 */
	public static void getSkuDetail(Context context, String code, String memberId,
	                            Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		params.put("memberId", memberId);
		String url = ApiConfig.signUrlWithParams(ApiConfig.findSkuDetailUrl,
		                                         params, true, null);
		getJson(context, url, listener, true);
	}

	/**
	 * Body-style call: the four fields become one JSON object, and its text is handed to ApiConfig
	 * before the same object is posted. If RequestUtils.toJson throws, the trace is printed and
	 * nothing is queued, so neither the listener nor the error listener is ever called.
	 */
	public static void submitComment(Context context, String memberId,
	                                 String content, String code, String picUrl,
	                                 Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("content", content);
		params.put("code", code);
		params.put("picUrl", picUrl);
		try {
			JSONObject jsonObj = RequestUtils.toJson(params);
			String url = ApiConfig.signUrlWithParams(
			                                         ApiConfig.submitAdviceUrl, new HashMap<String, String>(),
			                                         false, jsonObj.toString());
			requestWithBody(context, url, jsonObj, listener, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * quantity is already a string here, while addCartItem takes an int. The SKU goes out under
	 * the key extCode.
	 */
	public static void reduceCartItem(Context context, String memberId, String extCode,
	                           String quantity, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("extCode", extCode);
		params.put("quantity", quantity);
		String url = ApiConfig.signUrlWithParams(ApiConfig.reduceSkuUrl, params,
		                                         true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * userName is sent under the key mobile. This uses the same body-style flow as submitComment,
	 * with the same outcome when toJson throws.
	 */
	public static void loginByPassword(Context context, String userName,
	                                   String password, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", userName);
		params.put("password", password);
		try {
			JSONObject jsonObj = RequestUtils.toJson(params);
			String url = ApiConfig.signUrlWithParams(ApiConfig.loginUrl,
			                                         new HashMap<String, String>(), false, jsonObj.toString());
			requestWithBody(context, url, jsonObj, listener, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Images bypass addRequestChecked, so there is no network check and no loading indicator. The
	 * fetch goes to RequestManager's shared ImageLoader, which throws IllegalStateException if
	 * init has not run.
	 */
	public static void loadImage(String url, ImageView imageView,
	                             int errorResId, int defaultResId, int height, int width,
	                             int displayMode) {
		// Only URLs starting with "http" are fetched, which also matches "https". A null, empty or
		// relative value such as "/img/a.png" shows errorResId at once and makes no request.
		if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
			ImageLoader imageLoader = RequestManager.getImageLoader();
			// The listener keeps width and height for display mode 3. The same pair goes to
			// ImageLoader.get as the maximum decode size.
			BitmapDisplayListener listener = new BitmapDisplayListener(
			                                                           imageView, displayMode, width, height, errorResId,
			                                                           defaultResId);
			imageLoader.get(url, listener, width, height);
		} else {
			imageView.setImageResource(errorResId);
		}
	}

	public static void getRegions(Context context, String parentId,
	                                       Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		// A null or empty parentId leaves the map empty, so the URL is built with no parentId at
		// all rather than with a blank one.
		if (!TextUtils.isEmpty(parentId)) {
			params.put("parentId", parentId);
		}
		String url = ApiConfig.signUrlWithParams(
		                                         ApiConfig.findRegionByParentIdUrl, params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	public static void getPresellCoupons(Context context, String memberId,
	                                String extCode, int num, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("code", extCode);
		// extCode is sent under the key code, and num becomes its decimal string, so 3 is sent as
		// "3".
		params.put("num", String.valueOf(num));
		String url = ApiConfig.signUrlWithParams(
		                                         ApiConfig.findCouponsByPresellUrl, params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * An empty map is passed, so ApiConfig builds the URL with no arguments, still through the
	 * query-style path.
	 */
	public static void getActivities(Context context, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		String url = ApiConfig.signUrlWithParams(ApiConfig.indexActivitysUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * Uses ApiConfig.signUrl, the variant that takes no parameter map, and shows the loading
	 * indicator.
	 */
	public static void getCategories(Context context, Listener<JSONObject> listener) {
		String url = ApiConfig.signUrl(ApiConfig.findAllCategoryUrl);
		getJson(context, url, listener, true);
	}

	/**
	 * Makes the same request as getCategories but with showLoading false, so a background refresh
	 * shows no indicator. On failure, ApiErrorListener still calls hideLoading and retryNetwork.
	 */
	public static void refreshCategories(Context context,
	                                  Listener<JSONObject> listener) {
		String url = ApiConfig.signUrl(ApiConfig.findAllCategoryUrl);
		getJson(context, url, listener, false);
	}

	public static void getOrderDetail(Context context, String code, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		String url = ApiConfig.signUrlWithParams(ApiConfig.orderDetailUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * Body-style order submission. The JSON is assembled here from the caller's address object and
	 * arrays, not through RequestUtils.toJson.
	 */
	public static void submitOrder(Context context, String total,
	                               String deliver, JSONObject addr,
	                               JSONArray couponIds, String deliverType,
	                               JSONArray extCodes, JSONArray quantities,
	                               String payType, boolean isPresell,
	                               Listener<JSONObject> listener) {
		// The body is finished before the URL is computed, because its final text is what
		// ApiConfig receives. A field added after that call would not be reflected in the URL.
		JSONObject jsonObj = new JSONObject();
		try {
			// The order total is sent under the key score.
			jsonObj.put("score", total);
			// Presell orders leave deliveryTime out entirely, while deliveryTimeType is still sent
			// for both kinds.
			if (!isPresell) {
				jsonObj.put("deliveryTime", deliver);
			}
			jsonObj.put("soMember", addr);
			jsonObj.put("couponsIds", couponIds);
			jsonObj.put("deliveryTimeType", deliverType);
			jsonObj.put("extCodes", extCodes);
			jsonObj.put("quantitys", quantities);
			jsonObj.put("paymentType", payType);
			jsonObj.put("orderSource", "0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The whole body, including the address object, is printed to standard output before it is
		// sent.
		System.out.println("jsonObj>>>>>>>>" + jsonObj.toString());

		// isPresell picks both the endpoint and whether deliveryTime is included: buyPresellUrl
		// for presell orders, addOrderUrl for the rest.
		String orderPath = isPresell ? ApiConfig.buyPresellUrl
		                            : ApiConfig.addOrderUrl;
		String url = ApiConfig.signUrlWithParams(orderPath,
		                                         new HashMap<String, String>(), false,
		                                         jsonObj.toString());
		requestWithBody(context, url, jsonObj, listener, true);
	}

	public static void getShoppingCart(Context context, String memberId,
	                                 Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		String url = ApiConfig.signUrlWithParams(ApiConfig.findShoppingCartUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	public static void getOrderPassword(Context context, String orderCode,
	                                     Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", orderCode);
		String url = ApiConfig.signUrlWithParams(ApiConfig.orderFindPasswordUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	public static void addFavorite(Context context, String memberId,
	                                  String skuCode, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("skuCode", skuCode);
		String url = ApiConfig.signUrlWithParams(ApiConfig.addFavoriteUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * Every caller in this file passes an empty map here. The URL is logged at error level under
	 * the tag netlog, and the loading indicator is always requested.
	 */
	public static void getWithParams(Context context, String url,
	                                 Map<String, String> params, Listener<JSONObject> listener) {
		LogUtils.logError("netlog", "url=" + url);
		requestWithParams(context, url, params, listener, true);
	}

	/**
	 * Call this directly to keep the loading indicator hidden, as getLastAppVersion and
	 * cancelOrderLine do.
	 */
	public static void requestWithParams(Context context, String url,
	                                     Map<String, String> params, Listener<JSONObject> listener,
	                                     boolean showLoading) {
		JsonParamRequest request = new JsonParamRequest(url, listener,
		                                                createErrorListener(context), params);
		addRequestChecked(request, context, url, showLoading);
	}

	/**
	 * With a non-null body, Volley's JsonObjectRequest sends a POST. A null jsonObj would make it
	 * a GET, like getJson.
	 */
	public static void requestWithBody(Context context, String url,
	                                   JSONObject jsonObj, Listener<JSONObject> listener,
	                                   boolean showLoading) {
		JsonObjectRequest request = new JsonObjectRequest(url,
		               jsonObj, listener, createErrorListener(context));
		addRequestChecked(request, context, url, showLoading);
	}

	public static void getFavorites(Context context, String memberId,
	                                String page, String pageSize, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("pageNo", page);
		params.put("pageSize", pageSize);
		String url = ApiConfig.signUrlWithParams(ApiConfig.myFavoritesListUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * The verification code goes out as verifyCode in the JSON body, next to mobile and the new
	 * password.
	 */
	public static void resetPassword(Context context, String mobile, String password,
	                         String code, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("verifyCode", code);
		try {
			JSONObject jsonObj = RequestUtils.toJson(params);
			String url = ApiConfig.signUrlWithParams(ApiConfig.resetPasswordUrl,
			                                         new HashMap<String, String>(), false, jsonObj.toString());
			requestWithBody(context, url, jsonObj, listener, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void getAdvices(Context context, String memberId,
	                                 String page, String pageSize, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("pageNo", page);
		params.put("pageSize", pageSize);

		String url = ApiConfig.signUrlWithParams(ApiConfig.myAdviceUrl, params,
		                                         true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * A new ApiErrorListener is made per request. It casts context to BaseActivity on every
	 * failure, so every context passed into this class must be a BaseActivity, even when
	 * showLoading is false.
	 */
	public static ErrorListener createErrorListener(
	                                       Context context) {
		return new ApiErrorListener(context);
	}

	/**
	 * Like getCategories, this is a signUrl GET through getJson with the indicator shown.
	 * getCities and getContactUsId below work the same way.
	 */
	public static void getBanners(Context context, Listener<JSONObject> listener) {
		String url = ApiConfig.signUrl(ApiConfig.recommendUrl);
		getJson(context, url, listener, true);
	}

	public static void getCities(Context context, Listener<JSONObject> listener) {
		String url = ApiConfig.signUrl(ApiConfig.cityListUrl);
		getJson(context, url, listener, true);
	}

	public static void getContactUsId(Context context, Listener<JSONObject> listener) {
		String url = ApiConfig.signUrl(ApiConfig.findConnectUsIdUrl);
		getJson(context, url, listener, true);
	}

	/**
	 * A null body makes Volley's JsonObjectRequest issue a GET. Unlike getWithParams, the URL is
	 * not logged.
	 */
	public static void getJson(Context context, String url,
	                           Listener<JSONObject> listener, boolean showLoading) {
		JsonObjectRequest request = new JsonObjectRequest(url, null,
		               listener, createErrorListener(context));

		addRequestChecked(request, context, url, showLoading);
	}

	public static void cancelOrder(Context context, String code,
	                                   Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		String url = ApiConfig.signUrlWithParams(ApiConfig.cancelOrderUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);

	}

	public static void getScores(Context context, String memberId,
	                               String type, String page, String pageSize,
	                               Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		// An empty or null type is left out of the map, so the URL carries no type argument rather
		// than an empty one. memberId, pageNo and pageSize are always put.
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		params.put("pageNo", page);
		params.put("pageSize", pageSize);
		String url = ApiConfig.signUrlWithParams(ApiConfig.scoresUrl, params,
		                                         true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	public static void getActivityDetail(Context context, String id,
	                                 Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		String url = ApiConfig.signUrlWithParams(
		                                         ApiConfig.indexActivityDetailUrl, params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	public static void getBasicNum(Context context, String mobile,
	                               Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		String url = ApiConfig
		                      .signUrlWithParams(ApiConfig.basicNumUrl, params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * Adds platform "0" to the caller's MultipartParams, which changes that object in place. The
	 * request is queued through addRequest, so the loading indicator is always shown.
	 */
	private static void sendMultipart(Context context, String url,
	                                  MultipartParams params, Listener<JSONObject> listener,
	                                  ErrorListener errorListener) {
		params.addString("platform", "0");
		MultipartJsonRequest request = new MultipartJsonRequest(url,
		                                                        listener, errorListener, params);
		addRequest(request, context, url);
	}

	/**
	 * Success responses go to UploadResponseListener, which hides the indicator and passes the URL
	 * or "-1" to callback. Failures go to the usual ApiErrorListener, which never calls callback.
	 */
	public static void uploadImage(Context context, String imgPath,
	                               UploadCallback callback) {
		Listener<JSONObject> listener = new UploadResponseListener(context,
		                                                    callback);
		ErrorListener errorListener = createErrorListener(context);
		MultipartParams params = new MultipartParams();
		File file = new File(imgPath);
		params.addFile("files", file);
		params.addString("module", "sippingTea/sku");
		params.addString("folder", "0");
		// The upload URL is uploadHost followed by "/imageServer/imageServer/saveMultiFile". It is
		// not passed through signUrl or signUrlWithParams.
		String url = ApiConfig.uploadHost + "/imageServer" + "/"
		             + "imageServer/saveMultiFile";
		sendMultipart(context, url, params, listener, errorListener);
	}

	/**
	 * checkMobileIsExist is passed through as the caller's string, not as a boolean.
	 */
	public static void sendVerifyCode(Context context,
	                                     String mobile, String checkMobileIsExist,
	                                     Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("checkMobileIsExist", checkMobileIsExist);
		String url = ApiConfig.signUrlWithParams(ApiConfig.sendVerifyCodeUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * The current password goes out as currentPwd and the new one as newPwd, both in the JSON body
	 * with mobile.
	 */
	public static void changePassword(Context context, String mobile,
	                                  String password, String newPassword,
	                                  Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("currentPwd", password);
		params.put("newPwd", newPassword);
		try {
			JSONObject jsonObj = RequestUtils.toJson(params);
			String url = ApiConfig.signUrlWithParams(ApiConfig.modifyPasswordUrl,
			                                         new HashMap<String, String>(), false, jsonObj.toString());
			requestWithBody(context, url, jsonObj, listener, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The skuCode argument is sent under extCode, the same key that addCartItem and reduceCartItem
	 * use.
	 */
	public static void deleteCartItem(Context context, String memberId,
	                                  String skuCode, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("extCode", skuCode);
		String url = ApiConfig.signUrlWithParams(ApiConfig.deleteSkuUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * Here the caller builds the JSON. params must not be null, because its toString is called to
	 * build the URL before the same object is posted.
	 */
	public static void getCartCoupons(Context context, JSONObject params,
	                                Listener<JSONObject> listener) {
		String url = ApiConfig.signUrlWithParams(
		                                         ApiConfig.findCouponsByCartUrl, new HashMap<String, String>(),
		                                         false, params.toString());
		requestWithBody(context, url, params, listener, true);
	}

	/**
	 * Every entry in productMap becomes a field of the JSON body. If toJson throws, nothing is
	 * queued and no listener fires.
	 */
	public static void getSkuPage(Context context, Map<String, String> productMap,
	                              Listener<JSONObject> listener) {
		try {
			JSONObject jsonObj = RequestUtils.toJson(productMap);
			String url = ApiConfig.signUrlWithParams(
			                                         ApiConfig.findSkuByPageUrl,
			                                         new HashMap<String, String>(), false,
			                                         jsonObj.toString());
			requestWithBody(context, url, jsonObj, listener, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always shows the loading indicator. Only sendMultipart uses this path.
	 */
	private static <T> void addRequest(Request<T> request,
	                                   Context context, String url) {
		addRequestChecked(request, context, url, true);
	}

	/**
	 * When App.networkAvailable is false, a long toast is shown and the request is dropped: no
	 * indicator, no queueing, and neither listener is called. When it is true, the context is also
	 * the queue tag, so RequestManager.cancelAll(context) can later cancel this request.
	 */
	private static <T> void addRequestChecked(Request<T> request,
	                                          Context context, String url, boolean showLoading) {
		if (App.networkAvailable) {
			// This cast runs only when showLoading is true, but ApiErrorListener makes the same
			// cast on any failure.
			if (showLoading) {
				((BaseActivity) context).showLoading();
			}
			RequestManager.addToQueue(request, context);
		} else {
			ToastUtils.showLongResId(R.string.error_no_network);
		}
	}

	/**
	 * Goes through requestWithParams with showLoading false, so the version check runs without the
	 * indicator. type is always "0".
	 */
	public static void getLastAppVersion(Context context,
	                            Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "0");
		String url = ApiConfig.signUrlWithParams(
		                                         ApiConfig.lastAppVersionUrl, params, true, null);
		requestWithParams(context, url, new HashMap<String, String>(),
		                  listener, false);
	}

	public static void addCartItem(Context context, String memberId,
	                               String extCode, int quantity, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		// quantity + "" turns the int into its decimal string, so 2 is sent as "2".
		params.put("quantity", quantity + "");
		params.put("extCode", extCode);
		String url = ApiConfig.signUrlWithParams(ApiConfig.addSkuUrl, params,
		                                         true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * memberId and amount go out as tradeMember and tradeAmount in the JSON body.
	 */
	public static void addPayRecord(Context context, String memberId,
	                               String amount, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tradeMember", memberId);
		params.put("tradeAmount", amount);
		try {
			JSONObject jsonObj = RequestUtils.toJson(params);
			String url = ApiConfig.signUrlWithParams(
			                                         ApiConfig.addPayRecordUrl, new HashMap<String, String>(),
			                                         false, jsonObj.toString());
			requestWithBody(context, url, jsonObj, listener, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes skuCode before memberId, the reverse order of addFavorite and deleteFavorite, though
	 * the map keys are the same. It calls delFavoriteUrl, not deleteFavoriteUrl.
	 */
	public static void cancelFavorite(Context context, String skuCode,
	                                 String memberId, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("skuCode", skuCode);
		String url = ApiConfig.signUrlWithParams(ApiConfig.delFavoriteUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * orderLineId goes out as soLineId, and the request runs without the loading indicator.
	 */
	public static void cancelOrderLine(Context context,
	                                      String orderLineId, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("soLineId", orderLineId);
		String url = ApiConfig.signUrlWithParams(
		                                         ApiConfig.cancelOrderLineUrl, params, true, null);
		requestWithParams(context, url, new HashMap<String, String>(),
		                  listener, false);
	}

	/**
	 * The period filter is sent as dateType, with the usual memberId, pageNo and pageSize.
	 */
	public static void getOrdersByDate(Context context, String type,
	                                   String memberId, String page, String pageSize,
	                                   Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateType", type);
		params.put("memberId", memberId);
		params.put("pageNo", page);
		params.put("pageSize", pageSize);
		String url = ApiConfig.signUrlWithParams(ApiConfig.myOrdersUrl, params,
		                                         true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	public static void getCoupons(Context context, String memberId,
	                                     String page, String pageSize, String statu,
	                                     Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("pageNo", page);
		params.put("pageSize", pageSize);
		params.put("statu", statu);
		String url = ApiConfig.signUrlWithParams(ApiConfig.myCouponsUrl, params,
		                                         true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	/**
	 * userName goes out as loginName here, unlike loginByPassword, where the user name is sent as
	 * mobile. The verification code is sent as verifyCode.
	 */
	public static void register(Context context, String code,
	                            String mobile, String userName, String password,
	                            Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("verifyCode", code);
		params.put("mobile", mobile);
		params.put("loginName", userName);
		params.put("password", password);
		try {
			JSONObject jsonObj = RequestUtils.toJson(params);
			String url = ApiConfig.signUrlWithParams(ApiConfig.registerUrl,
			                                         new HashMap<String, String>(), false, jsonObj.toString());
			requestWithBody(context, url, jsonObj, listener, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same map as cancelFavorite but sends it to deleteFavoriteUrl.
	 */
	public static void deleteFavorite(Context context, String memberId,
	                                 String skuCode, Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("skuCode", skuCode);
		String url = ApiConfig.signUrlWithParams(ApiConfig.deleteFavoriteUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

	public static void getContactUs(Context context,
	                                    Listener<JSONObject> listener) {
		Map<String, String> params = new HashMap<String, String>();
		String url = ApiConfig.signUrlWithParams(ApiConfig.findConnectUsUrl,
		                                         params, true, null);
		getWithParams(context, url, new HashMap<String, String>(), listener);
	}

}
