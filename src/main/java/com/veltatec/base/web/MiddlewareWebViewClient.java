package com.veltatec.base.web;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * 网页加载的中间件，可以做自己需要的处理
 */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {
}
