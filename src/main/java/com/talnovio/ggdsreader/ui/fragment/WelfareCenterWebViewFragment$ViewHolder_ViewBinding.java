/*
 * Connects the fragment's header ViewHolder to views in an inflated header layout. The constructor
 * looks up each required view by id in the source view, stores it in the holder's fields and
 * attaches a click listener to the sign-in layout. unbind clears those fields and that listener.
 * The holder's fields are usable only after the constructor runs, and unbind may run at most once.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.view.MyTextView;

public class WelfareCenterWebViewFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private WelfareCenterWebViewFragment.ViewHolder target;

  /**
   * Own reference to the clickable view, so unbind can still remove its listener after the
   * holder's field is cleared.
   */
  private View item_welfare_sign_layout;

  @UiThread
  public WelfareCenterWebViewFragment$ViewHolder_ViewBinding(final WelfareCenterWebViewFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.headWelfareLayout = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_top_layout, "field 'headWelfareLayout'", LinearLayout.class);
    target.headWelfareGold = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_gold, "field 'headWelfareGold'", TextView.class);
    target.headWelfareGoldTv = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_gold_tv, "field 'headWelfareGoldTv'", TextView.class);
    target.bottomWelfareLayout = Utils.findRequiredViewAsType(source, R.id.fragment_welfare_bottom_layout, "field 'bottomWelfareLayout'", LinearLayout.class);

    target.headWelfareTitle = Utils.findRequiredViewAsType(source, R.id.item_welfare_title, "field 'headWelfareTitle'", MyTextView.class);
    target.headWelfareContent = Utils.findRequiredViewAsType(source, R.id.item_welfare_content, "field 'headWelfareContent'", MyTextView.class);
    // Looked up as a plain View, so no type check applies; the result is stored both on the holder
    // and in this binding.
    View view = Utils.findRequiredView(source, R.id.item_welfare_sign_layout, "field 'item_welfare_sign_layout' and method 'onClick'");
    target.item_welfare_sign_layout = view;
    item_welfare_sign_layout = view;
    // Clicks reach the holder's onClick through ButterKnife's debouncing listener, so rapid
    // repeated taps don't all get through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemWelfareBtn = Utils.findRequiredViewAsType(source, R.id.item_welfare_btn, "field 'itemWelfareBtn'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareCenterWebViewFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headWelfareLayout = null;
    target.headWelfareGold = null;
    target.headWelfareGoldTv = null;
    target.bottomWelfareLayout = null;

    target.headWelfareTitle = null;
    target.headWelfareContent = null;
    target.item_welfare_sign_layout = null;
    target.itemWelfareBtn = null;

    item_welfare_sign_layout.setOnClickListener(null);
    item_welfare_sign_layout = null;
  }
}
