/*
 * Builds the JSON body for a server request. A caller adds its own params with putExtraParams,
 * then generateParamsJson copies them and appends the user's uid and token, the channel name and
 * the app's version name. The extras map is the only state kept between calls. destroy empties it
 * so the object can be filled again.
 */
package com.talnovio.ggdsreader.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talnovio.ggdsreader.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The body of a request to the server: the caller's params plus the user's uid and token, the
 * channel and the app version, as one JSON object.
 */
public class ReaderParams {

    /**
     * Holds the application context, so a ReaderParams kept by a request does not keep the calling
     * Activity alive.
     */
    private final Context context;
    /**
     * LinkedHashMap keeps insertion order, so keys appear in the JSON in the order they were put,
     * with the four fixed keys last.
     */
    private final Map<String, Object> extraParams = new LinkedHashMap<>();

    public ReaderParams(Context context) {
        this.context = context.getApplicationContext();
    }

    public void putExtraParams(String key, String value) {
        extraParams.put(key, value);
    }

    public void putExtraParams(String key, long value) {
        extraParams.put(key, value);
    }

    public void putExtraParams(String key, int value) {
        extraParams.put(key, value);
    }

    public String generateParamsJson() {
        // Works on a copy, so calling this twice does not add the fixed keys to extraParams.
        // Because the fixed keys are put after the extras, an extra named "uid", "token",
        // "channel" or "version" is replaced. For example, book_id 42 gives
        // {"book_id":42,"uid":…,"token":…,"channel":…,"version":…}.
        Map<String, Object> params = new LinkedHashMap<>(extraParams);
        params.put("uid", UserUtils.getUID(context));
        params.put("token", UserUtils.getToken(context));
        params.put("channel", UserUtils.getChannelNameV2(context));
        params.put("version", getVersion());
        return new JSONObject(params).toString();
    }

    private String getVersion() {
        try {
            // Reads the versionName of this app's own package; flag 0 asks for no extra package
            // data.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version is sent rather than failing the request.
            return "";
        }
    }

    public void destroy() {
        extraParams.clear();
    }
}
