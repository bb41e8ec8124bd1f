/*
 * Two empty marker classes signal recognition success or error.
 */
package com.veltatec.base.event;

public interface IdentityEvent {

    class Recognitionsuccess {

    }
    class onError {

    }
}
