/*
 * Connects MineFragment.ViewHolder to an inflated header view: the constructor looks up each
 * required view in source, stores it in the holder's field, and wires three views to the holder's
 * onClick through debounced listeners. The three clickable views are also kept in fields of this
 * class so that unbind can detach their listeners, and unbind nulls every holder field as well.
 * The constructor must run before unbind, and unbind can succeed only once.
 */
package com.talnovio.ggdsreader.ui.fragment;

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
import com.talnovio.ggdsreader.ui.view.RoundImageView;

public class MineFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it has already
   * been called.
   */
  private MineFragment.ViewHolder target;

  private View mineLoginLayoutClick;

  private View messageLayoutClick;

  private View vipLayoutClick;

  @UiThread
  public MineFragment$ViewHolder_ViewBinding(final MineFragment.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or the view has
    // another type; the quoted text names the field in that error.
    target.mine_avatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mine_avatar'", RoundImageView.class);
    target.mine_login_register = Utils.findRequiredViewAsType(source, R.id.mine_login_register, "field 'mine_login_register'", TextView.class);
    target.mine_login = Utils.findRequiredViewAsType(source, R.id.mine_login, "field 'mine_login'", LinearLayout.class);
    target.mine_user_id = Utils.findRequiredViewAsType(source, R.id.mine_user_id, "field 'mine_user_id'", TextView.class);
    // This id is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.mine_login_LinearLayout, "field 'mine_login_LinearLayout' and method 'onClick'");
    target.mine_login_LinearLayout = Utils.castView(view, R.id.mine_login_LinearLayout, "field 'mine_login_LinearLayout'", RelativeLayout.class);
    mineLoginLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragment_mine_head_vip_layout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_head_vip_layout, "field 'fragment_mine_head_vip_layout'", LinearLayout.class);
    target.messageImg = Utils.findRequiredViewAsType(source, R.id.fragment_mine_message, "field 'messageImg'", ImageView.class);
    // Bound as a plain View, so no type check is made for this one.
    target.fragment_mine_message_monitor = Utils.findRequiredView(source, R.id.fragment_mine_message_monitor, "field 'fragment_mine_message_monitor'");
    target.fragment_vip_bg = Utils.findRequiredViewAsType(source, R.id.fragment_vip_bg, "field 'fragment_vip_bg'", ImageView.class);
    target.mine_vip_icon = Utils.findRequiredViewAsType(source, R.id.mine_vip_icon, "field 'mine_vip_icon'", ImageView.class);
    target.fragment_mine_vip_tv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_vip_tv, "field 'fragment_mine_vip_tv'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.fragment_mine_vip_layout_view, "field 'line'");
    target.headAssetLayout = Utils.findRequiredViewAsType(source, R.id.item_head_asset, "field 'headAssetLayout'", LinearLayout.class);
    // These two ids only carry a click handler; no holder field receives them.
    view = Utils.findRequiredView(source, R.id.fragment_mine_message_layout, "method 'onClick'");
    messageLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_vip_layout, "method 'onClick'");
    vipLayoutClick = view;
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
    MineFragment.ViewHolder target = this.target;
    // A second call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_avatar = null;
    target.mine_login_register = null;
    target.mine_login = null;
    target.mine_user_id = null;
    target.mine_login_LinearLayout = null;
    target.fragment_mine_head_vip_layout = null;
    target.messageImg = null;
    target.fragment_mine_message_monitor = null;
    target.fragment_vip_bg = null;
    target.mine_vip_icon = null;
    target.fragment_mine_vip_tv = null;
    target.line = null;
    target.headAssetLayout = null;

    // Removing the listeners drops the anonymous classes that hold the holder, so the views no
    // longer reach it after unbind.
    mineLoginLayoutClick.setOnClickListener(null);
    mineLoginLayoutClick = null;
    messageLayoutClick.setOnClickListener(null);
    messageLayoutClick = null;
    vipLayoutClick.setOnClickListener(null);
    vipLayoutClick = null;
  }
}
