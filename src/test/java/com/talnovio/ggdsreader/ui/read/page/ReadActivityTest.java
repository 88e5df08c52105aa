/*
 * Drives ReadActivity under Robolectric for a TestServer user who is signed in during setUp. Each
 * test opens a book placed on the shelf in ObjectBox and turns pages with synthetic taps. The
 * loader helper reaches the private page loader by reflection, and the tests read its chapter,
 * page list and current page directly. Several helpers are public static, so other test classes
 * can call them. The tests cover chapters fetched from the server or read from local files, how
 * text splits into pages, the progress reported to the server, the shelf record and its EventBus
 * event, when the red pocket dialog appears, and how the last page leads to the book-end page. The
 * test object stays registered on EventBus from setUp to tearDown to collect RefreshShelfCurrent
 * events.
 */
package com.talnovio.ggdsreader.ui.read.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.TestServer;
import com.talnovio.ggdsreader.eventbus.BookEndRecommendRefresh;
import com.talnovio.ggdsreader.eventbus.RefreshShelfCurrent;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.procedure.DownloadBook;
import com.talnovio.ggdsreader.procedure.DownloadProceduresTest;
import com.talnovio.ggdsreader.procedure.RedPocketOfferTest;
import com.talnovio.ggdsreader.ui.activity.BookEndRecommendActivity;
import com.talnovio.ggdsreader.ui.read.ReadActivity;
import com.talnovio.ggdsreader.ui.read.manager.ChapterManager;
import com.talnovio.ggdsreader.ui.read.manager.ReadSettingManager;
import com.talnovio.ggdsreader.ui.read.util.ScreenUtils;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    /**
     * The fragment tag under which the red pocket dialog is looked up in the reader's fragment
     * manager.
     */
    static final String DIALOG = "BookReadDialogRedPocketFragment";
    Store.User user;
    /**
     * Filled by onShelfCurrent while the test is registered; the last entry is the most recent
     * shelf update.
     */
    final List<RefreshShelfCurrent> shelfEvents = new ArrayList<>();

    @After
    public void settleRequests() throws InterruptedException {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        // The tests change this user's agreed flag and claimed books directly in the store to
        // steer what the server answers.
        user = TestServer.signIn(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onShelfCurrent(RefreshShelfCurrent event) {
        shelfEvents.add(event);
    }

    /**
     * Each round idles the main looper and then sleeps 10 ms, for up to 1000 rounds, which is
     * about ten seconds of sleeping at most. If the condition is still false after that, the final
     * assertTrue fails the test.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds a collected shelf book from the server's data for that id and saves it in ObjectBox.
     * An order of -1 leaves current_chapter_id at 0, and the first test shows the reader then
     * opens chapter 0. Any other order becomes that chapter's server id.
     */
    public static Book shelfBook(int id, int order) {
        Store.Book data = TestServer.store().book(id);
        Book book = new Book();
        book.book_id = id;
        book.name = data.name;
        book.description = data.description;
        book.total_chapters = data.chapters;
        book.is_collect = 1;
        book.current_chapter_id = order < 0 ? 0 : data.chapterId(order);
        ObjectBoxUtils.addData(book, Book.class);
        return book;
    }

    /**
     * The book travels as the "book" extra. Setup runs the whole launch lifecycle, so the reader's
     * views and page loader exist when this returns.
     */
    public static ReadActivity open(Book book) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("book", book);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    public static PageLoader loader(ReadActivity activity) throws Exception {
        // mPageLoader is private in ReadActivity, so it is read by reflection.
        Field field = ReadActivity.class.getDeclaredField("mPageLoader");
        field.setAccessible(true);
        return (PageLoader) field.get(activity);
    }

    /** A tap at this fraction of the page's width. */
    static void tap(ReadActivity activity, float x) {
        View page = activity.findViewById(R.id.activity_read_page_view);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same instant and spot, 50 px from the top, make a tap rather than a
        // drag. The x value is scaled by the page view's width, so 0.1 is the left side, 0.5 the
        // centre and 0.9 the right.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() * x, 50, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, page.getWidth() * x, 50, 0));
        // Runs the handlers the tap queued, so the page position and menu state are current when
        // the caller checks them.
        ShadowLooper.idleMainLooper();
    }

    /** Right taps from the open page to the first page of the next chapter. */
    public static void nextChapter(ReadActivity activity) throws Exception {
        PageLoader loader = loader(activity);
        waitFor(loader::isChapterOpen);
        // Read before tapping, because the loader's chapter changes once the turn happens.
        int order = loader.bookChapter.display_order;
        // One tap per page from the current page through the last. For example, with 3 pages and
        // page 0 open, three taps go 0 to 1, 1 to 2, and 2 to the next chapter.
        for (int i = loader.mCurPagePos; i < loader.mPageList.size(); i++) {
            tap(activity, 0.9f);
        }
        waitFor(() -> loader.isChapterOpen() && loader.bookChapter.display_order == order + 1);
    }

    /**
     * Joins every line of every page with nothing between them; the tests compare this with the
     * chapter text stripped of newlines.
     */
    static String joined(PageLoader loader) {
        StringBuilder sb = new StringBuilder();
        for (List<String> page : loader.mPageList) {
            for (String line : page) {
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /** A chapter stored on the device, as a download leaves it. */
    static void storeLocal(int bookId, int order, String text) {
        BookChapter chapter = new BookChapter();
        chapter.book_id = bookId;
        chapter.chapter_id = TestServer.store().book(bookId).chapterId(order);
        // Only book_id and chapter_id are set before the local path is derived from the chapter.
        // The text is written in the platform's default charset.
        FileManager.createFile(FileManager.getLocalBookTxtPath(chapter), text.getBytes());
    }

    @Test
    public void opensFirstChapterFetchedFromServerAndTurnsPagesByTaps() throws Exception {
        // With no current chapter, the reader starts at chapter 0. The checks below show its text
        // was fetched and then saved as a local file.
        ReadActivity activity = open(shelfBook(101, -1));
        PageLoader loader = loader(activity);
        waitFor(loader::isChapterOpen);
        assertEquals(0, loader.bookChapter.display_order);
        Store.Book data = TestServer.store().book(101);
        assertEquals(data.text(0).replace("\n", ""), joined(loader));
        assertTrue(FileManager.isExistLocalBookTxtPath(loader.bookChapter));
        // A positive width shows the page view was laid out, and the taps' x positions depend on
        // that width.
        assertTrue(loader.mPageView.getWidth() > 0);

        // Right taps run through the chapter's pages into the next chapter.
        int pages = loader.mPageList.size();
        for (int i = 1; i < pages; i++) {
            tap(activity, 0.9f);
            assertEquals(i, loader.mCurPagePos);
        }
        tap(activity, 0.9f);
        waitFor(() -> loader.isChapterOpen() && loader.bookChapter.display_order == 1);
        assertEquals(0, loader.mCurPagePos);
        // A left tap on a chapter's first page goes back to the last page of the one before.
        tap(activity, 0.1f);
        waitFor(() -> loader.isChapterOpen() && loader.bookChapter.display_order == 0);
        // Going back lands on the last page of chapter 0, index pages - 1, as that chapter was
        // paginated before.
        assertEquals(pages - 1, loader.mCurPagePos);

        // A centre tap shows the top bar; the next tap only hides it.
        View menu = activity.findViewById(R.id.activity_read_top_menu);
        tap(activity, 0.5f);
        assertEquals(View.VISIBLE, menu.getVisibility());
        tap(activity, 0.1f);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(pages - 1, loader.mCurPagePos);
    }

    @Test
    public void splitsALongLocalChapterIntoPagesThatFitTheView() throws Exception {
        // 120 short lines, line0 to line119, are more than one page holds, so the chapter must
        // split.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            text.append("line").append(i).append('\n');
        }
        storeLocal(102, 0, text.toString());
        ReadActivity activity = open(shelfBook(102, 0));
        PageLoader loader = loader(activity);
        waitFor(loader::isChapterOpen);
        assertEquals(text.toString().replace("\n", ""), joined(loader));
        assertTrue(loader.mPageList.size() > 1);
        // Every page but the last is full: as many lines as the height holds.
        int textSize = ReadSettingManager.getInstance().getTextSize();
        // The gap between lines is the text size times the spacing mode, halved and truncated to
        // an int.
        int interval = (int) (textSize * ReadSettingManager.getInstance().getLineSpacingMode() / 2);
        // The view's height less 28 dp at the top and 28 dp at the bottom.
        int visible = loader.mPageView.getHeight() - 2 * ScreenUtils.dpToPx(28);
        // The first line needs textSize and each further line needs textSize plus the gap. For
        // example, textSize 20, gap 10 and 500 px visible give (500 - 20) / 30 + 1 = 17 lines.
        int perPage = (visible - textSize) / (textSize + interval) + 1;
        for (int i = 0; i < loader.mPageList.size() - 1; i++) {
            assertEquals(perPage, loader.mPageList.get(i).size());
        }
        assertTrue(loader.mPageList.get(loader.mPageList.size() - 1).size() <= perPage);
        // The local file was read: no chapter text was asked of the server.
        for (String request : TestServer.store().seen) {
            // 102001 is the id of book 102's chapter 0, under the numbering the later checks show
            // (105020 for chapter 19 of book 105). The request line is passed as the failure
            // message.
            assertFalse(request, request.contains("/chapter/text") && request.contains("102001"));
        }
    }

    @Test
    public void chapterChangeReportsProgressAndShowsRedPocketFromTheTenthChapter() throws Exception {
        // Order 9 is the tenth chapter, the first one that shows the red pocket dialog.
        ReadActivity activity = open(shelfBook(101, 9));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(DIALOG) != null);
        // The server's reading record for book 101 becomes 101010, the id of chapter 9.
        waitFor(() -> Long.valueOf(101010).equals(user.readingRecord.get(101)));
        TextView progress = activity.findViewById(R.id.activity_read_progress);
        // Progress shows display order plus one over the book's 30 chapters, so chapter 9 shows
        // 10/30.
        waitFor(() -> progress.getText().toString().equals("10/30"));
        // The chapter before is fetched ahead.
        BookChapter before = ChapterManager.getInstance().mChapterList.get(8);
        waitFor(() -> FileManager.isExistLocalBookTxtPath(before));
    }

    @Test
    public void noRedPocketBeforeTheTenthChapterNorOnceAgreed() throws Exception {
        ReadActivity activity = open(shelfBook(101, 8));
        TextView progress = activity.findViewById(R.id.activity_read_progress);
        // Order 8, the ninth chapter, is one short of the dialog.
        waitFor(() -> progress.getText().toString().equals("9/30"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DIALOG));

        // Once the user agreed ("Y"), no chapter shows it.
        user.agreed = true;
        // Counted before opening, so the wait below can tell when the new reader has asked the
        // server about the agreement.
        long asked = TestServer.store().seen.stream().filter(s -> s.contains("/userggds/if-agreement")).count();
        ReadActivity agreed = open(shelfBook(103, 12));
        waitFor(() -> TestServer.store().seen.stream().filter(s -> s.contains("/userggds/if-agreement")).count() > asked);
        // The wait only shows that the request went out. Sleeping and idling give the answer time
        // to add a dialog, if there is one, before the check.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(agreed.getSupportFragmentManager().findFragmentByTag(DIALOG));
    }

    @Test
    public void turningSavesTheRecordAndTheLastPageOpensTheBookEnd() throws Exception {
        // With the agreement set, no red pocket dialog appears to catch the taps.
        user.agreed = true;
        // Two short lines per chapter fit on one page. So one right tap turns to chapter 19, and
        // the next tap goes past its last page.
        storeLocal(105, 18, "a\nb\n");
        storeLocal(105, 19, "c\nd\n");
        ReadActivity activity = open(shelfBook(105, 18));
        PageLoader loader = loader(activity);
        waitFor(loader::isChapterOpen);
        tap(activity, 0.9f);
        waitFor(() -> loader.isChapterOpen() && loader.bookChapter.display_order == 19);
        // The shelf copy in ObjectBox now holds chapter 19, id 105020, and is marked read; the
        // last RefreshShelfCurrent event carries the same id.
        Book stored = ObjectBoxUtils.getBook(105);
        assertEquals(105020, stored.current_chapter_id);
        assertEquals(19, stored.current_chapter_displayOrder);
        assertEquals(1, stored.is_read);
        assertEquals(105020, shelfEvents.get(shelfEvents.size() - 1).book.current_chapter_id);

        // A right tap on the last page of chapter 19 starts BookEndRecommendActivity rather than
        // opening another chapter.
        tap(activity, 0.9f);
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertNotNull(end);
        assertEquals(BookEndRecommendActivity.class.getName(), end.getComponent().getClassName());

        BookEndRecommendActivity endPage = Robolectric.buildActivity(BookEndRecommendActivity.class, end).setup().get();
        TextView title = endPage.findViewById(R.id.book_end_recommend_toolbar_title);
        assertEquals(TestServer.store().book(105).name, title.getText().toString());
        // After this event with both flags true, both the end page and the reader are finishing.
        EventBus.getDefault().post(new BookEndRecommendRefresh(true, true));
        ShadowLooper.idleMainLooper();
        assertTrue(endPage.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherBooksCatalogLeavesTheOpenReadersChapters() throws Exception {
        ReadActivity activity = open(shelfBook(101, -1));
        waitFor(loader(activity)::isChapterOpen);
        // A download, as the red pocket offer starts, fetches another book's catalog meanwhile.
        user.claimedBooks.add(104);
        shelfBook(104, -1);
        // The download posts to a handler on the main looper, and the test waits until book 104's
        // chapters count as downloaded.
        new DownloadBook(activity, DownloadProceduresTest.range(104, TestServer.store().book(104).chapterId(0), 3, 1, 3),
                null, new Handler(Looper.getMainLooper())).run();
        waitFor(() -> RedPocketOfferTest.downloaded(104));
        // The reader must still turn within book 101: its chapter 1 opens and shows 2/30.
        nextChapter(activity);
        assertEquals(101, loader(activity).bookChapter.book_id);
        TextView progress = activity.findViewById(R.id.activity_read_progress);
        waitFor(() -> progress.getText().toString().equals("2/30"));
    }
}
