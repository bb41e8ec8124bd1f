/*
 * Plain data holder with two independent string fields, a course and its introduction, each stored
 * and returned unchanged by its own getter and setter.
 */
package com.veltatec.app_purchased.bean;

public class CourseBean {
    private String course;

    public String getCourseIntroduction() {
        return courseIntroduction;
    }

    public void setCourseIntroduction(String courseIntroduction) {
        this.courseIntroduction = courseIntroduction;
    }

    private String courseIntroduction;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }


}
