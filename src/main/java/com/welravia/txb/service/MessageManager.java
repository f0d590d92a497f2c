/*
 * Keeps one process-wide instance that starts an MQTT connection on a new thread and turns each
 * pushed JSON message into an app broadcast. MqttConnection delivers message text to
 * handleMessage, which logs it and calls dispatchBroadcast. dispatchBroadcast parses the text into
 * a DataResponse and sends one broadcast per recognised action or module. stop needs a prior
 * start, since mqttConnection is only assigned there.
 */
package com.welravia.txb.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welravia.logcollection.LogHandler;
import com.welravia.txb.model.DataResponse;
import com.welravia.txb.util.LogUtil;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {

	private MqttConnection mqttConnection;
	private static MessageManager instance;

	private Context context;

	private MessageManager(Context context) {
		this.context = context;
	}

	public static MessageManager getInstance(Context context) {
		// The context from the first call is kept, and contexts passed to later calls are ignored.
		if (instance == null) {
			instance = new MessageManager(context);
		}
		
		return instance;
	}
	

	/**
	 * 根据收到的消息内容发送广播
	 * 
	 * backToXb 电量报警返回语音主页
	 * 
	 * @param context
	 * @param message
	 */
	private void dispatchBroadcast(Context context,String message) {
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject in = new JSONObject(message);
				DataResponse resp = new DataResponse(in);
				
				// Checks run in this order: a low-voltage warning wins whatever its module, then
				// cardvr, then mblog. Any other message sends nothing, and a parse failure is only
				// printed.
				if ("lowVoltWarning".equals(resp.getData().getAction())) {
					Intent intent = new Intent();
					//发送广播
					intent.setAction("com.welravia.txb.broadcast");
					intent.putExtra("backToXb", "lowVoltItem");
					context.getApplicationContext().sendBroadcast(intent);
					
					return;
				}
				
				if("cardvr".equals(resp.getData().getModule())){
					if("getVideoThumbnail".equals(resp.getData().getAction())){
						
						Intent intent = new Intent();
						//发送广播
						intent.setAction("com.welravia.txb.broadcast.getVideoThumbnail");
						// The thumbnail data goes into the broadcast as one JSON string under
						// "content".
						intent.putExtra("content", resp.getData().getThumbnailData().toString());
						context.getApplicationContext().sendBroadcast(intent);
					}else if("getVideo".equals(resp.getData().getAction())){
						
						Intent intent = new Intent();
						//发送广播
						intent.setAction("com.welravia.txb.broadcast.video");
						intent.putExtra("content", resp.getData().getVideoData().toString());
						context.getApplicationContext().sendBroadcast(intent);
					}
					// cardvr messages with any other action end here without a broadcast.
					return;
				}


				if("mblog".equals(resp.getData().getModule())){

					Intent intent = new Intent();
					intent.setAction("com.welravia.txb.broadcast.xb");
					intent.putExtra("action", "hasNews");
					context.getApplicationContext().sendBroadcast(intent);

					return;


				}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
			

		}
	}

	/**
	 * 处理收到的推送消息
	 * @param message
	 */
	void handleMessage(String message) {
		// The log handler is initialised again on every arriving message.
		LogHandler.getInstance().init(context.getApplicationContext());
		LogUtil.log("GetResultCast:" + message);
		dispatchBroadcast(context,message);
	}
	
	final void onConnectionLost() {

	}
	
	public void stop() {
		mqttConnection.disconnect();
	}

	/**
	 * Each start builds a new connection and replaces the stored one, and the connect runs off the
	 * calling thread.
	 */
	public void start(String host,int port,String clientId,String topic) {
		mqttConnection = new MqttConnection(this,host,port,clientId,topic);
		new Thread(new MqttConnectTask(mqttConnection)).start();
	}

}
