/*
 * A grid whose height grows to fit every row. init applies three columns, 5 dp cell gaps and 5 dp
 * side padding, with each dp value converted to pixels by DensityUtil.
 */
package com.galvovex.ihospital_patient_pingdingshan.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.ihospital_patient_pingdingshan.utils.DensityUtil;

public class GuideGridView extends NoScrollGridView {

    public static final int NUM_COLUMNS = 3;
    public static final int HORIZONTAL_SPACING_DP = 5;
    public static final int VERTICAL_SPACING_DP = 5;
    public static final int PADDING =5;

    public GuideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideGridView(Context context) {
        super(context);
    }

    public GuideGridView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with AT_MOST and the largest size a spec can hold lets the grid report the
        // full height of all its rows instead of being clipped by its parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * The constructors never call this, so callers must invoke it to get the spacing, column count
     * and padding.
     */
    public void init(Context context) {
        setVerticalSpacing(DensityUtil.dip2px(context, GuideGridView.VERTICAL_SPACING_DP));
        setHorizontalSpacing(DensityUtil.dip2px(context,GuideGridView.HORIZONTAL_SPACING_DP));
        setNumColumns(NUM_COLUMNS);
        setPadding(DensityUtil.dip2px(context, PADDING), 0, DensityUtil.dip2px(context, PADDING), 0);
    }

}
