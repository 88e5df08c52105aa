/*
 * Pages reach Java objects through one injected bridge object. init enables JavaScript and
 * registers BridgeInterface as _dsbridge, and addJavascriptObject files objects by namespace.
 * BridgeInterface.call splits the called name, looks up the object, finds a public method by
 * reflection and invokes it. A synchronous call returns its JSON answer directly, while an
 * asynchronous one returns at once and later answers through a PageHandler, which builds a script
 * and runs it with evaluateJavascript on the main thread. Every failure path inside call logs and
 * answers code -1.
 */
package com.talnovio.ggdsreader.utils.dsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WebView whose pages call the methods of objects added with addJavascriptObject.
 * A page calls window._dsbridge.call("namespace.method", JSON.stringify({data: arg, _dscbstub: "cb"})).
 * Without _dscbstub the method(Object) is called and its result comes back as {"code":0,"data":...};
 * with it the method(Object, CompletionHandler) is called and each value is passed to window[cb]
 * as {"code":0,"data":...,"complete":...}. Only methods marked @JavascriptInterface are reachable.
 */
public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Registered through super, so the page sees window._dsbridge, with call as its only entry
        // point.
        super.addJavascriptInterface(new BridgeInterface(), "_dsbridge");
    }

    /**
     * namespace null or "" lets the page call the object's methods by their plain names.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            // A later object for the same namespace replaces the earlier one; a null object is
            // ignored and leaves any existing entry in place.
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // evaluateJavascript has to run on the UI thread, while JavascriptInterface calls arrive
        // on a WebView background thread, so work from any other thread is posted.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    private class BridgeInterface {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                // Preset to -1 so that any early return or caught exception answers as a failure;
                // only a completed invoke sets 0.
                ret.put("code", -1);
                int dot = methodName.lastIndexOf('.');
                // Splits at the last dot: "a.b.open" gives namespace "a.b" and name "open", while
                // "open" (dot is -1) gives namespace "" and name "open".
                String namespace = dot < 0 ? "" : methodName.substring(0, dot);
                String name = methodName.substring(dot + 1);
                Object jsb = javaScriptNamespaceInterfaces.get(namespace);
                if (jsb == null) {
                    Log.e(TAG, "no Java object for namespace " + namespace);
                    return ret.toString();
                }
                JSONObject args = new JSONObject(argStr);
                Object arg = args.opt("data");
                // A missing or empty _dscbstub selects the synchronous form, which takes a single
                // Object parameter.
                String callback = args.optString("_dscbstub", "");
                Method method;
                try {
                    // getMethod finds only public methods, and the parameter types must be exactly
                    // Object, or Object plus CompletionHandler.
                    method = callback.isEmpty() ? jsb.getClass().getMethod(name, Object.class)
                            : jsb.getClass().getMethod(name, Object.class, CompletionHandler.class);
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "no method " + methodName);
                    return ret.toString();
                }
                if (method.getAnnotation(JavascriptInterface.class) == null) {
                    Log.e(TAG, methodName + " is not marked @JavascriptInterface");
                    return ret.toString();
                }
                if (callback.isEmpty()) {
                    Object value = method.invoke(jsb, arg);
                    ret.put("code", 0);
                    ret.put("data", value == null ? JSONObject.NULL : value);
                } else {
                    // The immediate answer carries only code 0; the values reach the page later
                    // through window[callback].
                    method.invoke(jsb, arg, new PageHandler(callback));
                    ret.put("code", 0);
                }
            } catch (JSONException e) {
                Log.e(TAG, "bad call arguments: " + argStr);
            } catch (Exception e) {
                Log.e(TAG, "call " + methodName + " failed", e);
            }
            return ret.toString();
        }
    }

    private class PageHandler implements CompletionHandler<Object> {
        private final String callback;

        PageHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }

        private void answer(Object value, boolean complete) {
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
                ret.put("complete", complete);
                // JSONObject.quote turns the callback name into a JavaScript string literal, so it
                // is used only as a property key.
                String cb = "window[" + JSONObject.quote(callback) + "]";
                // The try/catch keeps a missing or throwing page function from raising an error.
                // After the final value the function is deleted, so any later answer finds nothing
                // to call.
                String script = "try{" + cb + "(" + ret + ");" + (complete ? "delete " + cb + ";" : "") + "}catch(e){}";
                runOnMainThread(() -> evaluateJavascript(script, null));
            } catch (JSONException e) {
                Log.e(TAG, "bad answer value", e);
            }
        }
    }
}
