/*
 * Stand-in for AgentWeb's UI controller base (AgentWeb is not served).
 */
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
