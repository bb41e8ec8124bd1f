package com.veltatec.app_purchased.mvp.ui;

/**
 * 课程订单：businessType 为 channel 的订单
 */
public class CourseOrderFragment extends OrderListFragment {

    public CourseOrderFragment() {
        super("channel");
    }
}
