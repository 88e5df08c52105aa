/*
 * A plain holder for a book's monthly ticket data; it has no logic, and the distance, gain and tip
 * values are strings while the remaining and can-vote values are ints.
 */
package com.talnovio.ggdsreader.model;

public class MonthTicketInfoBean {

    public long book_id;
    public String name;
    public String cover;
    public String last_distance;
    public String current_month_get;
    public String rank_tips;
    public String monthly_tips;
    public String ticket_rule;
    public int user_remain;
    public int can_vote;

}
