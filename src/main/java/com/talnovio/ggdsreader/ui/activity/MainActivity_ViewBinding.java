/*
 * Connects MainActivity's @BindView fields to views looked up by id, and disconnects them on
 * unbind. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor finds each of the nine required ids under source and casts it to the
 * field's type.
 */
package com.talnovio.ggdsreader.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.view.CustomScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view has another type, so a layout missing
    // one of these ids fails here.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.activity_main_FrameLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_FrameLayout, "field 'activity_main_FrameLayout'", CustomScrollViewPager.class);
    target.activity_main_RadioGroup = Utils.findRequiredViewAsType(source, R.id.activity_main_RadioGroup, "field 'activity_main_RadioGroup'", RadioGroup.class);
    target.activity_main_Bookshelf = Utils.findRequiredViewAsType(source, R.id.activity_main_Bookshelf, "field 'activity_main_Bookshelf'", RadioButton.class);
    target.activity_main_Bookstore = Utils.findRequiredViewAsType(source, R.id.activity_main_Bookstore, "field 'activity_main_Bookstore'", RadioButton.class);
    target.activity_main_discovery = Utils.findRequiredViewAsType(source, R.id.activity_main_discovery, "field 'activity_main_discovery'", RadioButton.class);
    target.activity_main_mine = Utils.findRequiredViewAsType(source, R.id.activity_main_mine, "field 'activity_main_mine'", RadioButton.class);
    target.activity_main_Welfare = Utils.findRequiredViewAsType(source, R.id.activity_main_Welfare, "field 'activity_main_Welfare'", RadioButton.class);
    // The field is a plain View, so the untyped lookup is used.
    target.wrlfare_invite_bg_img_layout = Utils.findRequiredView(source, R.id.wrlfare_invite_bg_img_layout, "field 'wrlfare_invite_bg_img_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.activity_main_FrameLayout = null;
    target.activity_main_RadioGroup = null;
    target.activity_main_Bookshelf = null;
    target.activity_main_Bookstore = null;
    target.activity_main_discovery = null;
    target.activity_main_mine = null;
    target.activity_main_Welfare = null;
    target.wrlfare_invite_bg_img_layout = null;
  }
}
