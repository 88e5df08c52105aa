/*
 * Groups a title and tips string with a list of WelfareTaskListBean entries; no logic.
 */
package com.talnovio.ggdsreader.model;

import java.util.List;

public class WelfareTasksBean {

    public String title;
    public String tips;
    public List<WelfareTaskListBean> list;
}
