/*
 * Wires WithdrawDialogFragment to its inflated layout. It assigns six view fields and attaches
 * debounced click listeners to the change-pay, confirm and close views. All three listeners call
 * the same onClick, which switches on the view id. A required view missing from the layout makes
 * findRequiredView or castView throw with the quoted field or method description. unbind nulls
 * every field, detaches each listener and throws if called twice.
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

public class WithdrawDialogFragment_ViewBinding implements Unbinder {
    private WithdrawDialogFragment target;

    private View viewChangePay;

    private View viewSure;

    private View viewClose;

    @UiThread
    public WithdrawDialogFragment_ViewBinding(final WithdrawDialogFragment target, View source) {
        this.target = target;

        View view;
        // The root card is kept as a plain View because initView only changes its size and
        // background.
        target.dialogLayout = Utils.findRequiredView(source, R.id.dialog_withdrawal_pay_layout, "field 'dialogLayout'");
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_withdrawal_pay_title, "field 'dialogTitle'", TextView.class);
        target.dialogDes = Utils.findRequiredViewAsType(source, R.id.dialog_withdrawal_pay_des, "field 'dialogDes'", TextView.class);
        target.dialogUser = Utils.findRequiredViewAsType(source, R.id.dialog_withdrawal_pay_user, "field 'dialogUser'", TextView.class);
        // One lookup serves both the field and the click listener. castView then checks that the
        // view really is a TextView.
        view = Utils.findRequiredView(source, R.id.dialog_withdrawal_pay_change_pay, "field 'dialogChangePay' and method 'onClick'");
        target.dialogChangePay = Utils.castView(view, R.id.dialog_withdrawal_pay_change_pay, "field 'dialogChangePay'", TextView.class);
        viewChangePay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the clicked view lets onClick pick the action from its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_withdrawal_pay_sure, "field 'dialogSure' and method 'onClick'");
        target.dialogSure = Utils.castView(view, R.id.dialog_withdrawal_pay_sure, "field 'dialogSure'", TextView.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close view gets only a listener; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.dialog_withdrawal_pay_close, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawDialogFragment target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled after target is cleared, so the fragment keeps no references to
        // the destroyed views.
        target.dialogLayout = null;
        target.dialogTitle = null;
        target.dialogDes = null;
        target.dialogUser = null;
        target.dialogChangePay = null;
        target.dialogSure = null;

        // The stored views let each listener be removed even though the fragment's own fields are
        // already null.
        viewChangePay.setOnClickListener(null);
        viewChangePay = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
