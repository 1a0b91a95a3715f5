package com.solbeno.freshfood.data;

/**
 * 每日特价商品
 */
public class LimitNumGood {
  String code;
  String name;
  String pic;
  String price;
  String unit;

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  public String getPic() {
    return pic;
  }

  public String getPrice() {
    return price;
  }

  /**
   * 单位，不带"/"
   */
  public String getUnit() {
    return unit;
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

  public void setPrice(String price) {
    this.price = price;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }
}
