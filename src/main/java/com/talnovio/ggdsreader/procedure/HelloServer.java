/*
 * Sends a one-off /service/hello request with the standard reader parameters; the listener is
 * null, so no answer or error is handled here.
 */
package com.talnovio.ggdsreader.procedure;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;

public class HelloServer extends ActivityProcedure {

    public HelloServer(FragmentActivity act) {
        super(act);
    }

    @Override
    public void run() {
        ReaderParams params = new ReaderParams(ref.get());
        HttpUtils.getInstance().sendRequestRequestParams(ref.get(), "/service/hello", params.generateParamsJson(), null);
    }
}
