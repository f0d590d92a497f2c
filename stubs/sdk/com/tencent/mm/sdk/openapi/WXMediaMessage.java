// Stand-in for the WeChat open SDK's WXMediaMessage: title, description, thumbnail and content of a shared message.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public String title;

	public String description;

	public byte[] thumbData;

	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject object) {
		this.mediaObject = object;
	}
}
