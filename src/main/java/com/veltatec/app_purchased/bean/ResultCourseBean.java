package com.veltatec.app_purchased.bean;

import java.util.List;

/**
 * 栏目课程的请求：每个栏目一页
 */
public class ResultCourseBean {

    public static class DataBean {
        private List<CourseReqsBean> courseReqs;

        public void setCourseReqs(List<CourseReqsBean> courseReqs) {
            this.courseReqs = courseReqs;
        }

        public static class CourseReqsBean {
            private long columnId;
            /** 从 1 开始 */
            private int page;
            private int pageSize;

            public void setColumnId(long columnId) {
                this.columnId = columnId;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }
        }
    }
}
