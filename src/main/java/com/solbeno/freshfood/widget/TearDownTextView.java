/*
 * Shows 剩余 and the time left until endTime, or 已结束 once it has passed; while time remains, update
 * sends a message to its handler a second later.
 */
package com.solbeno.freshfood.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solbeno.util.TimeUtils;

/**
 * 倒计时文本：显示距结束时刻的剩余时间，每秒刷新一次
 */
public class TearDownTextView extends TextView {
	private long endTime;
	private final Handler handler = new WeakTearDownHandler(this);

	public TearDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param endTime 结束时刻，毫秒
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		update();
	}

	/**
	 * Shows the whole seconds left and ticks again in a second, until the end time has passed.
	 */
	void update() {
		// Integer division truncates: 1500 ms left gives 1, and less than 1000 ms shows 已结束 at
		// once.
		long seconds = (endTime - System.currentTimeMillis()) / 1000;
		if (seconds > 0) {
			setText("剩余" + TimeUtils.formatDuration(seconds));
			handler.sendEmptyMessageDelayed(0, 1000);
		} else {
			setText("已结束");
		}
	}
}
