/*
 * Tests DownloadBook and FetchDownloadOptions against TestServer and the ObjectBox store.
 * DownloadBook reports in two ways: handler messages, collected in messages on the main looper,
 * and Callback errors, logged in results as "url <code>" or "chapters". FetchDownloadOptions puts
 * a found option in fetched and logs other outcomes in results. Stored Downoption rows mark ranges
 * of chapter orders, built with range and stored, and the tests check how a new download merges
 * them and when an option counts as downloaded. answering temporarily swaps OkHttp3's client for
 * one that fakes the body of a single path.
 */
package com.talnovio.ggdsreader.procedure;

import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.toasts;
import static com.talnovio.ggdsreader.procedure.RedPocketOfferTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.net.OkHttp3;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class DownloadProceduresTest {
    Application app;
    Store store;
    FragmentActivity act;
    /**
     * Set only on success; it is reset to null before reuse so waitFor(fetched != null) waits for
     * the new result.
     */
    Downoption fetched;
    final List<String> results = Collections.synchronizedList(new ArrayList<>());
    /**
     * Not synchronized, because handleMessage runs on the main looper, which waitFor drives from
     * the test thread itself.
     */
    final List<Integer> messages = new ArrayList<>();
    Handler handler;

    final DownloadBook.Callback callback = new DownloadBook.Callback() {
        @Override
        public void onFetchChaptersError(DownloadBook obj) {
            results.add("chapters");
        }

        @Override
        public void onFetchDownloadUrlError(DownloadBook obj, int code, String msg, Downoption downoption) {
            results.add("url " + code);
        }
    };

    final FetchDownloadOptions.Callback options = new FetchDownloadOptions.Callback() {
        @Override
        public void onFetchOptionsSucceed(Downoption option) {
            fetched = option;
        }

        @Override
        public void onOptionsNotFound() {
            results.add("none");
        }

        @Override
        public void onFetchOptionsFailed(Exception ex) {
            results.add("failed " + ex.getMessage());
        }
    };

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        store = TestServer.store();
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
    }

    /**
     * book_id, starting chapter id, chapter count and the inclusive start and end orders of one
     * range.
     */
    public static Downoption range(long book, long sChapter, int num, int start, int end) {
        Downoption d = new Downoption();
        d.book_id = book;
        d.s_chapter = sChapter;
        d.down_num = num;
        d.start_order = start;
        d.end_order = end;
        return d;
    }

    /**
     * Only the orders matter for stored ranges, so chapter id and count are 0.
     */
    static void stored(long book, int start, int end) {
        ObjectBoxUtils.addData(range(book, 0, 0, start, end), Downoption.class);
    }

    /**
     * total_chapter caps the count of an option, as the 20 asserted in the second test shows.
     */
    static Book book(long id, int chapters) {
        Book b = new Book();
        b.setBook_id(id);
        b.setTotal_chapter(chapters);
        return b;
    }

    @Test
    public void downloadMergesStoredRangesAndSizesTheFile() {
        // Claiming book 104 for the signed-in user gives access to its chapters; the guest in the
        // failure test gets 701 instead.
        TestServer.signIn(app).claimedBooks.add(104);
        Store.Book serverBook = store.book(104);
        ObjectBoxUtils.addData(book(104, 60), Book.class);
        stored(104, 11, 13); // inside the new range: dropped
        stored(104, 5, 12);  // over its start: merged
        stored(104, 14, 18); // over its end: merged
        stored(104, 30, 40); // apart: kept
        // New range orders 10 to 15. The stored 11–13 lies inside and is dropped, 5–12 and 14–18
        // overlap it and merge into 5–18, and 30–40 stays apart, leaving two rows.
        new DownloadBook(app, range(104, serverBook.chapterId(9), 6, 10, 15), callback, handler).run();
        waitFor(() -> messages.contains(DownloadBook.MSG_DOWNLOAD_SUCCEED));
        // Exactly these two messages in this order, and no others.
        assertEquals(Arrays.asList(DownloadBook.MSG_DOWNLOAD_STARTED, DownloadBook.MSG_DOWNLOAD_SUCCEED), messages);

        List<Downoption> ranges = ObjectBoxUtils.getDownoptionsfData(104);
        ranges.sort(Comparator.comparingInt(d -> d.start_order));
        assertEquals(2, ranges.size());
        Downoption merged = ranges.get(0);
        assertEquals(5, merged.start_order);
        assertEquals(18, merged.end_order);
        assertTrue(merged.isdown);
        // Six chapters were fetched, matching the count of 6 passed in.
        assertEquals(6, merged.down_cunrrent_num);
        assertEquals(30, ranges.get(1).start_order);
        int words = 0;
        // Indexes 9 to 14 are the six chapters downloaded. Their length times 3 is the expected
        // byte size, for example 6000 characters giving 18000 / 1024 = 17.6, rounded to "18KB".
        for (int i = 9; i < 15; i++) words += serverBook.text(i).length();
        // Keeps the sample below 100000 bytes, the range where the KB form is the one checked.
        assertTrue(words * 3 < 100000);
        assertEquals(Math.round(words * 3 / 1024.0) + "KB", merged.downoption_size);
        // A book with no current chapter starts at the first one written.
        assertEquals(serverBook.chapterId(9), ObjectBoxUtils.getBook(104).current_chapter_id);
        assertTrue(results.isEmpty());
    }

    @Test
    public void optionCountsAsDownloadedOnlyInsideOneStoredRange() {
        BookChapter chapter = new BookChapter();
        chapter.chapter_id = store.book(105).chapterId(10);
        stored(105, 5, 20);
        new FetchDownloadOptions(act, book(105, 20), chapter, options).run();
        waitFor(() -> fetched != null);
        assertTrue(fetched.isdown);
        // The chapter at index 10 gives start_order 11, inside the stored 5–20, so the option
        // counts as downloaded.
        assertEquals(11, fetched.start_order);

        // Deletes the only stored row so the two adjoining rows below replace it.
        ObjectBoxUtils.deleteDownoption(ObjectBoxUtils.getDownoptionsfData(105).get(0).id);
        stored(105, 12, 20);
        stored(105, 1, 11);
        fetched = null;
        new FetchDownloadOptions(act, book(105, 20), chapter, options).run();
        waitFor(() -> fetched != null);
        // 1–11 and 12–20 together cover the range but are two rows, and neither alone contains it.
        assertFalse(fetched.isdown);
        // The server's count (10 chapters from the 11th) gives way to the book's total.
        assertEquals(20, fetched.down_num);
    }

    @Test
    public void failuresReachTheCallbacks() throws Exception {
        // A guest owns no paid chapter: 701; an unknown chapter: the server's 404.
        new DownloadBook(app, range(104, store.book(104).chapterId(20), 5, 21, 25), callback, handler).run();
        new DownloadBook(app, range(104, 999, 5, 1, 5), callback, handler).run();
        waitFor(() -> results.contains("url 701") && results.contains("url 404"));

        // Book 999 has no options, which gives "none" and the chapterupdateing toast.
        new FetchDownloadOptions(act, book(999, 0), null, options).run();
        waitFor(() -> results.contains("none"));
        assertTrue(toasts().contains(app.getString(R.string.chapterupdateing)));

        BookChapter unknown = new BookChapter();
        unknown.chapter_id = 999;
        new FetchDownloadOptions(act, book(104, 60), unknown, options).run();
        // The exception's message is the server's code, hence "failed 404".
        waitFor(() -> results.contains("failed 404"));

        // Answers that are no JSON, or lack the keys read.
        answering("/chapter/down-url", "oops",
                () -> new DownloadBook(app, range(104, 104001, 5, 1, 5), callback, handler).run());
        // A body that is not JSON is reported as code -1.
        waitFor(() -> results.contains("url -1"));
        answering("/chapter/down-option", "{\"code\":0,\"msg\":\"\",\"data\":{\"options\":[]}}",
                () -> new FetchDownloadOptions(act, book(104, 60), null, options).run());
        // An empty options list fails, with a message naming the down_option key.
        waitFor(() -> results.stream().anyMatch(r -> r.startsWith("failed") && r.contains("down_option")));
        // None of these failures sends a handler message.
        assertTrue(messages.isEmpty());
    }

    /** Requests to path made in run get body instead of the server's answer. */
    public static void answering(String path, String body, Runnable run) throws Exception {
        // The client is a private field read and replaced by reflection on the OkHttp3 singleton.
        Field field = OkHttp3.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(OkHttp3.getInstance());
        // The path must equal the request's encoded path exactly. Any other path goes on to the
        // real server through chain.proceed.
        field.set(OkHttp3.getInstance(), client.newBuilder().addInterceptor(chain -> path.equals(chain.request().url().encodedPath())
                ? new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()
                : chain.proceed(chain.request())).build());
        // The call takes the client when it is made, in run.
        run.run();
        // Putting the original client back lets later requests and tests reach the server again.
        field.set(OkHttp3.getInstance(), client);
    }
}
