package com.talnovio.ggdsreader.ui.dialog;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.R;

/**
 * Explains the permissions the app uses. It behaves as the consent dialog, with its own texts:
 * only its two buttons close it; each reports the choice to AccessCommit.
 */
public class AccessPermission extends AuthorityDialogFragment {

    public interface AccessCommit extends OkCommit {
    }

    public AccessPermission() {
    }

    public AccessPermission(FragmentActivity activity, AccessCommit commit) {
        super(activity, commit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_access_permission;
    }
}
