/*
 * Shows a bottom dialog that downloads a whole book and reports a red-pocket cashback to the
 * server. On open, loadShowDialog fetches the cashback amount and whether the user already signed
 * the agreement, and getXieYi fetches the agreement page URL. The download button works only while
 * AGREE is true: it starts a DownloadBook for the first option, stores the book unless the dialog
 * was opened from the reader, and closes the dialog. Progress then arrives as messages to
 * downloadHandler, and errors arrive through the DownloadBook.Callback methods. A successful
 * download calls loadSubmit, and outcomes reach other screens as RefreshBookInfoRedPocket and
 * RefreshBookDownTips events.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseDialogFragment;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshBookDownTips;
import com.talnovio.ggdsreader.eventbus.RefreshBookInfoRedPocket;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.BookChapter;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.model.request.CommonBwBookRequest;
import com.talnovio.ggdsreader.model.response.DataBean;
import com.talnovio.ggdsreader.model.response.GetFuLiResponse;
import com.talnovio.ggdsreader.model.response.LoadShowResponse;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.Okhttp3Utils;
import com.talnovio.ggdsreader.net.ResultCallback;
import com.talnovio.ggdsreader.procedure.DownloadBook;
import com.talnovio.ggdsreader.ui.activity.DWebViewActivityUp;
import com.talnovio.ggdsreader.ui.adapter.BookDownDialogAdapter;
import com.talnovio.ggdsreader.ui.utils.MyShape;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.utils.LanguageUtil;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class BookDownDialogRedPocketFragment extends BaseDialogFragment implements DownloadBook.Callback {

    private static boolean isDowning = false;

    @BindView(R.id.dialog_book_down_bg_red_pocket_layout)
    LinearLayout bookDownBgLayout;

    @BindView(R.id.download_and_get_red_pocket_book)
    Button downloadRedPocketBook;

    @BindView(R.id.down_red_pocket_price)
    TextView downRedPocketPrice;

    @BindView(R.id.is_agree_xieyi_layout)
    LinearLayout mIsAgreeXieyiLayout;

    @BindView(R.id.activity_login_authority_image)
    ImageView authorityImage;

    @BindView(R.id.download_red_pocket_book_contract)
    TextView bookContract;

    /**
     * Agreement state: set from the server's answer in loadShowDialog, flipped by taps on the
     * agreement row, checked before any download starts, and sent as Y or N by loadSubmit.
     */
    private boolean AGREE;
    private int position;//当前选中的item
    private boolean isReadBook;//在阅读界面下载传章节信息

    private Book baseBook;
    private BookChapter chapterItem;
    /**
     * A copy of the caller's list made in the constructor, but the Downoption objects inside are
     * shared, so flags set on them here are seen by the caller too. The download button always
     * uses index 0.
     */
    private List<Downoption> downOptions;
    private BookDownDialogAdapter bookDownDialogAdapter;

    /**
     * StartTime is stamped when the download starts; nowTime is reused by the success and failure
     * cases as the elapsed milliseconds minus 1200.
     */
    private long StartTime;
    private long nowTime;

    /**
     * Receives DownloadBook's progress messages on the Looper of the thread that built this
     * fragment, because the no-argument Handler constructor takes the current thread's Looper.
     */
    @SuppressLint("HandlerLeak")
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DownloadBook.MSG_DOWNLOAD_STARTED:
                    StartTime = System.currentTimeMillis();
                    MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.BookInfoActivity_down_adddown));
                    // The size check keeps position inside the list; clearing isDowning on the
                    // started option lets the adapter stop showing it as in progress.
                    if (bookDownDialogAdapter != null && downOptions != null && downOptions.size() > position) {
                        downOptions.get(position).isDowning = false;
                        bookDownDialogAdapter.notifyDataSetChanged();
                    }
                    // Closes the dialog once the download has been queued, as long as a book was
                    // passed in.
                    if (baseBook != null) {
                        BookDownDialogRedPocketFragment.this.dismissAllowingStateLoss();
                    }
                    break;
                case DownloadBook.MSG_DOWNLOAD_SUCCEED:
                    // Completion toasts are held until at least 1200 ms after the start. If the
                    // download finishes 500 ms after starting, nowTime is 500 - 1200 = -700 and
                    // the toast is delayed 700 ms; at 2000 ms nowTime is 800 and it shows at once.
                    nowTime = System.currentTimeMillis() - StartTime - 1200;
                    MyToash.Log("ToashSuccess", "" + nowTime);
                    if (nowTime >= 0) {
                        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.BookInfoActivity_down_downcomplete));
                    } else {
                        MyToash.setDelayedHandle((int) -nowTime, new MyToash.DelayedHandle() {
                            public void handle() {
                                MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.BookInfoActivity_down_downcomplete));
                            }
                        });
                    }
                    // Only a successful download reports the agreement choice to the server.
                    loadSubmit();
                    break;
                case DownloadBook.MSG_DOWNLOAD_FAILED:
                    // The text is kept aside: the message is recycled once handled.
                    final Object error = msg.obj;
                    // Same 1200 ms floor as the success case, so neither the error toast nor the
                    // failed-refresh event appears sooner than that after the start.
                    nowTime = System.currentTimeMillis() - StartTime - 1200;
                    if (nowTime >= 0) {
                        MyToash.ToashError(activity, msg.obj.toString());
                        EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
                    } else {
                        MyToash.setDelayedHandle((int) -nowTime, new MyToash.DelayedHandle() {
                            public void handle() {
                                MyToash.ToashError(activity, error.toString());
                                EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * getEvent has no branch for the download button's id, so this listener carries the download
     * logic; it also starts the agreement URL request.
     */
    private void initListener() {
        downloadRedPocketBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AGREE) {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.BookInfoActivity_no_agree_authority));
                    return;
                }

                // Always the first option, and get(0) throws IndexOutOfBoundsException on an empty
                // list. If the option is already marked isdown, or no book was passed in, the tap
                // does nothing and the dialog stays open.
                Downoption downoption = downOptions.get(0);
                if (!downoption.isdown && baseBook != null) {
                    downoption.isDowning = true;
                    // Sets the chapter count to the book's total, so the download covers the whole
                    // book.
                    downoption.down_num = baseBook.total_chapters;
                    new DownloadBook(activity, downoption, BookDownDialogRedPocketFragment.this, downloadHandler).run();
                    // Books opened from the reader are not written to the local store from here.
                    if (!isReadBook) {
                        ObjectBoxUtils.addData(baseBook, Book.class);
                    }
                    // position is what the handler's STARTED case uses to find the option whose
                    // isDowning flag it clears.
                    position = 0;
                    if (bookDownDialogAdapter != null) {
                        bookDownDialogAdapter.notifyDataSetChanged();
                    }
                    // The dialog closes right after the download is started, without waiting for
                    // any of the handler's messages.
                    BookDownDialogRedPocketFragment.this.dismissAllowingStateLoss();
                    EventBus.getDefault().post(new RefreshBookDownTips(true));
                }
            }
        });

        getXieYi();
    }

    /**
     * Agreement page URL from getXieYi. It stays null until that request succeeds, and until then
     * tapping the agreement link only shows a failure toast.
     */
    private String xieYi;

    @Override
    public int initContentView() {
        return R.layout.dialog_down_red_poceket;
    }

    /**
     * Skips the load-show request when book_id is 0, so the price text and the agreement row keep
     * what the layout gives them; baseBook must be non-null here.
     */
    @Override
    public void initData() {
        if (baseBook.book_id != 0) {
            loadShowDialog();
        }
    }

    @Override
    public void initView() {
        downloadRedPocketBook.setBackground(MyShape.setMyShape(activity, 20, ContextCompat.getColor(activity, R.color.red_pocket_recommend)));
        initListener();
    }

    @Override
    public void initInfo(String info) {

    }

    /**
     * Android recreates fragments through this constructor, and baseBook and downOptions stay null
     * then, so the dialog closes before initView (see BaseDialogFragment).
     */
    public BookDownDialogRedPocketFragment() {
    }

    /**
     * A non-null chapter marks the dialog as opened from the reader, which later decides whether
     * the book is stored and is passed on to the purchase dialog.
     */
    public BookDownDialogRedPocketFragment(FragmentActivity activity, Book baseBook, BookChapter item, List<Downoption> downOptions) {
        super(Gravity.BOTTOM, activity);
        this.baseBook = baseBook;
        this.chapterItem = item;
        this.isReadBook = this.chapterItem != null;
        this.downOptions = new ArrayList<>(downOptions);
    }

    /**
     * The download button is listed but has no case below, so its taps do nothing in this method.
     * The agreement toggle flips AGREE and swaps its icon, and the info row opens xieYi in
     * DWebViewActivityUp.
     */
    @OnClick({R.id.activity_login_authority_info_layout, R.id.download_and_get_red_pocket_book, R.id.activity_login_authority_layout})
    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.activity_login_authority_layout://点击协议切换同意不同意状态
                AGREE = !AGREE;
                if (AGREE) {
                    authorityImage.setImageResource(R.mipmap.book_checked);
                } else {
                    authorityImage.setImageResource(R.mipmap.cancel_unselected);
                }
                break;
            case R.id.activity_login_authority_info_layout://打开用户协议
                // TextUtils.isEmpty covers both a null and an empty URL.
                if (TextUtils.isEmpty(xieYi)) {
                    MyToash.ToashSuccess(activity, "打开协议失败");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("title", "协议");
                intent.putExtra("url", xieYi);
                // The cast picks the String overload of putExtra, so the extra is stored as a null
                // String.
                intent.putExtra("flag", (String) null);
                intent.putExtra("isCanUseDarkMode", true);//支持切换深色模式
                intent.setClass(activity, DWebViewActivityUp.class);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Sends a GET to /userggds/xieyi-url and, for code 0 with non-null data, stores the URL in
     * xieYi on the UI thread. A failure, a non-zero code, a parse error or a detached fragment all
     * leave xieYi unchanged.
     */
    public void getXieYi() {
        HttpUtils.getInstance().sendRequestGGReaderGet(getActivity(), Constant.getBaseUrl(), "/userggds/xieyi-url", new Okhttp3Utils.NetCallback() {
            @Override
            public void loadImage(Bitmap bitmap) {

            }

            @Override
            public void onSuccess(int statusCode, String result) {
                Log.i("Goku", "onSuccess api is /userggds/xieyi-url result:" + result);
                try {
                    GetFuLiResponse response = new Gson().fromJson(result, GetFuLiResponse.class);
                    if (response == null) {
                        return;
                    }

                    if (response.getCode() != 0) {
                        return;
                    }

                    if (response.getData() != null) {
                        // The answer may come after the fragment is detached; getActivity() is
                        // then null and the value is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                xieYi = response.getData();
                            }
                        });
                    }
                } catch (Throwable e) {
                    Log.i("Goku", "onSuccess api is /userggds/xieyi-url result:" + result);
                }
            }

            @Override
            public void onFailure(int statusCode, String result) {

            }
        });
    }

    /**
     * POSTs the book id and uid to /bookggds/load-show, then shows getYongjin's value after the ¥
     * sign and sets AGREE from the xieyi field. Y hides the agreement row and allows a download at
     * once; any other value shows the row with AGREE false.
     */
    public void loadShowDialog() {
        CommonBwBookRequest commonBwBookRequest = new CommonBwBookRequest();
        commonBwBookRequest.setBookId(Integer.parseInt("" + baseBook.book_id));
        // Integer.parseInt throws NumberFormatException if the stored uid is not a plain integer.
        commonBwBookRequest.setUid(Integer.parseInt(UserUtils.getUID(activity)));

        HttpUtils.getInstance().sendRequestGGReaderPost(Constant.getBaseUrl(), "/bookggds/load-show", commonBwBookRequest.toJSONString(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Log.i("Goku", "onFailure /bookggds/load-show");
            }

            @Override
            public void onResponse(String result) {
                Log.i("Goku", "onSuccess api is /bookggds/load-show result:" + result);
                LoadShowResponse response = new Gson().fromJson(result, LoadShowResponse.class);
                // Data is checked before the code, so a reply without data is dropped whatever its
                // code.
                if (response == null || response.getData() == null) {
                    return;
                }

                if (response.getCode() != 0) {
                    return;
                }

                DataBean dataBean = response.getData();
                String xieyi = dataBean.getXieyi();//是否签署了协议 Y:是 N:否
                // This answer arrives on the HTTP thread; the view is set on the UI thread.
                downRedPocketPrice.post(() -> downRedPocketPrice.setText("返现红包：¥" + dataBean.getYongjin()));

                // TextUtils.equals is null-safe, so a missing xieyi field counts as not signed.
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
        });
    }

    /**
     * Reports the current AGREE choice as Y or N, with the book id and uid, to
     * /bookggds/load-submit. RefreshBookInfoRedPocket(true) is posted at once, without waiting for
     * the server's reply, and that reply is only logged.
     */
    public void loadSubmit() {
        CommonBwBookRequest commonBwBookRequest = new CommonBwBookRequest();
        commonBwBookRequest.setBookId(Integer.parseInt("" + baseBook.book_id));
        commonBwBookRequest.setUid(Integer.parseInt(UserUtils.getUID(activity)));

        if (AGREE) {
            commonBwBookRequest.setXieyi("Y");
        } else {
            commonBwBookRequest.setXieyi("N");
        }

        Log.i("Goku", "onSuccess api is , current xieyi is " + commonBwBookRequest.getXieyi());

        HttpUtils.getInstance().sendRequestGGReaderPost(Constant.getBaseUrl(), "/bookggds/load-submit", commonBwBookRequest.toJSONString(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Log.i("Goku", "onFailure /bookggds/load-submit");
            }

            @Override
            public void onResponse(String result) {
                Log.i("Goku", "onSuccess api is /bookggds/load-submit result:" + result);
            }
        });

        EventBus.getDefault().post(new RefreshBookInfoRedPocket(true));
    }

    /**
     * The chapter list fetch failed: closes the wait dialog, shows a download failure toast and
     * posts RefreshBookInfoRedPocket(false).
     */
    @Override
    public void onFetchChaptersError(DownloadBook procedure) {
        WaitDialogUtils.dismissDialog();
        MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.ComicDownActivity_downfail));
        EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
    }

    @Override
    public void onFetchDownloadUrlError(DownloadBook procedure, int errorCode, String errorMsg, Downoption downOption) {
        WaitDialogUtils.dismissDialog();
        // For errorCode 701 the dialog closes and a PublicPurchaseDialog opens. Once its purchase
        // succeeds, the same option is downloaded again, with this fragment as callback and
        // downloadHandler receiving progress.
        if (errorCode == 701) {
            if (baseBook != null)
                this.dismissAllowingStateLoss();
            PublicPurchaseDialog publicPurchaseDialog = new PublicPurchaseDialog(activity, 0, true, new PublicPurchaseDialog.BuySuccess() {
                @Override
                public void buySuccess(long[] ids, int totalmoney) {
                    new DownloadBook(activity, downOption, BookDownDialogRedPocketFragment.this, downloadHandler).run();
                }
            }, true);
            // With a chapter titled "Chapter 5" and the label "All", info becomes "Chapter 5
            // (All)"; without a chapter it is just the label.
            String info = downOption.label;
            if (chapterItem != null)
                info = chapterItem.getChapter_title() + " (" + info + ")";
            publicPurchaseDialog.initData(downOption.book_id, downOption.s_chapter + "", true, downOption, info);
            publicPurchaseDialog.setIsreaderbook(isReadBook);
            publicPurchaseDialog.show();
        } else {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.ComicDownActivity_downfail));
        }
        // Posted on every path, including the 701 path before any purchase has happened.
        EventBus.getDefault().post(new RefreshBookInfoRedPocket(false));
    }
}
