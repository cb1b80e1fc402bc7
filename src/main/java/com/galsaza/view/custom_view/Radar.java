/*
 * Draws a search radar: three fixed rings, a ring that spreads and fades from the centre, and the
 * count of found devices. The frame runnable keeps reposting itself every FRAME_MS and recomputes
 * sweep from the elapsed time, so the ring's place depends on the clock, not on how many frames
 * ran. Attaching to a window starts the loop through onResume, and detaching stops it.
 */
package com.galsaza.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.galsaza.model.DeviceItem;

import java.util.List;

import config.ThemeColors;

/**
 * The search radar: fixed rings, a ring that spreads from the centre while searching, and the
 * number of devices found in the middle.
 */
public class Radar extends View {
    private static final int RINGS = 3;
    /** One spread of the ring, and the time between two frames of it. */
    private static final long PERIOD_MS = 2000;
    private static final long FRAME_MS = 40;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private long startTime;
    private float sweep;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Fraction of the current period, from 0 up to just under 1; 500 ms or 2500 ms after
            // the start both give 0.25.
            sweep = ((SystemClock.uptimeMillis() - startTime) % PERIOD_MS) / (float) PERIOD_MS;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };
    private int countOfDevices;

    public Radar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCountOfDevices(List<DeviceItem> devices) {
        // A null list counts as 0, and onDraw shows no number for 0.
        countOfDevices = devices == null ? 0 : devices.size();
        invalidate();
    }

    /** Starts (or goes on with) the spreading ring. */
    public void onResume() {
        // Without this guard a second call would post a second frame loop and double the redraws.
        if (animating) {
            return;
        }
        animating = true;
        startTime = SystemClock.uptimeMillis();
        post(frame);
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(frame);
        // With sweep at 0, onDraw leaves out the spreading ring.
        sweep = 0f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is taken off so the outer ring is not clipped; a 200x100 view with a 2
        // px stroke gives cx 100, cy 50 and radius 48.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        ringPaint.setColor(ThemeColors.buttonNormal);
        for (int i = 1; i <= RINGS; i++) {
            // Integer maths gives alphas 63, 127 and 191 for radii of a third, two thirds and the
            // whole radius, so the outer rings are more opaque.
            ringPaint.setAlpha(255 * i / (RINGS + 1));
            canvas.drawCircle(cx, cy, radius * i / RINGS, ringPaint);
        }
        if (sweep > 0f) {
            ringPaint.setColor(ThemeColors.highlight);
            // Grows and fades together: at sweep 0.25 it has a quarter of the radius and alpha
            // 191.
            ringPaint.setAlpha((int) (255 * (1f - sweep)));
            canvas.drawCircle(cx, cy, radius * sweep, ringPaint);
        }
        if (countOfDevices > 0) {
            textPaint.setColor(ThemeColors.primaryText);
            // Ascent is negative, so taking off half of ascent plus descent moves the baseline
            // down until the digits sit centred on cy.
            canvas.drawText(String.valueOf(countOfDevices), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
