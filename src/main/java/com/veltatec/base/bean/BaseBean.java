package com.veltatec.base.bean;

import java.io.Serializable;

/**
 * @function 统一的bean
 */
public class BaseBean implements Serializable {
}
