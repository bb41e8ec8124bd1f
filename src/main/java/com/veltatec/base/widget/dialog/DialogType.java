/*
 * Integer codes 0 to 4 naming dialog variants, plus a source-only Type annotation for marking such
 * values.
 */
package com.veltatec.base.widget.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogType {
    int DEFAULT = 0;
    int INPUT = 1;
    int COUNT = 2;
    int NO_TITLE = 3;
    int BOTTOM_IN = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {

    }
}
