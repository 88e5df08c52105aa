package com.talnovio.ggdsreader.ui.push;

import android.app.Activity;
import android.content.Intent;

import com.talnovio.ggdsreader.model.PublicIntent;

/**
 * Holds one pending target (from a push or a tapped start page) until the main page opens it.
 */
public class PushBeanManager {

    public static class PushBean {
        public String title;
        public String content;
        public String skip_type;

        public PushBean(String title, String content, String skip_type) {
            this.title = title;
            this.content = content;
            this.skip_type = skip_type;
        }
    }

    private static PushBeanManager pushBeanManager;
    private PushBean pushBean;

    public static PushBeanManager getInstance() {
        if (pushBeanManager == null) {
            pushBeanManager = new PushBeanManager();
        }
        return pushBeanManager;
    }

    public PushBean getPushManager() {
        return pushBean;
    }

    public void setPushManager(String title, String content, String skip_type) {
        pushBean = new PushBean(title, content, skip_type);
    }

    /**
     * Opens the pending target and drops it, so it is opened once.
     */
    public void jumpActivity(Activity activity) {
        if (pushBean == null) {
            return;
        }
        Intent intent = PublicIntent.intentTo(activity, Integer.parseInt(pushBean.skip_type), pushBean.content, pushBean.title);
        clear();
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public void clear() {
        pushBean = null;
    }
}
