/*
 * The three scroll phases: idle, dragging under touch, and flinging.
 */
package com.solbeno.freshfood.widget;

public enum ScrollState {
	SCROLL_STATE_IDLE, 
	SCROLL_STATE_TOUCH_SCROLL, 
	SCROLL_STATE_FLING
}
