/*
 * Base for one-shot tasks that hold their activity only weakly, so a pending request does not keep
 * it alive; subclasses implement run.
 */
package com.talnovio.ggdsreader.procedure;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public abstract class ActivityProcedure {

    public final WeakReference<FragmentActivity> ref;

    public ActivityProcedure(FragmentActivity act) {
        this.ref = new WeakReference<>(act);
    }

    public abstract void run();

}
