/*
 * Binds the views of the book-end recommendation screen to fields of BookEndRecommendActivity and
 * sends clicks on five toolbar and action views to its onEndRecommendClick. The two-argument
 * constructor does every lookup against one source view, and ButterKnife's Utils throws if a
 * required view is missing or has the wrong type. The one-argument form uses the window's decor
 * view as that source. The private View fields keep the clickable views so unbind can detach their
 * listeners, and unbind may run only once.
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

public class BookEndRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind nulls it, and that null is how a repeated unbind is
   * detected.
   */
  private BookEndRecommendActivity target;

  /**
   * Held only so unbind can clear the listener, since back, store and comment layouts have no
   * matching activity field.
   */
  private View backLayoutView;

  private View storeView;

  private View commentLayoutView;

  private View rewardLayoutView;

  private View shareLayoutView;

  @UiThread
  public BookEndRecommendActivity_ViewBinding(BookEndRecommendActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookEndRecommendActivity_ViewBinding(final BookEndRecommendActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id raises IllegalStateException naming the quoted field, and a view of the wrong
    // class also raises IllegalStateException rather than a bare ClassCastException.
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_book_end_recommend_layout, "field 'layout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.book_end_recommend_toolbar, "field 'toolbar'", RelativeLayout.class);
    target.commentCounts = Utils.findRequiredViewAsType(source, R.id.book_end_recommend_goto_comment_count, "field 'commentCounts'", TextView.class);
    target.book_end_recommend_goto_reward_text = Utils.findRequiredViewAsType(source, R.id.book_end_recommend_goto_reward_text, "field 'book_end_recommend_goto_reward_text'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.book_end_recommend_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.book_end_recommend_toolbar_back_layout, "method 'onEndRecommendClick'");
    backLayoutView = view;
    // DebouncingOnClickListener uses one enabled flag shared by every such listener and re-enables
    // it on a later main-thread post, so two taps on any of these views in the same frame deliver
    // only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share this handler, and the View passed in is its only way to tell which
        // one was tapped.
        target.onEndRecommendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_end_recommend_toolbar_store, "method 'onEndRecommendClick'");
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndRecommendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_end_recommend_goto_comment_layout, "method 'onEndRecommendClick'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndRecommendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_end_recommend_goto_reward_layout, "method 'onEndRecommendClick'");
    rewardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndRecommendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_end_recommend_goto_share_layout, "method 'onEndRecommendClick'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndRecommendClick(p0);
      }
    });
    // List order follows argument order: title at index 0, status at 1, description at 2.
    // listFilteringNull drops nulls, but required lookups never return null, so the list always
    // holds three entries.
    target.topTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_toolbar_title, "field 'topTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_toolbar_status, "field 'topTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_toolbar_dec, "field 'topTextViews'", TextView.class)
    );
    // Five entries in the order back, store, comment, reward, share, matching the order of the
    // clickable views above.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_toolbar_back_img, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_toolbar_store_img, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_goto_comment_img, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_goto_reward_img, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_goto_share_img, "field 'imageViews'", ImageView.class)
    );
    // These are the same reward and share views that got click listeners above, looked up again
    // and checked as LinearLayout, so the list and the two private fields point at the same
    // objects.
    target.layouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_goto_reward_layout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.book_end_recommend_goto_share_layout, "field 'layouts'", LinearLayout.class)
    );
    // Untyped lookups, so the divider views may be of any View class.
    target.lines = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.book_end_recommend_goto_reward_line, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.book_end_recommend_goto_share_line, "field 'lines'")
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    BookEndRecommendActivity target = this.target;
    // A second call fails here instead of dereferencing a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard trips on any later call.
    this.target = null;

    target.layout = null;
    target.toolbar = null;
    target.commentCounts = null;
    target.book_end_recommend_goto_reward_text = null;
    target.recyclerView = null;
    target.topTextViews = null;
    target.imageViews = null;
    target.layouts = null;
    target.lines = null;

    // Each listener holds the activity through its captured target, so removing it stops the views
    // from keeping the activity alive.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    rewardLayoutView.setOnClickListener(null);
    rewardLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
