/*
 * Plain pair of public strings, key and value, both null until set.
 */
package com.solbeno.freshfood.model;

public class KeyValue {
    public String key;
    public String value;
}
