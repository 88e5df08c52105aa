/*
 * Supplies a page name, used for analytics page tracking.
 */
package com.talnovio.ggdsreader.base;

public interface Page {
    /**
     * 页面名称
     */
    String getPageName();
}
