package com.solbeno.freshfood.model;

import java.io.Serializable;

/**
 * One cart line, or the cart's closing freight and discount line. Serializable, so every field
 * added must also be serializable. The price texts start as zero amounts and selected starts as
 * true. selected marks the line for checkout; reducing and adding hold the minus and plus buttons
 * while their request runs.
 */
public class PriceInfo implements Serializable {
    public String id;
    public String name;
    public String unitPriceDesc;
    public String code;
    public String salesType;
    public long createTime;
    public String unit;
    public String status;
    public int quantity;
    public String imageUrl;
    public String deliveryTime;
    public double unitPrice;
    public double currentPrice;
    public boolean selected = true;

    public String priceText = "+￥0.0";
    public String freightText= "+￥0.0";
    public String discountText = "-￥0.0";

    public boolean reducing = false;
    public boolean adding = false;
}
