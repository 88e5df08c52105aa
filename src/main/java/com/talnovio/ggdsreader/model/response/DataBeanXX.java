/*
 * Holds two float totals, each with a getter and setter that store values directly.
 */
package com.talnovio.ggdsreader.model.response;

public class DataBeanXX {

    private float todayNum;
    private float totalNum;


    public float getTodayNum() {
        return todayNum;
    }

    public float getTotalNum() {
        return totalNum;
    }

    /**
     * The int argument widens to float when stored.
     */
    public void setTodayNum(int todayNum) {
        this.todayNum = todayNum;
    }

    public void setTotalNum(float totalNum) {
        this.totalNum = totalNum;
    }
}
