/*
 * Extends ViewPager with two switches read from XML attributes: a flag that blocks all swiping,
 * and an orientation that turns horizontal paging into vertical. In vertical mode each touch event
 * has its x and y swapped and rescaled before the pager sees it. A page transformer then cancels
 * the horizontal slide and moves pages vertically instead, so the base paging logic runs
 * unchanged. Both touch methods check swipeDisabled first, so a disabled pager ignores swipes in
 * either orientation.
 */
package app.velnedex.free.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.velnedex.free.R;

public final class DisablableViewPager extends ViewPager {

    public static enum SwipeOrientation {
        HORIZONTAL(0),
        VERTICAL(1);

        public static final Factory factory = new Factory();
        /**
         * Matches the integer stored by the swipeOrientation XML attribute; fromValue maps it
         * back.
         */
        private final int value;

        public static final class Factory {
            private Factory() {
            }

            // Unknown values fall back to HORIZONTAL
            public final SwipeOrientation fromValue(int value) {
                SwipeOrientation result = null;
                SwipeOrientation[] values = SwipeOrientation.values();
                int count = values.length;

                for (int index = 0; index < count; ++index) {
                    SwipeOrientation item = values[index];
                    if (item.getValue() == value) {
                        result = item;
                        break;
                    }
                }

                if (result == null) {
                    result = SwipeOrientation.HORIZONTAL;
                }

                return result;
            }
        }

        private SwipeOrientation(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    private SwipeOrientation swipeOrientation;
    private boolean swipeDisabled;

    public DisablableViewPager(Context context) {
        this(context, null);
    }

    public DisablableViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        this.swipeOrientation = SwipeOrientation.HORIZONTAL;
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attr, R.styleable.DisablableViewPager);
        // Missing attributes default to 0, which fromValue maps to HORIZONTAL, and to swiping
        // enabled.
        this.swipeOrientation = SwipeOrientation.factory.fromValue(typedArray.getInteger(R.styleable.DisablableViewPager_dvp1_swipeOrientation, 0));
        this.swipeDisabled = typedArray.getBoolean(R.styleable.DisablableViewPager_dvp0_swipeDisabled, false);
        // A TypedArray must be recycled once its values are read.
        typedArray.recycle();
        // Runs after the attributes are read, because the transformer depends on the orientation.
        this.applyPageTransform();
    }

    public DisablableViewPager(Context context, AttributeSet attr, int defStyleAttr) {
        // defStyleAttr is not passed on, so styling comes only from attr.
        this(context, attr);
    }

    // Swaps the event's axes so vertical movement drives the horizontal paging
    private final MotionEvent swapEventAxes(MotionEvent event) {
        float w = this.getWidth();
        float h = this.getHeight();
        // Each coordinate is scaled by the ratio of the two sides. On a 100 by 200 view, a touch
        // at x 25, y 150 becomes x 75, y 50, and swapping again restores x 25, y 150.
        event.setLocation(event.getY() / h * w, event.getX() / w * h);
        return event;
    }

    private final void applyPageTransform() {
        if (this.swipeOrientation == SwipeOrientation.VERTICAL) {
            this.setPageTransformer(true, new DisablableViewPager.FadingPageTransformer());
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

    }

    public final SwipeOrientation getMSwipeOrientation() {
        return this.swipeOrientation;
    }

    public final boolean getSwipeDisabled() {
        return this.swipeDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted;
        if (this.swipeDisabled) {
            // Returning false lets child views receive every touch.
            intercepted = false;
        } else if (this.swipeOrientation == SwipeOrientation.VERTICAL) {
            // The pager decides on swapped axes; swapping again gives the children the touch as
            // it was.
            intercepted = super.onInterceptTouchEvent(this.swapEventAxes(event));
            this.swapEventAxes(event);
        } else {
            intercepted = super.onInterceptTouchEvent(event);
        }

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        if (this.swipeDisabled) {
            handled = false;
        } else if (this.swipeOrientation == SwipeOrientation.VERTICAL) {
            // Axes are swapped here as in the intercept path.
            this.swapEventAxes(event);
            handled = super.onTouchEvent(event);
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    public final void setMSwipeOrientation(SwipeOrientation swipeOrientation) {
        // Touch handling uses the new value from the next event on; the transformer and overscroll
        // mode set by applyPageTransform stay as they were.
        this.swipeOrientation = swipeOrientation;
    }

    public final void setSwipeDisabled(boolean swipeDisabled) {
        this.swipeDisabled = swipeDisabled;
    }

    private static final class FadingPageTransformer implements ViewPager.PageTransformer {
        public FadingPageTransformer() {
        }

        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away are made fully transparent. Within that range,
            // translationX undoes the pager's horizontal offset and translationY moves the page by
            // the same fraction of its height. At position 0.5 the page is shifted back by half
            // its width and down by half its height.
            if (position >= (float) -1 && position <= (float) 1) {
                page.setAlpha(1.0F);
                page.setTranslationX((float) page.getWidth() * -position);
                page.setTranslationY((float) page.getHeight() * position);
            } else {
                page.setAlpha(0.0F);
            }

        }
    }
}
