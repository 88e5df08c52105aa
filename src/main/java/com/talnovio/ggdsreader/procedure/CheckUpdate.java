/*
 * Asks the server whether a newer app version exists and reports the answer to a Callback on the
 * activity's UI thread. run posts the request, and the HTTP result goes to handleResponse, which
 * picks one of three private dispatchers. Each dispatcher drops the result if the activity has
 * been collected; otherwise it hands the result to the callback together with the fromUser flag
 * given at construction.
 */
package com.talnovio.ggdsreader.procedure;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.model.NewVersionDesc;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.net.ResultCallback;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdate extends ActivityProcedure {

    private static final boolean DEBUG_DATA = false;

    /**
     * At most one of these is called per run, on the UI thread; fromUser is passed back unchanged
     * so the caller can tell a user-started check from an automatic one.
     */
    public interface Callback {
        void onError(Exception ex, boolean fromUser);

        void onUpdateFound(NewVersionDesc desc, boolean fromUser);

        void onUpdateNotFound(boolean fromUser);
    }

    private final boolean fromUser;

    private final Callback callback;

    public CheckUpdate(FragmentActivity act, Callback callback, boolean fromUser) {
        super(act);
        this.callback = callback;
        this.fromUser = fromUser;
    }

    /**
     * A nonzero code becomes an error carrying the server's msg, and a missing or non-object data
     * means no update. Any absent field, such as version or force_update, throws JSONException,
     * which run's callback turns into onError.
     */
    private void handleResponse(String response) throws JSONException {
        JSONObject obj = new JSONObject(response);
        int code = obj.getInt("code");
        JSONObject data = obj.optJSONObject("data");
        if (code != 0) {
            onError(new Exception(obj.getString("msg")));
        } else if (data == null) {
            onUpdateNotFound();
        } else {
            // force_update maps to true only for the value 1; any other number gives false.
            NewVersionDesc desc = new NewVersionDesc(
                    data.getString("version"),
                    data.getString("content"),
                    data.getString("down_url"),
                    data.getInt("force_update") == 1,
                    data.getInt("status")
            );
            onUpdateFound(desc);
        }
    }

    private void onError(Exception ex) {
        if (ref.get() == null)
            return;
        if (callback != null)
            ref.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ex, fromUser);
                }
            });
    }

    private void onUpdateFound(NewVersionDesc desc) {
        if (ref.get() == null)
            return;
        ref.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onUpdateFound(desc, fromUser);
            }
        });
    }

    private void onUpdateNotFound() {
        if (ref.get() == null)
            return;
        if (callback != null)
            ref.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onUpdateNotFound(fromUser);
                }
            });
    }

    @Override
    public void run() {
        if (ref.get() == null)
            return;
        ReaderParams params = new ReaderParams(ref.get());
        // The version string sent under "ver" is fixed here rather than read from the installed
        // package.
        params.putExtraParams("ver", "1.0.6");
        HttpUtils.getInstance().sendRequestGGReaderPost(Constant.getBaseUrl(), "/settingggds/version-update",
                params.generateParamsJson(), new ResultCallback<String>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        onError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            handleResponse(response);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            onError(ex);
                        }
                    }
                });
    }
}
