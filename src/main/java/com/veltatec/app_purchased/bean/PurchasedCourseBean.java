package com.veltatec.app_purchased.bean;

import java.util.List;

/**
 * 已购页的栏目课程（/app/index/getColumnCourse）：每个请求的栏目一组课程，顺序同请求
 */
public class PurchasedCourseBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseListBeanX> courseList;

        public List<CourseListBeanX> getCourseList() {
            return courseList;
        }

        /**
         * 一个栏目的课程
         */
        public static class CourseListBeanX {
            private List<CourseListBean> courseList;

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            /**
             * 课程，金额单位为分
             */
            public static class CourseListBean {
                private long columnInfoId;
                private long businessId;
                private String headImage;
                private String businessName;
                private List<LabelProfileListBean> labelProfileList;
                /** 1 限时抢购 */
                private int isLimit;
                /** 1 拼团 */
                private int isGroup;
                /** 展示价，0 为未设置 */
                private int displayAmount;
                private int amount;
                /** 划线价 */
                private int shamAmount;
                private GroupConfigBean groupConfig;
                private LimitConfigBean limitConfig;

                public long getColumnInfoId() {
                    return columnInfoId;
                }

                public long getBusinessId() {
                    return businessId;
                }

                public String getHeadImage() {
                    return headImage;
                }

                public String getBusinessName() {
                    return businessName;
                }

                public List<LabelProfileListBean> getLabelProfileList() {
                    return labelProfileList;
                }

                public int getIsLimit() {
                    return isLimit;
                }

                public int getIsGroup() {
                    return isGroup;
                }

                public int getDisplayAmount() {
                    return displayAmount;
                }

                public int getAmount() {
                    return amount;
                }

                public int getShamAmount() {
                    return shamAmount;
                }

                public GroupConfigBean getGroupConfig() {
                    return groupConfig;
                }

                public LimitConfigBean getLimitConfig() {
                    return limitConfig;
                }

                public static class LabelProfileListBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }

                public static class GroupConfigBean {
                    /** 成团人数 */
                    private int groupNum;
                    private int groupAmount;

                    public int getGroupNum() {
                        return groupNum;
                    }

                    public int getGroupAmount() {
                        return groupAmount;
                    }
                }

                /**
                 * 限时抢购：时间为毫秒
                 */
                public static class LimitConfigBean {
                    private long startTime;
                    private long endTime;
                    private int limitAmount;
                    /** 限量 */
                    private int limitCount;
                    /** 已售 */
                    private int sellCount;
                    /** 1 显示库存进度 */
                    private int isShowProgress;
                    /** "process" 显示百分比，其它显示个数 */
                    private String showProgressType;
                    /** 1 显示倒计时 */
                    private int isShowLimitTime;
                    /** 未开始时代替价格的文字 */
                    private String unknownPrice;

                    public long getStartTime() {
                        return startTime;
                    }

                    public long getEndTime() {
                        return endTime;
                    }

                    public int getLimitAmount() {
                        return limitAmount;
                    }

                    public int getLimitCount() {
                        return limitCount;
                    }

                    public int getSellCount() {
                        return sellCount;
                    }

                    public int getIsShowProgress() {
                        return isShowProgress;
                    }

                    public String getShowProgressType() {
                        return showProgressType;
                    }

                    public int getIsShowLimitTime() {
                        return isShowLimitTime;
                    }

                    public String getUnknownPrice() {
                        return unknownPrice;
                    }
                }
            }
        }
    }
}
