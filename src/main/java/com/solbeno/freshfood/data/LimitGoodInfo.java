/*
 * Holds one limited-time sale item, filled through its setters, with two getters that derive and
 * cache a value on first read when none was set.
 */
package com.solbeno.freshfood.data;

import com.solbeno.freshfood.config.ApiConfig;

public class LimitGoodInfo {
  String code;
  long endTime;
  String id;
  String imgUrl;
  String name;
  String picVersion;
  String price;
  long remainTime;
  String unit;

  /**
   * 商品code
   */
  public String getCode() {
    return code;
  }

  /**
   * 结束时刻时间 其格式为毫秒
   */
  public long getEndTime() {
    return endTime;
  }

  /**
   * 限时购商品ID
   */
  public String getId() {
    return id;
  }

  /**
   * 图片地址
   */
  public String getImgUrl() {
    // Built once and cached, so later changes to code or picVersion are not reflected. A null code
    // or picVersion appears as the text null in the URL.
    if (imgUrl == null) {
      imgUrl = ApiConfig.productImageBase + code + ApiConfig.thumbSuffix + "?v=" + picVersion;
    }
    return imgUrl;
  }

  /**
   * 商品名称
   */
  public String getName() {
    return name;
  }

  /**
   * 图片版本
   */
  public String getPicVersion() {
    return picVersion;
  }

  /**
   * 限时购商品价格
   */
  public String getPrice() {
    return price;
  }

  /**
   * 商品剩余可购买时间，创建时刻至有效时刻的时间差，其格式为秒
   */
  public long getRemainTime() {
    // Zero means not set, so the value is derived from endTime in whole seconds and then cached;
    // for example, endTime 125000 ms read at 65500 ms gives 125 - 65 = 60. It does not count down
    // on later reads, and it can be negative once endTime has passed.
    if (remainTime == 0) {
      remainTime = (endTime / 1000) - (System.currentTimeMillis() / 1000);
    }
    return remainTime;
  }

  /**
   * 单位
   */
  public String getUnit() {
    return unit;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPicVersion(String picVersion) {
    this.picVersion = picVersion;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public void setRemainTime(long remainTime) {
    this.remainTime = remainTime;
  }

  public void setUnit(String unit) {
    // Stores the unit with a leading slash, so kg becomes /kg; a null unit becomes /null.
    this.unit = "/" + unit;
  }
}
