package com.talnovio.ggdsreader.model.response;


/**
 * Whether the user agreed for a book, and the amount.
 */
public class LoadShowResponse extends ResponseBean<DataBean> {
}
