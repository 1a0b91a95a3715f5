package com.solbeno.freshfood.model;

/**
 * Product fields kept as text; selected starts as false.
 */
public class ProductInfo {
    public String name;
    public String description;
    public String origin;
    public String price;
    public String unit;
    public String imageUrl;
    public boolean selected;
}
