// Stand-in for HTextView's typer effect (com.hanks.htextview.typer, not served): a TextView that
// types a new text in one character at a time.
package com.hanks.htextview.typer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TyperTextView extends TextView {
    private static final long CHAR_DELAY_MILLIS = 50;
    private CharSequence target = "";
    private int shown;

    public TyperTextView(Context context) {
        super(context);
    }

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            shown++;
            setText(target.subSequence(0, shown));
            if (shown < target.length()) postDelayed(this, CHAR_DELAY_MILLIS);
        }
    };

    public void animateText(CharSequence text) {
        removeCallbacks(typeNext);
        target = text == null ? "" : text;
        shown = 0;
        setText("");
        if (target.length() > 0) post(typeNext);
    }
}
