package com.veltatec.app_home.bean;

/**
 * 本地轮播图
 */
public class BannerInfo {
}
