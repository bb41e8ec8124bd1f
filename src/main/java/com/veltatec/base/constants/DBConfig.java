/*
 * Names the database file as the app_name string plus ".db".
 */
package com.veltatec.base.constants;

import com.veltatec.base.BaseApplication;
import com.veltatec.baselib.R;

public interface DBConfig {

    String DB_NAME = BaseApplication.getApplication().getString(R.string.app_name) + ".db";
}
