/*
 * Drives automatic paging of an ImageIndicatorView's ViewPager. Each message 0 moves one page and
 * re-posts itself after autoPlayInterval, so a single initial message keeps the cycle running
 * while autoPlayEnabled stays true. Pages go forward to the last one, then back to 0, and repeat.
 */
package com.solbeno.freshfood.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 自动播放图片Handler
 */
class AutoPlayHandler extends Handler {
	final ImageIndicatorView indicatorView;

	AutoPlayHandler(ImageIndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0 && indicatorView.autoPlayEnabled) {
			// A refresh less than 2000 ms ago postpones the tick by the remainder: a refresh 500
			// ms ago waits 1500 ms more.
			if (System.currentTimeMillis() - indicatorView.getRefreshTime() < 2000) {
				indicatorView.autoPlayHandler.sendEmptyMessageDelayed(0, 2000 - (System.currentTimeMillis() - indicatorView.getRefreshTime()));
				return;
			}
			if (indicatorView.playDirection == 0) {
				// 第一阶段播放
				if (indicatorView.getCurrentIndex() < indicatorView.getTotalCount()) {
					// The last index only flips direction and counts a loop, so the view rests
					// there for one extra interval before the next tick moves it back.
					if (indicatorView.getCurrentIndex() == indicatorView.getTotalCount() - 1) {
						indicatorView.loopCount++;
						indicatorView.playDirection = 1;
					} else {
						indicatorView.getViewPager().setCurrentItem(
								indicatorView.getCurrentIndex() + 1, true);
					}
				}
			} else {
				// 第二阶段播放
				if (indicatorView.getCurrentIndex() >= 0) {
					if (indicatorView.getCurrentIndex() == 0) {
						indicatorView.playDirection = 0;
					} else {
						indicatorView.getViewPager().setCurrentItem(
								indicatorView.getCurrentIndex() - 1, true);
					}
				}  
			}

			// send message again
			indicatorView.autoPlayHandler.sendEmptyMessageDelayed(0, indicatorView.autoPlayInterval);
		}
	}
}
