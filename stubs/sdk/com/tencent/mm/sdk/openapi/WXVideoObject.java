// Stand-in for the WeChat open SDK's WXVideoObject: a video shared by its address.
package com.tencent.mm.sdk.openapi;

public class WXVideoObject implements IMediaObject {

	public String videoLowBandUrl;
}
