/*
 * Draws text with a moving shine. Once the width is known, it puts a horizontal three-stop
 * gradient shader on its own text paint. Each draw then shifts the gradient one step and schedules
 * the next frame 100 ms later.
 */
package com.weldeza.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FlashTextView extends AppCompatTextView {
    private Paint paint;
    private int width = 0;
    private LinearGradient linearGradient;
    private Matrix matrix;

    private int offset;

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashTextView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Setup runs only once, on the first size change that gives a non-zero width, and later
        // resizes keep that gradient.
        if (width == 0) {
            width = this.getMeasuredWidth();
            if(width > 0) {
                paint = getPaint();
                linearGradient = new LinearGradient(0, 0, width, 0, new int[]{0x33FFFFFF, 0xFFFFFFFF, 0x33FFFFFF}, null, Shader.TileMode.CLAMP);
                paint.setShader(linearGradient);
                matrix = new Matrix();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(matrix != null) {
            // The shine moves a twentieth of the width each frame and wraps to -width once past
            // 2*width. For example, a width of 200 steps by 10 and jumps from 410 to -200.
            offset += width/20;
            if (offset > 2 * width) {
                offset = -width;
            }
            matrix.setTranslate(offset, 0);
            linearGradient.setLocalMatrix(matrix);
            postInvalidateDelayed(100);
        }
    }
}
