/*
 * Callback a dialog invokes when the user asks to reload.
 */
package com.solbeno.freshfood.dialog;

public interface RetryListener {
  /**
   * call this method when need reload UI
   */
  void onRetry();
}
