/*
 * Draws a circular progress ring. A grey disc fills the view's width, a pie slice of the title
 * color sweeps clockwise from 12 o'clock in proportion to progress, and a white disc 5 pixels
 * smaller covers the centre. What stays visible is a 5-pixel band. updata clamps the new value to
 * 0..1 and asks for a redraw.
 */
package com.evtevo.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtevo.app.R;

public class ProgressView extends View {
    private RectF rectF;
    private float cx, cy;
    private float radius;
    private Paint paint, cPaint,bgPaint;
    private float progress;

    /**
     * This constructor exists only on API 21 and later; the annotation silences the lint check for
     * it.
     */
    @SuppressLint("NewApi")
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView(Context context) {
        super(context);
        init();
    }

    private void init() {
        rectF = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(getResources().getColor(R.color.title_color));
        cPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cPaint.setColor(Color.WHITE);// 白色
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.dgrey));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The arc's bounds span the whole measured size. Centre and radius come from the width, so
        // a 100-pixel-wide view gets centre 50 and inner radius 45.
        rectF.left = 0;
        rectF.right = getMeasuredWidth();
        rectF.top = 0;
        rectF.bottom = getMeasuredHeight();
        cx = getMeasuredWidth() / 2.0f;
        cy = getMeasuredHeight() / 2.0f;
        radius = getMeasuredWidth() / 2.0f - 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw order matters: the white disc goes last and covers the middle of the slice. For
        // example, progress 0.25 sweeps 90 degrees, from 12 to 3 o'clock.
        canvas.drawCircle(cx, cy, radius+5, bgPaint);
        canvas.drawArc(rectF, -90, progress * 360, true, paint);
        canvas.drawCircle(cx, cy, radius, cPaint);
    }

    public void updata(float progress) {
        if (this.progress >= 1) {
            this.progress = 0;
        }
        // Values outside the range are clamped: 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }
}
