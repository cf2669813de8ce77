/*
 * Bounds are recomputed on every draw; unlike in MPAndroidChart, the right axis, legend and
 * description are never drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/*
 * Stand-in for the MPAndroidChart v3.0 API, which no registry serves: draws each data set's points
 * as a line with its value labels, and the x-axis labels through the axis formatter.
 */
public class LineChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    /** Data bounds of the last draw: where x and y values start and how far they span. */
    private float minX, minY, spanX, spanY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getDescription() { return description; }
    public ComponentBase getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public AxisBase getAxisLeft() { return axisLeft; }
    public AxisBase getAxisRight() { return axisRight; }
    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; invalidate(); }
    /**
     * Ignored here; in MPAndroidChart it switches the grid background fill on or off.
     */
    public void setDrawGridBackground(boolean enabled) { }
    /**
     * Maps to clickability here, while the library keeps its own touch flag for chart gestures.
     */
    public void setTouchEnabled(boolean enabled) { setClickable(enabled); }
    /**
     * Only requests layout; the library recomputes min/max and offsets here, while this stub does
     * that in each onDraw.
     */
    public void notifyDataSetChanged() { requestLayout(); }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = 0f;
        minY = Float.isNaN(axisLeft.getAxisMinimum()) ? Float.MAX_VALUE : axisLeft.getAxisMinimum();
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        float pad = px(16), labels = xAxis.isEnabled() ? px(xAxis.getTextSize()) + px(6) : 0f;
        float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - pad - labels;
        viewPortHandler.getContentRect().set(left, top, right, bottom);
        spanX = Math.max(maxX - minX, 1f);
        spanY = Math.max(maxY - minY, 1f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int index = 0; index < data.getDataSets().size(); index++) {
            LineDataSet set = data.getDataSets().get(index);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                if (first) path.moveTo(toX(e), toY(e)); else path.lineTo(toX(e), toY(e));
                first = false;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(px(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(px(set.getValueTextSize()));
            for (Entry e : set.getValues()) {
                float x = toX(e), y = toY(e);
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, px(set.getCircleRadius()), paint);
                }
                if (set.getValueFormatter() != null) {
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler),
                            x, y - px(6), paint);
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(px(xAxis.getTextSize()));
            for (Entry e : data.getDataSets().get(0).getValues()) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX(), xAxis), toX(e), getHeight() - pad, paint);
            }
        }
    }

    private float toX(Entry e) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (e.getX() - minX) / spanX * content.width();
    }

    private float toY(Entry e) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (e.getY() - minY) / spanY * content.height();
    }
}
