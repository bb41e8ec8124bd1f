/*
 * Builds local storage keys by prefixing the package name, so the application must exist before
 * first use.
 */
package com.veltatec.base.constants;

import com.veltatec.base.BaseApplication;

/**
 * @function 存储本地的key
 */
public interface CacheKey {

    String USER_INFO = BaseApplication.getApplication().getPackageName() + ".UserInfo";
    String USER_LOGGED = BaseApplication.getApplication().getPackageName() + ".UserLogged";
}
