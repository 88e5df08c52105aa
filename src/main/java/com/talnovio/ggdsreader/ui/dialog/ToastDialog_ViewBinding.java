/*
 * Fills ToastDialog's three view fields with views found by id under a source view and clears them
 * on unbind. A view that is missing or of the wrong type makes the lookup throw instead of leaving
 * a field null.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;

public class ToastDialog_ViewBinding implements Unbinder {
  private ToastDialog target;

  @UiThread
  public ToastDialog_ViewBinding(ToastDialog target) {
    // With no source given, lookups run against the dialog window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToastDialog_ViewBinding(ToastDialog target, View source) {
    this.target = target;

    target.toast_layout = Utils.findRequiredViewAsType(source, R.id.dialog_toast_layout, "field 'toast_layout'", RelativeLayout.class);
    target.toast_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'toast_icon'", ImageView.class);
    target.toast_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'toast_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToastDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toast_layout = null;
    target.toast_icon = null;
    target.toast_content = null;
  }
}
