/*
 * Tracks which activity is in front: each FragmentActivity that resumes is handed to the
 * application object, and that record is cleared only when the activity it names is destroyed. The
 * other lifecycle callbacks do nothing.
 */
package com.talnovio.ggdsreader.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Keeps the activity in front in BWNApplication.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Activities that are not a FragmentActivity leave the earlier record as it was.
        if (activity instanceof FragmentActivity) {
            BWNApplication.applicationContext.setActivity((FragmentActivity) activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This is an identity check. If A is destroyed after B has resumed, the record already
        // holds B, so B is kept.
        if (BWNApplication.applicationContext.getActivity() == activity) {
            BWNApplication.applicationContext.setActivity(null);
        }
    }
}
