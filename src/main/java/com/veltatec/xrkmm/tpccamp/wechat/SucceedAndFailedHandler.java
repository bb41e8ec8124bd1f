/*
 * One-method callback for a share that failed, given an integer code.
 */
package com.veltatec.xrkmm.tpccamp.wechat;

/**
 * 分享结果
 */
public interface SucceedAndFailedHandler {

    void onFailure(int errorCode);
}
