/*
 * Holds the basic fields of one presale item; getPic builds and caches a product thumbnail URL
 * from code when no picture was set.
 */
package com.solbeno.freshfood.data;

import com.solbeno.freshfood.config.ApiConfig;

/**
 * 预售商品基本信息
 */
public class PresaleGood {
  String code;
  String name;
  String pic;
  String skuId;
  String unit;
  String unitPrice;

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  public String getPic() {
    // Unlike LimitGoodInfo.getImgUrl, no version query is appended. The result is cached, so
    // setting code afterwards does not change it.
    if(pic==null){
      pic = ApiConfig.productImageBase + code+ApiConfig.thumbSuffix;
    }
    return pic;
  }

  public String getSkuId() {
    return skuId;
  }

  public String getUnit() {
    return unit;
  }

  public String getUnitPrice() {
    return unitPrice;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public void setSkuId(String skuId) {
    this.skuId = skuId;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public void setUnitPrice(String unitPrice) {
    this.unitPrice = unitPrice;
  }
}
