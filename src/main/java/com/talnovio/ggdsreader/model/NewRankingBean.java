/*
 * Holds one ranking list and the tabs that go with it, each tab carrying a label, a rank type,
 * tips and an update time.
 */
package com.talnovio.ggdsreader.model;

import java.util.List;

public class NewRankingBean {

    public OptionItem list;
    public List<Cank_tab> rank_tab;

    public OptionItem getList() {
        return list;
    }

    public void setList(OptionItem list) {
        this.list = list;
    }


    /**
     * Cank_tab is a non-static inner class, so every instance holds a reference to an enclosing
     * NewRankingBean and cannot be created without one.
     */
    public class Cank_tab {
        public String label;
        public String rank_type;
        public String tips;
        public String update_time;


    }
}
