package com.solbeno.freshfood.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header or footer row of a pull: a spinner beside a line of text telling what releasing
 * will do.
 */
public class RefreshRow extends LinearLayout {
	static final int PULL = 0;
	static final int RELEASE = 1;
	static final int BUSY = 2;

	/** 50dp; a pull released past it starts the refresh or the load. */
	final int fullHeight;
	private final ProgressBar progressBar;
	private final TextView textView;
	/** The text of each state, in the order PULL, RELEASE, BUSY. */
	private final String[] texts;

	RefreshRow(Context context, String... texts) {
		super(context);
		this.texts = texts;
		fullHeight = (int) (50 * getResources().getDisplayMetrics().density);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(fullHeight / 2, fullHeight / 2));
		// As tall as the row, so a list's header row can be folded by its top padding alone.
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, fullHeight));
		setState(PULL);
	}

	/**
	 * The spinner turns this drawable (the app's progress_circular) instead of the platform's.
	 */
	public void setProgressDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}

	void setState(int state) {
		textView.setText(texts[state]);
		progressBar.setVisibility(state == BUSY ? VISIBLE : GONE);
	}
}
