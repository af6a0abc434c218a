/*
 * Measures and places the visible children left to right, pulling each child after the first back
 * by half its own measured width. Each child is centred vertically in the content height.
 * onMeasure and onLayout apply the same rule, so the measured width matches the laid-out row plus
 * padding. Children marked GONE take no space and are skipped.
 */
package com.gh.zcbox.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children in a row where each one overlaps the one before it by half its width. The
 * first child is the front of the pile: it is drawn last, over the others.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, getChildDrawingOrder is never called and the children draw in index order.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // For example, three 40px children give 40 + 20 + 20 = 80px.
            width += first ? child.getMeasuredWidth() : child.getMeasuredWidth() - overlap(child);
            height = Math.max(height, child.getMeasuredHeight());
            first = false;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize fits the wanted size to the parent's spec, so an AT_MOST or EXACTLY spec can
        // cut the pile short.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int left = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The overlap is half of this child's width, not the previous child's. A 40px child
            // followed by a 60px child puts the second at 40 - 30 = 10.
            if (!first) left -= overlap(child);
            // A child taller than the content area gets a negative offset and reaches above the
            // top padding.
            int top = getPaddingTop() + (contentHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
            first = false;
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With 3 children, drawing step 0 draws child 2 and step 2 draws child 0, so child 0 ends
        // on top.
        return childCount - 1 - i;
    }

    /**
     * Integer division rounds down, so a 41px child overlaps by 20px.
     */
    private int overlap(View child) {
        return child.getMeasuredWidth() / 2;
    }
}
