/*
 * Declares one constant, the base domain string APP_DOMAIN.
 */
package com.veltatec.app_mian.mvp.model.api;

public interface Api {

     String APP_DOMAIN = "https://api.github.com";

}
