/*
 * Models the home page's combined reply: banners, subject buttons and the list of columns, read
 * only through getters. Each column's id is what a later per-column course request is built from,
 * and its style chooses how those courses are laid out.
 */
package com.veltatec.app_home.bean;

import java.util.List;

/**
 * 首页--综合列表：轮播图、专题按钮和栏目
 */
public class TotalListBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Banners in display order; the list may be null if the reply leaves it out.
         */
        private List<BannerListBean> bannerList;
        private SubjectMapBean subjectMap;
        private List<ColumnInfoListBean> columnInfoList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public SubjectMapBean getSubjectMap() {
            return subjectMap;
        }

        public List<ColumnInfoListBean> getColumnInfoList() {
            return columnInfoList;
        }

        /**
         * 轮播图
         */
        public static class BannerListBean {
            private String headImage;
            /** 点击打开的网页 */
            private String url;

            public String getHeadImage() {
                return headImage;
            }

            /**
             * Page opened when the banner is tapped; it may be null or empty, and nothing here
             * checks that.
             */
            public String getUrl() {
                return url;
            }
        }

        /**
         * 专题：圆形按钮和两个方形按钮
         */
        public static class SubjectMapBean {
            /**
             * Circular buttons carry a name; square buttons carry only an image and an id.
             */
            private List<CircularBean> circular;
            private List<SquareBean> square;

            public List<CircularBean> getCircular() {
                return circular;
            }

            public List<SquareBean> getSquare() {
                return square;
            }

            /**
             * A round subject button; the id identifies the subject it opens.
             */
            public static class CircularBean {
                private long id;
                private String imageUrl;
                private String subjectName;

                public long getId() {
                    return id;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getSubjectName() {
                    return subjectName;
                }
            }

            /**
             * A square subject button, without a caption.
             */
            public static class SquareBean {
                private long id;
                private String imageUrl;

                public long getId() {
                    return id;
                }

                public String getImageUrl() {
                    return imageUrl;
                }
            }
        }

        /**
         * 栏目
         */
        public static class ColumnInfoListBean {
            /**
             * The column id is what a per-column course request sends as its columnId.
             */
            private long id;
            private String name;
            /** 2 宫格，其它为列表 */
            private int style;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Only the value 2 is singled out by the field's contract; every other value falls
             * through to the list layout.
             */
            public int getStyle() {
                return style;
            }
        }
    }
}
