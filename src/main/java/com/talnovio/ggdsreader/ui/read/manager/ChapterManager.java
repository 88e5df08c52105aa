/*
 * Fetches a book's chapter catalog from the server, saves each chapter to ObjectBox with its local
 * text path, and reports the list through a DownChapter callback. The download methods are static
 * and keep no state. The singleton only carries the shared chapter list and current chapter.
 */
package com.talnovio.ggdsreader.ui.read.manager;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's catalog: fetched from the server and stored in ObjectBox. mChapterList, the list the
 * page loader reads, holds the open reader's catalog; only the reader fills it.
 */
public class ChapterManager {
    /**
     * Created on the first getInstance call. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    private static ChapterManager sInstance;

    public List<BookChapter> mChapterList = new ArrayList<>();
    public BookChapter mCurrentChapter;

    public static ChapterManager getInstance() {
        if (sInstance == null) {
            synchronized (ChapterManager.class) {
                if (sInstance == null) {
                    sInstance = new ChapterManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each request ends in one call to success or fail.
     */
    public interface DownChapter {
        void success(List<BookChapter> chapters);

        void fail();
    }

    public static void downChapter(Activity activity, long book_id, DownChapter downChapter) {
        downloadChapters(activity, book_id, downChapter);
    }

    /**
     * Answers on the HTTP thread.
     */
    public static void downloadChapters(Context context, long book_id, final DownChapter downChapter) {
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("book_id", book_id);
        HttpUtils.getInstance().httpPost(Constant.getBaseUrl(), "/chapter/catalog", params.generateParamsJson(), new HttpUtils.HttpCallback() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code != 0) {
                    downChapter.fail();
                    return;
                }
                List<BookChapter> chapters = new ArrayList<>();
                try {
                    // data must be a JSON object holding a chapter_list array. A missing array or
                    // unparsable data throws and ends in fail. Chapters saved before a failing
                    // element stay in ObjectBox: if the third element fails, the first two are
                    // stored but the caller gets fail. An empty array gives success with an empty
                    // list.
                    for (JsonElement element : new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("chapter_list")) {
                        BookChapter chapter = HttpUtils.getGson().fromJson(element, BookChapter.class);
                        // The path is set before saving, so the stored record already names where
                        // its text file goes.
                        chapter.chapter_path = FileManager.getLocalBookTxtPath(chapter);
                        ObjectBoxUtils.addData(chapter, BookChapter.class);
                        chapters.add(chapter);
                    }
                } catch (Exception e) {
                    downChapter.fail();
                    return;
                }
                downChapter.success(chapters);
            }

            @Override
            public void onError(Exception e) {
                downChapter.fail();
            }
        });
    }
}
