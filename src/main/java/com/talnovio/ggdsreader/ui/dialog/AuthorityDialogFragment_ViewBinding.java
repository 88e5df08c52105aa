/*
 * Wires the two consent buttons of AuthorityDialogFragment's layout to its success and refuse
 * methods when ButterKnife binds the dialog, and undoes that in unbind. unbind may run only once:
 * it clears target, and a second call throws.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;

public class AuthorityDialogFragment_ViewBinding implements Unbinder {
    private AuthorityDialogFragment target;

    private View viewOk;

    private View viewRefuse;

    @UiThread
    public AuthorityDialogFragment_ViewBinding(final AuthorityDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id and names the method the view was
        // needed for. DebouncingOnClickListener drops repeated taps that arrive in quick
        // succession.
        view = Utils.findRequiredView(source, R.id.dialog_authority_ok, "method 'success'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.success();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_authority_refuse, "method 'refuse'");
        viewRefuse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refuse();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners keeps the views from calling back into a dialog that is gone.
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewRefuse.setOnClickListener(null);
        viewRefuse = null;
    }
}
