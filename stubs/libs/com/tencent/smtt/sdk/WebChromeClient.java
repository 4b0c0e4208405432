/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk; tbssdk is not in the build): the browser UI
 * callbacks (none is overridden by the app).
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
