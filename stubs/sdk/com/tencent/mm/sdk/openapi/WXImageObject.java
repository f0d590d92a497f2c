// Stand-in for the WeChat open SDK's WXImageObject: an image shared by its local path.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements IMediaObject {

	public String imagePath;

	public void setImagePath(String path) {
		this.imagePath = path;
	}
}
