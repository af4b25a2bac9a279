// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.header): the classic refresh header,
// a title that follows the refresh state and the time of the last finished refresh.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {
    private final TextView title;
    private final TextView lastUpdate;
    private DateFormat timeFormat = new SimpleDateFormat("'Last update' M-d HH:mm", Locale.getDefault());

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        lastUpdate = new TextView(context);
        title.setText("Pull down to refresh");
        addView(title);
        addView(lastUpdate);
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        return this;
    }

    /** Called by SmartRefreshLayout when a refresh starts or ends. */
    public void onRefreshState(boolean refreshing) {
        if (refreshing) {
            title.setText("Refreshing...");
        } else {
            title.setText("Refresh completed");
            lastUpdate.setText(timeFormat.format(new Date()));
        }
    }
}
