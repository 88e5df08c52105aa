/*
 * Ties SplashActivity's three view fields to views found by id and routes taps to its two click
 * methods. The constructor looks up each view, casts it and stores it on the target, then keeps
 * the two clickable views so their listeners can be removed later. unbind clears the fields and
 * listeners; it may run only once per binding.
 */
package com.talnovio.ggdsreader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View viewImage;

    private View viewSkip;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Searches the whole window, from the decor view down, for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, with this description in the message, when the id is
        // absent or the view has another type.
        target.adSplashLayout = Utils.findRequiredViewAsType(source, R.id.activity_splash_layout, "field 'adSplashLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_splash_im, "field 'activity_splash_im' and method 'onClickImage'");
        target.activity_splash_im = Utils.castView(view, R.id.activity_splash_im, "field 'activity_splash_im'", ImageView.class);
        viewImage = view;
        // A debouncing listener drops a tap that arrives before the previous one has finished
        // being handled, so a double tap cannot open the start page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_home_viewpager_sex_next, "field 'activity_home_viewpager_sex_next' and method 'onClickSkip'");
        target.activity_home_viewpager_sex_next = Utils.castView(view, R.id.activity_home_viewpager_sex_next, "field 'activity_home_viewpager_sex_next'", TextView.class);
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSkip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Calling unbind a second time throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adSplashLayout = null;
        target.activity_splash_im = null;
        target.activity_home_viewpager_sex_next = null;

        // Removing the listeners drops their references to the target.
        viewImage.setOnClickListener(null);
        viewImage = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }
}
