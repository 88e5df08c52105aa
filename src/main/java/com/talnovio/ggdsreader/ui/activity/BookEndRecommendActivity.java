/*
 * Closing screen shown after a book's last page, filled from the Book passed as the "book" extra.
 * Its toolbar can go back, open the store, open the book's detail or share the app. The store
 * button posts two events. This activity listens for the second one itself, so it closes on the
 * same signal as the reader.
 */
package com.talnovio.ggdsreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;
import com.talnovio.ggdsreader.eventbus.BookEndRecommendRefresh;
import com.talnovio.ggdsreader.eventbus.ToStore;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;
import com.talnovio.ggdsreader.utils.MyShare;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page after the last page of the "book" extra: its title, status and description. The app
 * has no reward, so that row is hidden.
 */
@SuppressLint("NonConstantResourceId")
public class BookEndRecommendActivity extends BaseActivity {
    RelativeLayout layout;
    RelativeLayout toolbar;
    TextView commentCounts;
    TextView book_end_recommend_goto_reward_text;
    SCRecyclerView recyclerView;
    List<TextView> topTextViews;
    List<ImageView> imageViews;
    List<LinearLayout> layouts;
    List<View> lines;
    private Book mBook;

    @Override
    public int initContentView() {
        useEventBus = true;
        return R.layout.activity_book_end_recommend;
    }

    @Override
    public void initView() {
        // The "book" extra is required: the lines below read it without a null check.
        mBook = (Book) currentIntent.getSerializableExtra("book");
        topTextViews.get(0).setText(mBook.getName());
        // The second text line shows the book's total_chapters count.
        topTextViews.get(1).setText("已读完 · 共" + mBook.total_chapters + "章");
        topTextViews.get(2).setText(mBook.getDescription());
        // Index 0 of layouts and lines is the reward row and its divider, hidden together.
        layouts.get(0).setVisibility(View.GONE);
        lines.get(0).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    public void onEndRecommendClick(View view) {
        switch (view.getId()) {
            case R.id.book_end_recommend_toolbar_back_layout:
                finish();
                break;
            case R.id.book_end_recommend_toolbar_store:
                // The main screen opens the store; this page and the reader close.
                EventBus.getDefault().post(new ToStore(0));
                EventBus.getDefault().post(new BookEndRecommendRefresh(true, true));
                break;
            case R.id.book_end_recommend_goto_comment_layout:
                // Opens the detail screen for this same book by its book_id.
                startActivity(new Intent(activity, BookInfoActivity.class).putExtra("book_id", mBook.book_id));
                break;
            case R.id.book_end_recommend_goto_share_layout:
                new MyShare(activity).ShareAPP();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. The event this page posts itself from the store button arrives here
     * with isFinish true, and that is what closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookEndRecommendRefresh(BookEndRecommendRefresh refresh) {
        if (refresh.isFinish) {
            finish();
        }
    }
}
