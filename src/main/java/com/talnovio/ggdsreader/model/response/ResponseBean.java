package com.talnovio.ggdsreader.model.response;

/**
 * The server's {code, msg, data} envelope; each response class names its data type.
 */
public class ResponseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
