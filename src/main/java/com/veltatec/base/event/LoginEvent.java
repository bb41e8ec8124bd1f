/*
 * Holds one empty marker class, DropOut, used as an event object.
 */
package com.veltatec.base.event;

public interface LoginEvent {

    /**
     * 完全注销事件
     */
    class DropOut {

    }

}
