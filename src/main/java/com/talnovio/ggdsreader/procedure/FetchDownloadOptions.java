/*
 * Asks the server for a book's download options and marks each option that a stored downloaded
 * range already covers. It then hands the first option to a Callback, with its count set to the
 * book's total chapters. run sends /chapter/down-option, and the listener parses down_option into
 * Downoption objects, then takes the success, not-found or failure path. An empty array shows an
 * error toast before the callback.
 */
package com.talnovio.ggdsreader.procedure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchDownloadOptions extends ActivityProcedure {

    /**
     * onOptionsNotFound is skipped entirely when the activity has been collected; the other two
     * are called regardless.
     */
    public interface Callback {
        void onFetchOptionsSucceed(Downoption option);

        void onOptionsNotFound();

        void onFetchOptionsFailed(Exception ex);
    }

    private final Book mBook;
    private final BookChapter mChapter;
    private final Callback mCallback;

    public FetchDownloadOptions(@NonNull FragmentActivity act, @NonNull Book book, @Nullable BookChapter chapter, @NonNull Callback callback) {
        super(act);
        mBook = book;
        mChapter = chapter;
        mCallback = callback;
    }

    /**
     * A chapter passed in wins over the book's current chapter, and an id of 0 leaves chapter_id
     * out of the request.
     */
    private void fetchDownloadOptions(final Book book, BookChapter chapter) {
        long chapter_id = chapter != null ? chapter.getChapter_id() : book.getCurrent_chapter_id();
        ReaderParams params = new ReaderParams(ref.get());
        params.putExtraParams("book_id", book.getBook_id());
        params.putExtraParams("debugFlag", "dxw");
        if (chapter_id != 0) {
            params.putExtraParams("chapter_id", chapter_id);
        }
        HttpUtils.getInstance().sendRequestRequestParams(ref.get(), "/chapter/down-option", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String ex) {
                onFetchOptionsFailed(new Exception(ex));
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONArray arr = new JSONObject(result).getJSONArray("down_option");
                    if (arr.length() > 0) {
                        // Stored ranges are read once per response and reused for every option.
                        List<Downoption> mHave = ObjectBoxUtils.getDownoptionsfData(book.book_id);
                        List<Downoption> options = new ArrayList<>(arr.length());
                        for (int i = 0; i < arr.length(); ++i) {
                            JSONObject obj = arr.getJSONObject(i);
                            Downoption option = new Downoption();
                            option.label = obj.getString("label");
                            option.tag = obj.getString("tag");
                            option.s_chapter = obj.getLong("s_chapter");
                            option.down_num = obj.getInt("down_num");
                            option.file_name = obj.getString("file_name");
                            option.book_id = book.getBook_id();
                            option.cover = book.getCover();
                            option.bookname = book.getName();
                            option.description = book.getDescription();
                            option.start_order = obj.getInt("start_order");
                            option.end_order = obj.getInt("end_order");
                            option.isdown = false;
                            // An option counts as downloaded only when a single stored range
                            // contains it whole. Example: a stored 1–100 marks 1–50 as downloaded
                            // but not 50–150, even if another stored range covers 101–150.
                            for (Downoption down : mHave) {
                                if (down.start_order <= option.start_order
                                        && option.end_order <= down.end_order) {
                                    option.isdown = true;
                                    break;
                                }
                            }
                            options.add(option);
                        }
                        onFetchOptionsSucceed(options);
                    } else {
                        onOptionsNotFound();
                    }
                } catch (JSONException ex) {
                    // A missing field in any entry fails the whole response, not just that entry.
                    onFetchOptionsFailed(ex);
                }
            }
        });

    }

    /**
     * Logs the stack trace, then passes the exception on; a server error string arrives wrapped in
     * a plain Exception.
     */
    private void onFetchOptionsFailed(Exception ex) {
        ex.printStackTrace();
        mCallback.onFetchOptionsFailed(ex);
    }

    /**
     * Only the first option reaches the callback, and its down_num is replaced by
     * mBook.total_chapters. DownloadBook later sends that value as "num", so the request asks for
     * the whole book's chapter count rather than the server's number.
     */
    private void onFetchOptionsSucceed(List<Downoption> options) {
        if (!options.isEmpty()) {
            Downoption option = options.get(0);
            option.down_num = mBook.total_chapters;
            mCallback.onFetchOptionsSucceed(option);
        }
    }

    private void onOptionsNotFound() {
        if (ref.get() == null)
            return;
        MyToash.ToashError(ref.get(), LanguageUtil.getString(ref.get(), R.string.chapterupdateing));
        mCallback.onOptionsNotFound();
    }

    @Override
    public void run() {
        fetchDownloadOptions(mBook, mChapter);
    }

}
