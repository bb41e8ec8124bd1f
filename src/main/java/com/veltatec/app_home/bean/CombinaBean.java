/*
 * Wraps one list of course entries from the column course response; the setter stores the given
 * list reference as is and the getter returns it, null until set.
 */
package com.veltatec.app_home.bean;

import java.util.List;

public class CombinaBean {

    private List<ColumnCourseBean.DataBean.CourseListBeanX.CourseListBean> courseListBeanXList;

    public List<ColumnCourseBean.DataBean.CourseListBeanX.CourseListBean> getCourseListBeanXList() {
        return courseListBeanXList;
    }

    public void setCourseListBeanXList(List<ColumnCourseBean.DataBean.CourseListBeanX.CourseListBean> courseListBeanXList) {
        this.courseListBeanXList = courseListBeanXList;
    }
}
