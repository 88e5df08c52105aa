package com.talnovio.ggdsreader;

import android.content.Context;

import butterknife.internal.DebouncingOnClickListener;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.sun.net.httpserver.HttpServer;
import com.talnovio.ggdsreader.net.OkHttp3;
import com.talnovio.ggdsreader.utils.UserUtils;

import okhttp3.Dispatcher;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ReaderServer;
import server.Store;

/**
 * Test support: runs the backend replacement in-process, once per JVM, on the port of the app's
 * base_url setting. Call reset() in @Before; signIn(context) gives the app a signed-in user.
 */
public final class TestServer {

    /** Shared across Robolectric sandboxes: their class loaders each load this class anew. */
    private static final String KEY = "ggdsreader.test.server";
    private static ReaderServer server;

    private TestServer() {
    }

    public static synchronized ReaderServer get() {
        if (server == null) {
            try {
                Object old = System.getProperties().get(KEY);
                if (old instanceof HttpServer) {
                    ((HttpServer) old).stop(0);
                }
                server = ReaderServer.start(port(), ReaderServer.DEFAULT_DATA);
                System.getProperties().put(KEY, server.getHttpServer());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Starts the server if needed and puts its state back to the data file's. */
    public static void reset() {
        try {
            // ButterKnife's click debounce is static and turned back on by a main-thread post,
            // which a test that ends right after a click leaves unrun.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            get().reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Store store() {
        return get().store;
    }

    /**
     * Lets the app's requests in flight answer while the test's screens still stand: an answer that
     * reached the next test would touch views of a window that test no longer has.
     */
    public static void settle() throws InterruptedException {
        Dispatcher dispatcher = OkHttp3.getInstance().getClient().dispatcher();
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (i > 5 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                ShadowLooper.idleMainLooper();
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Signs the one-tap stand-in's number in on the server and stores its uid and token in the app. */
    public static Store.User signIn(Context context) {
        Store.User user = store().signIn(JVerificationInterface.NUMBER);
        UserUtils.putUID(context, String.valueOf(user.uid));
        UserUtils.putToken(context, user.token);
        return user;
    }

    private static int port() throws Exception {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"base_url\">\\s*https?://[^:<]+:(\\d+)").matcher(strings);
        if (!m.find()) {
            throw new IllegalStateException("no port in base_url");
        }
        return Integer.parseInt(m.group(1));
    }
}
