/*
 * Page loader that reads chapter text from per-chapter files on disk and ties reading progress to
 * the server and the local database. Opening a chapter binds the loader to ChapterManager's shared
 * chapter list and jumps to that chapter by id. refreshChapterList installs a page-change listener
 * whose chapter callback starts two background threads. One reports the chapter reached; the other
 * checks an agreement flag, which can show a dialog, preload neighbouring chapters and move the
 * progress bar. saveRecord writes the current chapter into the stored Book and notifies the shelf,
 * but only once shouldSaveRecord is set.
 */
package com.talnovio.ggdsreader.ui.read.page;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshShelfCurrent;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.model.request.CommonBwBookRequest;
import com.talnovio.ggdsreader.model.response.IfAgreementResponse;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.Okhttp3Utils;
import com.talnovio.ggdsreader.net.ResultCallback;
import com.talnovio.ggdsreader.ui.read.ReadActivity;
import com.talnovio.ggdsreader.ui.read.manager.ChapterManager;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络页面加载器
 */

public class NetPageLoader extends PageLoader {
    /**
     * These three overrides only pass through to PageLoader.
     */
    @Override
    void setPageLordListener(PageLoader.PageLordInterFace pageLordListener) {
        super.setPageLordListener(pageLordListener);
    }

    @Override
    boolean canTurnPage(boolean nexts) {
        return super.canTurnPage(nexts);
    }

    @Override
    boolean canTurnPageInMode(boolean nexts) {
        return super.canTurnPageInMode(nexts);
    }

    public NetPageLoader(ReadActivity activity, PageView pageView, Book collBook) {
        super(activity, pageView, collBook);
    }

    @Override
    protected boolean hasLocalChapterFile(BookChapter bookChapter) {
        return FileManager.isExistLocalBookTxtPath(bookChapter);
    }

    @Override
    public BufferedReader getChapterReader(BookChapter bookChapter) throws Exception {
        // FileReader uses the platform default charset. A missing file throws
        // FileNotFoundException, and the caller must close the returned reader.
        return new BufferedReader(new FileReader(bookChapter.getChapter_path()));
    }

    @Override
    public void openChapter(BookChapter bookChapter) {
        this.bookChapter = bookChapter;
        // This assigns a reference, so this loader and ChapterManager share one list, and later
        // changes to it are seen here.
        this.mChapterList = ChapterManager.getInstance().mChapterList;
        skipToChapter(bookChapter.chapter_id);
    }

    @Override
    public void refreshChapterList(boolean isChangeSource) {
        MyToash.Log("read_open", "refreshChapterList");
        // Only a refresh that is not a source change turns saving on. A source change leaves
        // shouldSaveRecord as it was.
        if (!isChangeSource) {
            shouldSaveRecord = true;
        }
        // Replaces any earlier listener. Only onChapterChange does anything, and each chapter
        // change starts two new threads.
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onChapterChange(BookChapter bookChapter) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UpdateTimeReal( bookChapter);
                    }
                }).start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getUserIsAgreement();
                    }
                }).start();
            }

            @Override
            public void onCategoryFinish(List<BookChapter> chapters) {

            }

            @Override
            public void onPageCountChange(int count) {

            }

            @Override
            public void onPageChange(long index) {

            }

            @Override
            public void requestChapters(List<BookChapter> requestChapters) {

            }
        });

        // Opens the current chapter only if none is open yet, so a repeated refresh does not
        // reopen it.
        if (!isChapterOpen()) {
            openChapter();
        }
        activity.getBookCompleteChapter();
    }

    public void UpdateTimeReal(BookChapter bookChapter) {
        CommonBwBookRequest commonBwBookRequest = new CommonBwBookRequest();
        // Ids are converted to int through strings. Integer.parseInt throws NumberFormatException
        // for non-numeric values or values beyond the int range, and this applies to the UID too.
        commonBwBookRequest.setBookId(Integer.parseInt(bookChapter.book_id + ""));
        commonBwBookRequest.setUid(Integer.parseInt(UserUtils.getUID(activity)));
        commonBwBookRequest.setChapterId(Integer.parseInt(String.valueOf(bookChapter.chapter_id)));
        // The response is ignored either way; the call only reports the chapter reached.
        HttpUtils.getInstance().sendRequestGGReaderPost(Constant.getBaseUrl(), "/userggds/real-time-update", commonBwBookRequest.toJSONString(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
            }
        });

    }

    public void getUserIsAgreement() {
        HttpUtils.getInstance().sendRequestReaderGet(activity, Constant.getBaseUrl(), "/userggds/if-agreement", UserUtils.getUID(activity), new Okhttp3Utils.NetCallback() {


            @Override
            public void onSuccess(int code, String response) {

                IfAgreementResponse ifAgreementResponse = new Gson().fromJson(response, IfAgreementResponse.class);

                // Acts only when data is present, code is 0 and data equals N. Any other answer,
                // or a failure, leaves the reader untouched.
                if (ifAgreementResponse.getData() != null) {
                    if (ifAgreementResponse.getCode() == 0) {
                        if (TextUtils.equals(ifAgreementResponse.getData(), "N")) {
                            // Example: display_order 9 gives 10 and shows the dialog;
                            // display_order 8 gives 9 and does not.
                            if (bookChapter.display_order + 1 >= 10) {
                                activity.showDialog();//显示弹框
                            }
                            // Runs whenever the answer is N, whether or not the dialog was shown.
                            preLoadLastAndNextChapter();
                            activity.setSkipProgress(bookChapter);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }
        });
    }


    @Override
    public void saveRecord() {
        // The base record is saved first, whatever the flag says.
        super.saveRecord();
        if (shouldSaveRecord) {
            mCollBook.is_read = 1;
            mCollBook.isRecommend = false;
            // Records the chapter this loader currently holds as the book's reading position
            // before persisting it.
            mCollBook.current_chapter_id = bookChapter.chapter_id;
            mCollBook.current_chapter_displayOrder = bookChapter.display_order;
            ObjectBoxUtils.addData(mCollBook, Book.class);
            // Shelf listeners receive the Book only after it has been stored.
            EventBus.getDefault().post(new RefreshShelfCurrent(0, mCollBook));
            saveCurrentChapterPos();
            // Keeps ChapterManager's current chapter in step with the one just saved.
            ChapterManager.getInstance().mCurrentChapter = bookChapter;
        }
    }
}
