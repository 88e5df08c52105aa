/*
 * Connects a PublicPurchaseDialog to its layout by looking up each required view by id and storing
 * it in the dialog's package-visible fields. Four header and center views are wired so that clicks
 * go to the dialog's onHeadClick. It also keeps its own references to those four views so that
 * unbind can later detach their listeners. The constructor must run after the dialog's content
 * view exists, and unbind releases every field and listener exactly once.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;
import com.suke.widget.SwitchButton;

public class PublicPurchaseDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog being bound; it becomes null after unbind, and that null is what marks the
   * binding as cleared.
   */
  private PublicPurchaseDialog target;

  /**
   * The four click views are kept so unbind can remove their listeners without looking them up
   * again.
   */
  private View viewHeadBack;

  private View viewHeadList;

  private View viewHeadLayout;

  private View viewCenterLayout;

  /**
   * Convenience form that uses the dialog window's decor view as the search root, so the dialog's
   * content view must already be set when this runs.
   */
  @UiThread
  public PublicPurchaseDialog_ViewBinding(PublicPurchaseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicPurchaseDialog_ViewBinding(final PublicPurchaseDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name goes into that error message; binding therefore fails early instead of leaving a null
    // field.
    target.dialog_purchase_some_remain = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_some_remain, "field 'dialog_purchase_some_remain'", TextView.class);
    target.dialog_purchase_some_auto_buy = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_some_auto_buy, "field 'dialog_purchase_some_auto_buy'", SwitchButton.class);
    target.dialog_purchase_some_total_price = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_some_total_price, "field 'dialog_purchase_some_total_price'", TextView.class);
    target.dialog_purchase_some_original_price = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_some_original_price, "field 'dialog_purchase_some_original_price'", TextView.class);
    target.dialog_purchase_some_buy = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_some_buy, "field 'dialog_purchase_some_buy'", TextView.class);
    target.dialog_purchase_some_tite = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_some_tite, "field 'dialog_purchase_some_tite'", TextView.class);
    target.purchaseAutoLayout = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_auto, "field 'purchaseAutoLayout'", RelativeLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_HorizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.dialog_purchase_some_select_rgs, "field 'radioGroup'", RadioGroup.class);
    target.dialog_discount_tv = Utils.findRequiredViewAsType(source, R.id.dialog_discount_tv, "field 'dialog_discount_tv'", TextView.class);
    // This field is stored as a plain View, so no type cast is checked for it.
    target.dialog_purchase_some_original_price_layout = Utils.findRequiredView(source, R.id.dialog_purchase_some_original_price_layout, "field 'dialog_purchase_some_original_price_layout'");
    view = Utils.findRequiredView(source, R.id.dialog_purchase_head_back, "method 'onHeadClick'");
    viewHeadBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks, and all four views share the single
    // onHeadClick handler, which receives the clicked view so it can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_purchase_head_list, "method 'onHeadClick'");
    viewHeadList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_purchase_head_layout, "method 'onHeadClick'");
    viewHeadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_purchase_center_layout, "method 'onHeadClick'");
    viewCenterLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
    // Both line views are required, so the filtered list always holds two entries in declaration
    // order: line2, then line3.
    target.lines = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.dialog_purchase_line2, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.dialog_purchase_line3, "field 'lines'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicPurchaseDialog target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the guard above also blocks any
    // re-entrant call made during cleanup.
    this.target = null;

    target.dialog_purchase_some_remain = null;
    target.dialog_purchase_some_auto_buy = null;
    target.dialog_purchase_some_total_price = null;
    target.dialog_purchase_some_original_price = null;
    target.dialog_purchase_some_buy = null;
    target.dialog_purchase_some_tite = null;
    target.purchaseAutoLayout = null;
    target.horizontalScrollView = null;
    target.radioGroup = null;
    target.dialog_discount_tv = null;
    target.dialog_purchase_some_original_price_layout = null;
    target.lines = null;

    // Removing the listeners drops the anonymous click handlers that capture the dialog, so the
    // views no longer keep it reachable.
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
    viewHeadList.setOnClickListener(null);
    viewHeadList = null;
    viewHeadLayout.setOnClickListener(null);
    viewHeadLayout = null;
    viewCenterLayout.setOnClickListener(null);
    viewCenterLayout = null;
  }
}
