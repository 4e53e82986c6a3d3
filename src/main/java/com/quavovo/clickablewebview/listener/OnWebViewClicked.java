/*
 * Callback through which ClickableWebView reports the hit-test extra string of a tapped image.
 */
package com.quavovo.clickablewebview.listener;

public interface OnWebViewClicked {
    void onImageLinkClicked(String url);
}
