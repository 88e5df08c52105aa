/*
 * Shows a centered withdrawal confirmation dialog. The dialog names the chosen cash option and
 * shows the payee as "name: account", then lets the user close it, change the payment account, or
 * confirm. WithdrawDialogFragment_ViewBinding fills the view fields and routes all three clicks to
 * onClick. initView reads those bound views and the three values passed to the constructor, so it
 * depends on both. Every click first dismisses this dialog. Change-pay then opens
 * WithDrawManageActivity, and confirm then shows CheckSecurityCodeDialogFragment with the same
 * cash option.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseDialogFragment;
import com.talnovio.ggdsreader.model.CashOutBean;
import com.talnovio.ggdsreader.model.WithDrawalPayBeen;
import com.talnovio.ggdsreader.ui.activity.WithDrawManageActivity;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.ImageUtil;
import com.talnovio.ggdsreader.ui.utils.MyShape;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.ScreenSizeUtils;

@SuppressLint("NonConstantResourceId")
public class WithdrawDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_withdrawal_pay_layout)
    View dialogLayout;
    @BindView(R.id.dialog_withdrawal_pay_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_withdrawal_pay_des)
    TextView dialogDes;
    @BindView(R.id.dialog_withdrawal_pay_user)
    TextView dialogUser;
    @BindView(R.id.dialog_withdrawal_pay_change_pay)
    TextView dialogChangePay;
    @BindView(R.id.dialog_withdrawal_pay_sure)
    TextView dialogSure;
    /**
     * Title text, cash option and pay record are set only by the four-argument constructor and
     * read in initView and onClick.
     */
    private String viewTitle;
    private CashOutBean.CashBean cashBean;
    private WithDrawalPayBeen withDrawalPayBeen;

    /**
     * This constructor leaves viewTitle, cashBean and withDrawalPayBeen null, so a dialog that
     * Android recreates through it closes before initView (see BaseDialogFragment).
     */
    public WithdrawDialogFragment() {
    }

    /**
     * Passes Gravity.CENTER and the activity to the base class; the activity used throughout the
     * dialog comes from there.
     */
    public WithdrawDialogFragment(FragmentActivity activity, String viewTitle, CashOutBean.CashBean cashBean, WithDrawalPayBeen withDrawalPayBeen) {
        super(Gravity.CENTER, activity);
        this.viewTitle = viewTitle;
        this.cashBean = cashBean;
        this.withDrawalPayBeen = withDrawalPayBeen;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_withdrawal_pay;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {

        // The card width is the screen width minus ImageUtil.dp2px(activity, 80). If that returns
        // 240 on a 1080-wide screen, the card is 840 wide.
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80);
        dialogLayout.setLayoutParams(layoutParams);

        dialogLayout.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        dialogTitle.setText(viewTitle);
        // The cash option's name fills the format placeholder of CashOut_withdraw_pay_des, so
        // cashBean must be non-null here.
        dialogDes.setText(String.format(LanguageUtil.getString(activity, R.string.CashOut_withdraw_pay_des), cashBean.getName()));
        // String concatenation prints "null" for a missing name or account rather than throwing,
        // but withDrawalPayBeen itself must be non-null.
        dialogUser.setText(withDrawalPayBeen.name + ": " + withDrawalPayBeen.account);

        dialogChangePay.setBackground(MyShape.setMyshapeStroke(activity, 8, 1, ColorsUtil.getAppLineBgColor(activity)));
        dialogSure.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.main_color)));


    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String mCheckCode) {

    }

    /**
     * All three ids share this method. It tells them apart by view id, and the close button has no
     * bound field.
     */
    @OnClick({R.id.dialog_withdrawal_pay_close, R.id.dialog_withdrawal_pay_sure, R.id.dialog_withdrawal_pay_change_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_withdrawal_pay_close:
                // dismissAllowingStateLoss still dismisses after the activity has saved its state,
                // where plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_withdrawal_pay_change_pay:
                dismissAllowingStateLoss();
                // withDrawType 0 is passed as an extra for WithDrawManageActivity to read.
                activity.startActivity(new Intent(activity, WithDrawManageActivity.class).putExtra("withDrawType", 0));
                break;
            case R.id.dialog_withdrawal_pay_sure:
                dismissAllowingStateLoss();
                // The security-code dialog goes on the activity's fragment manager, not this
                // dialog's, because this dialog has just been dismissed.
                new CheckSecurityCodeDialogFragment(activity, cashBean).show(activity.getSupportFragmentManager(), "CheckSecurityCodeDialogFragment");
                break;

        }
    }
}
