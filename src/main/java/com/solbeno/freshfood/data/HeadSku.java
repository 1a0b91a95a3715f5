package com.solbeno.freshfood.data;

/**
 * 分类推荐的头部商品
 */
public class HeadSku {
  String code;
  String currentPrice;
  String marketPrice;
  String name;
  String pic;

  public String getCode() {
    return code;
  }

  /**
   * 现价
   */
  public String getCurrentPrice() {
    return currentPrice;
  }

  /**
   * 市场价，显示时划掉
   */
  public String getMarketPrice() {
    return marketPrice;
  }

  public String getName() {
    return name;
  }

  public String getPic() {
    return pic;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setCurrentPrice(String currentPrice) {
    this.currentPrice = currentPrice;
  }

  public void setMarketPrice(String marketPrice) {
    this.marketPrice = marketPrice;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }
}
