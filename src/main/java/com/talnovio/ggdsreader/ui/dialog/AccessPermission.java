package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.talnovio.ggdsreader.R;

/**
 * Explains the permissions the app uses. Only its two buttons close it; each reports the choice
 * to AccessCommit.
 */
@SuppressLint("NonConstantResourceId")
public class AccessPermission extends BaseDialogFragmentV2 {

    public interface AccessCommit {
        void success();

        void refuse();
    }

    private final AccessCommit commit;

    public AccessPermission(FragmentActivity activity, AccessCommit commit) {
        this.commit = commit;
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_access_permission;
    }

    @OnClick(R.id.dialog_access_ok)
    public void success() {
        dismissAllowingStateLoss();
        commit.success();
    }

    @OnClick(R.id.dialog_access_refuse)
    public void refuse() {
        dismissAllowingStateLoss();
        commit.refuse();
    }
}
