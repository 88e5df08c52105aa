package com.talnovio.ggdsreader.ui.localshell.localapp;

import com.talnovio.ggdsreader.ui.activity.FeedBackActivity;

/**
 * Feedback of the local build: the same titled page.
 */
public class LocalFeedBackActivity extends FeedBackActivity {
}
