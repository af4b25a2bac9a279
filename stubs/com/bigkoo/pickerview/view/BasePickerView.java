// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a picker shown as a bottom
// dialog with its wheels between Cancel and Confirm (android:id/button2, button1); Confirm reports the selection.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.LinearLayout;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private Dialog dialog;
    private View clickView;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
    }

    /** The wheels of this picker. */
    protected abstract View createWheels();

    /** Reports the current selection to the listener. */
    protected abstract void returnData(View clickView);

    public void show() {
        show(null);
    }

    public void show(View v) {
        clickView = v;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);
        LinearLayout bar = new LinearLayout(options.context);
        Button cancel = new Button(options.context);
        cancel.setText(options.textContentCancel);
        cancel.setTextColor(options.textColorCancel);
        cancel.setBackgroundColor(Color.TRANSPARENT);
        cancel.setOnClickListener(b -> dismiss());
        cancel.setId(android.R.id.button2);
        Button confirm = new Button(options.context);
        confirm.setId(android.R.id.button1);
        confirm.setText(options.textContentConfirm);
        confirm.setTextColor(options.textColorConfirm);
        confirm.setBackgroundColor(Color.TRANSPARENT);
        confirm.setOnClickListener(b -> {
            returnData(clickView);
            dismiss();
        });
        TextView title = new TextView(options.context);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setGravity(Gravity.CENTER);
        if (options.titleIconRes != 0) title.setCompoundDrawablesWithIntrinsicBounds(options.titleIconRes, 0, 0, 0);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.addView(cancel, new LinearLayout.LayoutParams(-2, -2));
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(-2, -2));
        root.addView(bar);
        View wheels = createWheels();
        tint(wheels);
        root.addView(wheels);
        // This stub always shows the picker in a Dialog, while the library by default adds its
        // picker view to the decor view and uses a Dialog only in its dialog mode.
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * The library draws its wheels' rows in the text colour it is handed; so do the platform's
     * wheels here.
     */
    private void tint(View view) {
        if (view instanceof NumberPicker) ((NumberPicker) view).setTextColor(options.textColorCenter);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tint(((ViewGroup) view).getChildAt(i));
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
