/*
 * Connects BookDownDialogRedPocketFragment's annotated fields to the views of its layout, and
 * sends taps on three views to the fragment's getEvent. The constructor looks up each id in the
 * source view, fails if a required view is missing, and casts the view to the field's type. unbind
 * clears the fields and click listeners and can run only once.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;

public class BookDownDialogRedPocketFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone, and a second unbind
   * throws.
   */
  private BookDownDialogRedPocketFragment target;

  /**
   * Clickable views are kept here so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View downloadRedPocketBookView;

  private View authorityInfoLayoutView;

  private View authorityLayoutView;

  @UiThread
  public BookDownDialogRedPocketFragment_ViewBinding(
      final BookDownDialogRedPocketFragment target, View source) {
    this.target = target;

    View view;
    target.bookDownBgLayout = Utils.findRequiredViewAsType(source, R.id.dialog_book_down_bg_red_pocket_layout, "field 'bookDownBgLayout'", LinearLayout.class);
    // The download button is both a field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.download_and_get_red_pocket_book, "field 'downloadRedPocketBook' and method 'getEvent'");
    target.downloadRedPocketBook = Utils.castView(view, R.id.download_and_get_red_pocket_book, "field 'downloadRedPocketBook'", Button.class);
    downloadRedPocketBookView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a fast
    // double tap reaches getEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    target.downRedPocketPrice = Utils.findRequiredViewAsType(source, R.id.down_red_pocket_price, "field 'downRedPocketPrice'", TextView.class);
    target.mIsAgreeXieyiLayout = Utils.findRequiredViewAsType(source, R.id.is_agree_xieyi_layout, "field 'mIsAgreeXieyiLayout'", LinearLayout.class);
    target.authorityImage = Utils.findRequiredViewAsType(source, R.id.activity_login_authority_image, "field 'authorityImage'", ImageView.class);
    // bookContract is bound as a field only; this binding gives it no click listener.
    target.bookContract = Utils.findRequiredViewAsType(source, R.id.download_red_pocket_book_contract, "field 'bookContract'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_login_authority_info_layout, "method 'getEvent'");
    authorityInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_authority_layout, "method 'getEvent'");
    authorityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDownDialogRedPocketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookDownBgLayout = null;
    target.downloadRedPocketBook = null;
    target.downRedPocketPrice = null;
    target.mIsAgreeXieyiLayout = null;
    target.authorityImage = null;
    target.bookContract = null;

    // Detaching each listener removes the views' path back to the target through the anonymous
    // listener classes.
    downloadRedPocketBookView.setOnClickListener(null);
    downloadRedPocketBookView = null;
    authorityInfoLayoutView.setOnClickListener(null);
    authorityInfoLayoutView = null;
    authorityLayoutView.setOnClickListener(null);
    authorityLayoutView = null;
  }
}
