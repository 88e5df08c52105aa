package com.talnovio.ggdsreader.utils.dsbridge;

/**
 * Answers an asynchronous call from a page in a DWebView: setProgressData sends a value and keeps
 * the call open, complete sends the last value and ends it.
 */
public interface CompletionHandler<T> {

    void complete(T retValue);

    void setProgressData(T value);
}
