/*
 * Lists the user's gold records in a paged SCRecyclerView. initData either shows the signed-out
 * panel or posts the current pageIndex to /user/gold-records. initInfo takes the response JSON,
 * parses it into a GoldRecordPage, appends the records to list, and turns loading more off at the
 * last page. A RefreshMine event of type 1 resets to page 1 and reloads, and the sign-in button
 * opens the login page.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseFragment;
import com.talnovio.ggdsreader.eventbus.RefreshMine;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.ui.utils.LoginUtils;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;
import com.talnovio.ggdsreader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The wallet: pages of the user's gold records from /user/gold-records. Signed out, it shows a
 * sign-in button instead, and reloads once the sign-in state changes.
 */
@SuppressLint("NonConstantResourceId")
public class GoldRecordFragment extends BaseFragment {

    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout layout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_option_noresult_text)
    TextView noResult;
    @BindView(R.id.fragment_option_noresult_try)
    TextView goLogin;

    /**
     * The adapter's backing rows; a page-1 response or the signed-out path clears it.
     */
    private final List<GoldRecord> list = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public int initContentView() {
        needsEventBus = true;
        return R.layout.public_recycleview;
    }

    @Override
    public void initView() {
        setupRecyclerView(recyclerView, 1, 0);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass. Each row reuses the
                // item_message layout, and its views are looked up by id at bind time.
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Title and value are joined by two spaces, so "Sign-in" with "+10" shows "Sign-in
                // +10". created_at and detail fill the time and content fields.
                GoldRecord record = list.get(position);
                ((TextView) holder.itemView.findViewById(R.id.item_message_title)).setText(record.title + "  " + record.value);
                ((TextView) holder.itemView.findViewById(R.id.item_message_time)).setText(record.created_at);
                ((TextView) holder.itemView.findViewById(R.id.item_message_content)).setText(record.detail);
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        recyclerView.setAdapter(adapter, true);
    }

    @Override
    public void initData() {
        // When signed out, no request is sent: the no-result panel shows the sign-in text together
        // with its button.
        if (!UserUtils.isLogin(activity)) {
            list.clear();
            noResult.setText(R.string.mine_gold_no_login);
            goLogin.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Hiding the sign-in button here means an empty result later shows only the no-data text.
        goLogin.setVisibility(View.GONE);
        params = new ReaderParams(activity);
        params.putExtraParams("page_num", pageIndex + "");
        httpUtils.sendRequestRequestParams(activity, "/user/gold-records", params.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String string) {
        // If the response parses to null or lacks a list, list keeps its old rows, but the empty
        // and non-empty views are still updated below.
        GoldRecordPage page = gson.fromJson(string, GoldRecordPage.class);
        if (page != null && page.list != null) {
            // The first page replaces any earlier rows and turns loading more back on in case a
            // previous last page switched it off.
            if (pageIndex == 1) {
                list.clear();
                recyclerView.setLoadingMoreEnabled(true);
            }
            list.addAll(page.list);
            // For example, current_page 3 with total_page 3 turns loading more off. A total_page
            // of 0 does the same on page 1, since 1 >= 0.
            if (page.current_page >= page.total_page) {
                recyclerView.setLoadingMoreEnabled(false);
            }
        }
        // Reaching here means a response arrived, so the empty text switches from the sign-in
        // prompt to the no-data message.
        noResult.setText(R.string.mine_gold_no_data);
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        noResultLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.fragment_option_noresult_try)
    public void onClick(View view) {
        LoginUtils.goToLogin(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(RefreshMine refreshMine) {
        // Only type 1 reloads, and it starts again from the first page; other types are ignored.
        if (refreshMine.type == 1) {
            pageIndex = 1;
            initData();
        }
    }

    /**
     * Gson fills these fields by name, so their names must match the JSON keys.
     */
    static class GoldRecordPage {
        int current_page;
        int total_page;
        List<GoldRecord> list;
    }

    static class GoldRecord {
        String title;
        String detail;
        String value;
        String created_at;
    }
}
