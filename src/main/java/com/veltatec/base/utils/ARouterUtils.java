/*
 * Resolves an ARouter path to whatever navigation returns; callers use it to get a new fragment
 * instance.
 */
package com.veltatec.base.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由工具
 */
public class ARouterUtils {

    /**
     * 按路由取一个新的 Fragment，路由不存在时为 null
     */
    public static Object getFragment(String path) {
        return ARouter.getInstance().build(path).navigation();
    }
}
