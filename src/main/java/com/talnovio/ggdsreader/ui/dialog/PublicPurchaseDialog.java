/*
 * A dialog that prices and buys a run of chapters of a book. initData and setIsreaderbook must be
 * called before show, because onCreate reads the book, chapter, range and title to build the view
 * and at once requests /chapter/buy-price. The buy button posts /chapter/buy with the same range
 * plus the auto-buy switch. On success it closes the dialog and passes the bought chapter ids and
 * the last priced total to BuySuccess. A price request that fails, or a price reply that cannot be
 * read, closes the dialog.
 */
package com.talnovio.ggdsreader.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.model.Downoption;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys a range of chapters with the user's balance. The server prices the range when the dialog
 * opens; a balance too small is refused by the server (802) and the dialog stays open.
 */
@SuppressLint("NonConstantResourceId")
public class PublicPurchaseDialog extends Dialog {

    @BindView(R.id.dialog_purchase_some_remain)
    TextView dialog_purchase_some_remain;
    @BindView(R.id.dialog_purchase_some_auto_buy)
    SwitchButton dialog_purchase_some_auto_buy;
    @BindView(R.id.dialog_purchase_some_total_price)
    TextView dialog_purchase_some_total_price;
    @BindView(R.id.dialog_purchase_some_original_price)
    TextView dialog_purchase_some_original_price;
    @BindView(R.id.dialog_purchase_some_buy)
    TextView dialog_purchase_some_buy;
    @BindView(R.id.dialog_purchase_some_tite)
    TextView dialog_purchase_some_tite;
    @BindView(R.id.dialog_purchase_auto)
    RelativeLayout purchaseAutoLayout;
    @BindView(R.id.dialog_purchase_HorizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.dialog_purchase_some_select_rgs)
    RadioGroup radioGroup;
    @BindView(R.id.dialog_discount_tv)
    TextView dialog_discount_tv;
    @BindView(R.id.dialog_purchase_some_original_price_layout)
    View dialog_purchase_some_original_price_layout;
    /**
     * Both separator lines; the first one is hidden along with the count selector for a download
     * range.
     */
    @BindViews({R.id.dialog_purchase_line2, R.id.dialog_purchase_line3})
    List<View> lines;

    public interface BuySuccess {
        void buySuccess(long[] ids, int totalmoney);
    }

    private final Activity activity;
    private final BuySuccess buySuccess;
    private final boolean isBottom;
    /**
     * book_id, chapter_id, isdown, downoption and title are set by initData, then read in onCreate
     * and in every request.
     */
    private long book_id;
    private String chapter_id;
    private boolean isdown;
    private Downoption downoption;
    private String title;
    private boolean isreaderbook;
    /**
     * The last total_price from the server. It stays 0 until the price reply arrives, and it is
     * the total that BuySuccess receives.
     */
    private int totalPrice;

    /**
     * @param cancelable a tap outside closes the dialog
     * @param isBottom   shown at the bottom of the screen, else centred
     */
    public PublicPurchaseDialog(Activity activity, int productType, boolean cancelable, BuySuccess buySuccess, boolean isBottom) {
        super(activity, R.style.NormalDialogStyle);
        this.activity = activity;
        this.buySuccess = buySuccess;
        this.isBottom = isBottom;
        // cancelable governs only touches outside the dialog; the back key keeps Dialog's default
        // behaviour.
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * @param isdown the range of a download option (its down_num chapters from chapter_id) is
     *               bought as a whole, so there is no count to choose
     */
    public void initData(long book_id, String chapter_id, boolean isdown, Downoption downoption, String title) {
        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.isdown = isdown;
        this.downoption = downoption;
        this.title = title;
    }

    public void setIsreaderbook(boolean isreaderbook) {
        this.isreaderbook = isreaderbook;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_some);
        ButterKnife.bind(this);
        dialog_purchase_some_tite.setText(title);
        // A download option fixes the chapter count, so the scroll view of count choices and its
        // separator are hidden.
        if (isdown) {
            horizontalScrollView.setVisibility(View.GONE);
            lines.get(0).setVisibility(View.GONE);
        }
        // Buying the next chapters automatically only means something while reading.
        purchaseAutoLayout.setVisibility(isreaderbook ? View.VISIBLE : View.GONE);
        dialog_purchase_some_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        getPrice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window is sized in onStart, once the content exists, so the dialog spans the screen
        // width; isBottom picks bottom or centre.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.gravity = isBottom ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(attr);
        }
    }

    /**
     * Both requests share this range: one chapter from chapter_id, or downoption.down_num chapters
     * when isdown, e.g. 10 chapters for a 10-chapter download option.
     */
    private ReaderParams rangeParams() {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book_id);
        params.putExtraParams("chapter_id", chapter_id);
        params.putExtraParams("num", isdown ? downoption.down_num : 1);
        return params;
    }

    private void getPrice() {
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/buy-price", rangeParams().generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Price and balance are shown with the server's unit appended directly, e.g.
                // total_price 30 and unit "coins" give "30coins".
                try {
                    JSONObject data = new JSONObject(response);
                    String unit = data.getString("unit");
                    totalPrice = data.getInt("total_price");
                    dialog_purchase_some_total_price.setText(totalPrice + unit);
                    dialog_purchase_some_remain.setText("余额：" + data.getInt("balance") + unit);
                } catch (JSONException e) {
                    dismiss();
                }
            }

            @Override
            public void onErrorResponse(String error) {
                dismiss();
            }
        });
    }

    private void buy() {
        ReaderParams params = rangeParams();
        // Sends the state of the auto-buy switch as 1 or 0 along with the range.
        params.putExtraParams("auto_sub", dialog_purchase_some_auto_buy.isChecked() ? 1 : 0);
        // "oneBuy" lets HttpUtils open recharge when the balance is too small.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/buy", params.generateParamsJson(), "oneBuy", new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // If the bought array cannot be read, ids stays empty, but the dialog still closes
                // and reports success.
                long[] ids = new long[0];
                try {
                    // Each entry of bought is read as a long, e.g. [101, 102] gives ids {101,
                    // 102}.
                    JSONArray arr = new JSONObject(response).getJSONArray("bought");
                    ids = new long[arr.length()];
                    for (int i = 0; i < arr.length(); i++) {
                        ids[i] = arr.getLong(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();
                buySuccess.buySuccess(ids, totalPrice);
            }

            // A failed buy leaves the dialog open, so the user can try again or close it.
            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    @OnClick({R.id.dialog_purchase_head_back, R.id.dialog_purchase_head_list, R.id.dialog_purchase_head_layout, R.id.dialog_purchase_center_layout})
    public void onHeadClick(View view) {
        // Taps on the dialog's own areas stay in the dialog; back closes it.
        if (view.getId() == R.id.dialog_purchase_head_back) {
            dismiss();
        }
    }
}
