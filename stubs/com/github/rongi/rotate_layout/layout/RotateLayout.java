package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the RotateLayout library, which no registry serves: a layout whose one child is
 * laid out and drawn turned by the angle; at 90 or 270 degrees it takes the child's size swapped.
 */
public class RotateLayout extends ViewGroup {
    private int angle;

    public RotateLayout(Context context) {
        super(context);
    }

    public void setAngle(int angle) {
        this.angle = (angle % 360 + 360) % 360;
        requestLayout();
        invalidate();
    }

    private boolean isSideways() {
        return angle == 90 || angle == 270;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Angles other than 90 and 270 are measured at the child's own size, so a 45-degree turn
        // can overflow, whereas the library sizes the rotated bounds.
        if (isSideways()) {
            measureChild(child, heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
                    resolveSize(child.getMeasuredWidth(), heightMeasureSpec));
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                    resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        // The child keeps its own size, centred here, and turns about its centre.
        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        int left = (r - l - width) / 2;
        int top = (b - t - height) / 2;
        child.layout(left, top, left + width, top + height);
        child.setRotation(angle);
    }
}
