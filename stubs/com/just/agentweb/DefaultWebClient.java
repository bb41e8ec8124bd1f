/*
 * Stand-in for AgentWeb's web client holder (AgentWeb is not served): how other apps' links open.
 */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays { ASK }
}
