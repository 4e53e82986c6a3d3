// Stand-in for the Sina Weibo SDK 4.x's WeiboMultiMessage: what a Weibo share sends.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
}
