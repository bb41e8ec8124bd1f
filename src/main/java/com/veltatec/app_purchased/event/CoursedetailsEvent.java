/*
 * Event types posted over EventBus within the course page; DetailsFragment subscribes to
 * onClickItem and fetches the summary for the event's id.
 */
package com.veltatec.app_purchased.event;

/**
 * 课程页的事件
 */
public interface CoursedetailsEvent {

    /**
     * 开始播放某一节：课节 id 和它在列表中的位置，课程详情页据此换成这一节的简介
     */
    class onClickItem {
        private final long id;
        private final int position;

        public onClickItem(long id, int position) {
            this.id = id;
            this.position = position;
        }

        public long getId() {
            return id;
        }
    }
}
