/*
 * A plain View that adds no drawing or sizing. Its two constructors allow creation from code and
 * from XML inflation.
 */
package com.veltatec.base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }

}
