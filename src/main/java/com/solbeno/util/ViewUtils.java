/*
 * Converts design-sized dimensions to pixels for the current screen, applies them to padding and
 * text size, and measures a view before layout. dpToPx does not use screen density. It scales by
 * the smaller of screen width over ScreenMetrics.designWidth and screen height over
 * ScreenMetrics.designHeight, then rounds.
 */
package com.solbeno.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeno.freshfood.ScreenMetrics;

public class ViewUtils {

	public static int scaleDimension(int width, int height, float dimen) {

		// Zero returns early, so a zero size stays 0 whatever the scale.
		if (dimen == 0){
            return 0;
        }

        float scale = 1.0f;
		try {
			// Using the smaller ratio keeps the design's proportions on screens of another shape:
			// a screen twice the design width but only 1.5 times its height scales by 1.5, so 10
			// becomes 15.
			scale = Math.min((float) width / ScreenMetrics.designWidth, (float) height
                    / ScreenMetrics.designHeight);
		} catch (Exception e) {
		}

		return Math.round(dimen * scale);
	}

	public static int dpToPx(Context context, float dimen) {
		DisplayMetrics dm = CommonUtils.getDisplayMetrics(context);
		return scaleDimension(dm.widthPixels, dm.heightPixels, dimen);
	}
	
	public static void measureView(final View view) {
		
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// A view without layout params is measured as if it matched its parent's width and wrapped
		// its height.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		// A parent spec of 0 means size 0 in UNSPECIFIED mode, so a MATCH_PARENT or WRAP_CONTENT
		// width is measured unconstrained, while a fixed width is measured exactly.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		// Only a positive height is imposed exactly; 0, MATCH_PARENT and WRAP_CONTENT are all
		// measured unconstrained, so the measured height is the content's natural height.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(
					lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	public static void setPaddingDp(View view, int paddingDpLeft, int paddingDpTop, int paddingDpRight, int paddingDpBottom) {
		view.setPadding(dpToPx(view.getContext(), paddingDpLeft), dpToPx(view.getContext(), paddingDpTop), 
				dpToPx(view.getContext(), paddingDpRight), dpToPx(view.getContext(), paddingDpBottom));
	}
	
	public static void setTextSizeDp(TextView textView, float textSizeDp) {
		// The px unit is used because dpToPx already returns pixels; passing the value as sp would
		// scale it a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(textView.getContext(), textSizeDp));
	}


}
