package com.talnovio.ggdsreader.net;

/**
 * The calls a web page makes into the app (added as a JavaScript interface); each gets the page's
 * data as text.
 */
public interface Phpcallback {

    void login(String data);

    void copy(String data);

    void gopubfeedback(String data);

    void material(String data);

    void share(String data);

    void watch(String data);

    void gohome(String data);

    void mine(String data);

    void webview(String data);
}
