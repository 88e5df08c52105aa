/*
 * Shows a centred notice, reusing the dialog_publicchoose layout, that a withdrawal to the named
 * cash account needs a security check. initView fills in the tip and puts cashBean's name into the
 * message. It hides the cancel button and makes both confirm and the close view dismiss the
 * dialog. initData and initInfo do nothing.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseDialogFragment;
import com.talnovio.ggdsreader.model.CashOutBean;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.utils.MyShape;

/**
 * The security check of a withdrawal to the cash item's account: a plain notice that the user
 * closes.
 */
public class CheckSecurityCodeDialogFragment extends BaseDialogFragment {

    private final CashOutBean.CashBean cashBean;

    /**
     * Lets Android recreate the fragment without arguments; it leaves cashBean null.
     */
    public CheckSecurityCodeDialogFragment() {
        this(null, null);
    }

    public CheckSecurityCodeDialogFragment(FragmentActivity activity, CashOutBean.CashBean cashBean) {
        super(Gravity.CENTER, activity);
        this.cashBean = cashBean;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_publicchoose;
    }

    @Override
    public void initView() {
        View view = getView();
        // The background shape is built by MyShape from the theme's background colour.
        view.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        ((TextView) view.findViewById(R.id.public_dialog_tips)).setText(R.string.mine_security_check);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.mine_security_check_des, cashBean.getName()));
        // Only one button remains, so the notice offers no choice.
        view.findViewById(R.id.cancel).setVisibility(View.GONE);
        TextView confirm = view.findViewById(R.id.confirm);
        confirm.setText(R.string.app_confirm);
        confirm.setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.dialog_add_shelf_finish).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }
}
