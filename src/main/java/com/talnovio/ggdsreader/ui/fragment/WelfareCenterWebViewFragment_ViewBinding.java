/*
 * Binds the fragment's own layout views. The constructor finds each required view by id in the
 * root view and assigns it to the matching fragment field, and unbind nulls those fields. No
 * listeners are attached here, so unbind only clears references; calling it twice throws.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;
import com.talnovio.ggdsreader.utils.dsbridge.DWebView;

public class WelfareCenterWebViewFragment_ViewBinding implements Unbinder {
  private WelfareCenterWebViewFragment target;

  @UiThread
  public WelfareCenterWebViewFragment_ViewBinding(WelfareCenterWebViewFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source view or has an incompatible type; the
    // string names the field in that error message.
    target.welfareLayout = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_layout, "field 'welfareLayout'", FrameLayout.class);
    target.fragment_relative_title = Utils.findRequiredViewAsType(source, R.id.fragment_relative_title, "field 'fragment_relative_title'", TextView.class);
    target.welfareRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_recyclerView, "field 'welfareRecyclerView'", SCRecyclerView.class);
    // Looked up without a type check because the field is declared as a plain View.
    target.fragment_relative_layout = Utils.findRequiredView(source, R.id.fragment_relative_layout, "field 'fragment_relative_layout'");
    target.snsTopBarTitle = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_title, "field 'snsTopBarTitle'", TextView.class);

    target.dwebView = Utils.findRequiredViewAsType(source,
            R.id.activity_webview, "field 'dwebView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareCenterWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the exception above.
    this.target = null;

    target.welfareLayout = null;
    target.fragment_relative_title = null;
    target.welfareRecyclerView = null;

    target.fragment_relative_layout = null;
    target.snsTopBarTitle = null;

    target.dwebView = null;
  }
}
