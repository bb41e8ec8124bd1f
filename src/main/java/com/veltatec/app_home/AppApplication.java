/*
 * Declares the home module's application class, which adds nothing to BaseApplication and inherits
 * all of its behavior.
 */
package com.veltatec.app_home;

import com.veltatec.base.BaseApplication;

public class AppApplication extends BaseApplication {
}
