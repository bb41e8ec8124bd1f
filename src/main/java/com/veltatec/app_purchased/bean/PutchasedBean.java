package com.veltatec.app_purchased.bean;

/**
 * 已购列表的数据类型（只作类型参数用）
 */
public class PutchasedBean {
}
