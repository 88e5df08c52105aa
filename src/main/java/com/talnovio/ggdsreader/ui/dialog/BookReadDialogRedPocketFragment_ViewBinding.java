/*
 * Connects BookReadDialogRedPocketFragment's fields to its layout's views, and sends taps on four
 * views to that fragment's getEvent: the download button, the two agreement rows and the contract
 * text. Each view is found by id, with a failure if a required one is missing, and is cast to the
 * field's type. unbind clears the six fields, detaches the four listeners and throws if it is
 * called a second time.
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

public class BookReadDialogRedPocketFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target tells a second unbind call that the bindings are already
   * gone.
   */
  private BookReadDialogRedPocketFragment target;

  private View downloadRedPocketBookView;

  private View authorityInfoLayoutView;

  private View authorityLayoutView;

  /**
   * Unlike the download dialog's binding, the contract view here is only a click source, not a
   * field.
   */
  private View bookContractView;

  @UiThread
  public BookReadDialogRedPocketFragment_ViewBinding(
      final BookReadDialogRedPocketFragment target, View source) {
    this.target = target;

    View view;
    target.bookDownBgLayout = Utils.findRequiredViewAsType(source, R.id.dialog_book_down_bg_red_pocket_layout, "field 'bookDownBgLayout'", LinearLayout.class);
    // The cancel button is bound as a field, but this binding gives it no click listener.
    target.cancelDownloadRedPocketBook = Utils.findRequiredViewAsType(source, R.id.download_and_get_red_pocket_book_cancel, "field 'cancelDownloadRedPocketBook'", Button.class);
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
    // Taps on the contract text also go to getEvent, so that method receives this id as one of its
    // four.
    view = Utils.findRequiredView(source, R.id.download_red_pocket_book_contract, "method 'getEvent'");
    bookContractView = view;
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
    BookReadDialogRedPocketFragment target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; then each stored view loses its listener, which drops that
    // listener's reference to the target.
    target.bookDownBgLayout = null;
    target.cancelDownloadRedPocketBook = null;
    target.downloadRedPocketBook = null;
    target.downRedPocketPrice = null;
    target.mIsAgreeXieyiLayout = null;
    target.authorityImage = null;

    downloadRedPocketBookView.setOnClickListener(null);
    downloadRedPocketBookView = null;
    authorityInfoLayoutView.setOnClickListener(null);
    authorityInfoLayoutView = null;
    authorityLayoutView.setOnClickListener(null);
    authorityLayoutView = null;
    bookContractView.setOnClickListener(null);
    bookContractView = null;
  }
}
