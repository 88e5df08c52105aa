/*
 * Drives the welfare tab inside a fully set-up MainActivity under Robolectric, against the shared
 * TestServer, which is reset before each test and settled after it. Each test first calls
 * openWelfareTab, which finds the fragment MainActivity added and waits until its web view has
 * been asked to load the server's welfare page. The tests then post EventBus events or click rows,
 * and check the web view, the top bar's colours, the sign-in state and the next started activity.
 * The activity controller is kept in a field so teardown can destroy the activity.
 */
package com.talnovio.ggdsreader.ui.fragment;

import static com.talnovio.ggdsreader.ui.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshMine;
import com.talnovio.ggdsreader.eventbus.StoreScrollStatus;
import com.talnovio.ggdsreader.eventbus.UseNightModeEvent;
import com.talnovio.ggdsreader.ui.activity.BaseOptionActivity;
import com.talnovio.ggdsreader.ui.activity.MainActivity;
import com.talnovio.ggdsreader.utils.ShareUitls;
import com.talnovio.ggdsreader.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** The welfare tab as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class WelfareCenterWebViewFragmentTest {
    Application app;
    /**
     * Null until openWelfareTab runs, so tearDown destroys an activity only for tests that built
     * one.
     */
    ActivityController<MainActivity> main;
    MainActivity activity;
    WelfareCenterWebViewFragment welfare;

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
    }

    /**
     * Setup takes MainActivity through create, start, resume and visible, so its fragments already
     * exist when the loop runs. The loop keeps the last WelfareCenterWebViewFragment the fragment
     * manager lists. The wait then holds the test until the web view's last loaded URL is the
     * welfare page built from the base URL.
     */
    void openWelfareTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareCenterWebViewFragment) {
                welfare = (WelfareCenterWebViewFragment) f;
            }
        }
        String page = Constant.getBaseUrl() + "/page/welfare";
        waitFor(() -> page.equals(shadowOf(welfare.dwebView).getLastLoadedUrl()));
    }

    /**
     * The top bar's current colour, read from its background; the cast expects that background to
     * be a plain ColorDrawable.
     */
    int barColor() {
        return ((ColorDrawable) welfare.fragment_relative_layout.getBackground()).getColor();
    }

    @Test
    public void loadsServerPageWithTitleAndReloadsOnRefreshMine() {
        openWelfareTab();
        assertEquals("福利", welfare.snsTopBarTitle.getText().toString());
        // The store's seen list holds request lines, and one of them must be the GET for the
        // welfare URL.
        assertTrue(TestServer.store().seen.stream().anyMatch(s -> s.startsWith("GET /userggds/fuli-url")));

        // Loading a blank page first means the last loaded URL no longer ends in /page/welfare, so
        // the wait below passes only if RefreshMine(3) makes the fragment load the welfare page
        // again.
        welfare.dwebView.loadUrl("about:blank");
        EventBus.getDefault().post(new RefreshMine(3));
        waitFor(() -> shadowOf(welfare.dwebView).getLastLoadedUrl().endsWith("/page/welfare"));
    }

    @Test
    public void scrollFadesTopBar() {
        openWelfareTab();
        // Events carrying 3 reach this fragment, and the one carrying 2 further down changes
        // nothing. At offset 125 the bar is white at alpha 127 and the title is black at the same
        // alpha.
        EventBus.getDefault().post(new StoreScrollStatus(3, false, 125));
        assertEquals(Color.argb(127, 255, 255, 255), barColor());
        assertEquals(Color.argb(127, 0, 0, 0), welfare.fragment_relative_title.getCurrentTextColor());

        // With the flag set, offset 150 leaves the bar at the alpha it already had.
        EventBus.getDefault().post(new StoreScrollStatus(3, true, 150));
        assertEquals(Color.argb(127, 255, 255, 255), barColor());

        // A far offset makes the bar fully opaque white and sets isDark.
        EventBus.getDefault().post(new StoreScrollStatus(3, true, 900));
        assertEquals(Color.WHITE, barColor());
        assertTrue(welfare.isDark);

        // An event for another tab leaves the opaque bar as it was.
        EventBus.getDefault().post(new StoreScrollStatus(2, false, 0));
        assertEquals(Color.WHITE, barColor());

        // Back at offset 0 the bar is fully transparent, isDark clears and the title returns to
        // the white colour resource.
        EventBus.getDefault().post(new StoreScrollStatus(3, false, 0));
        assertEquals(Color.argb(0, 255, 255, 255), barColor());
        assertFalse(welfare.isDark);
        assertEquals(ContextCompat.getColor(app, R.color.white), welfare.fragment_relative_title.getCurrentTextColor());
    }

    @Test
    public void darkModeColours() {
        openWelfareTab();
        ShareUitls.putBoolean(app, "UseNightMode", true);
        EventBus.getDefault().post(new UseNightModeEvent(true));
        assertEquals(ContextCompat.getColor(app, R.color.black_1b), ((ColorDrawable) welfare.welfareLayout.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(app, R.color.white), ((TextView) welfare.getView().findViewById(R.id.item_welfare_title)).getCurrentTextColor());

        // This is the same offset as in scrollFadesTopBar, but the colours swap in night mode: the
        // bar is black at alpha 127 and the title is white at alpha 127.
        EventBus.getDefault().post(new StoreScrollStatus(3, false, 125));
        assertEquals(Color.argb(127, 0, 0, 0), barColor());
        assertEquals(Color.argb(127, 255, 255, 255), welfare.fragment_relative_title.getCurrentTextColor());
    }

    @Test
    public void signRowOpensSignDetailWhenSignedIn() {
        openWelfareTab();
        // Clicked before any sign-in. The tap must not open BaseOptionActivity, whether it starts
        // no activity or some other one.
        welfare.getView().findViewById(R.id.item_welfare_sign_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next == null || !BaseOptionActivity.class.getName().equals(next.getComponent().getClassName()));

        // The signed-out tap signs in by one tap; wait for it rather than sign in beside it.
        waitFor(() -> UserUtils.isLogin(app));
        // Runs whatever the sign-in left queued on the main looper before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        welfare.getView().findViewById(R.id.item_welfare_sign_layout).performClick();
        // Drains the started intents until one targets BaseOptionActivity, skipping any others
        // that the first tap or the sign-in started.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                && !BaseOptionActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        // Option 14, with the sign-in detail title, is what the signed-in tap must send to
        // BaseOptionActivity.
        assertEquals(14, next.getIntExtra("OPTION", 0));
        assertEquals(app.getString(R.string.SigninActivity_detail), next.getStringExtra("title"));
    }
}
