package com.talnovio.ggdsreader;

import android.content.Context;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.sun.net.httpserver.HttpServer;
import com.talnovio.ggdsreader.utils.UserUtils;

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
            get().reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Store store() {
        return get().store;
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
