/*
 * Draws a circular progress ring: a grey disc, a coloured pie wedge whose sweep follows the stored
 * ratio, and a white disc on top that leaves only a 5-pixel band of the wedge visible. onMeasure
 * sets the bounds, centre and radius that onDraw reads, and updata stores a clamped ratio and
 * requests a redraw.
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

public class CircleView extends View {

    private Paint bgPaint;
    private Paint paint;
    private Paint cPaint;
    private RectF rectF;
    /**
     * Fraction of the circle to fill, kept in 0..1 by updata; it starts at 0, so no arc is swept
     * until updata is called.
     */
    private float ratio;
    private float cx, cy;
    private float radius;

    @SuppressLint("NewApi") public CircleView(Context context, AttributeSet attrs, int defStyle, int defStyleR) {
        super(context, attrs, defStyle, defStyleR);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        rectF = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(getResources().getColor(R.color.title_color));
        cPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cPaint.setColor(Color.WHITE);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.dgrey));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        rectF.left = 0;
        rectF.right = getMeasuredWidth();
        rectF.top = 0;
        rectF.bottom = getMeasuredHeight();

        cx = getMeasuredWidth() / 2.0f;
        cy = getMeasuredHeight() / 2.0f;

        // Radius comes from the width alone, so a 200-pixel-wide view gets a white disc of radius
        // 95 inside a grey disc of radius 100.
        radius = getMeasuredWidth() / 2.0f - 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(cx, cy, radius + 5, bgPaint);
        // The sweep starts at -90 degrees, the top, and runs clockwise, so a ratio of 0.25 gives
        // 90 degrees; useCenter makes a wedge whose middle the next circle covers.
        canvas.drawArc(rectF,-90, 360 * ratio, true, paint);
        canvas.drawCircle(cx, cy, radius, cPaint);
    }

    public void updata(final float ratio) {
        if (this.ratio >= 1) {
            this.ratio = 0;
        }
        // Clamps the argument, so 1.5 becomes 1 and -0.2 becomes 0.
        this.ratio = Math.max(0, Math.min(1, ratio));
        invalidate();
    }
}
