/*
 * Immutable holder of one tab's title, read by FragmentPagerAdapter for page titles and passed to
 * each fragment.
 */
package com.veltatec.base.bean;

/**
 * 横向标签页的标题
 */
public class HorizontalTabTitle {

    private final String title;

    public HorizontalTabTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
