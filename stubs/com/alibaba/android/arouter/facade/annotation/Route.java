/*
 * Stand-in for ARouter's @Route annotation (the routing library the app's modules use).
 * The served ARouter can't run on a JVM host: its processor rejects androidx fragments and it
 * reads its route tables from dex files. RouteProcessor indexes these annotations at build time.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    /** The route, such as "/home/HomeFragment". */
    String path();
}
