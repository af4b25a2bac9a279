/*
 * Assigns PrivacyPolicyActivity's three view fields from views found by id under a source view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * the source. unbind may run only once; a second call throws IllegalStateException.
 */
package com.dradanor.osportplus.function.privacyPolicy;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradanor.osportplus.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, com.dradanor.gojiactive.R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAgree = null;
    target.btnDetail = null;
    target.btnOk = null;
  }
}
