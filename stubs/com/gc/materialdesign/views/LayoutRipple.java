// Replacement for the material-design library's LayoutRipple, which no registry serves: a
// RelativeLayout that, on a touch, draws a circle in its ripple colour over its children, growing
// from its origin by its speed each frame until it covers the view, then clears.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LayoutRipple extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xRippleOrigin, yRippleOrigin;
    private int rippleSpeed;
    private float radius = -1;

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setxRippleOrigin(float xRippleOrigin) {
        this.xRippleOrigin = xRippleOrigin;
    }

    public void setyRippleOrigin(float yRippleOrigin) {
        this.yRippleOrigin = yRippleOrigin;
    }

    public void setRippleColor(int rippleColor) {
        paint.setColor(rippleColor);
    }

    public void setRippleSpeed(int rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            radius = 0;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius < 0) {
            return;
        }
        canvas.drawCircle(xRippleOrigin, yRippleOrigin, radius, paint);
        radius += rippleSpeed;
        // Covered once the radius reaches the farthest corner from the origin.
        float far = (float) Math.hypot(Math.max(xRippleOrigin, getWidth() - xRippleOrigin),
                Math.max(yRippleOrigin, getHeight() - yRippleOrigin));
        if (radius > far) {
            radius = -1;
        }
        invalidate();
    }
}
