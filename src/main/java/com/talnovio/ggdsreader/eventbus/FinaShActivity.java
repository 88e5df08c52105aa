/*
 * Event with one flag, NofinishSetActivity, which the no-argument constructor leaves false.
 */
package com.talnovio.ggdsreader.eventbus;

public class FinaShActivity {
    public boolean NofinishSetActivity;

    public FinaShActivity(boolean nofinishSetActivity) {
        NofinishSetActivity = nofinishSetActivity;
    }

    public FinaShActivity() {
    }
}
