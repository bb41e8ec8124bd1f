/*
 * Event object carrying the authorization code from a successful WeChat authorization callback;
 * the code is fixed at construction.
 */
package com.veltatec.base.event;

/**
 * 微信回调的事件
 */
public interface WeChatEvent {

    /**
     * 微信授权成功，带回授权 code
     */
    class WeChatCode {

        private final String code;

        public WeChatCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
