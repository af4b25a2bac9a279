// Stand-in for MNProgressHUD (com.maning.mndialoglibrary, not served): one app-wide progress
// dialog with a message, shown in the middle or at the bottom of the screen.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class MProgressDialog {
    private static Dialog dialog;

    private MProgressDialog() {
    }

    public static void showProgress(Context context, String message) {
        show(context, message, Gravity.CENTER);
    }

    public static void showProgressBottom(Context context, String message) {
        show(context, message, Gravity.BOTTOM);
    }

    private static void show(Context context, String message, int gravity) {
        dismissProgress();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(gravity);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
