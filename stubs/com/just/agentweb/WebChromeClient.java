/*
 * Stand-in for AgentWeb's chrome client type (AgentWeb is not served).
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
