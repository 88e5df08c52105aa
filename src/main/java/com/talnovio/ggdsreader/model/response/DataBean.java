/*
 * Holds two String fields, xieyi and yongjin, each with a getter and setter that read or write it
 * directly with no checks.
 */
package com.talnovio.ggdsreader.model.response;

public class DataBean {

    private String xieyi;
    private String yongjin;

    public String getXieyi() {
        return xieyi;
    }

    public String getYongjin() {
        return yongjin;
    }

    public void setXieyi(String xieyi) {
        this.xieyi = xieyi;
    }

    public void setYongjin(String yongjin) {
        this.yongjin = yongjin;
    }
}
