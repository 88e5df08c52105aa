/*
 * Butter Knife view binding for TaskCenterSignDialogFragment: the constructor finds four views in
 * the inflated layout by id and stores them in the fragment's fields. It also sends clicks on the
 * go and close views to the fragment's single onClick method. Both clicked views are kept here so
 * that unbind can detach their listeners. unbind may run only once, because the second call finds
 * target already null and throws.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;

public class TaskCenterSignDialogFragment_ViewBinding implements Unbinder {
  private TaskCenterSignDialogFragment target;

  private View viewGo;

  private View viewClose;

  @UiThread
  public TaskCenterSignDialogFragment_ViewBinding(final TaskCenterSignDialogFragment target, View source) {
    this.target = target;

    View view;
    target.dialogSignLayout = Utils.findRequiredViewAsType(source, R.id.dialog_sign_layout, "field 'dialogSignLayout'", LinearLayout.class);
    target.dialogSignTitle = Utils.findRequiredViewAsType(source, R.id.dialog_sign_title, "field 'dialogSignTitle'", TextView.class);
    target.dialogSignContent = Utils.findRequiredViewAsType(source, R.id.dialog_sign_content, "field 'dialogSignContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_sign_go, "field 'dialogSignGo' and method 'onClick'");
    target.dialogSignGo = Utils.castView(view, R.id.dialog_sign_go, "field 'dialogSignGo'", TextView.class);
    viewGo = view;
    // DebouncingOnClickListener is Butter Knife's click wrapper that ignores rapid repeat taps, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view has no field in the fragment and is held only in viewClose for unbinding.
    // Because both views call the same onClick, the fragment has to tell them apart by the id of
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.dialog_sign_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterSignDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a second unbind fail fast instead of
    // touching the fragment again.
    this.target = null;

    target.dialogSignLayout = null;
    target.dialogSignTitle = null;
    target.dialogSignContent = null;
    target.dialogSignGo = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbinding.
    viewGo.setOnClickListener(null);
    viewGo = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
