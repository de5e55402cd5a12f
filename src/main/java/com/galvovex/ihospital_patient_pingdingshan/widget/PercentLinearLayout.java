/*
 * Lets LinearLayout children take sizes as percentages of the parent. Each measure pass first has
 * the helper rewrite child sizes from their percent data and then measures. After layout the
 * original sizes are put back, so the next pass starts again from the XML values.
 */
package com.galvovex.ihospital_patient_pingdingshan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 支持百分比属性（layout_widthPercent 等）的LinearLayout<br>
 */
public class PercentLinearLayout extends LinearLayout {
	private final PercentLayoutHelper helper = new PercentLayoutHelper(this);

	public PercentLinearLayout(Context context) {
		super(context);
	}

	public PercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		helper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The helper returns true only when it changed a child whose percent size measured too
		// small, and only then is a second measure needed.
		if (helper.handleMeasuredStateTooSmall()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		helper.restoreOriginalParams();
	}

	public static class LayoutParams extends LinearLayout.LayoutParams
			implements PercentLayoutHelper.PercentLayoutParams {
		private PercentLayoutHelper.PercentLayoutInfo percentInfo;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			// Percent attributes are parsed here; children built with the int constructor keep
			// percentInfo null.
			percentInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		@Override
		public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
			return percentInfo;
		}

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
			// Reads width and height through the helper instead of the default, so a child may
			// give a percent without layout_width or layout_height.
			PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
		}
	}
}
