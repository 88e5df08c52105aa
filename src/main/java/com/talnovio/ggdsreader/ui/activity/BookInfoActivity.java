/*
 * Book detail screen. initData reads the book from local storage, marks it downloaded if any
 * stored option says so, and asks /book/info. initInfo then fills the header from the answer.
 * onResume copies reading and shelf fields back from storage, so the Book passed to the reader is
 * current. Taps are ignored until a book with a non-zero id exists. Download taps fetch options
 * and show the red pocket dialog. Three event-bus subscribers update the shelf and download labels
 * when other screens report progress.
 */
package com.talnovio.ggdsreader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseActivity;
import com.talnovio.ggdsreader.eventbus.AddShelfSuccess;
import com.talnovio.ggdsreader.eventbus.RefreshBookDownTips;
import com.talnovio.ggdsreader.eventbus.RefreshBookInfoRedPocket;
import com.talnovio.ggdsreader.eventbus.RefreshBookSelf;
import com.talnovio.ggdsreader.eventbus.RefreshShelf;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.model.InfoBookItem;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.procedure.FetchDownloadOptions;
import com.talnovio.ggdsreader.ui.dialog.BookDownDialogRedPocketFragment;
import com.talnovio.ggdsreader.ui.read.ReadActivity;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.ui.utils.ShelfOperationUtil;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Book detail for the "book_id" extra, from /book/info: add to shelf, read, download with the red
 * pocket offer.
 */
@SuppressLint("NonConstantResourceId")
public class BookInfoActivity extends BaseActivity {

    @BindView(R.id.activity_book_info_layout)
    RelativeLayout layout;
    @BindView(R.id.activity_book_info_recyclerView)
    SCRecyclerView recyclerView;
    @BindView(R.id.Book_info_titlebar_container)
    RelativeLayout toolBarLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.book_info_titleBar_layout)
    LinearLayout titleBarLayout;
    @BindView(R.id.titlebar_share)
    RelativeLayout titlebar_share;
    @BindView(R.id.titlebar_share_img)
    ImageView titlebar_share_img;
    @BindView(R.id.titlebar_download_img)
    ImageView downloadImage;
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.titlebar_red_pocket)
    RelativeLayout mTitleBarRedPocket;
    @BindView(R.id.titlebar_red_pocket_img)
    ImageView mTitleBarRedPocketImg;
    @BindView(R.id.red_pocket_desc_text)
    TextView mRedPocketDescTextView;
    @BindView(R.id.red_pocket_desc_rl)
    RelativeLayout mRedPocketDescRl;
    @BindView(R.id.activity_book_info_button_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.activity_Book_info_add_shelf)
    TextView activity_Book_info_add_shelf;
    @BindView(R.id.activity_Book_info_audio)
    TextView gotoAudioOrDown;
    @BindView(R.id.activity_Book_info_start_read)
    TextView activity_Book_info_start_read;
    @BindView(R.id.activity_Book_is_download)
    TextView bookHasDownLoad;
    @BindView(R.id.activity_Book_info_audio_desc)
    TextView mBookDownLoadPrice;
    @BindView(R.id.activity_Book_info_download)
    RelativeLayout bookDownLoad;

    /**
     * book_id is 0 when the extra is missing. baseBook stays null until storage or the server
     * supplies it. head is the header view that holds the book's cover and texts.
     */
    private long book_id;
    private Book baseBook;
    private View head;

    @Override
    public int initContentView() {
        useEventBus = true;
        return R.layout.activity_book_info;
    }

    @Override
    public void initView() {
        // Inflated with no parent, so it can be added as the list's header below.
        head = LayoutInflater.from(activity).inflate(R.layout.activity_book_info_head, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // There is nothing to page through, so pull-to-load-more is turned off.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.addHeaderView(head);
        // The detail is all header; the list below it holds no rows.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(activity)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        // Default texts shown before any answer or download event changes them.
        mBookDownLoadPrice.setText(R.string.book_info_download);
        mRedPocketDescTextView.setText(R.string.book_info_red_pocket);
    }

    @Override
    public void initData() {
        book_id = currentIntent.getLongExtra("book_id", 0);
        baseBook = ObjectBoxUtils.getBook(book_id);
        // Any stored option with isdown set switches the bottom bar to its downloaded state.
        // Several such options only repeat the same change.
        for (Downoption option : ObjectBoxUtils.getDownoptionsfData(book_id)) {
            if (option.isdown) {
                showDownloaded(R.string.book_info_downloaded);
            }
        }
        // The body carries book_id plus ReaderParams' uid, token, channel and version fields.
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book_id);
        // Errors are ignored, so the page keeps whatever the local store gave it.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/info", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                initInfo(response);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    @Override
    public void initInfo(String json) {
        // The answer must hold a "book" object; its fields are read below without checks.
        InfoBookItem info = HttpUtils.getGson().fromJson(json, InfoBookItem.class);
        // A book already stored keeps its shelf state and reading position.
        if (baseBook == null) {
            baseBook = new Book();
        }
        // Only the display fields are overwritten; is_collect and the reading position stay as
        // loaded from storage.
        baseBook.setBook_id(info.book.book_id);
        baseBook.setName(info.book.name);
        baseBook.setCover(info.book.cover);
        baseBook.setAuthor(info.book.author);
        baseBook.setDescription(info.book.description);
        baseBook.setTotal_chapter(info.book.total_chapters);
        titlebar_text.setText(baseBook.name);
        Glide.with(activity).load(baseBook.cover).into((ImageView) head.findViewById(R.id.book_info_head_cover));
        ((TextView) head.findViewById(R.id.book_info_head_name)).setText(baseBook.name);
        ((TextView) head.findViewById(R.id.book_info_head_author)).setText(getString(R.string.book_info_author, baseBook.author));
        ((TextView) head.findViewById(R.id.book_info_head_description)).setText(baseBook.description);
        // is_collect equal to 1 means the book is already on the shelf.
        activity_Book_info_add_shelf.setText(baseBook.is_collect == 1 ? R.string.book_info_on_shelf : R.string.book_info_add_shelf);
    }

    /**
     * Takes up the reading state that the reader or the shelf stored while this screen was behind.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The reader and the shelf write to the store while this screen is hidden, so these five
        // fields are read back here.
        Book stored = ObjectBoxUtils.getBook(book_id);
        // A book seen only from the server, not yet stored, keeps its fields unchanged.
        if (baseBook != null && stored != null) {
            baseBook.current_chapter_id = stored.current_chapter_id;
            baseBook.current_chapter_displayOrder = stored.current_chapter_displayOrder;
            baseBook.is_read = stored.is_read;
            baseBook.is_collect = stored.is_collect;
            baseBook.isRecommend = stored.isRecommend;
        }
    }

    @OnClick({R.id.titlebar_share, R.id.titlebar_red_pocket, R.id.activity_Book_info_add_shelf, R.id.activity_Book_info_audio,
            R.id.activity_Book_info_start_read, R.id.activity_Book_is_download, R.id.activity_Book_info_download,
            R.id.titlebar_back, R.id.titlebar_download})
    public void getEvent(View view) {
        // Back is handled before the guard so it works even while the detail is still loading.
        if (view.getId() == R.id.titlebar_back) {
            finish();
            return;
        }
        // Nothing to act on until /book/info has answered.
        if (baseBook == null || baseBook.book_id == 0) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_Book_info_add_shelf:
                // A second tap on a shelved book does nothing. Otherwise the flag is set and saved
                // locally, the shelf is told through RefreshShelf, and then the server is asked to
                // add it.
                if (baseBook.is_collect != 1) {
                    baseBook.setIs_collect(1);
                    ObjectBoxUtils.addData(baseBook, Book.class);
                    EventBus.getDefault().post(new RefreshShelf(0, new RefreshBookSelf(baseBook, 1)));
                    ShelfOperationUtil.addBeanIntoShelf(activity, 0, String.valueOf(baseBook.book_id), true, true, null);
                }
                break;
            case R.id.activity_Book_info_start_read:
                // The Book passed on carries the chapter position refreshed in onResume.
                startActivity(new Intent(activity, ReadActivity.class).putExtra("book", baseBook));
                break;
            case R.id.activity_Book_info_download:
            case R.id.activity_Book_is_download:
            case R.id.titlebar_download:
            case R.id.titlebar_red_pocket:
                // All four entries lead into the same download flow.
                downloadBook();
                break;
        }
    }

    private void downloadBook() {
        // On success the single option is wrapped in a one-item list for the dialog. When no
        // options are found nothing happens. A failure shows the download-failed toast.
        new FetchDownloadOptions(activity, baseBook, null, new FetchDownloadOptions.Callback() {
            @Override
            public void onFetchOptionsSucceed(Downoption option) {
                new BookDownDialogRedPocketFragment(activity, baseBook, null, Collections.singletonList(option))
                        .show(getSupportFragmentManager(), "BookDownDialogRedPocketFragment");
            }

            @Override
            public void onOptionsNotFound() {
            }

            @Override
            public void onFetchOptionsFailed(Exception ex) {
                MyToash.ToashError(activity, R.string.ComicDownActivity_downfail);
            }
        }).run();
    }

    /**
     * Hides the download button and shows the given text in its place.
     */
    private void showDownloaded(int text) {
        bookDownLoad.setVisibility(View.GONE);
        bookHasDownLoad.setVisibility(View.VISIBLE);
        bookHasDownLoad.setText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownTips(RefreshBookDownTips tips) {
        // Only a tip with isDownLoadBookTip set changes the label, to the "added to downloads"
        // text.
        if (tips.isDownLoadBookTip) {
            showDownloaded(R.string.BookInfoActivity_down_adddown);
        }
    }

    /**
     * true once a download has finished and the agreement was sent; false when it failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRedPocket(RefreshBookInfoRedPocket redPocket) {
        // When the flag is false, the red pocket text and the download button are restored, so
        // another download can be started.
        if (redPocket.isDownLoadBook) {
            mRedPocketDescTextView.setText(R.string.book_info_red_pocket_got);
            showDownloaded(R.string.book_info_downloaded);
        } else {
            mRedPocketDescTextView.setText(R.string.book_info_red_pocket);
            bookDownLoad.setVisibility(View.VISIBLE);
            bookHasDownLoad.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addShelfSuccess(AddShelfSuccess success) {
        // Events for other books are skipped by comparing the event's productType_id with this
        // screen's book_id.
        if (success.productType_id == book_id) {
            activity_Book_info_add_shelf.setText(R.string.book_info_on_shelf);
        }
    }
}
