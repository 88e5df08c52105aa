/*
 * Turns one chapter at a time into pages and draws the current page on the PageView. Opening a
 * chapter sets bookChapter and the positions, then loadCurrentChapter does one of two things. If
 * the chapter's file is stored, it splits the text into pages at once. Otherwise it first fetches
 * the text from the server and splits it in a main-thread callback. Splitting needs the view size,
 * which prepareDisplay receives from PageView.onSizeChanged. mStatus, mPageList and mCurPagePos
 * are shared by loading, turning and drawing. drawPage shows a tip instead of text until the
 * status is finish. Subclasses decide how a chapter's text is read and whether it counts as
 * stored.
 */
package com.talnovio.ggdsreader.ui.read.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.model.ChapterContent;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.ui.read.ReadActivity;
import com.talnovio.ggdsreader.ui.read.manager.ChapterManager;
import com.talnovio.ggdsreader.ui.read.manager.ReadSettingManager;
import com.talnovio.ggdsreader.ui.read.util.ScreenUtils;
import com.talnovio.ggdsreader.ui.read.util.SharedPreUtils;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a chapter, splits it into pages that fit the PageView and draws the current page. Only
 * the plain page mode: a turn redraws the next page.
 */
public abstract class PageLoader {
    /**
     * While loading, turns are refused and a loading tip is drawn. Finish draws the text. Error
     * draws the failure tip.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    /**
     * The book_id is appended to these prefixes, so each book keeps its own entries, e.g.
     * "read_page_pos_42".
     */
    private static final String READ_PAGE_POS = "read_page_pos_";
    private static final String READ_CHAPTER_POS = "read_chapter_pos_";

    protected ReadActivity activity;
    protected PageView mPageView;
    protected Book mCollBook;
    /**
     * Turns, skipToChapter and the preload index into this list. openChapter() reads
     * ChapterManager's list instead.
     */
    protected List<BookChapter> mChapterList = new ArrayList<>();
    // The open chapter.
    protected BookChapter bookChapter;
    protected boolean shouldSaveRecord;

    private OnPageChangeListener mPageChangeListener;
    private PageLordInterFace pageLordListener;
    private ReadSettingManager mSettingManager;
    private Paint mTextPaint;
    private Paint mTipPaint;
    // Each page is its lines of text.
    List<List<String>> mPageList = new ArrayList<>();
    /**
     * mCurChapterPos indexes mChapterList; mCurPagePos indexes mPageList.
     */
    int mCurChapterPos;
    int mCurPagePos;
    /**
     * Set by a backward turn so that loadPages lands on the new chapter's last page. It is cleared
     * once used.
     */
    private boolean openAtLastPage;
    int mStatus = STATUS_LOADING;
    /**
     * Zero until prepareDisplay runs, and loadPages does nothing while the width is zero.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mMarginWidth;
    private int mMarginHeight;
    private int mTextSize;
    private int mTextInterval;

    public PageLoader(ReadActivity activity, PageView pageView, Book collBook) {
        this.activity = activity;
        this.mPageView = pageView;
        this.mCollBook = collBook;
        mSettingManager = ReadSettingManager.getInstance();
        mMarginWidth = ScreenUtils.dpToPx(15);
        mMarginHeight = ScreenUtils.dpToPx(28);
        mTextSize = mSettingManager.getTextSize();
        // The gap between lines is half the text size times the spacing mode, e.g. size 48 with
        // mode 2 gives 48.
        mTextInterval = (int) (mTextSize * mSettingManager.getLineSpacingMode() / 2);
        // Night mode overrides whichever page style is chosen.
        PageStyle style = mSettingManager.isNightMode() ? PageStyle.NIGHT : mSettingManager.getPageStyle();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(ContextCompat.getColor(activity, style.getFontColor()));
        mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextSize(ScreenUtils.dpToPx(12));
        mTipPaint.setColor(mTextPaint.getColor());
        mPageView.setBackgroundColor(ContextCompat.getColor(activity, style.getBgColor()));
        // Registering here lets the PageView forward its size and draw calls to this loader.
        mPageView.setPageLoader(this);
        // If the view is already laid out, onSizeChanged may not fire again, so the size is taken
        // now. Otherwise onSizeChanged supplies it later.
        if (mPageView.getWidth() > 0) {
            prepareDisplay(mPageView.getWidth(), mPageView.getHeight());
        }
    }

    protected abstract boolean hasLocalChapterFile(BookChapter bookChapter);

    public abstract BufferedReader getChapterReader(BookChapter bookChapter) throws Exception;

    public abstract void refreshChapterList(boolean isChangeSource);

    void setPageLordListener(PageLordInterFace pageLordListener) {
        this.pageLordListener = pageLordListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /**
     * A chapter is open once its pages are shown.
     */
    public boolean isChapterOpen() {
        return mStatus == STATUS_FINISH;
    }

    public BookChapter getCurChapter() {
        return bookChapter;
    }

    /**
     * Opens the book's current chapter, or the first one for a book not yet read.
     */
    public void openChapter() {
        List<BookChapter> chapters = ChapterManager.getInstance().mChapterList;
        if (chapters.isEmpty()) {
            return;
        }
        // Used when no chapter's id matches the book's current_chapter_id.
        BookChapter chapter = chapters.get(0);
        for (BookChapter item : chapters) {
            if (item.chapter_id == mCollBook.current_chapter_id) {
                chapter = item;
            }
        }
        openChapter(chapter);
    }

    public abstract void openChapter(BookChapter bookChapter);

    /**
     * Shows the chapter with this id; the page saved for it is restored when it is the one the
     * reading record names.
     */
    public void skipToChapter(long chapter_id) {
        // An id not in the list leaves everything unchanged.
        for (int i = 0; i < mChapterList.size(); i++) {
            if (mChapterList.get(i).chapter_id == chapter_id) {
                mCurChapterPos = i;
                bookChapter = mChapterList.get(i);
                mCurPagePos = 0;
                openAtLastPage = false;
                // The saved page applies only if the saved chapter index equals i. E.g. with
                // chapter 3 and page 5 saved, skipping to chapter 3 opens page 5, and any other
                // chapter opens page 0. loadPages clamps a page beyond the chapter's count.
                if (SharedPreUtils.getInstance().getInt(READ_CHAPTER_POS + mCollBook.book_id, -1) == i) {
                    mCurPagePos = SharedPreUtils.getInstance().getInt(READ_PAGE_POS + mCollBook.book_id, 0);
                }
                loadCurrentChapter();
                return;
            }
        }
    }

    /**
     * Callers pass a pos that canTurnPage has already checked is in range.
     */
    private void skipToChapterPos(int pos, boolean lastPage) {
        mCurChapterPos = pos;
        bookChapter = mChapterList.get(pos);
        mCurPagePos = 0;
        openAtLastPage = lastPage;
        loadCurrentChapter();
    }

    private void loadCurrentChapter() {
        // Resetting first makes drawPage show the loading tip and blocks turns until the pages are
        // ready.
        mStatus = STATUS_LOADING;
        mPageList = new ArrayList<>();
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(bookChapter);
        }
        // Captured so the callback can tell whether the reader has moved to another chapter
        // meanwhile.
        final BookChapter chapter = bookChapter;
        if (hasLocalChapterFile(chapter)) {
            loadPages();
        } else {
            requestChapter(chapter, new Runnable() {
                @Override
                public void run() {
                    // Shown only if the reader is still on that chapter.
                    if (chapter == bookChapter) {
                        // requestChapter runs its callback even on failure, so the file is checked
                        // again. No file means error.
                        if (hasLocalChapterFile(chapter)) {
                            loadPages();
                        } else {
                            mStatus = STATUS_ERROR;
                        }
                        mPageView.invalidate();
                    }
                }
            });
        }
        // Redraws at once, showing either the loading tip or the freshly split page.
        mPageView.invalidate();
    }

    private void loadPages() {
        // Without a size, the status stays loading. prepareDisplay splits the chapter once the
        // size arrives.
        if (mDisplayWidth == 0) {
            return;
        }
        try {
            BufferedReader reader = getChapterReader(bookChapter);
            mPageList = loadPages(reader);
            reader.close();
            mStatus = STATUS_FINISH;
        } catch (Exception e) {
            mStatus = STATUS_ERROR;
            return;
        }
        // loadPages(reader) always returns at least one page, so size - 1 is never negative. E.g.
        // a restored page 7 in a chapter now 5 pages long becomes page 4.
        if (openAtLastPage || mCurPagePos >= mPageList.size()) {
            mCurPagePos = mPageList.size() - 1;
        }
        openAtLastPage = false;
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageCountChange(mPageList.size());
        }
    }

    /**
     * Breaks each paragraph into lines as wide as the text area and fills pages with as many
     * lines as its height holds. An empty chapter still has one (blank) page.
     */
    private List<List<String>> loadPages(BufferedReader reader) throws Exception {
        List<List<String>> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int visibleWidth = mDisplayWidth - mMarginWidth * 2;
        int visibleHeight = mDisplayHeight - mMarginHeight * 2;
        // rHeight is the height still free on the page being filled.
        int rHeight = visibleHeight;
        String paragraph;
        while ((paragraph = reader.readLine()) != null) {
            // Blank lines are dropped, so they never take up a line on a page.
            paragraph = paragraph.trim();
            if (paragraph.isEmpty()) {
                continue;
            }
            while (paragraph.length() > 0) {
                // A new page starts when the free height cannot hold another line. With visible
                // height 1000, size 48 and gap 24, each line uses 72. After 13 lines, 64 is left,
                // so a 14th line fits. That leaves -8, so the next line starts a new page.
                if (rHeight < mTextSize) {
                    pages.add(lines);
                    lines = new ArrayList<>();
                    rHeight = visibleHeight;
                }
                // breakText gives how many characters fit the width. The minimum of 1 keeps the
                // loop moving even when a single character is wider than the text area.
                int count = Math.max(1, mTextPaint.breakText(paragraph, true, visibleWidth, null));
                lines.add(paragraph.substring(0, count));
                paragraph = paragraph.substring(count);
                rHeight -= mTextSize + mTextInterval;
            }
        }
        if (!lines.isEmpty() || pages.isEmpty()) {
            pages.add(lines);
        }
        return pages;
    }

    /**
     * Fetches the chapter's text from the server and stores it as the chapter's file; then runs
     * done on the main thread, whatever the outcome.
     */
    private void requestChapter(final BookChapter chapter, final Runnable done) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", chapter.book_id);
        params.putExtraParams("chapter_id", chapter.chapter_id);
        HttpUtils.getInstance().httpPost(Constant.getBaseUrl(), "/chapter/text", params.generateParamsJson(), new HttpUtils.HttpCallback() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                    try {
                        // The text is kept in the stored record and also written to the file that
                        // hasLocalChapterFile checks. Any parse or write error is swallowed, so
                        // the loading callback then finds no file and sets the error status.
                        ChapterContent content = HttpUtils.getGson().fromJson(data, ChapterContent.class);
                        chapter.chapter_text = content.getContent();
                        chapter.is_preview = 0;
                        ObjectBoxUtils.addData(chapter, BookChapter.class);
                        FileManager.createFile(FileManager.getLocalBookTxtPath(chapter), content.getContent().getBytes());
                    } catch (Exception ignored) {
                    }
                }
                // The HTTP callback may arrive off the main thread, and done changes view state,
                // so it is posted to the UI thread.
                activity.runOnUiThread(done);
            }

            @Override
            public void onError(Exception e) {
                activity.runOnUiThread(done);
            }
        });
    }

    /**
     * Fetches the files of the chapters before and after the open one if they are not stored.
     */
    public void preLoadLastAndNextChapter() {
        // A step of 2 visits only the chapters just before and after. E.g. at chapter 0, -1 is
        // skipped and 1 is fetched if missing.
        for (int pos = mCurChapterPos - 1; pos <= mCurChapterPos + 1; pos += 2) {
            if (pos >= 0 && pos < mChapterList.size() && !hasLocalChapterFile(mChapterList.get(pos))) {
                // The callback does nothing, because only the stored file matters for a later
                // open.
                requestChapter(mChapterList.get(pos), new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * Whether there is a page that way, in this chapter or a neighbouring one.
     */
    boolean canTurnPage(boolean nexts) {
        if (nexts) {
            // Forward works unless this is the last page of the last chapter.
            return mCurPagePos < mPageList.size() - 1 || mCurChapterPos < mChapterList.size() - 1;
        }
        return mCurPagePos > 0 || mCurChapterPos > 0;
    }

    /**
     * In the plain page mode a tap turns only once the chapter is no longer loading.
     */
    boolean canTurnPageInMode(boolean nexts) {
        return mStatus != STATUS_LOADING && canTurnPage(nexts);
    }

    public boolean hasNextPage() {
        return canTurnPage(true);
    }

    public boolean next() {
        if (!canTurnPageInMode(true)) {
            return false;
        }
        if (mCurPagePos < mPageList.size() - 1) {
            mCurPagePos++;
            pageChanged();
        } else {
            // The next chapter opens at page 0.
            skipToChapterPos(mCurChapterPos + 1, false);
        }
        return true;
    }

    public boolean prev() {
        if (!canTurnPageInMode(false)) {
            return false;
        }
        if (mCurPagePos > 0) {
            mCurPagePos--;
            pageChanged();
        } else {
            // The previous chapter opens at its last page.
            skipToChapterPos(mCurChapterPos - 1, true);
        }
        return true;
    }

    private void pageChanged() {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(mCurPagePos);
        }
        mPageView.invalidate();
    }

    /**
     * Called by the PageView with its size: the text area follows it, so the open chapter is
     * split again.
     */
    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        // A new size changes how many characters fit per line and lines per page, so the stored
        // chapter is split again. mCurPagePos is kept and clamped. A chapter still downloading is
        // split by its request callback.
        if (bookChapter != null && hasLocalChapterFile(bookChapter)) {
            loadPages();
        }
        mPageView.invalidate();
    }

    void drawPage(Canvas canvas) {
        if (mStatus != STATUS_FINISH) {
            String tip = mStatus == STATUS_LOADING ? "正在加载…" : "加载失败";
            // Centred horizontally, with the baseline at half the view height.
            canvas.drawText(tip, (mDisplayWidth - mTipPaint.measureText(tip)) / 2, mDisplayHeight / 2f, mTipPaint);
            return;
        }
        if (!TextUtils.isEmpty(bookChapter.getChapter_title())) {
            // The title sits in the top margin, with its baseline one tip-text height above the
            // text area.
            canvas.drawText(bookChapter.getChapter_title(), mMarginWidth, mMarginHeight - mTipPaint.getTextSize(), mTipPaint);
        }
        // Lines advance by text size plus gap, the same step loadPages used, so each page fits the
        // height it was split for.
        float y = mMarginHeight + mTextSize;
        for (String line : mPageList.get(mCurPagePos)) {
            canvas.drawText(line, mMarginWidth, y, mTextPaint);
            y += mTextSize + mTextInterval;
        }
        // E.g. "3/12" for the third of twelve pages.
        String pageTip = (mCurPagePos + 1) + "/" + mPageList.size();
        // Right-aligned, with its baseline halfway into the bottom margin.
        canvas.drawText(pageTip, mDisplayWidth - mMarginWidth - mTipPaint.measureText(pageTip), mDisplayHeight - mMarginHeight / 2f, mTipPaint);
    }

    /**
     * Keeps the page of the open chapter.
     */
    public void saveRecord() {
        // skipToChapter restores this page only when saveCurrentChapterPos has stored the same
        // chapter index.
        SharedPreUtils.getInstance().putInt(READ_PAGE_POS + mCollBook.book_id, mCurPagePos);
    }

    /**
     * Keeps which chapter the saved page belongs to.
     */
    protected void saveCurrentChapterPos() {
        SharedPreUtils.getInstance().putInt(READ_CHAPTER_POS + mCollBook.book_id, mCurChapterPos);
    }

    public interface PageLordInterFace {
    }

    /**
     * onChapterChange fires on every load before the text is ready. onPageCountChange fires after
     * splitting. onPageChange fires on turns within a chapter.
     */
    public interface OnPageChangeListener {
        void onChapterChange(BookChapter bookChapter);

        void onCategoryFinish(List<BookChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(long index);

        void requestChapters(List<BookChapter> requestChapters);
    }
}
