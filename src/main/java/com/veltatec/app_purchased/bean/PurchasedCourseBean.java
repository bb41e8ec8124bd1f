package com.veltatec.app_purchased.bean;

import com.veltatec.app_home.bean.ColumnCourseBean;

/**
 * 已购页的栏目课程（/app/index/getColumnCourse）：与首页栏目课程同一个接口，同一种数据
 */
public class PurchasedCourseBean extends ColumnCourseBean {
}
