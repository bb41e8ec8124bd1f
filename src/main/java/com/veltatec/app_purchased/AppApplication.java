/*
 * Application class for this module, adding nothing to BaseApplication.
 */
package com.veltatec.app_purchased;

import com.veltatec.base.BaseApplication;

public class AppApplication extends BaseApplication {
}
