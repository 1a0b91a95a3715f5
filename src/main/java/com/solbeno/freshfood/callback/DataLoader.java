/*
 * Declares one method, load, taking nothing and returning nothing, for implementers to supply.
 */
package com.solbeno.freshfood.callback;

public interface DataLoader {
    void load();
}
