/*
 * Fills the nine view fields of UpAppDialogFragment with views looked up by id under a given root
 * view, and nulls them all again on unbind. Every lookup is required, so a layout missing any of
 * these ids fails at bind time instead of later with a null field. Unlike ToastDialog's binder
 * there is no one-argument constructor, so the caller must always supply the root view.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.view.ProgressBarView;

public class UpAppDialogFragment_ViewBinding implements Unbinder {
  private UpAppDialogFragment target;

  @UiThread
  public UpAppDialogFragment_ViewBinding(UpAppDialogFragment target, View source) {
    this.target = target;

    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_upApp_layout, "field 'dialogLayout'", LinearLayout.class);
    target.descLayout = Utils.findRequiredViewAsType(source, R.id.dialog_update_desc_layout, "field 'descLayout'", RelativeLayout.class);
    target.upAppDesc = Utils.findRequiredViewAsType(source, R.id.dialog_updateapp_sec, "field 'upAppDesc'", TextView.class);
    // imageView, dialog_updateapp_layout and dialog_updateapp_view are plain View fields, so no
    // class check is made for them.
    target.imageView = Utils.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.dialog_updateapp_no = Utils.findRequiredViewAsType(source, R.id.dialog_updateapp_no, "field 'dialog_updateapp_no'", TextView.class);
    target.dialog_updateapp_yes = Utils.findRequiredViewAsType(source, R.id.dialog_updateapp_yes, "field 'dialog_updateapp_yes'", TextView.class);
    target.dialog_updateapp_layout = Utils.findRequiredView(source, R.id.dialog_updateapp_layout, "field 'dialog_updateapp_layout'");
    target.dialog_updateapp_view = Utils.findRequiredView(source, R.id.dialog_updateapp_view, "field 'dialog_updateapp_view'");
    // The layout must hold a ProgressBarView under this id, or the typed lookup throws.
    target.materialSeekBar = Utils.findRequiredViewAsType(source, R.id.materialSeekBar, "field 'materialSeekBar'", ProgressBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpAppDialogFragment target = this.target;
    // Clearing twice throws; target is nulled before the fields so this binder cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLayout = null;
    target.descLayout = null;
    target.upAppDesc = null;
    target.imageView = null;
    target.dialog_updateapp_no = null;
    target.dialog_updateapp_yes = null;
    target.dialog_updateapp_layout = null;
    target.dialog_updateapp_view = null;
    target.materialSeekBar = null;
  }
}
