/*
 * Requests the user's withdrawal-red record and, when is_band is "N", shows
 * WithdrawGuideDialogFragment with the amount and the tixianUrl link. Request failures and parse
 * errors show an error toast, and nothing is done if the activity has been collected.
 */
package com.talnovio.ggdsreader.procedure;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.Okhttp3Utils;
import com.talnovio.ggdsreader.ui.dialog.WithdrawGuideDialogFragment;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawGuideProcedure extends ActivityProcedure {

    public WithdrawGuideProcedure(FragmentActivity act) {
        super(act);
    }

    @Override
    public void run() {
        HttpUtils.getInstance().sendRequestReaderGet(ref.get(), Constant.getBaseUrl(), "/userggds/withdrawal-red",
                UserUtils.getUID(ref.get()), new Okhttp3Utils.NetCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (ref.get() == null)
                            return;
                        MyToash.ToashError(ref.get(), msg);
                    }

                    @Override
                    public void onSuccess(int code, String content) {
                        if (ref.get() == null)
                            return;
                        try {
                            // data, is_band, num and tixianUrl are all required; if any is
                            // missing, a JSONException is thrown and its message is shown as a
                            // toast instead of the dialog.
                            JSONObject data = new JSONObject(content).getJSONObject("data");
                            boolean isBind = "N".equals(data.getString("is_band"));
                            // num is read as a double and narrowed to float for the dialog.
                            float money = (float) data.getDouble("num");
                            String tixianUrl = data.getString("tixianUrl");
                            // The dialog appears only when is_band is "N"; any other value ends
                            // quietly.
                            if (isBind) {
                                new WithdrawGuideDialogFragment(money, tixianUrl)
                                        .show(ref.get().getSupportFragmentManager(), "WithdrawGuideDialog");
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            MyToash.ToashError(ref.get(), ex.getMessage());
                        }
                    }
                }
        );
    }

}
