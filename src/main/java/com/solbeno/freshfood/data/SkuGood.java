/*
 * Holds one product with its head SKU list and second-level category list, as plain fields filled
 * through setters and read back unchanged.
 */
package com.solbeno.freshfood.data;

import java.util.ArrayList;

public class SkuGood {
  String code;
  ArrayList<HeadSku> headSkus;
  String levelOneId;
  ArrayList<SkuCategory> levelTwoCategorys;
  String name;
  String pic;


  public String getCode() {
    return code;
  }

  /**
   * Returns the stored list itself, so changes made by the caller affect this object; it is null
   * until setHeadSkus is called.
   */
  public ArrayList<HeadSku> getHeadSkus() {
    return headSkus;
  }

  /**
   * 一级分类id
   */
  public String getLevelOneId() {
    return levelOneId;
  }

  public ArrayList<SkuCategory> getLevelTwoCategorys() {
    return levelTwoCategorys;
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

  /**
   * Keeps the caller's list by reference rather than copying it, which is also true of
   * setLevelTwoCategorys.
   */
  public void setHeadSkus(ArrayList<HeadSku> headSkus) {
    this.headSkus = headSkus;
  }

  public void setLevelOneId(String levelOneId) {
    this.levelOneId = levelOneId;
  }

  public void setLevelTwoCategorys(ArrayList<SkuCategory> levelTwoCategorys) {
    this.levelTwoCategorys = levelTwoCategorys;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }
}
