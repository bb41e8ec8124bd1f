/*
 * Callback for list row clicks, receiving a view and the row position.
 */
package com.veltatec.base.listener;

import android.view.View;

public interface OnListItemClickListener {

    void onItemClick(View view, int position);
}
