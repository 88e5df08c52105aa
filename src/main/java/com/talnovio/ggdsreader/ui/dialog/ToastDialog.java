/*
 * A notification dialog anchored to the top of the screen, used in place of a Toast. Callers set
 * an optional drawable and a message through chained setters, then call show(activity, dialog),
 * which sets up ImmersionBar for the activity and dialog before showing. onCreate picks a dark or
 * light layout from the app's dark-mode state, binds the views and sizes the root to the notch
 * height plus 60dp; onStart stretches the window across the top without taking focus. Icon and
 * message reach the views only in show(), after super.show() has run onCreate, so setters called
 * while showing take effect on the next show().
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.ui.utils.ImageUtil;
import com.talnovio.ggdsreader.utils.SystemUtil;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 简洁的通知dialog,替代Toast
 */
@SuppressLint("NonConstantResourceId")
public class ToastDialog extends Dialog {
    @BindView(R.id.dialog_toast_layout)
    RelativeLayout toast_layout;

    @BindView(R.id.iv_icon)
    ImageView toast_icon;

    @BindView(R.id.tv_content)
    TextView toast_content;

    /**
     * Drawable resource id; 0 means no icon, which hides the image view.
     */
    private int icon;

    private String msg;

    public ToastDialog(@NonNull Context context) {
        // R.style.ToastDialog supplies the window theme; size, gravity and flags are set later in
        // onStart.
        super(context, R.style.ToastDialog);
    }

    /**
     * Copies icon and msg into the bound views, so it must run after onCreate has bound them; that
     * is why show() calls it after super.show().
     */
    private void initView() {
        // A zero resource id marks "no icon", and GONE removes the view from layout instead of
        // leaving a blank gap.
        if (icon != 0) {
            toast_icon.setVisibility(View.VISIBLE);
            toast_icon.setImageResource(icon);
        } else {
            toast_icon.setVisibility(View.GONE);
        }
        toast_content.setText(msg);
    }

    /**
     * Undoes the ImmersionBar setup made by show(activity, dialog) and dismisses, but only while
     * the activity is alive; any exception is swallowed.
     */
    public void dismiss(Activity activity, ToastDialog dialog) {
        try {
            if (activity != null && !activity.isFinishing()) {
                ImmersionBar.destroy(activity, dialog);
                dismiss();
            }
        } catch (Exception exception) {
            return;
        }
    }

    public int getIcon() {
        return icon;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen once, when the dialog is first created; a later theme change does
        // not swap it for this instance.
        if (SystemUtil.isAppDarkMode(getContext())) {
            setContentView(R.layout.dialog_toast_black);
        } else {
            setContentView(R.layout.dialog_toast_white);
        }

        // Outside touches are ignored, so a tap on the toast itself or a dismiss call closes it.
        setCanceledOnTouchOutside(false);
        // Bound fields stay null until this call, so toast_layout must not be used above it.
        ButterKnife.bind(this);

        ViewGroup.LayoutParams params = toast_layout.getLayoutParams();
        // Height is the notch height in px plus 60dp in px: a notch of 80px on a density-3 screen
        // gives 80 + 180 = 260px, so the content clears the notch.
        params.height = Constant.NotchHeight + ImageUtil.dp2px(getContext(), 60.0F);
        toast_layout.setLayoutParams(params);

        toast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap dismisses directly, without the ImmersionBar teardown done by
                // dismiss(activity, dialog).
                dismiss();
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            attr.gravity = Gravity.TOP;
            // The flags are assigned, not OR-ed in, so any flags set earlier on the window are
            // replaced; NOT_FOCUSABLE leaves key input with the activity underneath.
            attr.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(attr);
        }
    }

    /**
     * 设置显示icon
     * 默认隐藏
     */
    public ToastDialog setIcon(@DrawableRes int icon) {
        this.icon = icon;
        return this;
    }

    /**
     * 设置通知内容
     */
    public ToastDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Nothing is shown when the activity is null or finishing, yet this is returned either way so
     * calls can still be chained.
     */
    public ToastDialog show(Activity activity, ToastDialog dialog) {
        if (activity != null && !activity.isFinishing()) {
            ImmersionBar.with(activity, dialog).init();
            show();
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        initView();
    }
}
