/*
 * Binds the three views that DWebViewActivityUp reads by field, and clears them again on unbind.
 * The one-argument constructor searches the activity's decor view. Each lookup throws if its id is
 * missing or the view has the wrong type.
 */
package com.talnovio.ggdsreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.utils.dsbridge.DWebView;

public class DWebViewActivityUp_ViewBinding implements Unbinder {
  private DWebViewActivityUp target;

  @UiThread
  public DWebViewActivityUp_ViewBinding(DWebViewActivityUp target) {
    // Binding against the decor view means it must run after the content view is set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DWebViewActivityUp_ViewBinding(DWebViewActivityUp target, View source) {
    this.target = target;

    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_layout, "field 'toolbar'", RelativeLayout.class);
    target.mdWebView = Utils.findRequiredViewAsType(source, R.id.activity_webview, "field 'mdWebView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DWebViewActivityUp target = this.target;
    // unbind works once only: the first call nulls target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.toolbar = null;
    target.mdWebView = null;
  }
}
