// Stand-in for Badoo's WeakHandler (com.badoo.mobile.util, not served): a Handler on the creating
// thread's looper whose messages reach the callback through a weak reference, so a pending message
// does not keep the callback's owner alive; the WeakHandler itself holds the callback.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler {
    private final Handler.Callback callback;
    private final Handler exec;

    public WeakHandler() {
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        exec = new Handler(looper, msg -> {
            Handler.Callback target = ref.get();
            return target != null && target.handleMessage(msg);
        });
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return exec.postDelayed(r, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return exec.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return exec.sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendEmptyMessage(int what) {
        return exec.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return exec.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final void removeMessages(int what) {
        exec.removeMessages(what);
    }
}
