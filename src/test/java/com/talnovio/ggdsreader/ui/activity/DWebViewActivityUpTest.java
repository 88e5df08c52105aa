/*
 * Tests DWebViewActivityUp under Robolectric. open() starts the screen from any intent and records
 * its controller, and tearDown destroys every recorded controller. Pages are simulated through
 * ShadowWebView's registered JavaScript interfaces: "decoObject" is cast to Phpcallback and called
 * directly, while "_dsbridge" is invoked by reflection with a method name and an argument string,
 * as a page script would. Asynchronous answers are read back from the last JavaScript the view
 * evaluated. The tests cover page loading and back navigation, the decoObject actions, the file
 * chooser, night mode and JsApi calls.
 */
package com.talnovio.ggdsreader.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.UseNightModeEvent;
import com.talnovio.ggdsreader.net.Phpcallback;
import com.talnovio.ggdsreader.ui.dialog.ToastDialog;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.ShareUitls;
import com.talnovio.ggdsreader.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/** The web page screen, its decoObject bridge and the DWebView bridge to JsApi. */
@RunWith(RobolectricTestRunner.class)
public class DWebViewActivityUpTest {
    Application app;
    String page;
    /**
     * Every controller open() builds is added here, including second screens in the same test, so
     * tearDown destroys all of them.
     */
    List<ActivityController<DWebViewActivityUp>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<DWebViewActivityUp> c : opened) {
            c.destroy();
        }
    }

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // The agreement page on the test server's base URL, loaded by most tests.
        page = Constant.getBaseUrl() + "/page/agreement";
    }

    DWebViewActivityUp open(Intent intent) {
        ActivityController<DWebViewActivityUp> c = Robolectric.buildActivity(DWebViewActivityUp.class,
                intent.setClass(app, DWebViewActivityUp.class)).setup();
        opened.add(c);
        return c.get();
    }

    DWebViewActivityUp open(String url) {
        // The title extra is checked against the top bar text in the first test.
        return open(new Intent().putExtra("url", url).putExtra("title", "协议").putExtra("flag", "flag"));
    }

    static ShadowWebView web(DWebViewActivityUp a) {
        return shadowOf(a.mdWebView);
    }

    /** A page's call as DWebView receives it: window._dsbridge.call(method, argStr). */
    static JSONObject pageCall(DWebViewActivityUp a, String method, String argStr) throws Exception {
        // The object registered under "_dsbridge" is not a type this test can name, so its
        // call(String, String) is found and invoked by reflection; setAccessible allows the
        // invocation even if the method is not public.
        Object bridge = web(a).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return new JSONObject((String) call.invoke(bridge, method, argStr));
    }

    /** The last answer DWebView sent into the page: window["cb"]({...}). */
    static JSONObject answer(DWebViewActivityUp a) throws Exception {
        // Only answers sent to the callback named "cb" pass; tests use "cb" as their _dscbstub.
        String js = web(a).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("try{window[\"cb\"]("));
        // The JSON runs from just after the first "](" to the first ");". For
        // try{window["cb"]({"data":1}); it is {"data":1}. This breaks if the JSON itself contains
        // ");".
        return new JSONObject(js.substring(js.indexOf("](") + 2, js.indexOf(");")));
    }

    @Test
    public void loadsPageBackWalksHistoryThenClosesToMain() {
        DWebViewActivityUp a = open(page);
        assertEquals(page, web(a).getLastLoadedUrl());
        assertEquals("协议", ((TextView) a.findViewById(R.id.public_sns_topbar_title)).getText().toString());
        // Mixed content must be set to never allowed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.mdWebView.getSettings().getMixedContentMode());

        // With history, back must call goBack once and keep the screen; without history, back must
        // finish it and start MainActivity.
        web(a).setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());

        web(a).setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherBrowserHandsUrlOn() {
        // With is_otherBrowser set, the screen hands the URL on as ACTION_VIEW and finishes
        // straight away.
        DWebViewActivityUp a = open(new Intent().putExtra("url", page).putExtra("is_otherBrowser", true));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(page), view.getData());
        assertTrue(a.isFinishing());
    }

    @Test
    public void materialClosesAndOpenerReloads() {
        DWebViewActivityUp opener = open(page);
        DWebViewActivityUp form = open(Constant.getBaseUrl() + "/page/withdraw?uid=1");
        // The opener moves to about:blank first, so seeing it on page again after material proves
        // that it reloaded.
        opener.mdWebView.loadUrl("about:blank");
        ((Phpcallback) web(form).getJavascriptInterface("decoObject")).material("{}");
        assertTrue(form.isFinishing());
        assertEquals(page, web(opener).getLastLoadedUrl());
    }

    @Test
    public void decoObjectCopySharesWatchAndOpensPages() throws Exception {
        DWebViewActivityUp a = open(page);
        Phpcallback deco = (Phpcallback) web(a).getJavascriptInterface("decoObject");

        // copy puts the value on the system clipboard and shows a ToastDialog with the
        // already-copied message.
        deco.copy("{\"copy\":\"INVITE42\"}");
        ClipboardManager cmb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE42", cmb.getText().toString());
        assertEquals(app.getString(R.string.AboutActivity_yetcopy), ((ToastDialog) ShadowDialog.getLatestDialog()).getMsg());

        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // The image goes in as a base64 data URL; exactly one file must then be in the FileManager
        // image folder, holding the same bytes.
        deco.share("{\"image\":\"data:image/jpeg;base64," + Base64.encodeToString(image, Base64.NO_WRAP) + "\"}");
        File[] saved = new File(FileManager.getImgs()).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(image, Files.readAllBytes(saved[0].toPath()));

        // A sign watch must evaluate no JavaScript in the page and leave the latest dialog closed.
        deco.watch("{\"type\":\"sign\"}");
        assertNull(web(a).getLastEvaluatedJavascript());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // webview starts another DWebViewActivityUp carrying the given url.
        deco.webview("{\"url\":\"" + page + "\",\"title\":\"T\"}");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(page, next.getStringExtra("url"));
        assertEquals(DWebViewActivityUp.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fileChooserAsksPermissionsThenOffersCameraOrGallery() {
        DWebViewActivityUp a = open(page);
        List<Uri[]> chosen = new ArrayList<>();
        // chosen collects each callback value in order: index 0 for the call without permissions,
        // 1 for the camera result and 2 for the cancel.
        web(a).getWebChromeClient().onShowFileChooser(a.mdWebView, chosen::add, null);
        // Without camera and storage permissions, a toast asks for them and the page gets an empty
        // array, not null.
        assertEquals(app.getString(R.string.camera_permission_required), ((ToastDialog) ShadowDialog.getLatestDialog()).getMsg());
        assertEquals(0, chosen.get(0).length);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        web(a).getWebChromeClient().onShowFileChooser(a.mdWebView, chosen::add, null);
        // The started chooser wraps an ACTION_PICK gallery intent and offers a camera intent
        // first, which writes to a content Uri.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // RESULT_OK with no data intent means the camera photo was taken, so the page receives
        // that Uri.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, chosen.get(1));

        // Cancelled: the page is told so, and gets no photo.
        web(a).getWebChromeClient().onShowFileChooser(a.mdWebView, chosen::add, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(chosen.get(2));
    }

    @Test
    public void nightModeRethemes() {
        DWebViewActivityUp a = open(page);
        // The preference is written before the event is posted; the bar must then be black_1b and
        // the title white.
        ShareUitls.putBoolean(app, "UseNightMode", true);
        EventBus.getDefault().post(new UseNightModeEvent(true));
        assertEquals(ContextCompat.getColor(app, R.color.black_1b), ((ColorDrawable) a.findViewById(R.id.public_sns_topbar_layout).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(app, R.color.white), ((TextView) a.findViewById(R.id.public_sns_topbar_title)).getCurrentTextColor());
    }

    @Test
    public void pageCallsReachJsApiSyncAndAsync() throws Exception {
        Store.User user = TestServer.signIn(app);
        DWebViewActivityUp a = open(page);

        // A call without _dscbstub is synchronous: the answer comes back from call with code 0.
        JSONObject sync = pageCall(a, "testNoArgSyn", "{\"data\":null}");
        assertEquals(0, sync.getInt("code"));
        assertEquals("testNoArgSyn called [ syn call]", sync.getString("data"));

        // With _dscbstub "cb" the answer is sent into the page instead; complete is true and data
        // is a JSON string that must be parsed a second time.
        pageCall(a, "NativeGetDeviceInfo", "{\"data\":null,\"_dscbstub\":\"cb\"}");
        assertTrue(answer(a).getBoolean("complete"));
        assertEquals("Android", new JSONObject(answer(a).getString("data")).getString("os"));

        pageCall(a, "NativeGetUserProfile", "{\"_dscbstub\":\"cb\"}");
        JSONObject profile = new JSONObject(answer(a).getString("data"));
        // The profile must name the uid of the user signed in above and the channel UserUtils
        // reports.
        assertEquals(String.valueOf(user.uid), profile.getString("uid"));
        assertEquals(UserUtils.getChannelNameV2(app), profile.getString("channel"));

        // An unknown method and an argument that is not JSON both return code -1.
        assertEquals(-1, pageCall(a, "noSuchMethod", "{}").getInt("code"));
        assertEquals(-1, pageCall(a, "testNoArgSyn", "not json").getInt("code"));

        // NativeBackToUserPage echoes its data with full-width brackets and finishes the screen.
        assertEquals("bye［syn call］", pageCall(a, "NativeBackToUserPage", "{\"data\":\"bye\"}").getString("data"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void openUrlStartsPageAndBadJsonIsDropped() throws Exception {
        DWebViewActivityUp a = open(page);
        // data that is malformed JSON must start nothing and send no answer to the page.
        pageCall(a, "NativeOpenUrl", "{\"data\":\"{oops\",\"_dscbstub\":\"cb\"}");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(web(a).getLastEvaluatedJavascript());

        // A valid object opens a new page with its url and title and answers "true".
        pageCall(a, "NativeOpenUrl", "{\"data\":{\"url\":\"" + page + "\",\"title\":\"T\"},\"_dscbstub\":\"cb\"}");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(page, next.getStringExtra("url"));
        assertEquals("T", next.getStringExtra("title"));
        assertEquals("true", answer(a).getString("data"));
    }

    @Test
    public void callProgressCountsDownThenCompletes() throws Exception {
        DWebViewActivityUp a = open(page);
        pageCall(a, "callProgress", "{\"_dscbstub\":\"cb\"}");
        List<String> answers = new ArrayList<>();
        // 130 steps of 100 ms move the looper clock 13 s; the answer is read after each step.
        for (int step = 0; step < 130; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            JSONObject answer = answer(a);
            // Each answer becomes its number, followed by "!" once complete is true.
            String text = answer.getInt("data") + (answer.getBoolean("complete") ? "!" : "");
            // Repeats are collapsed, so each value appears once however many steps it lasted.
            if (answers.isEmpty() || !answers.get(answers.size() - 1).equals(text)) {
                answers.add(text);
            }
        }
        // The first ten distinct answers count down from 10 to 1, and the last is 0 with complete
        // set.
        assertEquals("[10, 9, 8, 7, 6, 5, 4, 3, 2, 1]", answers.subList(0, 10).toString());
        assertEquals("0!", answers.get(answers.size() - 1));
    }
}
