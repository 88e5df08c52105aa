/*
 * Shows the user's messages as a paged list. initView creates the backing list, the adapter and
 * the empty-state text. initData posts the current page number to the new-message endpoint.
 * initInfo parses a response into a MessageBean, merges its page into the list, and switches
 * between the list and the no-result layout. onThemeChanged recolors the bound views and redraws
 * the rows.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BaseFragment;
import com.talnovio.ggdsreader.model.MessageBean;
import com.talnovio.ggdsreader.model.MessageListBean;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.ui.adapter.MessageAdapter;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;
import com.talnovio.ggdsreader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MessageFragment extends BaseFragment {


    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout layout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;

    @BindView(R.id.fragment_option_noresult)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_option_noresult_text)
    TextView noResultTv;

    /**
     * The same instance is handed to the adapter, so it is mutated in place and the adapter is
     * notified afterwards.
     */
    private List<MessageListBean> list;
    private MessageAdapter messageAdapter;

    @Override
    public int initContentView() {
        return R.layout.public_recycleview;
    }

    @Override
    public void initData() {
        params = new ReaderParams(activity);
        // The page number is sent as a string, so pageIndex decides which slice the server
        // returns.
        params.putExtraParams("page_num",pageIndex+"");
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/new-message",
                params.generateParamsJson(), responseListener);
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        setupRecyclerView(recyclerView, 1,0);
        recyclerView.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        messageAdapter = new MessageAdapter(list,activity);
        recyclerView.setAdapter(messageAdapter, true);
        noResultTv.setText(LanguageUtil.getString(activity, R.string.app_message_no_data));
    }

    /**
     * Relies on initView having created messageAdapter, because otherwise the notify call would
     * hit null.
     */
    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        recyclerView.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        noResultLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initInfo(String string) {
        MessageBean bean = HttpUtils.getGson().fromJson(string,MessageBean.class);
        if(bean!=null){
            // A page is merged only when it has items and its current_page does not exceed
            // total_page. An empty or out-of-range page leaves the list as it was.
            if(bean.list!=null&&bean.current_page<=bean.total_page&&!bean.list.isEmpty()){
                // Page 1 replaces the old contents and re-enables loading more, while later pages
                // append. For example, with a total of 3, page 1 clears the list and adds its
                // rows, and page 2 adds its rows.
                if (pageIndex == 1) {
                    list.clear();
                    recyclerView.setLoadingMoreEnabled(true);
                }
                list.addAll(bean.list);
            }
        }
        // Visibility depends on the accumulated list, not on this response, so an empty page 2
        // still shows the rows from page 1.
        if (!list.isEmpty()) {
            if(bean!=null){
                // Reaching the last page, such as page 3 of 3, turns off load-more. A null bean
                // leaves that setting unchanged.
                if(bean.current_page>=bean.total_page){
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }
            noResultLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            messageAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }
}
