/*
 * Stand-in for AgentWeb's settings type (AgentWeb is not served).
 */
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {

    WebSettings getWebSettings();
}
