/*
 * Binds DialDetailActivity's preview image and send button, and routes clicks on the button to
 * onViewClicked through a debouncing listener; unbind clears the fields and removes that listener.
 */
package com.dradanor.osportplus.function.watchface;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;
import com.dradanor.osportplus.R;

public class DialDetailActivity_ViewBinding implements Unbinder {
  private DialDetailActivity target;

  private View viewBtnSend;

  public DialDetailActivity_ViewBinding(DialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialDetailActivity_ViewBinding(final DialDetailActivity target, View source) {
    this.target = target;

    target.imgDialPreview = Utils.findRequiredViewAsType(source, R.id.img_dial_preview, "field 'imgDialPreview'", ImageView.class);
    View view;
    // One required view lookup serves as both the field and the click source: it is cast for
    // btnSend and then gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", CircularProgressButton.class);
    // Kept so that unbind can remove the click listener after target has been released.
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDialPreview = null;
    target.btnSend = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
