/*
 * Base for one-shot tasks that keep only the application context, not the context passed in;
 * subclasses implement run.
 */
package com.talnovio.ggdsreader.procedure;

import android.content.Context;

public abstract class ApplicationProcedure {

    public final Context app;

    public ApplicationProcedure(Context ctx) {
        this.app = ctx.getApplicationContext();
    }

    public abstract void run();

}
