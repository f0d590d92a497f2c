/*
 * Wraps a whole response JSONObject and passes it to Message, so each getData call builds a new
 * Message from the full object.
 */
package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 将数据包装为消息的响应数据
 */
public class DataResponse extends ApiResponse {

	JSONObject responseJson = new JSONObject();
	public DataResponse(JSONObject data){
		super(data);
		responseJson=data;
	}
	
	public Message getData(){	
		return new Message(responseJson);	
	}
}
