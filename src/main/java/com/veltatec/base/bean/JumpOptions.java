/*
 * Parameter shapes for the H5 navigateTo call: OptionsBean names the target page and carries a
 * query object and a url.
 */
package com.veltatec.base.bean;

/**
 * H5 navigateTo 的参数
 */
public class JumpOptions {

    public static class OptionsBean {
        /** index、vip、purchased、shop、topic-list、order */
        private String name;
        private QueryBean query;
        private String url;

        public String getName() {
            return name;
        }

        public QueryBean getQuery() {
            return query;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Target id for the named page and, for order pages, the order type.
         */
        public static class QueryBean {
            private String id;
            /** order 的类型：product、group */
            private String type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }
        }
    }
}
