package com.gh.zcbox.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The action button of a material card. setStatus shows the action for a material state:
 * 0 not downloaded ("下载"), 1 in use ("还原"), 2 downloaded ("使用"), 1001 downloading ("暂停"),
 * 1002 paused ("继续"). Until the material is downloaded, the download progress (0 to 100) is drawn
 * as a fill behind the text, in the text colour made translucent.
 */
public class ActionTextView extends TextView {

    private static final int STATUS_NOT_DOWNLOADED = 0;
    private static final int STATUS_ACTIVATED = 1;
    private static final int STATUS_DOWNLOADED = 2;
    private static final int STATUS_DOWNLOADING = 1001;
    private static final int STATUS_PAUSED = 1002;

    /**
     * The fill colour is taken from the text colour on each draw, so colour changes are followed.
     */
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int progress;
    /**
     * Starts as not downloaded. The text comes from the layout until setStatus is called.
     */
    private int status = STATUS_NOT_DOWNLOADED;

    public ActionTextView(Context context) {
        super(context);
    }

    public ActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param progress 0 to 100; values outside are clamped
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_NOT_DOWNLOADED:
                setText("下载");
                break;
            case STATUS_ACTIVATED:
                setText("还原");
                break;
            case STATUS_DOWNLOADED:
                setText("使用");
                break;
            case STATUS_DOWNLOADING:
                setText("暂停");
                break;
            case STATUS_PAUSED:
                setText("继续");
                break;
            default:
                // An unknown code keeps the current text, but onDraw still uses the new status.
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No fill once the material is in use or downloaded, so leftover progress never shows on
        // those buttons.
        if (status != STATUS_ACTIVATED && status != STATUS_DOWNLOADED && progress > 0) {
            progressPaint.setColor(getCurrentTextColor());
            // 0x40 makes the fill about a quarter opaque, keeping the text readable over it.
            progressPaint.setAlpha(0x40);
            // With width 200 and progress 30 the fill covers 60px from the left edge.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        // Called after the fill so the text is painted over it.
        super.onDraw(canvas);
    }
}
