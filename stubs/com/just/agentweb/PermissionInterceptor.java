/*
 * Stand-in for AgentWeb's permission hook (AgentWeb is not served): true keeps the page from the
 * action.
 */
package com.just.agentweb;

public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
