// Stand-in for the WeChat open SDK's BaseReq: a request the app hands to the WeChat client.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
