/*
 * Holds the response envelope key names and chooses server hosts from Constants.SERVER_TYPE. Type
 * 0 selects develop, 1 selects test and any other value selects production. The API host choice is
 * package-private for HttpUtils, and the web host choice is public.
 */
package com.veltatec.base.net;

import com.veltatec.base.constants.Constants;

/**
 * 网络配置
 */
public class NetConfig {

    /**
     * Field names expected in a response body, such as the "data" key for the payload.
     */
    public class Code {
        public static final String CODE = "code";
        public static final String MSG = "msg";
        public static final String MODEL = "data";

        public static final String SUCCESS = "success";

    }

    public class Html {

    }

    public static class Url {

        public static String MY_SERVICE_URL = "http://sdk.partner-host.example";

        /**
         * For example, SERVER_TYPE 2 matches neither case and returns the production host.
         */
        static String getBaseUrl() {
            String service;
            switch (Constants.SERVER_TYPE) {
                case 0:
                    service = BaseUrl.SERVER_DEVELOP;
                    break;

                case 1:
                    service = BaseUrl.SERVER_TEST;
                    break;

                default:
                    service = BaseUrl.SERVER_PRODUCTION;
            }

            return service;
        }


        public static String getWebBaseUrl() {

            String service;
            switch (Constants.SERVER_TYPE) {
                case 0:
                    service = WebBaseUrl.SERVER_DEVELOP;
                    break;

                case 1:
                    service = WebBaseUrl.SERVER_TEST;
                    break;

                default:
                    service = WebBaseUrl.SERVER_PRODUCTION;
            }

            return service;
        }

        /**
         * The test entries are read from the "backend.url" system property once, when the
         * interface initializes, with an empty default.
         */
        interface BaseUrl {
            String SERVER_DEVELOP = "http://test.app.course-host.example";
            String SERVER_PRODUCTION = "https://app.course-host.example"; // 线上HTTPS
            // 测试服务器：设置 backend.url
            String SERVER_TEST = System.getProperty("backend.url", "");
        }


        interface WebBaseUrl {
            String SERVER_DEVELOP = "http://test.m.course-host.example";
            String SERVER_PRODUCTION = "https://m.course-host.example"; // 线上HTTPS
            String SERVER_TEST = System.getProperty("backend.url", "");
        }
    }
}
