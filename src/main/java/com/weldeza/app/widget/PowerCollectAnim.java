/*
 * Animates five dots converging on the view's centre. Each dot starts 100 to 149 px away on both
 * axes in a fixed diagonal quadrant, then moves 4 to 6 px per axis each frame toward the centre.
 * Once a dot crosses the centre on either axis, it respawns at a new random offset in its own
 * quadrant. The dots are drawn only by the two-argument constructor's paints.
 */
package com.weldeza.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class PowerCollectAnim extends View {
    private Paint antiAliasPaint;
    private Paint bluePaint;

    private Paint greenPaint;

    /**
     * onSizeChanged sets the centre. While both values are 0, draw skips the dots.
     */
    private float originX = 0;
    private float originY = 0;
    /**
     * A coordinate of 0 means the point has not been placed yet, so the first draw after the
     * centre is known seeds it.
     */
    float p1X = 0;
    float p1Y = 0;
    float p2X = 0;
    float p2Y = 0;
    float p3X = 0;
    float p3Y = 0;
    float p4X = 0;
    float p4Y = 0;
    float p5X = 0;
    float p5Y = 0;
    float p6X = 0;
    float p6Y = 0;

    /**
     * These are per-axis steps in pixels per frame, and getSpeed picks one of the three.
     */
    double speedSlow = 5;
    double speedMedium = 4;
    double speedFast = 6;

    public PowerCollectAnim(Context context) {
        super(context);

        antiAliasPaint = new Paint();
        antiAliasPaint.setAntiAlias(true);
    }

    public PowerCollectAnim(Context context, AttributeSet attrs) {
        super(context, attrs);

        antiAliasPaint = new Paint();
        antiAliasPaint.setAntiAlias(true);

        bluePaint = new Paint();
        bluePaint.setColor(getResources().getColor(android.R.color.holo_blue_light));
        bluePaint.setAntiAlias(true);


        greenPaint = new Paint();
        greenPaint.setColor(getResources().getColor(android.R.color.holo_green_dark));
        greenPaint.setAntiAlias(true);

    }

    private AnimationListener listener;

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public static class AnimationListener {
    }

    /**
     * nextInt(50) gives 0 to 49, so this returns 100 to 149.
     */
    private int getRandom() {
        return 100 + new Random().nextInt(50);
    }

    private double getSpeed() {
        // nextInt(3) only yields 0, 1 or 2, so the final else is never reached.
        int ss = new Random().nextInt(3);

        if (ss == 0) {
            return speedSlow;
        } else if (ss == 1) {
            return speedMedium;
        } else if (ss == 2) {
            return speedFast;
        } else {
            return speedFast;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        originX = w / 2f;
        originY = h / 2f;
    }

    @Override
    public void draw(Canvas canvas) {
        if (originX == 0 && originY == 0) {
            super.draw(canvas);
            return;
        }

        if (p1X == 0) p1X = originX + getRandom();
        if (p1Y == 0) p1Y = originY + getRandom();

        if (p2X == 0) p2X = originX - getRandom();
        if (p2Y == 0) p2Y = originY - getRandom();

        if (p3X == 0) p3X = originX + getRandom();
        if (p3Y == 0) p3Y = originY + getRandom();

        if (p4X == 0) p4X = originX + getRandom();
        if (p4Y == 0) p4Y = originY - getRandom();

        if (p5X == 0) p5X = originX - getRandom();
        if (p5Y == 0) p5Y = originY + getRandom();

        // p1 starts below-right of the centre and moves up-left. With origin (150,100) and offsets
        // 120 and 130, it respawns at (270,230).
        if (p1X < originX || p1Y < originY) {
            int random = getRandom();
            int randomY = getRandom();
            p1X = originX + random;
            p1Y = originY + randomY;

        }
        // X and Y each draw their own speed, so the path is not an exact diagonal.
        p1X -= getSpeed();
        p1Y -= getSpeed();

        if (p2X > originX || p2Y > originY) {
            int random = getRandom();
            int randomY = getRandom();
            p2X = originX - random;
            p2Y = originY - randomY;
        }
        p2X += getSpeed();
        p2Y += getSpeed();


        if (p3Y < originY || p3X < originX) {
            int random = getRandom();
            int randomY = getRandom();
            p3Y = originY + randomY;
            p3X = originX + random;
        }
        p3Y -= getSpeed();
        p3X -= getSpeed();


        // p4 starts above-right and moves down-left, so its checks are mirrored. The <= and >=
        // also respawn a dot that sits exactly on a centre line.
        if (p4X <= originX || p4Y >= originY) {
            int random = getRandom();
            int randomY = getRandom();
            p4X = originX + random;
            p4Y = originY - randomY;
        }
        p4X -= getSpeed();
        p4Y += getSpeed();


        if (p5X >= originX || p5Y <= originY) {
            int random = getRandom();
            int randomY = getRandom();
            p5X = originX - random;
            p5Y = originY + randomY;
        }
        p5X += getSpeed();
        p5Y -= getSpeed();


        // The dots are painted before super.draw, so any view background is drawn over them.
        canvas.drawCircle(p1X, p1Y, 6, greenPaint);
        canvas.drawCircle(p2X, p2Y, 5, bluePaint);

        canvas.drawCircle(p4X, p4Y, 5, greenPaint);
        canvas.drawCircle(p5X, p5Y, 6, bluePaint);
        canvas.drawCircle(p3X, p3Y, 7, greenPaint);


        super.draw(canvas);
        // Invalidating inside draw requests another frame straight away, so the animation keeps
        // running for as long as the view is drawn.
        invalidate();
    }
}
