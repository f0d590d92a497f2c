// Stand-in for the WeChat open SDK's IMediaObject: the content of a WXMediaMessage.
package com.tencent.mm.sdk.openapi;

/**
 * The WeChat SDK's IMediaObject declares serialize, unserialize, type and checkArgs; this stub
 * declares none.
 */
public interface IMediaObject {
}
