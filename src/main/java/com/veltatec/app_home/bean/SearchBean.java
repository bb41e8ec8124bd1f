/*
 * Models the search reply: a list of courses reusing the featured-course fields, so search results
 * and column courses can share display code.
 */
package com.veltatec.app_home.bean;

import java.util.List;

/**
 * 搜索首页：一页课程
 */
public class SearchBean {

    /**
     * code and msg have no getters, so only data is readable.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 搜到的课程，字段同栏目课程
     */
    public static class DataBean extends ColumnCourseBean.DataBean.CourseListBeanX.CourseListBean {
    }
}
