/*
 * Binds RedPocketDialogFragment's views when ButterKnife binds its layout. It assigns the three
 * book containers, the download button and the licence checkbox to the fragment's fields. It
 * routes clicks on the download, close and switch-books views to downloadBooks, closeDialog and
 * switchBooks. The click views are kept here only so that unbind can detach their listeners.
 * unbind nulls the fragment's fields and the listeners, and it may run only once.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovio.ggdsreader.R;

public class RedPocketDialogFragment_ViewBinding implements Unbinder {
    private RedPocketDialogFragment target;

    private View viewButtonDownload;

    private View viewButtonClose;

    private View viewSwitchBooks;

    @UiThread
    public RedPocketDialogFragment_ViewBinding(final RedPocketDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the stated type, and the
        // message names the field.
        target.book1 = Utils.findRequiredViewAsType(source, R.id.book1, "field 'book1'", ViewGroup.class);
        target.book2 = Utils.findRequiredViewAsType(source, R.id.book2, "field 'book2'", ViewGroup.class);
        target.book3 = Utils.findRequiredViewAsType(source, R.id.book3, "field 'book3'", ViewGroup.class);
        // button_download is both a field and a click target, so one lookup is cast into
        // downloadButton and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.button_download, "field 'downloadButton' and method 'downloadBooks'");
        target.downloadButton = Utils.castView(view, R.id.button_download, "field 'downloadButton'", Button.class);
        viewButtonDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.downloadBooks();
            }
        });
        target.ckbLicense = Utils.findRequiredViewAsType(source, R.id.ckb_license, "field 'ckbLicense'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.button_close, "method 'closeDialog'");
        viewButtonClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_books, "method 'switchBooks'");
        viewSwitchBooks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchBooks();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so this.target can be cleared first; a second unbind then finds
        // null and throws.
        RedPocketDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from reaching views of a layout that is gone.
        target.book1 = null;
        target.book2 = null;
        target.book3 = null;
        target.downloadButton = null;
        target.ckbLicense = null;

        viewButtonDownload.setOnClickListener(null);
        viewButtonDownload = null;
        viewButtonClose.setOnClickListener(null);
        viewButtonClose = null;
        viewSwitchBooks.setOnClickListener(null);
        viewSwitchBooks = null;
    }
}
