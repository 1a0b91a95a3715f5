/*
 * Shows a ViewPager of images loaded with Glide and, at the bottom centre, one dot per page; the
 * current page's dot uses the first drawable. setupImageUrls builds the pages, but they reach the
 * pager only when show is called. startBroadcast sends the first auto-play message after stayTime.
 * The package-private fields, such as currentIndex, playDirection and loopCount, are the state
 * that the page change listener and the handlers in this package can read and change.
 * refreshIndicator runs after each page change and can turn autoPlayEnabled off.
 */
package com.solbeno.freshfood.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.solbeno.buynow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播控件：ViewPager加底部圆点指示，可自动来回播放
 */
public class ImageIndicatorView extends RelativeLayout {
	private ViewPager viewPager;
	LinearLayout indicatorLayout;
	/**
	 * Empty until setupImageUrls runs; show with no pages adds no dots.
	 */
	List<View> pageViews = new ArrayList<View>();

	boolean autoPlayEnabled;
	Handler autoPlayHandler = new AutoPlayHandler(this);
	Handler refreshHandler = new WeakRefreshHandler(this);
	/**
	 * 0 plays forward, 1 plays back.
	 */
	int playDirection;
	/**
	 * Times the last page was reached since startBroadcast.
	 */
	int loopCount;
	int autoPlayInterval;
	int currentIndex;
	OnIndicatorItemClickListener itemClickListener;

	/**
	 * With this default, the check in refreshIndicator holds only if loopCount reaches
	 * Integer.MAX_VALUE, so in practice the count doesn't stop auto play.
	 */
	private int broadcastTimes = Integer.MAX_VALUE;
	private int stayTime;
	private long refreshTime;

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.addOnPageChangeListener(new IndicatorPageChangeListener(this));
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		addView(indicatorLayout, params);
	}

	/**
	 * 设置图片地址，show()后显示
	 * 
	 * @param defaultResId
	 *            加载中显示的图片
	 */
	public void setupImageUrls(List<String> urls, int defaultResId) {
		pageViews = new ArrayList<View>();
		for (int i = 0; i < urls.size(); i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each page's click listener carries its own position i.
			imageView.setOnClickListener(new IndicatorClickListener(this, i));
			// Glide loads in the background and shows defaultResId until the image arrives.
			Glide.with(getContext()).load(urls.get(i)).placeholder(defaultResId).into(imageView);
			pageViews.add(imageView);
		}
	}

	/**
	 * Shows the pages and one dot per page, from the first page.
	 */
	public void show() {
		viewPager.setAdapter(new ImagePagerAdapter(this, pageViews));
		// Starts on the first page, matching the first dot, which is drawn as current below.
		currentIndex = 0;
		indicatorLayout.removeAllViews();
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(i == 0 ? R.drawable.icon_carousel_01 : R.drawable.icon_carousel_02);
			// Padding is in raw pixels, not dp.
			dot.setPadding(7, 7, 7, 7);
			indicatorLayout.addView(dot);
		}
	}

	public void setBroadcastEnable(boolean enable) {
		autoPlayEnabled = enable;
	}

	/**
	 * 设置循环次数：来回播放这么多次后停在第一页
	 */
	public void setBroadCastTimes(int times) {
		broadcastTimes = times;
	}

	/**
	 * 设置广播的间隔时间和停留时间
	 * 
	 * @param interval
	 *            每页之间的间隔，毫秒
	 * @param stay
	 *            开始播放前第一页停留的时间，毫秒
	 */
	public void setBroadcastTimeIntevel(int interval, int stay) {
		autoPlayInterval = interval;
		stayTime = stay;
	}

	public void startBroadcast() {
		loopCount = 0;
		playDirection = 0;
		// Removing a pending message 0 first keeps a restart from leaving two messages queued.
		autoPlayHandler.removeMessages(0);
		autoPlayHandler.sendEmptyMessageDelayed(0, stayTime);
	}

	public void stopBroadcast() {
		autoPlayHandler.removeMessages(0);
	}

	public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Drops every pending message, so neither handler keeps the view after its screen is gone.
	 */
	public void release() {
		stopBroadcast();
		// A null token matches every message and callback on that handler.
		refreshHandler.removeCallbacksAndMessages(null);
	}

	long getRefreshTime() {
		return refreshTime;
	}

	int getCurrentIndex() {
		return currentIndex;
	}

	int getTotalCount() {
		return pageViews.size();
	}

	ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * Marks the current page's dot after a page change. Auto play stops once it is back on the
	 * first page after the set number of loops.
	 */
	void refreshIndicator() {
		refreshTime = System.currentTimeMillis();
		// The dot whose position equals currentIndex gets the first drawable and every other dot
		// gets the second.
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == currentIndex ? R.drawable.icon_carousel_01 : R.drawable.icon_carousel_02);
		}
		// With broadcastTimes 2, auto play turns off the first time page 0 shows after loopCount
		// has reached 2.
		if (currentIndex == 0 && loopCount >= broadcastTimes) {
			autoPlayEnabled = false;
		}
	}
}
