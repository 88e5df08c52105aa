/*
 * Butter Knife view binding for Public_main_fragment: the constructor stores the title TextView,
 * the RecyclerView and the tips TextView, found by id, in the fragment's fields. unbind nulls all
 * three. Clearing target on the first unbind makes any later call throw IllegalStateException.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;

public class Public_main_fragment_ViewBinding implements Unbinder {
  private Public_main_fragment target;

  @UiThread
  public Public_main_fragment_ViewBinding(Public_main_fragment target, View source) {
    this.target = target;

    target.publicMainTitle = Utils.findRequiredViewAsType(source, R.id.public_main_title, "field 'publicMainTitle'", TextView.class);
    target.publicMainList = Utils.findRequiredViewAsType(source, R.id.public_main_list, "field 'publicMainList'", RecyclerView.class);
    target.publicMainTips = Utils.findRequiredViewAsType(source, R.id.public_main_tips, "field 'publicMainTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Public_main_fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicMainTitle = null;
    target.publicMainList = null;
    target.publicMainTips = null;
  }
}
