// Stand-in for the MagicIndicator library (not served here): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A (rounded) line along the bottom edge under the selected title. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title (the default, and any mode other than MODE_WRAP_CONTENT). */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text only. */
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mRoundRadius;
    private List<Integer> mColors = new ArrayList<>();
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private int mSelectedIndex;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedIndex = position;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = new ArrayList<>(dataList);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF lineRect = getLineRect();
        if (lineRect == null) {
            return;
        }
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(mSelectedIndex % mColors.size()));
        }
        canvas.drawRoundRect(lineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /** Where the line goes under the selected title, or null before the titles are laid out. */
    public RectF getLineRect() {
        if (mSelectedIndex < 0 || mSelectedIndex >= mPositionDataList.size()) {
            return null;
        }
        PositionData data = mPositionDataList.get(mSelectedIndex);
        if (mMode == MODE_WRAP_CONTENT) {
            mLineRect.left = data.mContentLeft;
            mLineRect.right = data.mContentRight;
        } else {
            mLineRect.left = data.mLeft;
            mLineRect.right = data.mRight;
        }
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        return mLineRect;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /** One colour per title in turn (the selected index picks it, wrapping round). */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
