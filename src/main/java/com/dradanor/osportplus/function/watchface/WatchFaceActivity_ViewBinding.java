/*
 * Binds the activity's rvWatchFace field to the view with id rv_watch_face and clears it again on
 * unbind. The one-argument constructor looks the view up in the activity window's decor view. The
 * two-argument constructor accepts any root view.
 */
package com.dradanor.osportplus.function.watchface;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;

public class WatchFaceActivity_ViewBinding implements Unbinder {
  private WatchFaceActivity target;

  @UiThread
  public WatchFaceActivity_ViewBinding(WatchFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchFaceActivity_ViewBinding(WatchFaceActivity target, View source) {
    this.target = target;

    target.rvWatchFace = Utils.findRequiredViewAsType(source, R.id.rv_watch_face, "field 'rvWatchFace'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchFaceActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWatchFace = null;
  }
}
