/*
 * One vote option: a selection flag, a label, a count and an int enabled marker.
 */
package com.talnovio.ggdsreader.model;

public class MonthTicketListBean {
    public boolean isChose;

    public String title;
    public int num;
    public int enabled;


}
