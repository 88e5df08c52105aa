/*
 * Base fragment that ties a SCRecyclerView's pull-to-refresh and load-more gestures to paged
 * server requests. onCreateView inflates the layout from initContentView, binds views and sets
 * isPrepared. onViewCreated then builds the activity reference, request params and HTTP client,
 * resets paging and optionally registers with EventBus, and finally calls initView and initData.
 * Refresh and load-more adjust pageIndex, set a progress flag and call initData again.
 * responseListener hands each reply to initInfo and then ends whichever indicator is active.
 * Analytics page start and end are reported on resume and pause unless the fragment implements
 * Shell.
 */
package com.talnovio.ggdsreader.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talnovio.ggdsreader.constant.Constant;
import com.talnovio.ggdsreader.eventbus.StoreScrollStatus;
import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.ui.utils.MyToash;
import com.talnovio.ggdsreader.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCOnItemClickListener;
import com.talnovio.ggdsreader.ui.view.screcyclerview.SCRecyclerView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T> extends Fragment implements BaseInterface, Page {

    protected String requestPath;//请求路径
    protected FragmentActivity activity;
    /**
     * Set once the view is inflated; setUserVisibleHint forwards visibility to
     * onUserVisibilityChanged only after that, so earlier calls are dropped.
     */
    public boolean isPrepared;
    /**
     * fragment 基础属性
     */
    protected HttpUtils httpUtils;
    protected Gson gson;
    protected ReaderParams params;
    /**
     * 上拉加载更多 / 下拉刷新 进行中的状态
     */
    protected boolean isLoadingMore, isRefreshing;
    /**
     * 翻页参数
     */
    protected int pageSize;
    /**
     * Reset to 1 on refresh and in onViewCreated, and raised by one per load-more; after the first
     * load and two load-mores, the request asks for page 3.
     */
    protected int pageIndex = 1;
    /**
     * Fragment 中下拉 刷新用
     */
    private SCRecyclerView public_recyclerview_list_SCRecyclerView;

    /**
     * 刘海高度
     */
    protected int notchHeight;

    View rootView;  // 缓存Fragment view

    /**
     * Only created for the linear case (spanCount 0); it stays null when a grid is used.
     */
    protected MyContentLinearLayoutManager contentLayoutManager;

    /**
     * 上次数据更新的时间
     */
    protected long lastUpdateTime;


    /**
     * 是否要调用eventBus
     */
    protected boolean needsEventBus;


    /**
     * Forwards adapter clicks to onItemClick and onItemLongClick, which do nothing unless a
     * subclass overrides them.
     */
    protected SCOnItemClickListener<T> itemClickListener = new SCOnItemClickListener<T>() {

        @Override
        public void OnItemClickListener(int productType, int position, T data) {//自定义的监听
            onItemClick(productType, position, data);
        }

        @Override
        public void OnItemLongClickListener(int productType, int position, T data) {//自定义的 长按 监听
            onItemLongClick(productType, position, data);
        }
    };

    /**
     * spanCount 0 gives a linear list in the given orientation; any other value gives a grid, e.g.
     * 3 with vertical orientation gives three columns. It uses activity, so call it after
     * onViewCreated has assigned it, e.g. from initView.
     */
    protected void setupRecyclerView(SCRecyclerView rv, int orientation, int spanCount) {
        this.public_recyclerview_list_SCRecyclerView = rv;
        if (spanCount == 0) {
            contentLayoutManager = new MyContentLinearLayoutManager(activity);
            contentLayoutManager.setOrientation(orientation);
            rv.setLayoutManager(contentLayoutManager);
        } else {
            LinearLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
            layoutManager.setOrientation(orientation);
            rv.setLayoutManager(layoutManager);
        }

        // Without this listener, pull gestures would not trigger initData.
        rv.setLoadingListener(loadingListener);
    }

    protected void onItemClick(int type, int position, T data) {

    }

    protected void onItemLongClick(int type, int position, T data) {

    }

    /**
     * initInfo runs first so new data is applied before the list's refresh or load indicator
     * completes.
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            initInfo(response);

            if (isRefreshing && public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.refreshComplete();
                if (public_recyclerview_list_SCRecyclerView.storeScrollStatusInterface) {
                    // When the list has storeScrollStatusInterface set, a StoreScrollStatus with
                    // its productType, false and 0 is posted later through
                    // MyToash.setDelayedHandle with a delay of 3 * 60.
                    MyToash.setDelayedHandle(3 * 60, new MyToash.DelayedHandle() {
                        @Override
                        public void handle() {
                            EventBus.getDefault().post(new StoreScrollStatus(public_recyclerview_list_SCRecyclerView.productType, false, 0));
                        }
                    });
                }

                isRefreshing = false;
            } else if (isLoadingMore && public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.loadMoreComplete();
                isLoadingMore = false;
            }
        }

        @Override
        public void onErrorResponse(String outTimeString) {
            // errorInfo runs last: the default one clears both flags, which the branch below reads
            // to post the delayed StoreScrollStatus.
            if (isRefreshing && public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.refreshComplete();
                if (public_recyclerview_list_SCRecyclerView.storeScrollStatusInterface) {
                    MyToash.setDelayedHandle(3 * 60, new MyToash.DelayedHandle() {
                        @Override
                        public void handle() {
                            EventBus.getDefault().post(new StoreScrollStatus(public_recyclerview_list_SCRecyclerView.productType, false, 0));
                        }
                    });
                }

                isRefreshing = false;
            } else if (isLoadingMore && public_recyclerview_list_SCRecyclerView != null) {
                public_recyclerview_list_SCRecyclerView.loadMoreComplete();
                isLoadingMore = false;
            }
            errorInfo(outTimeString);
        }
    };

    /**
     * 下拉刷新以及上拉加载更多
     */
    protected SCRecyclerView.LoadingListener loadingListener = new SCRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            isRefreshing = true;
            // Refresh always reloads from the first page.
            pageIndex = 1;
            initData();
        }

        @Override
        public void onLoadMore() {
            // Incremented before initData so the request built there asks for the next page.
            pageIndex++;
            isLoadingMore = true;
            initData();
        }
    };

    /**
     * Default handling only ends the active refresh or load-more indicator; subclasses can also
     * call it on parse failure.
     */
    @Override
    public void errorInfo(String outTimeString) {
        if (isRefreshing && public_recyclerview_list_SCRecyclerView != null) {
            public_recyclerview_list_SCRecyclerView.refreshComplete();
            isRefreshing = false;
        } else if (isLoadingMore && public_recyclerview_list_SCRecyclerView != null) {
            public_recyclerview_list_SCRecyclerView.loadMoreComplete();
            isLoadingMore = false;
        }
    }

    @Override
    public void startHttp() {
        if (params != null) {
            // Sends the params JSON to a fixed path; it does nothing while params is null, i.e.
            // before onViewCreated.
            httpUtils.sendRequestRequestParams(activity, "/novel/share-novel", params.generateParamsJson(), responseListener);
        }
    }

    //可见性变化时 子类在此做些ui改变
    protected void onUserVisibilityChanged(boolean isVisibleToUser) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared) {
            onUserVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assigned before initView and initData so subclass code in those methods can use them.
        activity = getActivity();
        notchHeight = Constant.GETNotchHeight(activity);

        params = new ReaderParams(activity);
        httpUtils = HttpUtils.getInstance();
        gson = HttpUtils.getGson();
        // A recreated view starts again at the first page.
        pageIndex = 1;
        // The isRegistered guard keeps a recreated view from registering twice, which EventBus
        // rejects with an exception.
        if (needsEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, rootView);
        isPrepared = true;
        return rootView;
    }

    /**
     * onCreateView has already set isPrepared, so this call reaches onUserVisibilityChanged(true).
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //标记当前Fragment可见
        this.setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments marked with Shell are left out of page analytics.
        if (!(this instanceof Shell)) {
            Log.i("UMLog", "onPageStart " + getPageName());
            MobclickAgent.onPageStart(getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!(this instanceof Shell)) {
            Log.i("UMLog", "onPageEnd " + getPageName());
            MobclickAgent.onPageEnd(getPageName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // params is assigned only in onViewCreated, which a fragment destroyed before its view
        // never ran.
        if (params != null) {
            params.destroy();
        }

        if (needsEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getPageName() {
        // The page name is the runtime class's simple name, so each subclass reports under its own
        // name.
        return PageNames.simpleNameOf(this);
    }
}
