package com.talnovio.ggdsreader.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.talnovio.ggdsreader.R;

/**
 * A dialog showing the layout of getLayoutId, its views bound by ButterKnife. One that Android
 * recreates without arguments lacks what its caller handed to its constructor, so it closes
 * without a view.
 */
public abstract class BaseDialogFragmentV2 extends DialogFragment {

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NormalDialogStyle);
        if (savedInstanceState != null && getArguments() == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null && getArguments() == null) {
            return null;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
