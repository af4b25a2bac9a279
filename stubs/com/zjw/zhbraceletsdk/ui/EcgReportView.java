/* Stand-in for the ZH bracelet SDK's ECG report view: parses a stored sample string and draws the points given to it as a line. */
package com.zjw.zhbraceletsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EcgReportView extends View {
    private final List<Float> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EcgReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2f);
    }

    /** The samples of a stored ECG string ("0.1,0.2,..." or space separated). */
    public String[] getData(String samples) {
        return samples == null || samples.trim().isEmpty() ? new String[0] : samples.trim().split("[,\\s]+");
    }

    public void setLinePoint(float value) {
        points.add(value);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f, step = points.isEmpty() ? 0 : (float) getWidth() / Math.max(1, points.size() - 1);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine((i - 1) * step, mid - points.get(i - 1), i * step, mid - points.get(i), paint);
        }
    }
}
