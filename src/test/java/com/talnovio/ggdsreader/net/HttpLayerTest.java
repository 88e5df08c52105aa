/*
 * Robolectric tests start a JDK HttpServer on a free local port with fixed answers per path. They
 * send requests through HttpUtils and OkHttp3 and compare three things: what the callbacks
 * receive, the uid header the server saw, and the HttpLogger lines. Callback results queue in got,
 * and next takes them in arrival order. The DNS tests set the active network type on the shadow
 * ConnectivityManager before resolving through Ipv6DNS.
 */
package com.talnovio.ggdsreader.net;

import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.settle;
import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.talnovio.ggdsreader.base.BWNApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Request;

/**
 * The HTTP layer under HttpUtils: the one OkHttp client, its logger and its DNS, against a small
 * server whose answers each test sets (status and body per path).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    HttpServer server;
    String base;
    FragmentActivity act;
    /**
     * Synchronized because callbacks and server handlers append from other threads while the test
     * thread reads and removes.
     */
    final List<String> got = Collections.synchronizedList(new ArrayList<>());
    final List<String> uidHeaders = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/ok", 200, "{\"code\":7}");
        answer("/text", 200, "书币 ✓ abc");
        answer("/empty", 200, "");
        answer("/gone", 404, "gone");
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    private void answer(String path, int status, String body) {
        server.createContext(path, exchange -> {
            // String.valueOf turns a missing uid header into the text "null".
            uidHeaders.add(String.valueOf(exchange.getRequestHeaders().getFirst("uid")));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // HttpServer takes -1 as no body; a length of 0 would mean a chunked body of unknown
            // length.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private final Okhttp3Utils.NetCallback netCallback = new Okhttp3Utils.NetCallback() {
        @Override
        public void onSuccess(int code, String content) {
            // The "main " prefix records that the callback was delivered on the main looper.
            got.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "") + code + " " + content);
        }

        @Override
        public void onFailure(int code, String msg) {
            got.add("failure " + code + " " + msg);
        }
    };

    private String next() {
        // Waits until a result arrives and takes the oldest one, so results are checked in arrival
        // order.
        waitFor(() -> !got.isEmpty());
        return got.remove(0);
    }

    private List<String> logs() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpLogger")) list.add(item.msg);
        return list;
    }

    @Test
    public void getAndPostGoThroughTheOneClient() {
        assertTrue(OkHttp3.getInstance().getClient().dns() instanceof Ipv6DNS);

        HttpUtils.getInstance().sendRequestReaderGet(act, base, "/text", "42", netCallback);
        assertEquals("main 200 书币 ✓ abc", next());
        HttpUtils.getInstance().sendRequestGGReaderGet(act, base, "/text", netCallback);
        next();
        // The Reader GET sent uid 42 and the GGReader GET sent none, which the server recorded as
        // "null".
        assertEquals("[42, null]", uidHeaders.toString());

        // httpPost needs only the code.
        HttpUtils.getInstance().httpPost(base, "/ok", "{\"a\":1}", new HttpUtils.HttpCallback() {
            @Override
            public void onResponse(int code, String msg, String data) {
                got.add(code + " " + msg + " [" + data + "]");
            }

            @Override
            public void onError(Exception e) {
                got.add("error " + e);
            }
        });
        // The body {"code":7} reaches onResponse as code 7 with that message and empty data.
        assertEquals("7 Unknown http exception []", next());
        // The logger writes the URL and the request body on two lines, joined by the platform line
        // separator.
        assertTrue(logs().contains(String.format("Sending request %s%n%s", base + "/ok", "{\"a\":1}")));

        // downloadText passes on text only.
        HttpUtils.getInstance().downloadText(base + "/empty", got::add);
        HttpUtils.getInstance().downloadText(base + "/text", got::add);
        assertEquals("书币 ✓ abc", next());
        settle();
        assertTrue(got.isEmpty());
    }

    @Test
    public void loggerPassesOtherCodesAndRethrowsNoResponse() throws Exception {
        HttpUtils.getInstance().sendRequestReaderGet(act, base, "/gone", "1", netCallback);
        // A 404 comes back through onFailure with its status and body, and the logger records the
        // error with the URL.
        assertEquals("failure 404 gone", next());
        assertTrue(logs().stream().anyMatch(m -> m.startsWith("Received error 404 for " + base + "/gone")));

        // With the server stopped the connection fails: NetCallback gets code -1, and
        // postAsyncHttp's ResultCallback gets onFailure with the request.
        server.stop(0);
        server = null;
        HttpUtils.getInstance().sendRequestReaderGet(act, base, "/text", "1", netCallback);
        assertTrue(next().startsWith("failure -1 "));
        OkHttp3.getInstance().postAsyncHttp(base, "/ok", "{}", new ResultCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                got.add("post failed " + request.url().encodedPath());
            }

            @Override
            public void onResponse(String response) {
                got.add(response);
            }
        });
        assertEquals("post failed /ok", next());
        assertTrue(logs().contains("No response from from " + base + "/ok"));
    }

    private List<InetAddress> lookup(int networkType, String host) throws UnknownHostException {
        ConnectivityManager manager = BWNApplication.applicationContext.getSystemService(ConnectivityManager.class);
        // Sets the active network type that Ipv6DNS checks, then resolves through a new instance.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        return new Ipv6DNS().lookup(host);
    }

    @Test
    public void dnsFallsBackToTheSystemResolver() throws Exception {
        // For an empty host on a mobile network the result equals the system resolver's.
        assertEquals(Dns.SYSTEM.lookup(""), lookup(ConnectivityManager.TYPE_MOBILE, ""));
        BWNApplication app = BWNApplication.applicationContext;
        // With no application context Ipv6DNS still answers and matches the system resolver; the
        // static field is restored in finally for the other tests.
        BWNApplication.applicationContext = null;
        try {
            assertEquals(Dns.SYSTEM.lookup("localhost"), new Ipv6DNS().lookup("localhost"));
        } finally {
            BWNApplication.applicationContext = app;
        }
    }

    /**
     * dual.test (::1, 127.0.0.2, ::2) comes from src/test/resources/hosts, surefire's
     * jdk.net.hosts.file.
     */
    @Test
    public void dnsPutsIpv4FirstExceptOnWifi() throws Exception {
        List<InetAddress> system;
        try {
            system = Dns.SYSTEM.lookup("dual.test");
        } catch (UnknownHostException e) {
            system = null;
        }
        // Skips rather than fails when the hosts file is absent and dual.test does not resolve to
        // three addresses.
        assumeTrue("needs the test hosts file", system != null && system.size() == 3);
        List<InetAddress> mobile = lookup(ConnectivityManager.TYPE_MOBILE, "dual.test");
        assertEquals(InetAddress.getByName("127.0.0.2"), mobile.get(0));
        assertEquals(new HashSet<>(system), new HashSet<>(mobile));
        // On WIFI each address is put first in turn.
        List<InetAddress> wifi = lookup(ConnectivityManager.TYPE_WIFI, "dual.test");
        // For a system order A, B, C, the WIFI lookup is expected to give C, B, A.
        Collections.reverse(system);
        assertEquals(system, wifi);
    }
}
