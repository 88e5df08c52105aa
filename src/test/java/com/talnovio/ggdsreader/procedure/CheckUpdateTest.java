/*
 * Drives the version check MainActivity makes at start, the UpdateDialogFragment it shows and the
 * DownloadManager download that dialog watches. Everything runs against TestServer's Store, whose
 * latestVersion and forceUpdate fields choose the server's answer. The Rows shadow makes the
 * byte-count columns of a download row readable, so the dialog's percentage can move as the test
 * edits the shadow request. Tests either build MainActivity and wait for the dialog or for the
 * fixed-yongjin request in store.seen, or run CheckUpdate directly through check, which demands
 * exactly one Callback outcome.
 */
package com.talnovio.ggdsreader.procedure;

import static com.talnovio.ggdsreader.ui.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.model.NewVersionDesc;
import com.talnovio.ggdsreader.ui.activity.MainActivity;
import com.talnovio.ggdsreader.ui.dialog.UpdateDialogFragment;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import server.Store;

/** The update check at start, the update dialog and the APK download it watches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckUpdateTest.Rows.class)
public class CheckUpdateTest {
    /**
     * Robolectric's download rows answer getInt for the status alone; Android's cursor answers it
     * for the sizes too, as DownloadProgressObserver reads them.
     */
    @Implements(DownloadManager.class)
    public static class Rows extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Robolectric's own rows are read here only by column index looked up by name.
            Cursor rows = super.query(query);
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            // Copies each row into a MatrixCursor with the same four columns, so getInt and
            // getLong work on every one of them; an empty query gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(columns);
            while (rows.moveToNext()) {
                cursor.addRow(new Object[]{rows.getLong(rows.getColumnIndex(columns[0])), rows.getInt(rows.getColumnIndex(columns[1])),
                        rows.getLong(rows.getColumnIndex(columns[2])), rows.getLong(rows.getColumnIndex(columns[3]))});
            }
            return cursor;
        }
    }

    Application app;
    /**
     * The fake server's state; tests change its fields to shape later answers and read its request
     * log.
     */
    Store store;

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        store = TestServer.store();
    }

    /**
     * Streams the request log under its own lock because requests can still be logged while the
     * test reads. Entries start with method and path, as in "GET /userggds/fixed-yongjin".
     */
    boolean asked(String path) {
        synchronized (store.seen) {
            return store.seen.stream().anyMatch(s -> s.startsWith(path));
        }
    }

    @Test
    public void forcedUpdateShowsTheDialogAndTheDownloadInstallsAtFullProgress() {
        store.latestVersion = "1.1.0";
        store.forceUpdate = true;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first instance must show its dialog before recreate, so the check below proves the
        // new instance asks again rather than inheriting a fragment.
        waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        // Recreated, as on a rotation, the screen asks again and shows a dialog of its own.
        MainActivity activity = main.recreate().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        UpdateDialogFragment dialog = (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        View root = dialog.getView();
        assertEquals("v1.1.0", ((TextView) root.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(store.data.version_content, ((TextView) root.findViewById(R.id.tv_changelog)).getText().toString());
        // A forced update hides the close button, leaving download as the only way out.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.close_dialog).getVisibility());

        root.findViewById(R.id.dialog_update_download).performClick();
        TextView percent = root.findViewById(R.id.tv_progress);
        ProgressBar bar = root.findViewById(R.id.pb_downloading);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest row = null;
        // The download's id is not known to the test, so ids are probed upward from 0 until the
        // shadow holds a request.
        for (long id = 0; row == null; id++) {
            if (dm.getRequest(id) != null) row = Shadow.extract(dm.getRequest(id));
        }
        assertTrue(row.getUri().toString().endsWith("/files/app-1.1.0.apk"));
        // size not known yet: progress stays at 0
        waitFor(() -> "0%".equals(percent.getText().toString()));
        // 1024 of 4096 bytes is 1024 * 100 / 4096 = 25, hence "25%" and progress 25.
        row.setTotalSize(4096);
        row.setBytesSoFar(1024);
        waitFor(() -> "25%".equals(percent.getText().toString()));
        assertEquals(25, bar.getProgress());
        // Marking the row successful with all 4096 bytes makes the activity finish and start the
        // installer intent checked below.
        row.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        row.setBytesSoFar(4096);
        waitFor(activity::isFinishing);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // While a forced update is pending, fixed-yongjin is never requested.
        assertFalse(asked("GET /userggds/fixed-yongjin"));
    }

    @Test
    public void noUpdateOrAnOptionalOneRunsFixedYongJinAtOnce() {
        // With Store's default version there is nothing newer, so fixed-yongjin runs and no dialog
        // appears.
        MainActivity none = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> asked("GET /userggds/fixed-yongjin"));
        assertNull(none.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));

        // Clearing the log makes the next wait pass only on a request from the second activity.
        store.seen.clear();
        store.latestVersion = "1.1.0";
        MainActivity optional = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> asked("GET /userggds/fixed-yongjin"));
        assertNull(optional.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
    }

    @Test
    public void closingAnOptionalDialogIgnoresTheUpdate() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] ignored = {false};
        // A non-forced description makes the close button visible; the lambda records that the
        // close callback ran.
        new UpdateDialogFragment(new NewVersionDesc("1.2", "log", "http://h/a.apk", false, 1), () -> ignored[0] = true)
                .show(activity.getSupportFragmentManager(), "u");
        // Idling lets the fragment attach and create its view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View close = activity.getSupportFragmentManager().findFragmentByTag("u").getView().findViewById(R.id.close_dialog);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ignored[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("u"));
    }

    /** Records the one outcome CheckUpdate reports. */
    static class Outcome implements CheckUpdate.Callback {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onError(Exception ex, boolean fromUser) {
            got.add(ex);
        }

        @Override
        public void onUpdateFound(NewVersionDesc desc, boolean fromUser) {
            got.add(desc);
        }

        @Override
        public void onUpdateNotFound(boolean fromUser) {
            got.add(fromUser);
        }
    }

    /**
     * Builds a fresh activity per call and passes fromUser true, so a "not found" result reads
     * back as Boolean true.
     */
    Object check() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Outcome outcome = new Outcome();
        new CheckUpdate(activity, outcome, true).run();
        waitFor(() -> !outcome.got.isEmpty());
        assertEquals(1, outcome.got.size());
        return outcome.got.get(0);
    }

    @Test
    public void checkReportsEachResponseKind() {
        // Store's default version yields no update, recorded as the fromUser value true.
        assertEquals(true, check());

        store.latestVersion = "1.1.0";
        NewVersionDesc optional = (NewVersionDesc) check();
        assertFalse(optional.isForce());
        assertEquals(NewVersionDesc.DIALOG_OPTIONAL, optional.getDialogStatus());
        store.forceUpdate = true;
        NewVersionDesc forced = (NewVersionDesc) check();
        assertTrue(forced.isForce());
        assertEquals(NewVersionDesc.DIALOG_REQUIRED, forced.getDialogStatus());

        // an answer without one of the fields is an error
        HttpServer http = TestServer.get().getHttpServer();
        // This handler replaces the server's answer for the path until it is removed in finally.
        // The data carries only version and status.
        http.createContext("/settingggds/version-update", exchange -> {
            byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":{\"version\":\"1.1.0\",\"status\":1}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            assertTrue(check() instanceof JSONException);
        } finally {
            http.removeContext("/settingggds/version-update");
        }

        // Signing in and then storing a token the server does not know makes the check fail with
        // an exception that is not a parse error.
        Store.User user = TestServer.signIn(app);
        UserUtils.putToken(app, "not-" + user.token);
        Exception refused = (Exception) check();
        assertFalse(refused instanceof JSONException);
    }

    @Test
    public void checkWithTheActivityGoneSendsNothing() throws Exception {
        Outcome outcome = new Outcome();
        // A null activity makes run send nothing and report nothing. The sleep and idle give any
        // background work time to show up before asserting.
        new CheckUpdate(null, outcome, false).run();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(asked("POST /settingggds/version-update"));
        assertTrue(outcome.got.isEmpty());
    }
}
