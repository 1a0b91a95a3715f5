/*
 * Holds the app's server hosts and every endpoint URL as static strings, and builds signed request
 * URLs for them. The strings are resolved once, when the class is first loaded. The static block
 * first picks a host set using the useTestServer flag. It then lets the api.base system property
 * override all hosts, and only after that joins apiHost with each path, so every endpoint field
 * reflects the final host choice. The fields are public and not final, so changing a host later
 * does not update URLs already built from it. Both sign methods add the same openid and systime
 * parameters before handing off to RequestUtils.buildSignedUrl.
 */
package com.solbeno.freshfood.config;

import com.solbeno.util.RequestUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiConfig {
  public static String apiHost = "http://192.168.5.32";
  public static String swaggerHost = "http://api-docs.market.example";
  public static String imageHost = "http://images.market.example/imager/img";
  /**
   * Evaluated from imageHost's initial value at class load; the static block below replaces it in
   * both branches, so callers never see this value.
   */
  public static String productImageBase = imageHost + "3/product/";
  // switches between the test server and the production hosts
  private static boolean useTestServer = false;

  public static String defaultProductImageSuffix = "/product1.jpg";
  public static String thumbSuffix = "/thumb.jpg";
  public static String uploadHost = "http://image.shop.example:11080";
  public static String payHost = "http://203.0.113.10:8140";

  public static String registerUrl;
  public static String loginUrl;
  public static String resetPasswordUrl;
  public static String modifyPasswordUrl;
  public static String myCouponsUrl;
  public static String myAdviceUrl;
  public static String rechargesUrl;
  public static String myFavoritesListUrl;
  public static String deleteFavoriteUrl;
  public static String scoresUrl;
  public static String findConnectUsIdUrl;
  public static String submitAdviceUrl;
  public static String findConnectUsUrl;
  public static String findShoppingCartUrl;
  public static String deleteSkuUrl;
  public static String reduceSkuUrl;
  public static String recommendUrl;
  public static String sendVerifyCodeUrl;
  public static String findSkuDescribleUrl;
  public static String findSkuDetailUrl;
  public static String addFavoriteUrl;
  public static String addSkuUrl;
  public static String indexActivitysUrl;
  public static String findAllCategoryUrl;
  public static String findSkuByPageUrl;
  public static String indexActivityDetailUrl;
  public static String queryFavoritesListUrl;
  public static String delFavoriteUrl;
  public static String addOrderUrl;
  public static String findRegionByParentIdUrl;
  public static String myOrdersUrl;
  public static String orderDetailUrl;
  public static String cancelOrderUrl;
  public static String orderFindPasswordUrl;
  public static String cancelOrderLineUrl;
  public static String findCouponsByCartUrl;
  public static String findCouponsByPresellUrl;
  public static String findStationListByVillageIdUrl;
  public static String lastAppVersionUrl;
  public static String buyPresellUrl;
  public static String basicNumUrl;
  public static String cityListUrl;
  public static String shareTemplateUrl;
  public static String addPayRecordUrl;

  static {
    // Static initializers run in source order, so useTestServer and the host fields above already
    // hold their initial values here. With the flag false the else branch runs, and imageHost is
    // not reassigned there, so it keeps its initializer.
    if (useTestServer) {
      swaggerHost = "http://203.0.113.10:8080/";
      imageHost = "http://images.market.example/imager/img";
      productImageBase = "http://images.market.example/imager/img3/product/";
      apiHost = "http://203.0.113.10:9140/app-api/";
    } else {
      swaggerHost = "http://api-docs.market.example";
      productImageBase = "http://manage.shop.example/g1/product/";
      apiHost = "http://api.shop.example/";
    }
    // the system property api.base, when set, points every host at one server (runs and tests)
    String base = System.getProperty("api.base");
    // When the property is set, this replaces the branch choice entirely, including uploadHost and
    // payHost, which the test flag never touches; imageHost is left as initialized.
    if (base != null) {
      swaggerHost = base;
      productImageBase = base + "/g1/product/";
      apiHost = base + "/";
      uploadHost = base;
      payHost = base;
    }

    // Every endpoint is apiHost plus a fixed path, so these assignments must stay after the host
    // selection and override above. Moving them earlier would bake in the initializer host.
    registerUrl = apiHost + "/member/register";
    loginUrl = apiHost + "/member/login";
    resetPasswordUrl = apiHost + "/member/resetPassword";
    modifyPasswordUrl = apiHost + "/member/modifyPassword";
    myCouponsUrl = apiHost + "/member/queryMyCouponsList";
    myAdviceUrl = apiHost + "/member/queryMyAdviceList";
    rechargesUrl = apiHost + "/member/recharges";
    myFavoritesListUrl = apiHost + "/member/queryMyFavoritesList";
    deleteFavoriteUrl = apiHost + "/member/delFavorite";
    scoresUrl = apiHost + "/member/scores";
    findConnectUsIdUrl = apiHost + "/connectUs/findConnectUsId";
    submitAdviceUrl = apiHost + "/member/submitAdvice";
    findConnectUsUrl = apiHost + "/connectUs/findConnectUs";
    findShoppingCartUrl = apiHost + "/shoppingCart/findShoppingCart";
    deleteSkuUrl = apiHost + "/shoppingCart/deleteSku";
    reduceSkuUrl = apiHost + "/shoppingCart/reduceSku";
    recommendUrl = apiHost + "/index/recommend";
    sendVerifyCodeUrl = apiHost + "/sms/sendVerifyCode";
    findSkuDescribleUrl = apiHost + "/sku/findSkuDescrible";
    findSkuDetailUrl = apiHost + "/sku/findSkuDetail";
    addFavoriteUrl = apiHost + "/member/addFavorite";
    addSkuUrl = apiHost + "/shoppingCart/addSku";
    indexActivitysUrl = apiHost + "/activity/indexActivitys";
    findAllCategoryUrl = apiHost + "/category/findAll";
    findSkuByPageUrl = apiHost + "/sku/findSkuByPage";
    indexActivityDetailUrl = apiHost + "/activity/indexActivityDetail";
    // These two resolve to the same paths as myFavoritesListUrl and deleteFavoriteUrl above.
    queryFavoritesListUrl = apiHost + "/member/queryMyFavoritesList";
    delFavoriteUrl = apiHost + "/member/delFavorite";
    addOrderUrl = apiHost + "/orders/add";
    findRegionByParentIdUrl = apiHost + "/system/findRegionByParentId";
    myOrdersUrl = apiHost + "/orders/my";
    orderDetailUrl = apiHost + "/orders/detail";
    cancelOrderUrl = apiHost + "/orders/cancel";
    orderFindPasswordUrl = apiHost + "/orders/findPassword";
    cancelOrderLineUrl = apiHost + "/orders/cancelLine";
    findCouponsByCartUrl = apiHost + "/member/findCouponsByShoppingCart";
    findCouponsByPresellUrl = apiHost + "/member/findCouponsByPresellSku";
    findStationListByVillageIdUrl = apiHost + "/system/findStationListByVillageId";
    lastAppVersionUrl = apiHost + "/system/findLastAppVersion";
    buyPresellUrl = apiHost + "/orders/buyPresell";
    basicNumUrl = apiHost + "/mycenter/findBasicNum";
    // Built on swaggerHost rather than apiHost, so it follows the swagger host choice and the
    // api.base override but not apiHost.
    cityListUrl = swaggerHost + "/citys/all";
    shareTemplateUrl = apiHost + "/share/template";
    addPayRecordUrl = apiHost + "/member/addPayRecord";
  }

  /**
   * Passes RequestUtils.buildSignedUrl a fresh map holding only openid and systime, with a null
   * token. systime is the current time in milliseconds as a decimal string, so calls in different
   * milliseconds send different values.
   */
  public static String signUrl(String url) {
    Map<String, String> map = new HashMap<String, String>();
    map.put("openid", "android");
    map.put("systime", System.currentTimeMillis() + "");
    return RequestUtils.buildSignedUrl(url, map, null);
  }


  /**
   * Copies params into a new map, so the puts that follow do not change the caller's map. A null
   * params throws NullPointerException on the first line.
   */
  public static String signUrlWithParams(String originalUrl, Map<String, String> params,
      boolean skipToken, String token) {
    Iterator iterator = params.entrySet().iterator();
    Map<String, String> map = new HashMap<String, String>();
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
      map.put(entry.getKey(), entry.getValue());
    }
    String time = System.currentTimeMillis() + "";
    // Added after the copy, so any openid or systime entry the caller passed is overwritten.
    map.put("openid", "android");
    map.put("systime", time);
    // When skipToken is true a null token is sent, whatever token holds; when false, token is
    // passed as given and may itself be null.
    if (skipToken) {
      return RequestUtils.buildSignedUrl(originalUrl, map, null);
    } else {
      return RequestUtils.buildSignedUrl(originalUrl, map, token);
    }
  }

}
