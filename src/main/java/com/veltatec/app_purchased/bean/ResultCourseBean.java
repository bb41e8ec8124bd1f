package com.veltatec.app_purchased.bean;

import com.veltatec.app_home.bean.ResultColumnCourseBean;

/**
 * 栏目课程的请求：与首页栏目课程同一个接口
 */
public class ResultCourseBean extends ResultColumnCourseBean {
}
