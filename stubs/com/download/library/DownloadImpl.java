/*
 * Stand-in for the Downloader library (com.download.library, not served): downloads on OkHttp.
 */
package com.download.library;

import android.content.Context;

public class DownloadImpl {

    private static final DownloadImpl INSTANCE = new DownloadImpl();

    public static DownloadImpl getInstance() {
        return INSTANCE;
    }

    public ResourceRequest with(Context context) {
        return new ResourceRequest(context.getApplicationContext());
    }
}
