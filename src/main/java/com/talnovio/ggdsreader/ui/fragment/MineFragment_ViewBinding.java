/*
 * Butter Knife view binding for MineFragment: the constructor stores the fragment's SCRecyclerView
 * and its root LinearLayout found by id, and unbind nulls both fields. unbind throws if it is
 * called after the bindings have already been cleared.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_mine_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    target.mineFragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_layout, "field 'mineFragmentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mineFragmentLayout = null;
  }
}
