/*
 * Stand-in for Novate's FileUtil: which documents provider a picked Uri comes from.
 */
package com.tamic.novate.util;

import android.net.Uri;

public class FileUtil {

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
}
