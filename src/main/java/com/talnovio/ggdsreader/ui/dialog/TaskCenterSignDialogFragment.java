/*
 * Shows a centred sign-in dialog with the text of signPop and, while today is not yet signed, a go
 * button. Both go and close dismiss the dialog. Go then opens BaseOptionActivity with option 14
 * and the sign-in title, but only when LoginUtils.goToLogin returns true. onThemeChanged repaints
 * the background and the text in the current theme colours, and it can be called again after a
 * theme change once the views are bound.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseDialogFragment;
import com.talnovio.ggdsreader.ui.activity.BaseOptionActivity;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.LoginUtils;
import com.talnovio.ggdsreader.utils.LanguageUtil;

/**
 * 签到弹窗：显示 signPop 的内容，未签到时可去签到
 */
@SuppressLint("NonConstantResourceId")
public class TaskCenterSignDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_sign_layout)
    LinearLayout dialogSignLayout;
    @BindView(R.id.dialog_sign_title)
    TextView dialogSignTitle;
    @BindView(R.id.dialog_sign_content)
    TextView dialogSignContent;
    @BindView(R.id.dialog_sign_go)
    TextView dialogSignGo;

    private final boolean isSign;
    private final String signPop;

    /**
     * Used when Android recreates the fragment; it leaves isSign false and signPop null.
     */
    public TaskCenterSignDialogFragment() {
        this(null, false, null);
    }

    /**
     * @param isSign 今天是否已签到
     */
    public TaskCenterSignDialogFragment(FragmentActivity activity, boolean isSign, String signPop) {
        super(Gravity.CENTER, activity);
        this.isSign = isSign;
        this.signPop = signPop;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_task_center_sign;
    }

    @Override
    public void initView() {
        dialogSignContent.setText(signPop);
        // When today is already signed, the go button is hidden and only close remains.
        dialogSignGo.setVisibility(isSign ? View.GONE : View.VISIBLE);
        onThemeChanged();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    @OnClick({R.id.dialog_sign_go, R.id.dialog_sign_close})
    public void onClick(View view) {
        dismissAllowingStateLoss();
        // dismiss runs first, so the dialog closes whether or not the sign-in screen opens; a
        // false from goToLogin skips opening it.
        if (view.getId() == R.id.dialog_sign_go && LoginUtils.goToLogin(activity)) {
            startActivity(new Intent(activity, BaseOptionActivity.class).putExtra("title",
                    LanguageUtil.getString(activity, R.string.SigninActivity_detail)).putExtra("OPTION", 14));
        }
    }

    public void onThemeChanged() {
        // Before the views are bound, e.g. when this is called ahead of initView, there is nothing
        // to recolour, so it returns.
        if (dialogSignLayout == null) {
            return;
        }
        dialogSignLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        dialogSignTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        dialogSignContent.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }
}
