/*
 * Pairs a book's monthly ticket info with its list of vote options.
 */
package com.talnovio.ggdsreader.model;

import java.util.List;

public class MonthTicketBean {

    public MonthTicketInfoBean ticket_info;
    public List<MonthTicketListBean> ticket_option;

}
