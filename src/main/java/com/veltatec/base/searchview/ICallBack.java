/*
 * Callback for the search view that carries the entered query text.
 */
package com.veltatec.base.searchview;

public interface ICallBack {
    //文字查询功能的子接口
    void SearchAciton(String text);
}
