/*
 * Wires WithdrawGuideDialogFragment to its inflated layout. It assigns the price view and attaches
 * debounced listeners that call withdraw and closeDialog. findRequiredView throws when an id is
 * missing, naming the field or method in the message. unbind nulls the field, removes both
 * listeners and throws on a second call.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;

public class WithdrawGuideDialogFragment_ViewBinding implements Unbinder {
    private WithdrawGuideDialogFragment target;

    /**
     * Both clicked views are kept only so unbind can remove their listeners.
     */
    private View viewWithdraw;

    private View viewCloseDialog;

    @UiThread
    public WithdrawGuideDialogFragment_ViewBinding(final WithdrawGuideDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.withdraw, "method 'withdraw'");
        viewWithdraw = view;
        // The debouncing listener drops repeat taps until its main-thread reset, so one quick
        // double tap launches the web page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.withdraw();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_dialog, "method 'closeDialog'");
        viewCloseDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawGuideDialogFragment target = this.target;
        // Once target is null, a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;

        // Removing the listeners also releases the anonymous classes' hold on the fragment.
        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
    }
}
