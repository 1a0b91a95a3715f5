package com.solbeno.freshfood.data;

/**
 * 二级分类
 */
public class SkuCategory {
  String categoryId;
  String name;

  public String getCategoryId() {
    return categoryId;
  }

  public String getName() {
    return name;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public void setName(String name) {
    this.name = name;
  }
}
