package com.veltatec.xrkmm.tpccamp.alibaba;

/**
 * 回给 H5 的结果：{id, code, msg, data}
 */
public class JSBackObject {
    public String id;
    public int code;
    public String msg;
    public Object data;
}
