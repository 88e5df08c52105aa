/*
 * Downloads a range of a book's chapters for offline reading, working from an application context.
 * run asks /chapter/down-url for a file URL, fetchChapters loads the book's chapter list, and
 * downloadFile fetches the text file. downloadFile then merges the range with stored ranges and
 * saves each chapter's text to the database and to a file. Progress goes out as EventBus posts of
 * the Downoption and as MSG_* messages on the given Handler; errors before the file download reach
 * the Callback through that Handler.
 */
package com.talnovio.ggdsreader.procedure;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.model.ChapterContent;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.ui.read.manager.ChapterManager;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadBook extends ApplicationProcedure {
    /**
     * Called on the handler's thread. URL errors carry the server code and message, or -1 with the
     * exception message for local failures.
     */
    public interface Callback {
        void onFetchChaptersError(DownloadBook obj);

        void onFetchDownloadUrlError(DownloadBook obj, int code, String msg, Downoption downoption);
    }

    private final Callback mCallback;
    private final Downoption mDownloadOption;
    private final Handler mDownloadStatusHandler;
    /**
     * Message.what values: STARTED is sent once the file body arrives, followed by SUCCEED, or by
     * FAILED with the exception message in obj.
     */
    public static final int MSG_DOWNLOAD_STARTED = 0;
    public static final int MSG_DOWNLOAD_SUCCEED = 1;
    public static final int MSG_DOWNLOAD_FAILED = 2;

    public DownloadBook(@NonNull Context ctx,
                        @NonNull Downoption downoption,
                        @NonNull Callback callback,
                        @NonNull Handler handler) {
        super(ctx);
        mDownloadOption = downoption;
        mCallback = callback;
        mDownloadStatusHandler = handler;
    }

    /**
     * Linear search by chapter id; returns null when no entry in the list matches.
     */
    private BookChapter findChapterById(final long id, List<BookChapter> mChapterList) {
        for (BookChapter mBookChapter : mChapterList) {
            if (mBookChapter.getChapter_id() == id) {
                return mBookChapter;
            }
        }
        return null;
    }

    // Answers arrive on the HTTP thread; Callback runs on the handler's thread, where the callers'
    // dialogs and toasts may be made.
    private void onFetchChaptersError() {
        mDownloadStatusHandler.post(() -> mCallback.onFetchChaptersError(this));
    }

    private void onFetchDownloadUrlError(int code, String msg, Downoption downoption) {
        mDownloadStatusHandler.post(() -> mCallback.onFetchDownloadUrlError(this, code, msg, downoption));
    }

    private void downloadFile(String url, final Downoption downoption, List<BookChapter> chapters) {
        HttpUtils.getInstance().downloadText(url, new HttpUtils.OnDownloadListenerText() {
            @Override
            public void onDownloadSuccess(String result) {
                try {
                    // STARTED is sent before parsing, so a FAILED message can follow it if the
                    // body is not a JSON array.
                    mDownloadStatusHandler.sendEmptyMessage(MSG_DOWNLOAD_STARTED);
                    JsonArray bookChapterJsonArray = new JsonParser().parse(result).getAsJsonArray();
                    Book book = ObjectBoxUtils.getBook(downoption.book_id);
                    downoption.downoption_date = System.currentTimeMillis();
                    //1 新添加的范围包含数据库现有范围则删除数据库现有的范围  2范围相交则取并集
                    for (Downoption data : ObjectBoxUtils.getDownoptionsfData(downoption.book_id)) {
                        if (downoption.start_order <= data.start_order
                                && data.end_order <= downoption.end_order) {
                            ObjectBoxUtils.deleteDownoption(data.id);
                        } else if (data.start_order <= downoption.start_order
                                && downoption.start_order <= data.end_order
                                && downoption.end_order > data.end_order) {
                            ObjectBoxUtils.deleteDownoption(data.id);
                            downoption.start_order = data.start_order;

                        } else if (data.start_order <= downoption.end_order
                                && downoption.end_order <= data.end_order
                                && downoption.start_order < data.start_order) {
                            ObjectBoxUtils.deleteDownoption(data.id);
                            downoption.end_order = data.end_order;
                        }
                    }
                    // Saved and posted before any chapter is written, so listeners see the range
                    // while chapters are processed; it is saved again at the end with its size and
                    // isdown.
                    ObjectBoxUtils.addData(downoption, Downoption.class);
                    EventBus.getDefault().post(downoption);
                    double sizeBytes = 0;
                    int downloadedCount = 0;
                    for (JsonElement jsonElement : bookChapterJsonArray) {
                        ChapterContent content = HttpUtils.getGson().fromJson(jsonElement, ChapterContent.class);
                        // Entries that do not map to a ChapterContent or have no text are skipped
                        // and do not count toward down_cunrrent_num.
                        if (content == null || content.getContent() == null) {
                            continue;
                        }
                        String chaptertext = content.getContent();
                        BookChapter chapter = findChapterById(content.getChapter_id(), chapters);
                        chapter.chapter_text = chaptertext;
                        // The chapter is stored as full text rather than preview, and its text is
                        // also written to its local txt path.
                        chapter.is_preview = 0;
                        chapter.update_time = content.getUpdate_time();
                        ObjectBoxUtils.addData(chapter, BookChapter.class);
                        FileManager.createFile(FileManager.getLocalBookTxtPath(chapter), chaptertext.getBytes());
                        sizeBytes = sizeBytes + (content.getWords() * 3);
                        downloadedCount++;
                        downoption.down_cunrrent_num = downloadedCount;
                        // The first saved chapter becomes the book's current chapter only when
                        // none was set (id 0).
                        if (book.current_chapter_id == 0) {
                            book.current_chapter_id = content.getChapter_id();
                            ObjectBoxUtils.addData(book, Book.class);
                        }
                        // One post per saved chapter lets listeners follow progress through
                        // down_cunrrent_num.
                        EventBus.getDefault().post(downoption);
                    }
                    // Example: 20,000 words gives sizeBytes 60,000, shown as "59KB". 50,000 words
                    // gives sizeBytes 150,000, shown as "0.1M".
                    if (sizeBytes > 100000) {
                        double megabytes = sizeBytes / (1024 * 1024);
                        downoption.downoption_size = String.format(Locale.getDefault(), "%.1f", megabytes) + "M";
                    } else {
                        double kilobytes = sizeBytes / 1024;
                        downoption.downoption_size = String.format(Locale.getDefault(), "%.0f", kilobytes) + "KB";
                    }
                    downoption.isdown = true;
                    ObjectBoxUtils.addData(downoption, Downoption.class);
                    EventBus.getDefault().post(downoption);
                    mDownloadStatusHandler.sendEmptyMessage(MSG_DOWNLOAD_SUCCEED);
                } catch (Exception e) {
                    // Any exception above, including parse and storage errors, ends in one FAILED
                    // message; database writes already made are not undone here.
                    Message message = mDownloadStatusHandler.obtainMessage(MSG_DOWNLOAD_FAILED);
                    message.obj = e.getMessage();
                    mDownloadStatusHandler.sendMessage(message);
                }
            }
        });
    }

    private void fetchChapters(final Downoption downoption, final String url) {
        // Loads the book's chapter list so that downloaded entries can be matched to BookChapter
        // records by id.
        ChapterManager.downloadChapters(app, downoption.book_id, new ChapterManager.DownChapter() {
            @Override
            public void success(List<BookChapter> mchapters) {
                downloadFile(url, downoption, mchapters);
            }

            @Override
            public void fail() {
                onFetchChaptersError();
            }
        });
    }

    private void fetchDownloadUrl(final Downoption downoption) {
        ReaderParams params = new ReaderParams(app);
        // The request names the option's first chapter and count; a code of 0 means data holds
        // file_url.
        params.putExtraParams("book_id", downoption.book_id);
        params.putExtraParams("chapter_id", downoption.s_chapter);
        params.putExtraParams("num", downoption.down_num);
        HttpUtils.getInstance().httpPost(
                Constant.getBaseUrl(),
                "/chapter/down-url", params.generateParamsJson(), new HttpUtils.HttpCallback() {
                    // Network and JSON failures are reported with code -1; a nonzero server code
                    // is passed through with its message.
                    @Override
                    public void onError(final Exception e) {
                        onFetchDownloadUrlError(-1, e.getMessage(),downoption);
                    }

                    @Override
                    public void onResponse(int code, String msg, String data) {
                        if (code == 0) {
                            try {
                                final String url = new JSONObject(data).getString("file_url");
                                fetchChapters(downoption, url);
                            } catch (JSONException e) {
                                onFetchDownloadUrlError(-1, e.getMessage(), downoption);
                            }
                        } else {
                            onFetchDownloadUrlError(code, msg, downoption);
                        }
                    }
                });
    }

    @Override
    public void run() {
        fetchDownloadUrl(mDownloadOption);
    }

}
