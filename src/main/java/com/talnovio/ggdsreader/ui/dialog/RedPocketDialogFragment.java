/*
 * Shows a red-pocket offer of three hot books, with a download button whose label is a fixed 50
 * plus the three books' prices. The switch button reloads the hot-book list from the server and
 * re-renders it. Pressing download dismisses the dialog, posts every listed book id to the receive
 * endpoint and opens a withdraw dialog with the total and a URL from the reply. It then fetches
 * each book's info, saves it to the local store and shelf, and starts its download. Download
 * progress comes back as toasts through a main-thread handler that holds the activity only weakly.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.RefreshBookSelf;
import com.talnovio.ggdsreader.eventbus.RefreshShelf;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.model.InfoBookItem;
import com.talnovio.ggdsreader.model.response.DataBeanX;
import com.talnovio.ggdsreader.model.response.HotBookResponse;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.Okhttp3Utils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.procedure.DownloadBook;
import com.talnovio.ggdsreader.procedure.FetchDownloadOptions;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.ui.utils.ShelfOperationUtil;
import com.talnovio.ggdsreader.utils.ObjectBoxUtils;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class RedPocketDialogFragment extends BaseDialogFragmentV2 {

    /**
     * Base amount added to the book prices; for example, books priced 10, 12.5 and 7 give 50 +
     * 29.5 = 79.5.
     */
    public static final int DEFAULT_FIXED_PRICE = 50;

    @BindView(R.id.book1)
    ViewGroup book1;

    @BindView(R.id.book2)
    ViewGroup book2;

    @BindView(R.id.book3)
    ViewGroup book3;

    @BindView(R.id.button_download)
    Button downloadButton;

    @BindView(R.id.ckb_license)
    CheckBox ckbLicense;

    /**
     * Network callbacks, toasts and the withdraw dialog all use this activity rather than the
     * fragment's context, so they can still run after the fragment has dismissed itself.
     */
    private final FragmentActivity activity;
    /**
     * Stored from the constructor but not read by any method here.
     */
    private String yongJin;
    private List<DataBeanX> data;
    /**
     * The amount last computed by handleHotBooks, later passed to the withdraw dialog.
     */
    private float totalPrice;

    /**
     * Passes null for the activity, the amount and the book list, so every feature that depends on
     * them relies on values that are never set.
     */
    public RedPocketDialogFragment() {
        this(null, null, null);
    }

    public RedPocketDialogFragment(FragmentActivity activity,String apply_amount,List<DataBeanX> data) {
        this.activity = activity;
        this.yongJin=apply_amount;
        this.data=data;
    }



    @Override
    public int getLayoutId() {
        return R.layout.dialog_red_pocket_v2;
    }

    private void fetchHotBooks() {
        HttpUtils.getInstance().sendRequestReaderGet(
                activity,
                Constant.getBaseUrl(),
                "/bookggds/hot-book",
                UserUtils.getUID(activity),
                new Okhttp3Utils.NetCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        // The parsed response is handled on the UI thread because handleHotBooks
                        // updates views.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               try {
                                   HotBookResponse hotBookResponse = HttpUtils.getGson().fromJson(response, HotBookResponse.class);
                                   if (hotBookResponse == null) {
                                       return;
                                   }
                                   // A null body, a non-zero code or a missing data list leaves
                                   // the current books and total unchanged.
                                   if (hotBookResponse.getCode() != 0) {
                                       return;
                                   }
                                   if(hotBookResponse.getData() != null) {
                                       handleHotBooks(hotBookResponse.getData());

                                   }
                               }catch (Throwable e){
                                   e.printStackTrace();

                               }
                            }
                        });

                    }
                }
        );
    }



    /**
     * The whole list is kept for downloading and for the id array, but only the first three
     * entries are shown and priced. With fewer than three entries nothing is rendered, and the
     * stored total drops back to 50 even though the button text is not updated.
     */
    private void handleHotBooks(List<DataBeanX> data) {
        this.data = data;
        ViewGroup[] items = {book1, book2, book3};
        float totalPrice = DEFAULT_FIXED_PRICE;
        if (data.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                DataBeanX bookInfo = data.get(i);
                totalPrice += bookInfo.getDownPrice();
                // Each book slot must contain child views with ids image, text and price for
                // renderBookInfo to fill.
                renderBookInfo(items[i],bookInfo.getCover(),bookInfo.getName(),bookInfo.getDownPrice());
            }
            renderTotalPrice(totalPrice);
        }
        this.totalPrice = totalPrice;
    }

    private void renderBookInfo(ViewGroup parent, String cover, String text, float price) {
        ImageView img = parent.findViewById(R.id.image);
        TextView txt = parent.findViewById(R.id.text);
        TextView priceTxt = parent.findViewById(R.id.price);

        Glide.with(activity).load(Uri.parse(cover)).into(img);
        txt.setText(text);
        // The price is passed as a float into the format resource, so the resource decides
        // rounding and currency.
        priceTxt.setText(getString(R.string.fmt_book_price, price));
    }

    private void renderTotalPrice(float totalPrice) {
        // getString requires the fragment to be attached, which holds when this runs from onStart
        // or from the switch button.
        downloadButton.setText(getString(R.string.fmt_red_pocket_price, totalPrice));
    }

    private void resizeDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setAttributes(window.getAttributes());
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.button_close)
    public void closeDialog() {
        dismissAllowingStateLoss();
    }


    /**
     * Checks the license box, then sends the receive request, which also dismisses the dialog.
     * After that it requests /book/info once for every entry in data, not only the three shown,
     * and each reply is handled independently.
     */
    @OnClick(R.id.button_download)
    public void downloadBooks() {
        ckbLicense.setChecked(true);
        receiveBooks();
        for (DataBeanX bookInfo : data) {
            ReaderParams reader = new ReaderParams(activity);
            reader.putExtraParams("book_id", String.valueOf(bookInfo.getId()));
            HttpUtils.getInstance().sendRequestRequestParams(
                    activity,
                    "/book/info",
                    reader.generateParamsJson(),
                    new HttpUtils.ResponseListener() {
                        @Override
                        public void onErrorResponse(String error) {
                            // A failed info request shows only a retry toast; that book is neither
                            // shelved nor downloaded, and the other books continue.
                            MyToash.ToashError(activity, R.string.msg_retry_downloading);
                        }

                        @Override
                        public void onResponse(String response) {
                            handleBookInfo(response);
                        }
                    }
            );
        }
    }

    /**
     * Maps the info reply onto a new Book marked as collected and saves it locally. It then posts
     * a shelf refresh event and registers the book on the shelf. Finally it starts a
     * download-options fetch with its own callback, so each book's download runs independently of
     * the others.
     */
    private void handleBookInfo( String infoJson) {
        InfoBookItem book = HttpUtils.getGson().fromJson(infoJson, InfoBookItem.class);
        Book shelfBook = new Book();
        shelfBook.setBook_id(book.book.book_id);
        shelfBook.setName(book.book.name);
        shelfBook.setCover(book.book.cover);
        shelfBook.setAuthor(book.book.author);
        shelfBook.setDescription(book.book.description);
        shelfBook.setTotal_chapter(book.book.total_chapters);
        shelfBook.setIs_collect(1);
        ObjectBoxUtils.addData(shelfBook, Book.class);
        EventBus.getDefault().post(new RefreshShelf(0, new RefreshBookSelf(shelfBook, 1)));
        ShelfOperationUtil.addBeanIntoShelf(activity, 0, String.valueOf(shelfBook.book_id), true, false, null);
        new FetchDownloadOptions(activity, shelfBook, null, new FetchDownloadOptionsCallback(activity)).run();
    }

    /**
     * The dialog is dismissed before the request is sent, so the reply is shown through the
     * activity's fragment manager instead of this fragment.
     */
    private void receiveBooks() {
        dismissAllowingStateLoss();
        try {
            JSONObject jsonObject = new JSONObject();
            // The user id is sent as a number; an id that does not parse as an int throws here, is
            // caught below and shown as an error toast, and no request is sent.
            jsonObject.put("uid", Integer.parseInt(UserUtils.getUID(activity)));
            jsonObject.put("book_id", getBookIds());
            HttpUtils.getInstance().sendRequestRequestParams(
                    activity,
                    "/bookggds/receive-book",
                    jsonObject.toString(),
                    new HttpUtils.ResponseListener() {
                        @Override
                        public void onErrorResponse(String error) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToash.ToashError(activity, error);
                                }
                            });
                        }

                        @Override
                        public void onResponse(String response) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleReceiveBooksResponse( response);
                                }
                            });

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            MyToash.ToashError(activity, e.getMessage());
        }
    }

    /**
     * Re-renders the book list each time the dialog starts, so the constructor-supplied data
     * appears on first show.
     */
    @Override
    public void onStart() {
        super.onStart();
        handleHotBooks(data);
    }

    @OnClick(R.id.switch_books)
    public void switchBooks() {
        fetchHotBooks();
    }

    @NonNull
    private JSONArray getBookIds() {
        JSONArray res = new JSONArray();
        for (DataBeanX bookInfo : data) {
            res.put(bookInfo.getId());
        }
        return res;
    }

    private void handleReceiveBooksResponse( String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getString throws if tixianUrl is missing, so a reply without it ends in the error
            // toast instead of the withdraw dialog.
            String tixianUrl = json.getString("tixianUrl");
            (new WithdrawDialogFragmentV2(totalPrice, tixianUrl)).show(activity.getSupportFragmentManager(), "WithdrawFragmentV2");
        } catch (JSONException e) {
            e.printStackTrace();
            MyToash.ToashError(activity, e.getMessage());
        }
    }

    /**
     * One instance serves a single book, receiving both the download-options result and the later
     * download-procedure errors. Every failure ends in an error toast only, with no retry.
     */
    private static class FetchDownloadOptionsCallback implements FetchDownloadOptions.Callback, DownloadBook.Callback {


        private final FragmentActivity activity;


        private final Handler handler;

        private FetchDownloadOptionsCallback(@NonNull FragmentActivity activity) {
            this.activity = activity;
            // Each callback gets its own handler, built from the same activity.
            handler = new DownloadHandler(activity);
        }

        @Override
        public void onFetchOptionsSucceed(Downoption downloadOption) {
            // Passing this object as the callback lets the same instance report chapter and URL
            // errors from the download step.
            new DownloadBook(activity, downloadOption, this, handler).run();
        }

        @Override
        public void onFetchOptionsFailed(Exception e) {
            MyToash.ToashError(activity, e.getMessage());
        }

        @Override
        public void onOptionsNotFound() {
            MyToash.ToashError(activity, R.string.msg_retry_downloading);
        }

        @Override
        public void onFetchChaptersError(DownloadBook procedure) {
            MyToash.ToashError(activity, R.string.msg_retry_downloading);
        }

        @Override
        public void onFetchDownloadUrlError(DownloadBook procedure, int code, String msg, Downoption downloadOption) {
            MyToash.ToashError(activity, R.string.msg_retry_downloading);
        }
    }

    /**
     * Runs on the main looper so toasts can be shown from download messages, whatever thread posts
     * them. The activity is held weakly so queued messages do not keep a closed activity alive.
     */
    private static class DownloadHandler extends Handler {
        final WeakReference<FragmentActivity> activityRef;

        private DownloadHandler(FragmentActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Activity activity;
            if (activityRef != null) {
                activity = activityRef.get();
            } else {
                activity = null;
            }
            // Once the activity has been collected, messages are dropped without showing anything.
            if (activity == null) {
                return;
            }
            // Message codes other than the three download states are ignored.
            switch (msg.what) {
                case DownloadBook.MSG_DOWNLOAD_STARTED:
                    MyToash.ToashSuccess(activity, R.string.BookInfoActivity_down_adddown);
                    break;
                case DownloadBook.MSG_DOWNLOAD_SUCCEED:
                    MyToash.ToashSuccess(activity, R.string.BookInfoActivity_down_downcomplete);
                    break;
                case DownloadBook.MSG_DOWNLOAD_FAILED:
                    MyToash.ToashError(activity, R.string.msg_retry_downloading);
                    break;
            }
        }
    }
}
