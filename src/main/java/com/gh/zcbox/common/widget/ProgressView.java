/*
 * Draws a horizontal progress bar clipped to a shape with fully rounded ends, with a centred label
 * that is painted twice so its colour flips where the fill passes under it. setText changes the
 * measured size, so it asks for a new layout as well as a redraw; setProgress only redraws,
 * because the size never depends on progress. onMeasure sizes the view around the label, and
 * onDraw reuses the same RectF and Path fields on every pass.
 */
package com.gh.zcbox.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A rounded progress bar with a centred label. Progress runs from 0 to 100; the filled part is
 * drawn from the left, and the label is white where it lies over the fill.
 */
public class ProgressView extends View {

    private static final int TRACK_COLOR = 0xFFE6E6E6;
    private static final int PROGRESS_COLOR = 0xFF3A8FF7;
    private static final int TEXT_COLOR = 0xFF3A8FF7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clipPath = new Path();

    private String text = "";
    private float progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        // A null text becomes the empty string, so measureText in onMeasure and drawText in onDraw
        // always get a string.
        this.text = text == null ? "" : text;
        // The measured width depends on the text, so a redraw alone would keep a size made for the
        // old label.
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * @param progress 0 to 100; values outside are clamped
     */
    public void setProgress(float progress) {
        // Clamping example: 120 becomes 100 and -5 becomes 0, so fillRight in onDraw never passes
        // the view's width or goes below zero.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The label's height is taken from the font metrics, not from the measured text, so it is
        // the same for every label; descent minus ascent adds both parts because ascent is
        // negative.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int pad = textHeight / 2;
        // A pad is half the label height: two pads on each side horizontally and one above and
        // below. Example: textHeight 38 gives pad 19, so width is the text width plus 76 plus
        // padding, and height is 38 + 38 = 76 plus padding.
        int width = (int) Math.ceil(textPaint.measureText(text)) + getPaddingLeft() + getPaddingRight() + pad * 4;
        int height = textHeight + getPaddingTop() + getPaddingBottom() + pad * 2;
        // resolveSize keeps the wanted size within the parent's measure spec, and the suggested
        // minimum still applies when the label is short or empty.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A radius of half the height makes each end a half circle.
        float radius = height / 2f;
        rect.set(0, 0, width, height);

        // The save is undone by the restore at the end, which drops both the rounded clip and the
        // later fill clip.
        canvas.save();
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        paint.setColor(TRACK_COLOR);
        canvas.drawRect(rect, paint);

        // Example: a width of 300 at progress 40 gives fillRight = 300 * 40 / 100 = 120.
        float fillRight = width * progress / 100f;
        paint.setColor(PROGRESS_COLOR);
        canvas.drawRect(0, 0, fillRight, height, paint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative and descent positive. With height 60,
        // ascent -30 and descent 8, the baseline is 30 - (-22 / 2) = 41.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;

        textPaint.setColor(TEXT_COLOR);
        canvas.drawText(text, width / 2f, baseline, textPaint);

        // the part of the label over the fill is drawn again in white
        canvas.clipRect(0, 0, fillRight, height);
        // The clip now intersects the rounded shape with the filled span, so white shows only over
        // the fill; at progress 0 fillRight is 0 and this pass draws nothing.
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, width / 2f, baseline, textPaint);
        canvas.restore();
    }
}
