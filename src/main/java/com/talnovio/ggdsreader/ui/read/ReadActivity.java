/*
 * Connects a PageView to a NetPageLoader for the Book passed in, and acts as the page view's
 * TouchListener. initData replaces ChapterManager's shared chapter list before asking the loader
 * to refresh. setSkipProgress, showDialog and getBookCompleteChapter are public for outside
 * callers; showDialog hands over downOptions, which the fetch fills. The reading position is saved
 * after each successful page turn and on pause. A BookEndRecommendRefresh event with isFinishAll
 * closes the activity.
 */
package com.talnovio.ggdsreader.ui.read;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;
import com.talnovio.ggdsreader.eventbus.BookEndRecommendRefresh;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.procedure.FetchDownloadOptions;
import com.talnovio.ggdsreader.ui.activity.BookEndRecommendActivity;
import com.talnovio.ggdsreader.ui.dialog.BookReadDialogRedPocketFragment;
import com.talnovio.ggdsreader.ui.read.manager.ChapterManager;
import com.talnovio.ggdsreader.ui.read.manager.TouchListener;
import com.talnovio.ggdsreader.ui.read.page.NetPageLoader;
import com.talnovio.ggdsreader.ui.read.page.PageView;
import com.talnovio.ggdsreader.ui.utils.MyToash;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reads the "book" extra: the catalog comes from the server, then the page loader opens the
 * book's current chapter. Side taps turn pages, a centre tap shows or hides the top bar.
 */
public class ReadActivity extends BaseActivity implements TouchListener {
    /**
     * The tag is used both to show the dialog and to look it up, which keeps a second copy from
     * opening.
     */
    private static final String DIALOG_TAG = "BookReadDialogRedPocketFragment";
    /**
     * Comes from the "book" extra in initView; without that extra, mBook is null and getName
     * throws.
     */
    private Book mBook;
    private NetPageLoader mPageLoader;
    private View mTopMenu;
    private TextView mProgress;
    // The whole-book download option, for the red pocket dialog.
    private final List<Downoption> downOptions = new ArrayList<>();

    @Override
    public int initContentView() {
        // Turning EventBus on is what lets onBookEndRecommendRefresh receive events.
        useEventBus = true;
        return R.layout.activity_read;
    }

    @Override
    public void initView() {
        mBook = (Book) currentIntent.getSerializableExtra("book");
        mTopMenu = findViewById(R.id.activity_read_top_menu);
        mProgress = findViewById(R.id.activity_read_progress);
        ((TextView) findViewById(R.id.activity_read_title)).setText(mBook.getName());
        findViewById(R.id.activity_read_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PageView pageView = findViewById(R.id.activity_read_page_view);
        pageView.setTouchListener(this);
        // The loader is built after the touch listener is set on the same page view.
        mPageLoader = new NetPageLoader(this, pageView, mBook);
    }

    @Override
    public void initData() {
        // Both callbacks post through runOnUiThread before they touch the shared list or show a
        // toast.
        ChapterManager.downloadChapters(activity, mBook.book_id, new ChapterManager.DownChapter() {
            @Override
            public void success(final List<BookChapter> chapters) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The shared list is cleared rather than appended to, so an earlier book's
                        // catalogue does not stay in it. refreshChapterList must run after the
                        // list is filled.
                        ChapterManager.getInstance().mChapterList.clear();
                        ChapterManager.getInstance().mChapterList.addAll(chapters);
                        mPageLoader.refreshChapterList(false);
                    }
                });
            }

            @Override
            public void fail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToash.ToashError(activity, "目录加载失败");
                    }
                });
            }
        });
    }

    /**
     * Fetches the option that downloads the book's chapters from its current one to the end.
     */
    public void getBookCompleteChapter() {
        // Only a success changes downOptions. Not-found and failure leave the earlier contents in
        // place.
        new FetchDownloadOptions(activity, mBook, null, new FetchDownloadOptions.Callback() {
            @Override
            public void onFetchOptionsSucceed(Downoption option) {
                // Clearing before adding keeps at most one option in the list.
                downOptions.clear();
                downOptions.add(option);
            }

            @Override
            public void onOptionsNotFound() {
            }

            @Override
            public void onFetchOptionsFailed(Exception ex) {
            }
        }).run();
    }

    /**
     * Shows the reading red pocket once at a time; safe to call from any thread.
     */
    public void showDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Three guards: the activity is finishing, its state is already saved (show would
                // throw after onSaveInstanceState), or a dialog with the tag already exists.
                if (isFinishing() || getSupportFragmentManager().isStateSaved()
                        || getSupportFragmentManager().findFragmentByTag(DIALOG_TAG) != null) {
                    return;
                }
                // downOptions stays empty until getBookCompleteChapter has succeeded at least
                // once.
                new BookReadDialogRedPocketFragment(activity, mBook, mPageLoader.getCurChapter(), downOptions)
                        .show(getSupportFragmentManager(), DIALOG_TAG);
            }
        });
    }

    /**
     * Shows which chapter of how many is open; safe to call from any thread.
     */
    public void setSkipProgress(final BookChapter bookChapter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // display_order counts from zero, so order 9 in a 120-chapter catalogue shows
                // "10/120".
                mProgress.setText((bookChapter.display_order + 1) + "/" + ChapterManager.getInstance().mChapterList.size());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is not saved while no chapter is open yet, for example while the catalogue
        // is still loading.
        if (mPageLoader.getCurChapter() != null) {
            mPageLoader.saveRecord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookEndRecommendRefresh(BookEndRecommendRefresh refresh) {
        if (refresh.isFinishAll) {
            finish();
        }
    }

    @Override
    public void center(boolean isMedia) {
        // Each centre tap flips the top bar between shown and hidden.
        mTopMenu.setVisibility(mTopMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTicket(BookChapter bookChapter) {
    }

    @Override
    public void onComment(BookChapter bookChapter) {
    }

    @Override
    public void onReward(BookChapter bookChapter) {
    }

    @Override
    public void lookVideo() {
    }

    /**
     * Past the last page of the last chapter the end-of-book page opens.
     */
    @Override
    public void nextPage(boolean p1, boolean p2) {
        // The record is saved only when next reports that the page turned. The end page opens only
        // if a chapter is open, so a tap while loading does nothing.
        if (mPageLoader.hasNextPage()) {
            if (mPageLoader.next()) {
                mPageLoader.saveRecord();
            }
        } else if (mPageLoader.isChapterOpen()) {
            startActivity(new Intent(activity, BookEndRecommendActivity.class).putExtra("book", mBook));
        }
    }

    @Override
    public void prePage() {
        // As with nextPage, the record is saved only when the page actually moved back.
        if (mPageLoader.prev()) {
            mPageLoader.saveRecord();
        }
    }

    @Override
    public void cancel(boolean isCenter) {
        // Only hides the bar; isCenter is not used.
        mTopMenu.setVisibility(View.GONE);
    }

    /**
     * A tap while the top bar is shown only hides it.
     */
    @Override
    public boolean onTouch() {
        if (mTopMenu.getVisibility() == View.VISIBLE) {
            cancel(false);
            return false;
        }
        return true;
    }

    @Override
    public void purchase(int type, BookChapter bookChapter) {
    }
}
