package com.solbeno.freshfood.model;

import java.io.Serializable;

/**
 * Serializable, so every field added must also be serializable. The price texts start as zero
 * amounts and visible starts as true. visible selects the line for checkout; checked and deleted
 * hold the minus and plus buttons while their request runs.
 */
public class PriceInfo implements Serializable {
    public String title;
    public String subtitle;
    public String region;
    public String category;
    public String owner;
    public long createTime;
    public String imageUrl;
    public String note;
    public int status;
    public String code;
    public String remark;
    public double latitude;
    public double longitude;
    public boolean visible = true;

    public String priceText = "+￥0.0";
    public String oldPriceText= "+￥0.0";
    public String discountText = "-￥0.0";

    public boolean checked = false;
    public boolean deleted = false;
}
