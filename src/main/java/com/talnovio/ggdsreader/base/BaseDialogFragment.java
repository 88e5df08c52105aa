package com.talnovio.ggdsreader.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.talnovio.ggdsreader.R;

/**
 * A dialog shown at gravity across the screen's width. Lifecycle order as in BaseFragment: inflate
 * initContentView and bind, then initView before initData.
 */
public abstract class BaseDialogFragment extends DialogFragment implements BaseInterface {

    protected FragmentActivity activity;
    protected int gravity;

    /**
     * Used when Android recreates the dialog. Such a dialog has neither the activity nor what its
     * caller handed in, so it closes without a view.
     */
    public BaseDialogFragment() {
    }

    public BaseDialogFragment(int gravity, FragmentActivity activity) {
        this.gravity = gravity;
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NormalDialogStyle);
        if (activity == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (activity == null) {
            return null;
        }
        View view = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = gravity;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void startHttp() {
    }

    @Override
    public void errorInfo(String outTimeString) {
    }
}
