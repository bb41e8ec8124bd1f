/*
 * Wraps one list of course entries of the nested CourseListBean type from PurchasedCourseBean; the
 * setter stores the list reference as given and the getter returns that same reference.
 */
package com.veltatec.app_purchased.bean;

import java.util.List;

/**
 * 二级菜单bean
 */
public class PurchasedCombinaBean {
    private List<PurchasedCourseBean.DataBean.CourseListBeanX.CourseListBean> courseListBeanXList;

    public List<PurchasedCourseBean.DataBean.CourseListBeanX.CourseListBean> getCourseListBeanXList() {
        return courseListBeanXList;
    }

    public void setCourseListBeanXList(List<PurchasedCourseBean.DataBean.CourseListBeanX.CourseListBean> courseListBeanXList) {
        this.courseListBeanXList = courseListBeanXList;
    }
}
