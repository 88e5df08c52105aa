package com.talnovio.ggdsreader.base;

public final class PageNames {
    /**
     * 返回页面类的简单名称
     *
     * @param page 页面
     * @return the simple name of the class
     */
    public static String simpleNameOf(Page page) {
        // Uses the runtime class, so each subclass reports its own name.
        return page.getClass().getSimpleName();
    }
}
