package com.veltatec.base.mvp;

/**
 * 基本的model接口
 */

public interface IBaseModel {
}
