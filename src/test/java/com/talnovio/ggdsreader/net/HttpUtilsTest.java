/*
 * Exercises HttpUtils both through real requests to the local TestServer and by feeding envelopes
 * straight into handleData. Each listener callback is recorded in got as a string prefixed "ok "
 * or "err ". Every test resets the server and builds a fresh FragmentActivity first, then settles
 * afterwards so requests still in flight finish before the next test. send clears got, fires one
 * request and drives the main looper through waitFor until a callback lands, returning only that
 * first outcome. Toasts are read back from shown ToastDialogs; a case counts a toast only if the
 * list grew during it.
 */
package com.talnovio.ggdsreader.net;

import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.settle;
import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.toasts;
import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.ui.activity.RechargeActivity;
import com.talnovio.ggdsreader.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * HttpUtils' envelope rules: {code, msg, data} from the server, each code's case.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /**
     * Context for every request; the no-network case replaces it because the original is finishing
     * by then.
     */
    FragmentActivity act;
    /**
     * Synchronized because the listener may run on another thread while the test thread polls and
     * reads it.
     */
    final List<String> got = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set only by onResponse, so it reflects the thread of the latest success.
     */
    boolean onMain;

    final HttpUtils.ResponseListener listener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            got.add("ok " + response);
        }

        @Override
        public void onErrorResponse(String error) {
            got.add("err " + error);
        }
    };

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Clearing got first makes got.get(0) belong to this request; waitFor fails the test if no
     * callback arrives.
     */
    private String send(String url, ReaderParams params, String flag) {
        got.clear();
        HttpUtils.getInstance().sendRequestRequestParams(act, url, params.generateParamsJson(), flag, listener);
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void codeZeroGivesDataOnTheUiThread() {
        TestServer.signIn(act);
        ReaderParams params = new ReaderParams(act);
        params.putExtraParams("page_num", "1");
        String answer = send("/user/new-message", params, "");
        // The page_num of 1 sent as an extra param comes back as current_page 1 inside the data
        // object.
        assertTrue(answer, answer.startsWith("ok {") && answer.contains("\"current_page\":1"));
        assertTrue(onMain);
        // data {} is given as "".
        assertEquals("ok ", send("/service/hello", new ReaderParams(act), ""));
        // The store logs method and path of each request, which proves the call went out as a
        // POST.
        assertTrue(TestServer.store().seen.stream().anyMatch(s -> s.startsWith("POST /service/hello")));
    }

    @Test
    public void eachCodeDoesWhatItsCaseSays() {
        // Single quotes keep the table readable and become double quotes before parsing. A null
        // expectation means no callback at all, as for code 401.
        String[][] cases = {
                // envelope, what the listener gets, the toast shown ("" none)
                {"{'code':0,'msg':'m','data':[]}", "ok ", ""},
                {"{'code':205,'msg':'m205','data':'d'}", "err 205", "m205"},
                {"{'code':311,'msg':'m311','data':'d'}", "err 311", "m311"},
                {"{'code':301,'msg':'m301','data':'d'}", "err m301", ""},
                {"{'code':315,'msg':'m315','data':'d'}", "ok d", "m315"},
                {"{'code':602,'msg':'m','data':'d'}", "err 602", ""},
                {"{'code':701,'msg':'m','data':'d'}", "err 701", ""},
                {"{'code':704,'msg':'m','data':'d'}", "err 704", ""},
                {"{'code':1302,'msg':'m','data':'d'}", "err 1302", ""},
                {"{'code':304,'msg':'m','data':'abc'}", "err 304abc", ""},
                {"{'code':902,'msg':'m','data':{}}", "err 902", ""},
                {"{'code':318,'msg':'m318','data':'d','318':'x'}", "ok x", "m318"},
                {"{'code':318,'msg':'m318b','data':'d'}", "err org.json.JSONException: No value for 318", "m318b"},
                {"{'code':401,'msg':'m401','data':'d'}", null, ""},
                {"{'code':999,'msg':'m999','data':'d'}", "err 999", "m999"},
                {"{'code':0,'msg':'m'}", "err org.json.JSONException: No value for data", ""},
                {"not json", "err org.json.JSONException", ""},
        };
        for (String[] c : cases) {
            got.clear();
            // Baseline taken per case, so a toast left over from an earlier case is never matched.
            int toastCount = toasts().size();
            // With false the outcome is posted to the main looper, which the idle below drains
            // before checking.
            HttpUtils.getInstance().handleData(false, act, c[0].replace('\'', '"'), listener);
            shadowOf(Looper.getMainLooper()).idle();
            if (c[1] == null) {
                assertTrue(c[0], got.isEmpty());
            } else {
                assertEquals(c[0], 1, got.size());
                // A prefix match, because a parse failure such as the "not json" case can carry
                // more text after "err org.json.JSONException".
                assertTrue(c[0] + " gave " + got.get(0), got.get(0).startsWith(c[1]));
            }
            List<String> shown = toasts();
            // The newest toast sits last in the list and is compared only when the count went up,
            // otherwise "" is expected.
            assertEquals(c[0], c[2], shown.size() > toastCount ? shown.get(shown.size() - 1) : "");
        }
        // Asked for, success is given on the calling thread at once.
        got.clear();
        HttpUtils.getInstance().handleData(true, act, "{\"code\":0,\"msg\":\"\",\"data\":\"d\"}", listener);
        assertEquals("[ok d]", got.toString());
    }

    @Test
    public void badTokenClosesSignInToastsReportsAndSignsOut() {
        TestServer.signIn(act);
        UserUtils.putToken(act, "stale");
        // Swapping the stored token after sign-in makes the server answer 302 to an otherwise
        // valid request.
        assertEquals("err 302", send("/service/hello", new ReaderParams(act), ""));
        assertFalse(toasts().isEmpty());
        assertFalse(UserUtils.isLogin(act));
    }

    @Test
    public void balanceTooSmallOpensRechargeOnlyForOneBuy() {
        TestServer.signIn(act);
        ReaderParams params = new ReaderParams(act);
        params.putExtraParams("book_id", 101);
        params.putExtraParams("chapter_id", 101011L);
        params.putExtraParams("num", 20);
        // Buying 20 chapters from chapter 101011 overdraws the balance. Only the "oneBuy" flag
        // makes 802 start RechargeActivity with RechargeType "gold".
        assertEquals("err 802", send("/chapter/buy", params, "oneBuy"));
        Intent recharge = shadowOf(act).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("gold", recharge.getStringExtra("RechargeType"));

        assertEquals("err 802", send("/chapter/buy", params, ""));
        // The same 802 with an empty flag starts no activity at all.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void finishingActivityAndNoNetwork() {
        // Finishing while the answer is on its way: nothing arrives.
        got.clear();
        // The server answers only after this lock is released, so finish runs before any response
        // can arrive.
        synchronized (TestServer.store()) {
            // The server answers once this lock is let go.
            HttpUtils.getInstance().sendRequestRequestParams(act, "/service/hello", new ReaderParams(act).generateParamsJson(), listener);
            act.finish();
        }
        // Waiting here shows that the answer is dropped, not merely late.
        settle();
        assertTrue(got.toString(), got.isEmpty());
        // Already finishing: reported at once.
        HttpUtils.getInstance().sendRequestRequestParams(act, "/service/hello", "{}", listener);
        // No waitFor is needed, because the error for an already finishing activity is delivered
        // synchronously, with an empty message.
        assertEquals("[err ]", got.toString());

        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null active network makes the request fail with "no_net" instead of being sent.
        shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("err no_net", send("/service/hello", new ReaderParams(act), ""));
    }
}
