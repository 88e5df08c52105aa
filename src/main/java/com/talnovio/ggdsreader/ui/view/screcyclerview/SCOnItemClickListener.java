package com.talnovio.ggdsreader.ui.view.screcyclerview;

/**
 * Taps on a list's items: the list's product type, the item's position and its data.
 */
public interface SCOnItemClickListener<T> {

    void OnItemClickListener(int productType, int position, T data);

    void OnItemLongClickListener(int productType, int position, T data);
}
