/*
 * Wires WithdrawDialogFragmentV2 to its inflated layout. It assigns the price text view and
 * attaches debounced click listeners that call closeDialog and withdraw. Butter Knife's
 * findRequiredView throws if an id is absent from the layout, using the given description in the
 * message. unbind reverses every assignment and may run only once.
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

public class WithdrawDialogFragmentV2_ViewBinding implements Unbinder {
    private WithdrawDialogFragmentV2 target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View viewCloseDialog;

    private View viewWithdraw;

    @UiThread
    public WithdrawDialogFragmentV2_ViewBinding(final WithdrawDialogFragmentV2 target, View source) {
        this.target = target;

        View view;
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_dialog, "method 'closeDialog'");
        viewCloseDialog = view;
        // DebouncingOnClickListener ignores further clicks until its next main-thread reset, so a
        // rapid double tap calls closeDialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw, "method 'withdraw'");
        viewWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.withdraw();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawDialogFragmentV2 target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;

        // Clearing listeners drops the anonymous classes' references to the fragment along with
        // the view references.
        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
    }
}
