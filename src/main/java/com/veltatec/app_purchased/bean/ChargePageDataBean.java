/*
 * Models one page of the purchased list. Callers detect the end of paging from the size of data;
 * an empty or null list means no more items.
 */
package com.veltatec.app_purchased.bean;

import java.util.List;

/**
 * 已购列表的一页（/app/purchased/list）
 */
public class ChargePageDataBean {

    /**
     * There are no fields for a reply code or message, so only data is readable.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 已购课程
     */
    public static class DataBean {
        /**
         * businessId identifies the course to open; subName is a second line shown under the name.
         */
        private long businessId;
        private String businessName;
        private String subName;
        private String headImage;

        public long getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getSubName() {
            return subName;
        }

        public String getHeadImage() {
            return headImage;
        }
    }
}
