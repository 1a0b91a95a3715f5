/*
 * Declares one method, onResult, through which implementers receive a single String value.
 */
package com.solbeno.freshfood.callback;

public interface StringCallback {
    void onResult(String value);
}
