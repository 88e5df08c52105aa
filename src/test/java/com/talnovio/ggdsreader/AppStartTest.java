/*
 * Robolectric tests drive the application object and SplashActivity against the in-process backend
 * from TestServer, checking what shows on screen and which requests reach the server. setUp resets
 * the server data and the PushBeanManager singleton before each test, and settleRequests lets
 * answers in flight land while the screens still stand. The static helpers run the main looper:
 * waitFor idles without moving the clock, tick moves it to drive the countdown, and click and
 * started work with dialogs and launched activities. posts counts entries in the store's seen log
 * by method and path.
 */
package com.talnovio.ggdsreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;


import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.eventbus.UseNightModeEvent;
import com.talnovio.ggdsreader.procedure.DailyReport;
import com.talnovio.ggdsreader.ui.activity.BookInfoActivity;
import com.talnovio.ggdsreader.ui.activity.MainActivity;
import com.talnovio.ggdsreader.ui.activity.SplashActivity;
import com.talnovio.ggdsreader.ui.push.PushBeanManager;
import com.talnovio.ggdsreader.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Store;

/**
 * The application start, the splash (consent, start-up settings, start page, countdown)
 * and the start-up reports, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    BWNApplication app;
    Store store;
    /**
     * Filled by onNight only while the test is registered with EventBus.
     */
    final List<UseNightModeEvent> nightEvents = new ArrayList<>();

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        store = TestServer.store();
        app = (BWNApplication) RuntimeEnvironment.getApplication();
        // The start page hands its target to this singleton, so a value left by one test would
        // show up in the next.
        PushBeanManager.getInstance().clear();
    }

    @Subscribe
    public void onNight(UseNightModeEvent event) {
        nightEvents.add(event);
    }

    /** Runs due main-thread work (the clock stands still) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 500 rounds of about 10 ms real time each, roughly five seconds, and then
        // fails on the final assertion. idle runs only tasks already due, so timed work such as
        // the countdown waits for tick.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets answers in flight arrive. */
    static void settle() {
        // Waits 300 ms of wall-clock time while the main looper keeps being idled, so network
        // answers can arrive and their callbacks run.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static void tick(int seconds) {
        // Advances the paused main-looper clock, running every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    int posts(String path) {
        // Locks the list the server appends to from its own threads. The trailing space in the
        // prefix keeps a longer path such as "/user/sync-device-x" from counting for
        // "/user/sync-device".
        synchronized (store.seen) {
            return (int) store.seen.stream().filter(s -> s.startsWith("POST " + path + " ")).count();
        }
    }

    static void click(FragmentActivity activity, String dialogTag, int buttonId) {
        // The first idle lets a pending dialog transaction commit so findFragmentByTag can see it;
        // the second idle runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        dialog.getDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String label(SplashActivity splash) {
        return splash.activity_home_viewpager_sex_next.getText().toString();
    }

    /** A splash after consent was given on an earlier start, waiting on its start page. */
    SplashActivity agreedSplash(Intent intent) {
        // false is the stored mark of earlier consent, so the splash shows no consent dialog.
        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        waitFor(() -> label(splash).startsWith("5"));
        return splash;
    }

    static String started(FragmentActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call yields null
        // unless another activity was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void applicationStart_opensStoreAndStartsSdksOnlyAfterConsent() {
        assertSame(app, BWNApplication.applicationContext);
        assertNotNull(app.getBoxStore());
        assertTrue(ShareUitls.getBoolean(app, "1.0.6", false));
        assertNotNull(app.getActivityLifecycleListener());

        // While the consent flag is not false, initSdk sends no device sync.
        app.initSdk();
        settle();
        assertEquals(0, posts("/user/sync-device"));

        ShareUitls.putBoolean(app, "IsShowAccessPermission", false);
        app.initSdk();
        waitFor(() -> posts("/user/sync-device") == 1);
        // The device id saved as PUSH_TOKEN is the one the server recorded.
        String deviceId = ShareUitls.getString(app, "PUSH_TOKEN", "");
        assertFalse(deviceId.isEmpty());
        assertTrue(store.devices.contains(deviceId));
    }

    @Test
    public void nightMode_flipsStoredFlagAndTellsTheScreens() {
        EventBus.getDefault().register(this);
        try {
            // Each call flips the stored flag, returns the new value and posts one
            // UseNightModeEvent carrying it.
            assertTrue(app.setUseNightMode());
            assertTrue(app.isUseNightMode());
            assertFalse(app.setUseNightMode());
            assertFalse(app.isUseNightMode());
            assertEquals(2, nightEvents.size());
            assertTrue(nightEvents.get(0).isNight);
            assertFalse(nightEvents.get(1).isNight);
        } finally {
            // EventBus.getDefault is process-wide, so the subscriber is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void freshInstall_consentThenReportsSettingsAndStartPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        // Nothing reaches the server before the user agrees.
        assertTrue(store.seen.isEmpty());

        // Two dialogs come in turn, AuthorityDialogFragment and then AccessPermission, and both
        // are accepted through dialog_authority_ok; the first already records consent.
        click(splash, "AuthorityDialogFragment", R.id.dialog_authority_ok);
        assertFalse(ShareUitls.getBoolean(splash, "IsShowAccessPermission", true));
        click(splash, "AccessPermission", R.id.dialog_authority_ok);

        waitFor(() -> "5 跳过".equals(label(splash)));
        // Consent leads to exactly one hello, one daily report and a stored Update setting that
        // holds version_update.
        assertEquals(1, posts("/service/hello"));
        assertEquals(1, posts("/channel/daily-report"));
        assertEquals(1, store.dailyReports.size());
        assertTrue(ShareUitls.getString(splash, "Update", "").contains("version_update"));
        // Consent started the push service, which sent its device id.
        waitFor(() -> posts("/user/sync-device") > 0);

        // Tapping the start page hands its book to the main page, which opens once.
        splash.activity_splash_im.performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main page gets isDefaultOpen, and the push target carries the first book's id with
        // skip_type "1".
        assertTrue(main.getBooleanExtra("isDefaultOpen", false));
        PushBeanManager.PushBean target = PushBeanManager.getInstance().getPushManager();
        assertEquals(String.valueOf(store.books.keySet().iterator().next()), target.content);
        assertEquals("1", target.skip_type);
        // Six more seconds pass the countdown's end, yet no second MainActivity starts, so the tap
        // stopped the countdown.
        tick(6);
        assertNull(started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingConsent_closesTheAppAndSendsNothing() {
        // Recreated, as on a rotation, the splash asks anew.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().recreate().get();
        // Refusing finishes the splash, and the consent flag does not become false.
        click(splash, "AuthorityDialogFragment", R.id.dialog_authority_refuse);
        assertTrue(splash.isFinishing());
        assertTrue(ShareUitls.getBoolean(splash, "IsShowAccessPermission", true));
        settle();
        // Settling and then six seconds on the clock show that after a refusal nothing is sent and
        // the countdown starts nothing.
        tick(6);
        assertTrue(store.seen.isEmpty());
        assertNull(started(splash));
    }

    @Test
    public void consentGivenOnce_countdownRunsFiveToOneThenOpensMain() {
        SplashActivity splash = agreedSplash(new Intent());
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragment"));
        assertEquals("5 跳过", label(splash));
        // One second per tick: the label reads 5 at the start, then 4, 3, 2 and 1, and the fifth
        // tick opens MainActivity.
        for (int n = 4; n >= 1; n--) {
            tick(1);
            assertEquals(n + " 跳过", label(splash));
        }
        assertNull(started(splash));
        tick(1);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipLabel_opensMainAtOnceAndStopsTheCountdown() {
        SplashActivity splash = agreedSplash(new Intent());
        // Tapping the countdown label opens MainActivity at once; the six seconds that follow show
        // the countdown no longer fires.
        splash.activity_home_viewpager_sex_next.performClick();
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
        tick(6);
        assertNull(started(splash));
    }

    @Test
    public void startPageOverRunningApp_opensItsBookDirectly() {
        // HOME_AD marks a splash shown over a running app: tapping the start page opens
        // BookInfoActivity directly with the first book's id and leaves no push target behind.
        SplashActivity splash = agreedSplash(new Intent(app, SplashActivity.class).putExtra("HOME_AD", true));
        splash.activity_splash_im.performClick();
        Intent book = shadowOf(splash).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals((long) store.books.keySet().iterator().next(), book.getLongExtra("book_id", 0));
        assertTrue(splash.isFinishing());
        assertNull(PushBeanManager.getInstance().getPushManager());
    }

    @Test
    public void dailyReport_sentOncePerDayAndRetriedAfterAFailure() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the report is not sent and no date is stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        new DailyReport(activity).run();
        settle();
        assertEquals("", ShareUitls.getString(activity, "daily_report_date", ""));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On a connected WIFI network the report succeeds and stores daily_report_date, so the
        // third run on the same date sends nothing more.
        new DailyReport(activity).run();
        waitFor(() -> !ShareUitls.getString(activity, "daily_report_date", "").isEmpty());
        new DailyReport(activity).run();
        settle();
        assertEquals(1, posts("/channel/daily-report"));
        assertEquals(1, store.dailyReports.size());
    }
}
