/*
 * Event object for a region picked on a phone-number page. It carries the region's area code as an
 * int and that region's phone-number regex, both fixed at construction.
 */
package com.veltatec.base.event;

/**
 * 手机号相关页面的事件
 */
public interface LoginPhoneEvent {

    /**
     * 选好的地区：区号和该地区手机号的正则
     */
    class loginArea {

        private final int data;
        private final String pattern;

        public loginArea(int data, String pattern) {
            this.data = data;
            this.pattern = pattern;
        }

        /** 区号，如 86 */
        public int getData() {
            return data;
        }

        public String getPattern() {
            return pattern;
        }
    }
}
