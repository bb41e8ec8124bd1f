package com.veltatec.app_mian.app;

/**
 * Declares no constants or methods.
 */
public interface EventBusTags {
}
