package com.solbeno.freshfood.model;

/**
 * Province, city and district names, all null until set.
 */
public class Address {
    public String province;
    public String city;
    public String district;
}
