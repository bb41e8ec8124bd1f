/*
 * Callback for the search view, fired when back is pressed.
 */
package com.veltatec.base.searchview;

public interface bCallBack {
    //返回按钮的子接口
    void BackAciton();
}
