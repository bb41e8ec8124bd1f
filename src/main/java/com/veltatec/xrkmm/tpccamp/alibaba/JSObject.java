package com.veltatec.xrkmm.tpccamp.alibaba;

/**
 * H5 通过 JS 桥发来的调用：{api, id, options}
 */
public class JSObject<T> {
    public String api;
    public String id;
    public T options;
}
