/*
 * Custom view that draws a recorded route as connected line segments. setLocationList() copies the
 * coordinates and refresh() invalidates the view. Each onDraw() then converts the coordinates to
 * pixels through LocationTransfer, using the size kept from onMeasure(), fills the background and
 * joins consecutive points. Line colour, background colour and line width come from the
 * TrajectoryView styleable attributes.
 */
package com.dradanor.osportplus.view.TraView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.dradanor.osportplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * trajectory 轨迹
 */
public class TrajectoryView extends View {

    private static final String TAG = "TrajectoryView";
    private int width, height, heightMode;
    private LocationTransfer mLocationTransfer;

    private List<LatLng> listLocationPoint = new ArrayList<LatLng>();

    /**
     * The two colour fields hold colour resource ids, not colours; onDraw() resolves them each
     * time it draws.
     */
    private int lineColor, BackGroundColor, lineSize;


    public TrajectoryView(Context context) {
        super(context);
        obtainStyledAttributes(null);
        mLocationTransfer = new LocationTransfer(context);
    }

    public TrajectoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(attrs);
        mLocationTransfer = new LocationTransfer(context);
    }

    public TrajectoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(attrs);
        mLocationTransfer = new LocationTransfer(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come straight from the measure specs, and they set the drawing scale in
        // onDraw().
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "onMeasure:  width" + width + "  height" + height);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Conversion is redone on every draw, so a new list appears after the next invalidate with
        // no other step.
        List<Point> listDrawPoint = mLocationTransfer.makeScreenPoint(listLocationPoint, width, height);
        canvas.drawColor(getResources().getColor(BackGroundColor));
        // Shifts every point 20 pixels right and down so the north-west corner, mapped to (0, 0),
        // sits away from the edge.
        int len = 20;
        if (listDrawPoint.size() > 0) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(getResources().getColor(lineColor));
            p.setStrokeWidth(lineSize);
            //画线
            for (int i = 0; i < listDrawPoint.size(); i++) {
                // Each point is joined to the next one; the last point is drawn as a line from
                // itself to itself.
                if (i + 1 < listDrawPoint.size()) {
                    canvas.drawLine(listDrawPoint.get(i).x + len, listDrawPoint.get(i).y + len,
                            listDrawPoint.get(i + 1).x + len, listDrawPoint.get(i + 1).y + len, p);
                } else {
                    canvas.drawLine(listDrawPoint.get(i).x + len, listDrawPoint.get(i).y + len,
                            listDrawPoint.get(i).x + len, listDrawPoint.get(i).y + len, p);
                }
            }
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list don't show; call refresh() to
     * redraw.
     */
    public TrajectoryView setLocationList(List<LatLng> list) {
        listLocationPoint.clear();
        listLocationPoint.addAll(list);
        return this;
    }

    public void refresh() {
        this.invalidate();
    }

    private void obtainStyledAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TrajectoryView);
        lineColor = typedArray.getResourceId(R.styleable.TrajectoryView_trajectory_b_line_color, R.color.colorAccent);
        BackGroundColor = typedArray.getResourceId(R.styleable.TrajectoryView_trajectory_a_background_color, R.color.progress_zone1_color);
        // lineSize is read as a dimension in pixels, and its default of 10 is used directly as the
        // stroke width.
        lineSize = typedArray.getDimensionPixelSize(R.styleable.TrajectoryView_trajectory_c_line_size, 10);
        typedArray.recycle();
    }
}
