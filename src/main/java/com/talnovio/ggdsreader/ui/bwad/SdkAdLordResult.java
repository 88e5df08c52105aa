package com.talnovio.ggdsreader.ui.bwad;

import android.view.View;

/**
 * Result of an SDK ad load (ad stand-in: only onError is ever called).
 */
public interface SdkAdLordResult {

    void onError(int code, String msg);

    void onRenderSuccess(View viewGroup);
}
