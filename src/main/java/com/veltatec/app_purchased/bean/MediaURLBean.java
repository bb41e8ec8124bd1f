/*
 * Holds the reply of the lesson play-address request: a numeric code and a data part giving the
 * media type and the address to play.
 */
package com.veltatec.app_purchased.bean;

/**
 * 课节的播放地址（/app/channel/topic/fetchMediaUrl）
 */
public class MediaURLBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * audio 或 video
         */
        private String type;
        /**
         * The address to play, of the kind named by type.
         */
        private String mediaUrl;

        public String getType() {
            return type;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }
    }
}
