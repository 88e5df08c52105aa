package com.talnovio.ggdsreader.ui.activity;

/**
 * The web page screen under its older name; callers open DWebViewActivityUp. Kept for
 * DWebViewActivity_ViewBinding, whose fields it inherits.
 */
public class DWebViewActivity extends DWebViewActivityUp {
}
