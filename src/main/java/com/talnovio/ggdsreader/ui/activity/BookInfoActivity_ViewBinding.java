/*
 * Binds the book-detail screen of BookInfoActivity by filling twenty view fields on the activity
 * from one source view and sending clicks on nine views to its getEvent. Seven of the clickable
 * views are also stored in activity fields, so each is found once and then cast, while
 * titlebar_back and titlebar_download only get listeners. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches any given root. unbind nulls the
 * activity fields, then removes every listener, and may run only once.
 */
package com.talnovio.ggdsreader.ui.activity;

import android.view.View;
import android.widget.ImageView;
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

public class BookInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private BookInfoActivity target;

  private View shareView;

  private View redPocketView;

  private View addShelfView;

  private View audioView;

  private View startReadView;

  private View isDownloadView;

  private View downloadView;

  /**
   * titlebarBackView and titlebarDownloadView have no activity field, so these references are the
   * only handle unbind has on them.
   */
  private View titlebarBackView;

  private View titlebarDownloadView;

  @UiThread
  public BookInfoActivity_ViewBinding(BookInfoActivity target) {
    // The content view must already be set, otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_book_info_layout, "field 'layout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_book_info_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.Book_info_titlebar_container, "field 'toolBarLayout'", RelativeLayout.class);
    // R.id.back is a different view from R.id.titlebar_back, and only titlebar_back gets a click
    // listener.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.book_info_titleBar_layout, "field 'titleBarLayout'", LinearLayout.class);
    // One lookup serves both the field and the listener. findRequiredView throws if the id is
    // absent, then castView throws if the view is not a RelativeLayout, and the quoted text names
    // both uses in the error.
    view = Utils.findRequiredView(source, R.id.titlebar_share, "field 'titlebar_share' and method 'getEvent'");
    target.titlebar_share = Utils.castView(view, R.id.titlebar_share, "field 'titlebar_share'", RelativeLayout.class);
    shareView = view;
    // Debounced through a flag shared by all DebouncingOnClickListeners, so a second tap on any of
    // the nine views in the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same getEvent, so that method can only tell the views apart
        // by the View it receives.
        target.getEvent(p0);
      }
    });
    target.titlebar_share_img = Utils.findRequiredViewAsType(source, R.id.titlebar_share_img, "field 'titlebar_share_img'", ImageView.class);
    target.downloadImage = Utils.findRequiredViewAsType(source, R.id.titlebar_download_img, "field 'downloadImage'", ImageView.class);
    target.titlebar_text = Utils.findRequiredViewAsType(source, R.id.titlebar_text, "field 'titlebar_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_red_pocket, "field 'mTitleBarRedPocket' and method 'getEvent'");
    target.mTitleBarRedPocket = Utils.castView(view, R.id.titlebar_red_pocket, "field 'mTitleBarRedPocket'", RelativeLayout.class);
    redPocketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    target.mTitleBarRedPocketImg = Utils.findRequiredViewAsType(source, R.id.titlebar_red_pocket_img, "field 'mTitleBarRedPocketImg'", ImageView.class);
    target.mRedPocketDescTextView = Utils.findRequiredViewAsType(source, R.id.red_pocket_desc_text, "field 'mRedPocketDescTextView'", TextView.class);
    target.mRedPocketDescRl = Utils.findRequiredViewAsType(source, R.id.red_pocket_desc_rl, "field 'mRedPocketDescRl'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.activity_book_info_button_layout, "field 'bottomLayout'", LinearLayout.class);
    // Cast to TextView, so the layout must give this id to a TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.activity_Book_info_add_shelf, "field 'activity_Book_info_add_shelf' and method 'getEvent'");
    target.activity_Book_info_add_shelf = Utils.castView(view, R.id.activity_Book_info_add_shelf, "field 'activity_Book_info_add_shelf'", TextView.class);
    addShelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    // The field name differs from the id; the pairing comes only from this lookup.
    view = Utils.findRequiredView(source, R.id.activity_Book_info_audio, "field 'gotoAudioOrDown' and method 'getEvent'");
    target.gotoAudioOrDown = Utils.castView(view, R.id.activity_Book_info_audio, "field 'gotoAudioOrDown'", TextView.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_Book_info_start_read, "field 'activity_Book_info_start_read' and method 'getEvent'");
    target.activity_Book_info_start_read = Utils.castView(view, R.id.activity_Book_info_start_read, "field 'activity_Book_info_start_read'", TextView.class);
    startReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    // Also a TextView, stored in bookHasDownLoad, while the separate activity_Book_info_download
    // id below is a RelativeLayout stored in bookDownLoad.
    view = Utils.findRequiredView(source, R.id.activity_Book_is_download, "field 'bookHasDownLoad' and method 'getEvent'");
    target.bookHasDownLoad = Utils.castView(view, R.id.activity_Book_is_download, "field 'bookHasDownLoad'", TextView.class);
    isDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    // Fields are matched to views only by these ids, so this price field shows whatever the
    // activity_Book_info_audio_desc view holds.
    target.mBookDownLoadPrice = Utils.findRequiredViewAsType(source, R.id.activity_Book_info_audio_desc, "field 'mBookDownLoadPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_Book_info_download, "field 'bookDownLoad' and method 'getEvent'");
    // The download row must be a RelativeLayout, unlike the TextView actions above.
    target.bookDownLoad = Utils.castView(view, R.id.activity_Book_info_download, "field 'bookDownLoad'", RelativeLayout.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    // No field is bound, so only this listener and titlebarBackView refer to the view here.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'getEvent'");
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_download, "method 'getEvent'");
    titlebarDownloadView = view;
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
    BookInfoActivity target = this.target;
    // A repeated unbind fails here instead of touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the guard trips on any later call even if the steps below throw.
    this.target = null;

    // After this, any activity code that reads these fields gets null, so it must not run after
    // unbind.
    target.layout = null;
    target.recyclerView = null;
    target.toolBarLayout = null;
    target.back = null;
    target.titleBarLayout = null;
    target.titlebar_share = null;
    target.titlebar_share_img = null;
    target.downloadImage = null;
    target.titlebar_text = null;
    target.mTitleBarRedPocket = null;
    target.mTitleBarRedPocketImg = null;
    target.mRedPocketDescTextView = null;
    target.mRedPocketDescRl = null;
    target.bottomLayout = null;
    target.activity_Book_info_add_shelf = null;
    target.gotoAudioOrDown = null;
    target.activity_Book_info_start_read = null;
    target.bookHasDownLoad = null;
    target.mBookDownLoadPrice = null;
    target.bookDownLoad = null;

    // Listeners capture the activity, so each is removed to stop the views from holding it after
    // unbind.
    shareView.setOnClickListener(null);
    shareView = null;
    redPocketView.setOnClickListener(null);
    redPocketView = null;
    addShelfView.setOnClickListener(null);
    addShelfView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    startReadView.setOnClickListener(null);
    startReadView = null;
    isDownloadView.setOnClickListener(null);
    isDownloadView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    titlebarDownloadView.setOnClickListener(null);
    titlebarDownloadView = null;
  }
}
