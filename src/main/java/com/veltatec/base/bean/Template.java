package com.veltatec.base.bean;

/**
 * 底部 tab 模板
 */
public class Template {
}
