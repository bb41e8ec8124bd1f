/*
 * Stand-in for the Downloader's task details (com.download.library, not served).
 */
package com.download.library;

import java.util.LinkedHashMap;
import java.util.Map;

public class Extra {

    String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    boolean quickProgress;
    boolean enableIndicator;
    boolean autoOpen;
    int retry;
    long blockMaxTime = 60_000L;
}
