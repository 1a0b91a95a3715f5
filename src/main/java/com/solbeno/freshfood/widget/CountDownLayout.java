/*
 * Builds a row of text views that reads 距结束, hours, 时, minutes, 分, seconds, 秒, and refreshes the
 * three number views from endTime once a second. start stores the end time, drops any pending tick
 * and runs update at once. update posts the tick again while time remains, so the handler and the
 * tick are the only state shared between calls. At zero update calls the listener instead of
 * posting again, so stop is only needed to end a countdown early.
 */
package com.solbeno.freshfood.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeno.util.TimeUtils;

/**
 * 限购商品倒计时：距结束 时 分 秒，每秒刷新，到时回调OnCompleteListener
 */
public class CountDownLayout extends LinearLayout {
	private long endTime;
	TextView hourText;
	TextView minuteText;
	TextView secondText;
	private OnCompleteListener completeListener;
	/**
	 * Created with no looper argument, so ticks run on the looper of the thread that builds the
	 * view.
	 */
	private final Handler handler = new Handler();
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			update();
		}
	};

	public CountDownLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		addText("距结束");
		hourText = addText("00");
		addText("时");
		minuteText = addText("00");
		addText("分");
		secondText = addText("00");
		addText("秒");
	}

	/**
	 * Each call appends after the views already added, so the constructor's call order is the
	 * on-screen order.
	 */
	private TextView addText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		addView(view);
		return view;
	}

	/**
	 * Counts down to endTime (ms), replacing a countdown already running.
	 */
	public void start(long endTime) {
		this.endTime = endTime;
		// Without this, a restart while a tick is pending would leave two chains of ticks, and the
		// numbers would refresh twice a second.
		handler.removeCallbacks(tick);
		update();
	}

	/**
	 * Must be called when the screen goes, or the ticks go on until the end time.
	 */
	public void stop() {
		handler.removeCallbacks(tick);
	}

	/**
	 * Called once, when the countdown reaches zero.
	 */
	public void setOnCompleteListener(OnCompleteListener listener) {
		completeListener = listener;
	}

	private void update() {
		// Whole seconds left, floored at zero: 90500 ms left gives 90, and an end time already
		// passed gives 0 rather than a negative count.
		long seconds = Math.max(0, (endTime - System.currentTimeMillis()) / 1000);
		hourText.setText(String.format("%02d", TimeUtils.toHours(seconds)));
		minuteText.setText(String.format("%02d", TimeUtils.toMinutes(seconds)));
		secondText.setText(String.format("%02d", TimeUtils.toSeconds(seconds)));
		if (seconds > 0) {
			handler.postDelayed(tick, 1000);
		} else if (completeListener != null) {
			completeListener.onComplete();
		}
	}
}
