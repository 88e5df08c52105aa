package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.talnovio.ggdsreader.R;

/**
 * Asks for consent to the user agreement and privacy policy on a fresh install. Only its two
 * buttons close it; each reports the choice to OkCommit.
 */
@SuppressLint("NonConstantResourceId")
public class AuthorityDialogFragment extends BaseDialogFragmentV2 {

    public interface OkCommit {
        void success();

        void refuse();
    }

    private final OkCommit commit;

    public AuthorityDialogFragment() {
        this(null, null);
    }

    public AuthorityDialogFragment(FragmentActivity activity, OkCommit commit) {
        this.commit = commit;
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_authority;
    }

    @OnClick(R.id.dialog_authority_ok)
    public void success() {
        dismissAllowingStateLoss();
        commit.success();
    }

    @OnClick(R.id.dialog_authority_refuse)
    public void refuse() {
        dismissAllowingStateLoss();
        commit.refuse();
    }
}
