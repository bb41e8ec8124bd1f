/*
 * Stand-in for AgentWeb's listener holder type (AgentWeb is not served).
 */
package com.just.agentweb;

public interface WebListenerManager {
}
