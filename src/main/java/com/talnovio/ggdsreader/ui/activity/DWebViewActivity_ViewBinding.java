/*
 * Binds the back icon and the web view of DWebViewActivity from the decor view, and nulls both
 * again on unbind. A missing id or a view of the wrong type makes binding throw.
 */
package com.talnovio.ggdsreader.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.utils.dsbridge.DWebView;

public class DWebViewActivity_ViewBinding implements Unbinder {
  private DWebViewActivity target;

  @UiThread
  public DWebViewActivity_ViewBinding(DWebViewActivity target) {
    // Runs only after the layout is in place, because both views are required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DWebViewActivity_ViewBinding(DWebViewActivity target, View source) {
    this.target = target;

    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.mdWebView = Utils.findRequiredViewAsType(source, R.id.activity_webview, "field 'mdWebView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DWebViewActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.mdWebView = null;
  }
}
