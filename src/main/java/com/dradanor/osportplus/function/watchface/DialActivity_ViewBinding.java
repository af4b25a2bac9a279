/*
 * Binds DialActivity's grid and loading indicator to their views by id, failing if either view is
 * missing; unbind clears both fields.
 */
package com.dradanor.osportplus.function.watchface;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;
import com.wang.avi.AVLoadingIndicatorView;

public class DialActivity_ViewBinding implements Unbinder {
  private DialActivity target;

  public DialActivity_ViewBinding(DialActivity target) {
    // With no explicit source, the views are looked up from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DialActivity_ViewBinding(DialActivity target, View source) {
    this.target = target;

    target.rvWatchFace = Utils.findRequiredViewAsType(source, R.id.rv_watch_face, "field 'rvWatchFace'", RecyclerView.class);
    target.aviLoading = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'aviLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    DialActivity target = this.target;
    // A second unbind is an error, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWatchFace = null;
    target.aviLoading = null;
  }
}
