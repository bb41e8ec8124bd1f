/*
 * An application subclass that adds nothing beyond BaseApplication.
 */
package com.veltatec.app_mian;

import com.veltatec.base.BaseApplication;

public class AppApplication extends BaseApplication {
}
