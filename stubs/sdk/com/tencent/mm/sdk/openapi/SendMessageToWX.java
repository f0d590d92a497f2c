// Stand-in for the WeChat open SDK's SendMessageToWX: a message shared to a chat (session) or to the timeline, and its answer.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	static final int TYPE = 2;

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;

		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {
	}
}
