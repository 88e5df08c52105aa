package com.talnovio.ggdsreader.ui.utils;

import android.app.Activity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.eventbus.AddShelfSuccess;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Puts works on the user's shelf on the server. The local shelf (ObjectBox) is the caller's.
 */
public class ShelfOperationUtil {

    /**
     * @param productType 0 book
     * @param bookId      the work's id
     * @param postEvent   post AddShelfSuccess once the server has added it
     * @param showToast   toast the result
     * @param listener    may be null
     */
    public static void addBeanIntoShelf(final Activity activity, final int productType, final String bookId,
                                        final boolean postEvent, final boolean showToast,
                                        final HttpUtils.ResponseListener listener) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", bookId);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/add-shelf", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (showToast) {
                    MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.shelf_add_success));
                }
                if (postEvent) {
                    EventBus.getDefault().post(new AddShelfSuccess(productType, Long.parseLong(bookId)));
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        });
    }
}
