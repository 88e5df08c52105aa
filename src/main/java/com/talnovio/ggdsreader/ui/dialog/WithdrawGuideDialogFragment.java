/*
 * Shows a withdrawal guide dialog with the withdrawable total and a button that opens the withdraw
 * URL in DWebViewActivityUp. The constructor stores the price and URL under the keys "totalPrice"
 * and "withdrawUrl" in the arguments bundle, and onCreate reads them back. That lets a dialog
 * recreated through the no-argument constructor keep both values. onStart formats the price with
 * fmt_withdraw_guide_price, and both buttons end by dismissing the dialog.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;

@SuppressLint("NonConstantResourceId")
public class WithdrawGuideDialogFragment extends BaseDialogFragmentV2 {

    @BindView(R.id.price)
    TextView tvPrice;

    private float totalPrice;
    private String withdrawUrl;

    /**
     * Used when Android recreates the dialog; onCreate takes both values back from the arguments.
     */
    public WithdrawGuideDialogFragment() {
    }

    /**
     * These keys must stay in step with the reads in onCreate.
     */
    public WithdrawGuideDialogFragment(float totalPrice, String withdrawUrl) {
        Bundle arguments = new Bundle();
        arguments.putFloat("totalPrice", totalPrice);
        arguments.putString("withdrawUrl", withdrawUrl);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no bundle was set, and a missing price reads as 0.
        totalPrice = requireArguments().getFloat("totalPrice");
        withdrawUrl = requireArguments().getString("withdrawUrl");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_guide;
    }

    @OnClick(R.id.close_dialog)
    public void closeDialog() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on each onStart, so the price text is refreshed whenever the dialog becomes
        // visible again.
        tvPrice.setText(getString(R.string.fmt_withdraw_guide_price, totalPrice));
    }

    @OnClick(R.id.withdraw)
    public void withdraw() {
        // A detached dialog has no activity to launch from, so the click is ignored.
        if (getActivity() == null) return;
        Intent intent = new Intent();
        intent.putExtra("url", withdrawUrl);
        intent.putExtra("title", "");
        intent.setClass(getActivity(), DWebViewActivityUp.class);
        getActivity().startActivity(intent);
        // The dialog closes only after the web page has been started.
        dismissAllowingStateLoss();
    }
}
