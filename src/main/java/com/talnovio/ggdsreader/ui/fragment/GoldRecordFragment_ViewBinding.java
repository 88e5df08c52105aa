/*
 * Binds a GoldRecordFragment's views from an inflated root view and later releases them. The
 * constructor looks up each view by resource id, assigns it to the fragment's fields, and routes
 * clicks on the retry text view to the fragment's onClick. unbind must run exactly once after
 * construction, since a second call throws.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;

public class GoldRecordFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private GoldRecordFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's own field is nulled.
   */
  private View goLoginView;

  @UiThread
  public GoldRecordFragment_ViewBinding(final GoldRecordFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description when the id is absent from the
    // layout, so a layout change surfaces at bind time.
    target.layout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'layout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'noResultLayout'", LinearLayout.class);
    target.noResult = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'noResult'", TextView.class);
    // One view serves both as the goLogin field and as the click source, so it is fetched once and
    // then cast.
    View view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "field 'goLogin' and method 'onClick'");
    target.goLogin = Utils.castView(view, R.id.fragment_option_noresult_try, "field 'goLogin'", TextView.class);
    goLoginView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding the view to
    // the fragment.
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
    GoldRecordFragment target = this.target;
    // Guards against double unbinding, which would otherwise hit a null goLoginView below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.recyclerView = null;
    target.noResultLayout = null;
    target.noResult = null;
    target.goLogin = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    goLoginView.setOnClickListener(null);
    goLoginView = null;
  }
}
