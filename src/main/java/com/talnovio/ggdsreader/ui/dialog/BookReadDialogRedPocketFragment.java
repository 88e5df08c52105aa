/*
 * Shows a bottom-anchored dialog that offers a cash-back amount for adding the book to the shelf.
 * Confirming and cancelling both require the agreement checkbox. On start, initData fetches the
 * amount and the agreement link on worker threads; loadShowDialog can mark the agreement as
 * already given. A separate download path runs getDownUrl, then ChapterManager.downChapter, then
 * downFile. downFile merges stored download ranges, saves chapter text and reports through handler
 * messages 0, 1 and 2. Message 1 calls loadSubmit, which reports the agreement state and posts
 * RefreshBookInfoRedPocket(true); failures post it with false.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseDialogFragment;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshBookInfoRedPocket;
import com.talnovio.ggdsreader.eventbus.RefreshBookSelf;
import com.talnovio.ggdsreader.eventbus.RefreshShelf;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.model.ChapterContent;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.model.request.CommonBwBookRequest;
import com.talnovio.ggdsreader.model.response.DataBean;
import com.talnovio.ggdsreader.model.response.GetFuLiResponse;
import com.talnovio.ggdsreader.model.response.GiveYongjinResponse;
import com.talnovio.ggdsreader.model.response.LoadShowResponse;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.Okhttp3Utils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.net.ResultCallback;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;
import com.talnovio.ggdsreader.ui.adapter.BookDownDialogAdapter;
import com.talnovio.ggdsreader.ui.read.manager.ChapterManager;
import com.talnovio.ggdsreader.ui.utils.MyShape;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.ui.utils.ShelfOperationUtil;
import com.talnovio.ggdsreader.utils.FileManager;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class BookReadDialogRedPocketFragment extends BaseDialogFragment {
    /**
     * StartTime is set when message 0 arrives and anchors the 1200 ms spacing used by messages 1
     * and 2; nowTime holds the remaining offset.
     */
    private static boolean isDowning;
    private long StartTime;
    private long nowTime;
    /**
     * Index into downOptions whose isDowning flag is cleared when message 0 arrives; the handler
     * checks it against the list size first.
     */
    private int position;
    private List<Downoption> downOptions;
    private BookDownDialogAdapter bookDownDialogAdapter;
    /**
     * Agreement page URL, filled on the UI thread by getXieYi; while it is null or empty the
     * contract links show a failure toast instead of opening a page.
     */
    private String xieYi;

    @BindView(R.id.activity_login_authority_image)
    ImageView authorityImage;
    @BindView(R.id.dialog_book_down_bg_red_pocket_layout)
    LinearLayout bookDownBgLayout;
    @BindView(R.id.down_red_pocket_price)
    TextView downRedPocketPrice;
    @BindView(R.id.download_and_get_red_pocket_book)
    Button downloadRedPocketBook;
    @BindView(R.id.download_and_get_red_pocket_book_cancel)
    Button cancelDownloadRedPocketBook;
    @BindView(R.id.is_agree_xieyi_layout)
    LinearLayout mIsAgreeXieyiLayout;
    /**
     * Amount parsed from /userggds/give-yongjin, reset to 0 when that response has no data, and
     * sent by addYongjin when the confirm button is tapped.
     */
    public float yongjing;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 marks the start of saving a download; the recorded time lets the
                    // completion or error toast wait until this toast has had 1200 ms.
                    StartTime = System.currentTimeMillis();
                    MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.BookInfoActivity_down_adddown));
                    if (bookDownDialogAdapter!=null&&downOptions!=null&&downOptions.size()>position){
                        downOptions.get(position).isDowning=false;
                        bookDownDialogAdapter.notifyDataSetChanged();
                    }
                    // The dialog is closed only when it was opened for a book.
                    if (baseBook!=null){
                        dismissAllowingStateLoss();
                    }
                    break;
                case 1:
                    // Example: completion 500 ms after start gives 500 - 1200 = -700, so the
                    // completion toast is delayed by 700 ms.
                    nowTime = System.currentTimeMillis() - StartTime - 1200;
                    MyToash.Log("ToashSuccess", "" + nowTime);
                    if (nowTime >= 0)
                        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.BookInfoActivity_down_downcomplete));
                    else {
                        MyToash.setDelayedHandle((int) -nowTime, new MyToash.DelayedHandle() {
                            @Override
                            public void handle() {
                                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.BookInfoActivity_down_downcomplete));
                            }
                        });
                    }
                    // loadSubmit runs at once, whether or not the completion toast was delayed.
                    loadSubmit();
                    break;
                case 2:
                    // Uses the same 1200 ms spacing as case 1, so an early error does not cut the
                    // start toast short. The text is kept aside: the message is recycled once
                    // handled.
                    final Object error = msg.obj;
                    nowTime = System.currentTimeMillis() - StartTime - 1200;
                    if (nowTime >= 0) {
                        MyToash.ToashError(activity, msg.obj.toString());
                        EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
                    } else {
                        MyToash.setDelayedHandle((int) -nowTime, new MyToash.DelayedHandle() {
                            @Override
                            public void handle() {
                                MyToash.ToashError(activity, error.toString());
                                EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * isReadBook is true only when a chapter was passed in; it is handed to the purchase dialog.
     * baseBook is read by the buttons, initData and the submit calls.
     */
    boolean isReadBook;
    Book baseBook;
    BookChapter chapterItem;
    /**
     * Agreement state: toggled by the checkbox, forced by loadShowDialog, and checked by both
     * buttons and loadSubmit.
     */
    private boolean AGREE;

    /**
     * Framework re-creation uses this constructor; baseBook, chapterItem and downOptions are then
     * left unset.
     */
    public BookReadDialogRedPocketFragment() {
    }

    public BookReadDialogRedPocketFragment(FragmentActivity activity, Book baseBook, BookChapter chapterItem,
            List<Downoption> downOptions) {
        // Opens the base dialog anchored to the bottom of the screen.
        super(Gravity.BOTTOM, activity);
        this.baseBook = baseBook;
        this.chapterItem = chapterItem;
        if (chapterItem != null) {
            isReadBook = true;
        }
        if (this.downOptions == null) {
            this.downOptions = new ArrayList<>();
        }
        // Keeps the caller's options, as BookDownDialogRedPocketFragment does.
        this.downOptions.addAll(downOptions);
    }

    /**
     * Asks /chapter/down-url for a file covering down_num chapters from s_chapter. A non-empty
     * file_url leads to loading the book's chapter list and then downFile. Error code "701" closes
     * this dialog and opens a purchase dialog whose success callback calls getDownUrl again with
     * the same option. Every error path posts RefreshBookInfoRedPocket(false).
     */
    final void getDownUrl(final Activity activity, final Downoption downoption) {

        final ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", downoption.book_id);
        params.putExtraParams("chapter_id", downoption.s_chapter);
        params.putExtraParams("num", downoption.down_num + "");

        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/down-url", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String ex) {
                WaitDialogUtils.dismissDialog();
                if (ex != null && ex.equals("701")) {
                    if (baseBook!=null){
                        dismissAllowingStateLoss();
                    }
                    PublicPurchaseDialog publicPurchaseDialog = new PublicPurchaseDialog(activity, 0, true, new PublicPurchaseDialog.BuySuccess() {
                        @Override
                        public void buySuccess(long[] ids, int totalmoney) {
                            getDownUrl(activity, downoption);
                        }
                    }, true);
                    // Example: a chapter titled "Chapter 3" with label "Next 50" gives "Chapter 3
                    // (Next 50)"; without a chapter the label alone is used.
                    String filename = downoption.label;
                    if (chapterItem != null) {
                        filename = chapterItem.getChapter_title() + " (" + filename + ")";
                    }
                    publicPurchaseDialog.initData(downoption.book_id, downoption.s_chapter + "", true, downoption, filename);
                    publicPurchaseDialog.setIsreaderbook(isReadBook);
                    publicPurchaseDialog.show();
                }
                EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
            }

            @Override
            public void onResponse(final String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    final String file_url = object.getString("file_url");
                    // An empty file_url ends the flow here without an event or dismissing the wait
                    // dialog.
                    if (!TextUtils.isEmpty(file_url)) {
                        ChapterManager.downChapter(activity, downoption.book_id,
                                new ChapterManager.DownChapter() {
                                    @Override
                                    public void fail() {
                                        WaitDialogUtils.dismissDialog();
                                        MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.ComicDownActivity_downfail));
                                        EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
                                    }

                                    @Override
                                    public void success(List<BookChapter> chapters) {
                                        downFile(file_url, downoption, chapters);
                                    }
                                });
                    }
                } catch (JSONException e) {
                    EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
                    WaitDialogUtils.dismissDialog();
                }
            }
        });

    }

    /**
     * Downloads the text at file_url. A body starting with "{" is an error object for errorHandle;
     * anything else is parsed as a JSON array of chapter contents matched against mChapterList.
     */
    final void downFile(final String file_url, final Downoption downoption, final List<BookChapter> mChapterList) {
        HttpUtils.getInstance().downloadText(file_url, new HttpUtils.OnDownloadListenerText() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onDownloadSuccess(String txt2String) {
                MyToash.Log("file_url", "" + txt2String);
                // An empty body returns without sending any handler message, so neither a
                // completion nor an error toast appears.
                if (TextUtils.isEmpty(txt2String)) return;
                if (txt2String.startsWith("{")) errorHandle(txt2String);
                else {
                    try {
                        // Message 0 is sent before parsing, so a later parse failure still follows
                        // the start toast with the spaced error from errorHandle.
                        handler.sendEmptyMessage(0);
                        JsonParser parser = new JsonParser();
                        JsonArray arr = parser.parse(txt2String).getAsJsonArray();
                        Book book = ObjectBoxUtils.getBook(downoption.book_id);
                        downoption.downoption_date = System.currentTimeMillis();
                        List<Downoption> data = ObjectBoxUtils.getDownoptionsfData(downoption.book_id);
                        // Merges the new range with stored ranges of the same book. A stored range
                        // inside the new one is deleted. One overlapping the new start is deleted
                        // and widens the start: stored 1–50 with new 30–80 gives 1–80. One
                        // overlapping the new end is deleted and widens the end: stored 60–100
                        // with new 30–80 gives 30–100. A new range strictly inside a stored one,
                        // such as 20–30 within 1–50, matches no case, so both are kept.
                        for (Downoption downoptionDB : data) {
                            if (downoption.start_order <= downoptionDB.start_order && downoptionDB.end_order <= downoption.end_order) {
                                ObjectBoxUtils.deleteDownoption(downoptionDB.id);
                                continue;
                            }
                            if (downoptionDB.start_order <= downoption.start_order && downoption.start_order <= downoptionDB.end_order && downoption.end_order > downoptionDB.end_order) {
                                ObjectBoxUtils.deleteDownoption(downoptionDB.id);
                                downoption.start_order = downoptionDB.start_order;
                                continue;
                            }
                            if (downoption.end_order >= downoptionDB.start_order && downoption.end_order <= downoptionDB.end_order && downoption.start_order < downoptionDB.start_order) {
                                ObjectBoxUtils.deleteDownoption(downoptionDB.id);
                                downoption.end_order = downoptionDB.end_order;
                            }
                        }
                        // The merged option is saved and posted before the chapters are written,
                        // so listeners see the download before progress starts.
                        ObjectBoxUtils.addData(downoption, Downoption.class);
                        EventBus.getDefault().post(downoption);
                        double sizes = 0;
                        int count = 0;
                        // For each element with non-null content, the matching chapter gets the
                        // text, is marked as not a preview, and is saved both as an entity and as
                        // a text file.
                        for (JsonElement obj : arr) {
                            ChapterContent chapterContent = HttpUtils.getGson().fromJson(obj, ChapterContent.class);
                            if (chapterContent != null && chapterContent.getContent() != null) {
                                String content = chapterContent.getContent();
                                BookChapter bookChapter = getChapter(chapterContent.getChapter_id(), mChapterList);
                                bookChapter.chapter_text = content;
                                bookChapter.is_preview = 0;
                                bookChapter.update_time = chapterContent.getUpdate_time();
                                ObjectBoxUtils.addData(bookChapter, BookChapter.class);
                                FileManager.createFile(FileManager.getLocalBookTxtPath(bookChapter), content.getBytes());
                                // Size is estimated at 3 bytes per word.
                                sizes += chapterContent.getWords() * 3;
                                count++;
                                // down_cunrrent_num counts the chapters stored so far and is
                                // posted after each one as progress.
                                downoption.down_cunrrent_num = count;
                                // A book with no current chapter takes the first downloaded
                                // chapter as its current one.
                                if (book.current_chapter_id == 0) {
                                    book.current_chapter_id = chapterContent.getChapter_id();
                                    ObjectBoxUtils.addData(book, Book.class);
                                }
                                EventBus.getDefault().post(downoption);
                            }
                        }
                        // Above 100000 bytes the size is shown in megabytes, otherwise in
                        // kilobytes. Example: 150000 gives 150000 / 1048576 ≈ 0.14, shown as
                        // "0.1M"; 60000 gives 60000 / 1024 ≈ 58.6, shown as "59KB".
                        if (sizes > 100000)
                            downoption.downoption_size = String.format("%.1f", sizes / (1024 * 1024)) + "M";
                        else downoption.downoption_size = String.format("%.0f", sizes / (1024)) + "KB";
                        // Marks the option finished, saves and posts its final state, then sends
                        // message 1 for the completion toast and loadSubmit.
                        downoption.isdown = true;
                        ObjectBoxUtils.addData(downoption, Downoption.class);
                        EventBus.getDefault().post(downoption);
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        errorHandle(txt2String);
                    }

                }
            }
        });
    }

    /**
     * Sends the error object's "msg" text as message 2. If the body has no "msg" field or is not
     * JSON, only RefreshBookInfoRedPocket(false) is posted.
     */
    private void errorHandle(String s) {
        try {
            Message message = Message.obtain();
            message.what = 2;
            JSONObject jsonObject = new JSONObject(s);
            message.obj = jsonObject.getString("msg");
            handler.sendMessage(message);
        } catch (JSONException ex) {
            EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
            ex.printStackTrace();
        }
    }

    /**
     * Linear search by chapter id; returns null when no chapter matches.
     */
    private BookChapter getChapter(final long chapter_id, final List<BookChapter> chapterList) {
        for (BookChapter bookChapter : chapterList) {
            if (bookChapter.getChapter_id() == chapter_id)
                return bookChapter;
        }
        return null;
    }

    /**
     * Called from initView, after the views are bound.
     */
    private void initListener() {
        downloadRedPocketBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement the confirm button only shows an error toast.
                if (!AGREE) {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.BookInfoActivity_no_agree_authority));
                    return;
                }
                // Marks the book as collected locally, saves it, and notifies the shelf through
                // EventBus. It also adds the book to the shelf through ShelfOperationUtil, then
                // closes the dialog and shows a confirmation toast.
                baseBook.is_collect = 1;
                ObjectBoxUtils.addData(baseBook, Book.class);
                EventBus.getDefault().post(new RefreshShelf(0, new RefreshBookSelf(baseBook, 1)));
                ShelfOperationUtil.addBeanIntoShelf(activity, 0, String.valueOf(baseBook.book_id), true, false, null);
                dismissAllowingStateLoss();
                ZToast.getInstance().MakeText(activity, "已加入书架", 1500, R.mipmap.tips_success, null).show();
                // yongjing is read when the thread runs and holds 0 until giveYongjin has parsed a
                // value.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        addYongjin(yongjing);
                    }
                }).start();

            }
        });

        cancelDownloadRedPocketBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also needs agreement; it reports an amount of 0 before closing, and
                // otherwise only shows a toast.
                if (AGREE) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            addYongjin(0);
                        }
                    }).start();
                    dismissAllowingStateLoss();

                } else {
                    ZToast.getInstance().MakeText(activity, "请先同意协议后，继续阅读", 1000, R.mipmap.tips_success, null).show();
                }
            }
        });
    }

    /**
     * Posts the amount, the user id and an agreement value of "Y" to /userggds/add-yongjin; both
     * callbacks ignore the outcome. A non-numeric UID makes parseInt throw before any request is
     * sent.
     */
    public void addYongjin(float yongjin) {
        CommonBwBookRequest commonBwReq = new CommonBwBookRequest();
        //预约佣金
        commonBwReq.setYongjin(yongjin);
        //uid
        commonBwReq.setUid(Integer.parseInt(UserUtils.getUID(activity)));
        //协议
        commonBwReq.setXieyi("Y");

        HttpUtils.getInstance().sendRequestGGReaderPost(Constant.getBaseUrl(), "/userggds/add-yongjin", commonBwReq.toJSONString(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * ButterKnife routes these clicks here. The checkbox row flips AGREE and its icon; the two
     * contract views open xieYi in DWebViewActivityUp; a tap on the price text reaches the default
     * branch and does nothing.
     */
    @OnClick({R.id.activity_login_authority_layout, R.id.activity_login_authority_info_layout, R.id.download_red_pocket_book_contract, R.id.down_red_pocket_price})
    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.activity_login_authority_layout:
                AGREE = !AGREE;
                if (AGREE) {
                    authorityImage.setImageResource(R.mipmap.book_checked);
                } else {
                    authorityImage.setImageResource(R.mipmap.cancel_unselected);
                }
                break;
            case R.id.activity_login_authority_info_layout:
            case R.id.download_red_pocket_book_contract:
                //隐私政策 、用户协议
                if (TextUtils.isEmpty(xieYi)) {
                    MyToash.ToashSuccess(activity, "打开协议失败");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("title", "协议");
                intent.putExtra("url", xieYi);
                intent.putExtra("flag", (String) null);
                intent.putExtra("isCanUseDarkMode", true);
                intent.setClass(activity, DWebViewActivityUp.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取协议链接
     */
    public void getXieYi() {
        // GET /userggds/xieyi-url. Only a response with code 0 and non-null data sets xieYi, on
        // the UI thread; a failure or parse error leaves it as it was.
        HttpUtils.getInstance().sendRequestGGReaderGet(getActivity(), Constant.getBaseUrl(), "/userggds/xieyi-url", new Okhttp3Utils.NetCallback() {
            @Override
            public void onFailure(int code, String content) {
                Log.i("Goku", "onFailure" );
            }

            @Override
            public void loadImage(Bitmap bitmap) {

            }

            @Override
            public void onSuccess(int code, String result) {
                Log.i("Goku", "onSuccess api is /userggds/xieyi-url result:" + result);
                try {
                    GetFuLiResponse fuliResponse = new Gson().fromJson(result, GetFuLiResponse.class);
                    if (fuliResponse != null) {
                        if (fuliResponse.getCode() != 0) {
                            return;
                        }
                        if (fuliResponse.getData() != null) {
                            // A null activity means the fragment is detached, so the URL is
                            // dropped.
                            if(getActivity() == null){
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    xieYi = fuliResponse.getData();

                                }
                            });

                        }
                    }
                } catch (Throwable e) {
                    Log.i("Goku", "onSuccess api is /userggds/xieyi-url result:" + result);
                }
            }
        });
    }



    /***
     * 佣金计算
     */
    public void giveYongjin() {
        // GET /userggds/give-yongjin; code 0 with data sets yongjing and the price text. Data that
        // is not a number makes parseFloat throw, and the catch leaves both unchanged.
        HttpUtils.getInstance().sendRequestGGReaderGet(getActivity(), Constant.getBaseUrl(), "/userggds/give-yongjin", new Okhttp3Utils.NetCallback() {
            @Override
            public void loadImage(Bitmap bitmap) {

            }

            @Override
            public void onSuccess(int code, String result) {
                Log.i("Goku", "onSuccess api is /userggds/give-yongjin result:" + result);
                try {
                    GiveYongjinResponse giveYongjinResponse = new Gson().fromJson(result, GiveYongjinResponse.class);
                    if (giveYongjinResponse != null) {
                        if (giveYongjinResponse.getCode() != 0) {
                            return;
                        }
                        if (giveYongjinResponse.getData() != null) {
                            String data = giveYongjinResponse.getData();
                            yongjing = Float.parseFloat(data);
                            downRedPocketPrice.setText("返现红包：¥" + giveYongjinResponse.getData());
                        } else {
                            // Missing data resets the amount to 0 so confirming sends zero.
                            yongjing = 0;
                            downRedPocketPrice.setText("返现红包：¥ 0元");
                        }
                    }
                } catch (Throwable e) {
                    Log.i("Goku", "onSuccess api is /userggds/give-yongjin result:" + result);
                }
            }

            @Override
            public void onFailure(int code, String content) {

            }
        });
    }

    @Override
    public void initView() {
        // Gives both buttons rounded backgrounds with radius 20 and shows the agreement row by
        // default; loadShowDialog may hide it later.
        downloadRedPocketBook.setBackground(MyShape.setMyShape(activity, 20, ContextCompat.getColor(activity, R.color.red_pocket_recommend)));
        cancelDownloadRedPocketBook.setBackground(MyShape.setMyShape(activity, 20, ContextCompat.getColor(activity, R.color.white)));
        mIsAgreeXieyiLayout.setVisibility(View.VISIBLE);
        initListener();
    }


    @Override
    public void initInfo(String msg) {
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_read_red_poceket;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog cannot be closed by touching outside or by Back. Back's key-down shows a
        // toast and is consumed, so only the two buttons close it. requestFeature runs before
        // super.onCreateView supplies the content.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        ZToast.getInstance().MakeText(activity, "请先同意协议后，继续阅读", 1000, R.mipmap.tips_success, null).show();
                        return true;
                    } else return false;
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        // The amount is requested only for a non-zero book id; the agreement URL is always
        // requested. Both run on new threads and report through their callbacks.
        if (baseBook.book_id != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    giveYongjin();
                }
            }).start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                getXieYi();
            }
        }).start();

    }


    /**
     * Posts the book id and user id to /bookggds/load-show. On code 0 with data it shows the
     * returned amount. A xieyi of "Y" sets AGREE and hides the checkbox row; any other value
     * clears AGREE and shows it. Both changes run on the UI thread.
     */
    public void loadShowDialog() {
        //获取弹出框显示结果
        CommonBwBookRequest request = new CommonBwBookRequest();
        //文章id
        request.setBookId(Integer.parseInt(baseBook.book_id + ""));
        //uid
        request.setUid(Integer.parseInt(UserUtils.getUID(activity)));

        HttpUtils.getInstance().sendRequestGGReaderPost(Constant.getBaseUrl(), "/bookggds/load-show", request.toJSONString(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Log.i("Goku", "onFailure /bookggds/load-show");
            }

            @Override
            public void onResponse(String response) {
                Log.i("Goku", "onSuccess api is /bookggds/load-show result:" + response);
                LoadShowResponse loadShow = new Gson().fromJson(response, LoadShowResponse.class);
                if (loadShow != null) {
                    if ((loadShow.getData() != null) && (loadShow.getCode() == 0)) {
                        DataBean data = loadShow.getData();
                        String xieyi = data.getXieyi();
                        //展示红包金额
                        downRedPocketPrice.setText("返现红包：¥" + data.getYongjin());
                        if (TextUtils.equals(xieyi, "Y")) {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AGREE = true;
                                    mIsAgreeXieyiLayout.setVisibility(View.GONE);

                                }
                            });

                        } else {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AGREE = false;
                                    mIsAgreeXieyiLayout.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    }
                }
            }
        });
    }

    /**
     * Reports the current agreement as "Y" or "N" for the book. The response is only logged.
     */
    public void loadSubmit() {
        CommonBwBookRequest request = new CommonBwBookRequest();
        //文章id
        request.setBookId(Integer.parseInt(baseBook.book_id + ""));
        //uid
        request.setUid(Integer.parseInt(UserUtils.getUID(activity)));


        if (AGREE) {
            request.setXieyi("Y");
        } else {
            request.setXieyi("N");
        }
        Log.i("Goku", "onSuccess api is , current xieyi is " + request.getXieyi());

        HttpUtils.getInstance().sendRequestGGReaderPost(Constant.getBaseUrl(), "/bookggds/load-submit", request.toJSONString(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Log.i("Goku", "onFailure /bookggds/load-submit");
            }

            @Override
            public void onResponse(String response) {
                Log.i("Goku", "onSuccess api is /bookggds/load-submit result:" + response);
            }
        });
        // Posted right after the request is queued, without waiting for its response.
        EventBus.getDefault().post(new RefreshBookInfoRedPocket(true));

    }

    /**
     * Callback type for handing a list of download options to a listener.
     */
    public interface OnGetDownOptions {
        void onOptions(List<Downoption> downoptions);
    }
}
