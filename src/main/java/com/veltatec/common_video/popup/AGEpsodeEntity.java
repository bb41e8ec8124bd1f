/*
 * Holds the display name of one episode; VideoEpisodePopup shows it as a row.
 */
package com.veltatec.common_video.popup;

/**
 * 选集列表的一集
 */
public class AGEpsodeEntity {

    private String videoName;

    public AGEpsodeEntity(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoName() {
        return videoName;
    }
}
