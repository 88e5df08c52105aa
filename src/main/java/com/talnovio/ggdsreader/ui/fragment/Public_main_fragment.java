/*
 * One fragment class serves three main tabs chosen by productType: 1 shelf, 2 store, 3 discovery.
 * The type travels in the arguments Bundle, and onCreate reads it back before it is used. Only the
 * shelf subscribes to EventBus and loads data: initData queries ObjectBox for books whose
 * is_collect is 1 and shows them through ShelfAdapter. Rows report taps through itemClickListener,
 * and onItemClick opens ReadActivity with the book. Store and discovery set only a title and a
 * tip. onThemeChanged recolours the background, the texts and the shelf rows.
 */
package com.talnovio.ggdsreader.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talnovio.ggdsreader.R;
import com.talnovio.ggdsreader.base.BWNApplication;
import com.talnovio.ggdsreader.base.BaseFragment;
import com.talnovio.ggdsreader.eventbus.RefreshShelf;
import com.talnovio.ggdsreader.eventbus.RefreshShelfCurrent;
import com.talnovio.ggdsreader.model.Book;
import com.talnovio.ggdsreader.model.Book_;
import com.talnovio.ggdsreader.ui.read.ReadActivity;
import com.talnovio.ggdsreader.ui.utils.ColorsUtil;
import com.talnovio.ggdsreader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页的页面：1 书架（ObjectBox 中加入书架的书），2 书城，3 发现
 */
@SuppressLint("NonConstantResourceId")
public class Public_main_fragment extends BaseFragment<Book> {

    @BindView(R.id.public_main_title)
    TextView publicMainTitle;
    @BindView(R.id.public_main_list)
    RecyclerView publicMainList;
    @BindView(R.id.public_main_tips)
    TextView publicMainTips;

    /**
     * Expected values are 1, 2 or 3. Any other value leaves the title and tips at the layout's
     * defaults and loads nothing.
     */
    private int productType;
    private final List<Book> bookList = new ArrayList<>();
    private ShelfAdapter shelfAdapter;

    /**
     * Used when Android recreates the page; onCreate takes the page back from the arguments.
     */
    public Public_main_fragment() {
    }

    /**
     * The type goes into the arguments rather than a field because the arguments survive when
     * Android recreates the fragment with the no-argument constructor.
     */
    public Public_main_fragment(int productType) {
        Bundle arguments = new Bundle();
        arguments.putInt("productType", productType);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set.
        productType = requireArguments().getInt("productType");
    }

    @Override
    public int initContentView() {
        // Only the shelf subscribes, so the other tabs never receive the refresh events.
        needsEventBus = productType == 1;
        return R.layout.fragment_public_main;
    }

    @Override
    public void initView() {
        switch (productType) {
            case 1:
                publicMainTitle.setText(R.string.main_tab_shelf);
                publicMainList.setVisibility(View.VISIBLE);
                // Only the shelf gets a layout manager and an adapter; for the other tabs,
                // shelfAdapter stays null.
                publicMainList.setLayoutManager(new LinearLayoutManager(activity));
                shelfAdapter = new ShelfAdapter();
                publicMainList.setAdapter(shelfAdapter);
                publicMainTips.setText(R.string.main_shelf_empty);
                break;
            case 2:
                publicMainTitle.setText(R.string.main_tab_store);
                publicMainTips.setText(R.string.main_store_tips);
                break;
            case 3:
                publicMainTitle.setText(R.string.main_tab_discovery);
                publicMainTips.setText(R.string.main_discovery_tips);
                break;
        }
        // Calling this at the end of initView applies the theme colours at first display. It also
        // relies on onThemeChanged tolerating a null shelfAdapter.
        onThemeChanged();
    }

    @Override
    public void initData() {
        // This guard keeps the other tabs away from the null shelfAdapter.
        if (productType != 1) {
            return;
        }
        bookList.clear();
        // The query runs on the calling thread and replaces the whole list rather than merging
        // with it.
        bookList.addAll(BWNApplication.applicationContext.getBoxStore().boxFor(Book.class)
                .query(Book_.is_collect.equal(1)).build().find());
        shelfAdapter.notifyDataSetChanged();
        publicMainTips.setVisibility(bookList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    protected void onItemClick(int type, int position, Book book) {
        // The "book" extra is the key ReadActivity reads its Book from.
        startActivity(new Intent(activity, ReadActivity.class).putExtra("book", book));
    }

    public void onThemeChanged() {
        // getView is used without a check, so this must only be called while the fragment has a
        // view.
        getView().setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        publicMainTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        publicMainTips.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        if (shelfAdapter != null) {
            shelfAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShelf(RefreshShelf refreshShelf) {
        // Both refresh events reload the full shelf from ObjectBox.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShelfCurrent(RefreshShelfCurrent refreshShelfCurrent) {
        initData();
    }

    private class ShelfAdapter extends RecyclerView.Adapter<ShelfAdapter.BookHolder> {

        @NonNull
        @Override
        public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookHolder(LayoutInflater.from(activity).inflate(R.layout.item_shelf_book, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookHolder holder, int position) {
            Book book = bookList.get(position);
            holder.name.setText(book.name);
            holder.name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            // A current_chapter_id of 0 shows the unread label. Otherwise
            // current_chapter_displayOrder counts from zero, so an order of 4 is formatted as
            // chapter 5.
            holder.chapter.setText(book.current_chapter_id == 0 ? LanguageUtil.getString(activity, R.string.main_shelf_unread)
                    : String.format(LanguageUtil.getString(activity, R.string.main_shelf_chapter), book.current_chapter_displayOrder + 1));
            // The book is captured at bind time, while getAdapterPosition is read at tap time, so
            // the reported position follows later moves in the list.
            holder.itemView.setOnClickListener(v -> itemClickListener.OnItemClickListener(productType, holder.getAdapterPosition(), book));
        }

        @Override
        public int getItemCount() {
            return bookList.size();
        }

        class BookHolder extends RecyclerView.ViewHolder {
            final TextView name, chapter;

            BookHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.item_shelf_book_name);
                chapter = itemView.findViewById(R.id.item_shelf_book_chapter);
            }
        }
    }
}
