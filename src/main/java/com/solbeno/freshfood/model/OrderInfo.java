package com.solbeno.freshfood.model;

/**
 * One row of the order list. settle starts as "0.0"; state is read with equals, so it must be set.
 */
public class OrderInfo {
    public String orderNum;
    public String state;
    public long deliveryTime;
    public String deliveryTimeText;
    public String imageId;
    public String prompt;
    public String presale;
    public String grey;
    public String discount;
    public String revenue;
    public String settle = "0.0";
}
