/*
 * Reads the user's fixed-yongjin record and, depending on its xieyi flag, either shows a
 * red-pocket dialog with hot books or starts WithdrawGuideProcedure. run requests
 * /userggds/fixed-yongjin, and handleFixedYongJinResponse picks the branch. For "N", fetchHotBooks
 * requests /bookggds/hot-book before showRedPocketDialog. Each step returns quietly if the
 * activity has been collected, and parse errors are only logged.
 */
package com.talnovio.ggdsreader.procedure;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.model.response.FixedYongJinResponse;
import com.talnovio.ggdsreader.model.response.HotBookResponse;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.Okhttp3Utils;
import com.talnovio.ggdsreader.ui.dialog.RedPocketDialogFragment;
import com.talnovio.ggdsreader.utils.UserUtils;

public class FetchFixedYongJin extends ActivityProcedure {

    public FetchFixedYongJin(FragmentActivity act) {
        super(act);
    }

    /**
     * The yongjin value from the first response is carried unchanged to the dialog; a nonzero code
     * or absent data here shows nothing.
     */
    private void fetchHotBooks(String yongjin) {
        if (ref.get() == null)
            return;
        HttpUtils.getInstance().sendRequestReaderGet(ref.get(), Constant.getBaseUrl(), "/bookggds/hot-book", UserUtils.getUID(ref.get()), new Okhttp3Utils.NetCallback() {
            @Override
            public void onSuccess(int code, String content) {
                try {
                    HotBookResponse book = HttpUtils.getGson().fromJson(content, HotBookResponse.class);
                    if (book == null || book.getCode() != 0) {
                        return;
                    }
                    if (book.getData() != null) {
                        showRedPocketDialog(book, yongjin);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    private void handleFixedYongJinResponse(String content) {
        if (ref.get() == null)
            return;
        try {
            FixedYongJinResponse yongJin = HttpUtils.getGson().fromJson(content, FixedYongJinResponse.class);
            // Absent data or a nonzero code ends the flow with no dialog and no message.
            if (yongJin == null || yongJin.getData() == null) {
                return;
            }
            if (yongJin.getCode() != 0) {
                return;
            }
            // TextUtils.equals returns false for a null flag, so a missing xieyi also leads to the
            // withdraw guide.
            if (TextUtils.equals(yongJin.getData().getXieyi(), "N")) {
                fetchHotBooks(yongJin.getData().getYongjin());
            } else {
                new WithdrawGuideProcedure(ref.get()).run();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void showRedPocketDialog(HotBookResponse book, String yongjin) {
        if (ref.get() == null)
            return;
        // The dialog uses the activity's support fragment manager under a fixed tag.
        new RedPocketDialogFragment(ref.get(), yongjin, book.getData())
                .show(ref.get().getSupportFragmentManager(), "RedPocketDialogFragment");
    }

    @Override
    public void run() {
        // Only onSuccess is overridden here, so what a failed request does depends on
        // NetCallback's default.
        HttpUtils.getInstance().sendRequestReaderGet(ref.get(), Constant.getBaseUrl(), "/userggds/fixed-yongjin", UserUtils.getUID(ref.get()), new Okhttp3Utils.NetCallback() {
            @Override
            public void onSuccess(int code, String content) {
                handleFixedYongJinResponse(content);
            }
        });
    }

}
