/*
 * Butter Knife view binding for UpdateDialogFragment: the constructor copies six views from the
 * inflated layout into the fragment's fields. It connects the close view to closeDialog() and the
 * download view to download(View). The two clicked views are also kept here so that unbind can
 * remove their listeners. A second unbind throws IllegalStateException, because target is cleared
 * on the first call.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;

public class UpdateDialogFragment_ViewBinding implements Unbinder {
  private UpdateDialogFragment target;

  private View viewDownload;

  private View viewCloseDialog;

  @UiThread
  public UpdateDialogFragment_ViewBinding(final UpdateDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvChangelog = Utils.findRequiredViewAsType(source, R.id.tv_changelog, "field 'tvChangelog'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.pbDownloading = Utils.findRequiredViewAsType(source, R.id.pb_downloading, "field 'pbDownloading'", ProgressBar.class);
    // The close view is both a field and a click target. It is looked up once and stored as a
    // plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.close_dialog, "field 'closeDialog' and method 'closeDialog'");
    target.closeDialog = view;
    viewCloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // closeDialog takes no arguments, while download below receives the clicked view.
        target.closeDialog();
      }
    });
    target.tvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
    // The download view has no field in the fragment and is held only in viewDownload so that its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.dialog_update_download, "method 'download'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind throw instead of
    // running twice.
    this.target = null;

    target.tvVersion = null;
    target.tvChangelog = null;
    target.tvProgress = null;
    target.pbDownloading = null;
    target.closeDialog = null;
    target.tvDownloading = null;

    // The removed listeners capture the fragment, so leaving them in place would keep it reachable
    // from the views.
    viewCloseDialog.setOnClickListener(null);
    viewCloseDialog = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
  }
}
