/*
 * Generic callback: a typed result on success, an integer code on failure.
 */
package com.veltatec.xrkmm.tpccamp.network;

/**
 * 网络请求结果
 */
public interface NetworkHandler<T> {

    void onSuccess(T result);

    void onFailure(int errorCode);
}
