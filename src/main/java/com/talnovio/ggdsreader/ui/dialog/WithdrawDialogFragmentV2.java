/*
 * Shows a dialog with a withdrawable total and a button that opens a withdraw web page in
 * DWebViewActivityUp. The constructor stores the price and URL in the arguments bundle, and
 * onCreate reads them back. Both values therefore survive recreation through the no-argument
 * constructor. onStart writes the formatted price into the bound view, and both buttons dismiss
 * the dialog.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;

@SuppressLint("NonConstantResourceId")
public class WithdrawDialogFragmentV2 extends BaseDialogFragmentV2 {

    @BindView(R.id.price)
    TextView tvPrice;

    private float totalPrice;
    private String withdrawPageUrl;

    /**
     * Used when Android recreates the dialog; onCreate takes both values back from the arguments.
     */
    public WithdrawDialogFragmentV2() {
    }

    /**
     * The bundle keys must match the ones onCreate reads.
     */
    public WithdrawDialogFragmentV2(float totalPrice, String withdrawPageUrl) {
        Bundle arguments = new Bundle();
        arguments.putFloat("totalPrice", totalPrice);
        arguments.putString("withdrawPageUrl", withdrawPageUrl);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were ever set, and a missing key reads as 0 for
        // the float and null for the string.
        totalPrice = requireArguments().getFloat("totalPrice");
        withdrawPageUrl = requireArguments().getString("withdrawPageUrl");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_redraw;
    }

    /**
     * Draws the text with a vertical gradient running from the font's ascent to its descent, so
     * one colour sits at the top of the glyphs and the other at the bottom. CLAMP repeats the end
     * colours beyond that band, and invalidate forces a redraw with the new shader.
     */
    public static void setGradient(TextView textView) {
        LinearGradient lg = new LinearGradient(
                0, textView.getPaint().ascent(),
                0, textView.getPaint().descent(),
                Color.parseColor("#FFFEE27D"),
                Color.parseColor("#FFFEF3D0"),
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(lg);
        textView.invalidate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The float is formatted by the placeholder in fmt_withdraw_price. This runs on every
        // onStart, so the text is rewritten each time the dialog becomes visible.
        tvPrice.setText(getString(R.string.fmt_withdraw_price, totalPrice));
    }

    @OnClick(R.id.close_dialog)
    public void closeDialog() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.withdraw)
    public void withdraw() {
        // When the dialog is detached there is no activity to start from, so the click does
        // nothing.
        if (getActivity() == null) return;
        Intent intent = new Intent();
        intent.putExtra("url", withdrawPageUrl);
        // The web activity receives an empty title alongside the URL.
        intent.putExtra("title", "");
        intent.setClass(getActivity(), DWebViewActivityUp.class);
        getActivity().startActivity(intent);
        // Dismissing after startActivity keeps the activity reference valid for the launch.
        dismissAllowingStateLoss();
    }
}
