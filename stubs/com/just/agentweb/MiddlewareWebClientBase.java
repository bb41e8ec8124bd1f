/*
 * Stand-in for AgentWeb's web client middleware type (AgentWeb is not served).
 */
package com.just.agentweb;

public class MiddlewareWebClientBase extends WebViewClient {
}
