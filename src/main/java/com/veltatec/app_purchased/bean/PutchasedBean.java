package com.veltatec.app_purchased.bean;

/**
 * 已购条目（只作类型参数）
 */
public class PutchasedBean {
}
