package com.welravia.txb.model;

import org.json.JSONObject;

import com.welravia.txb.data.ApiResponse;

/**
 * 将数据包装为消息的响应数据
 */
public class DataResponse extends ApiResponse {

	JSONObject json29 = new JSONObject();
	public DataResponse(JSONObject data){
		super(data);
		json29=data;
	}
	
	/**
	 * Wraps the whole response object, not a nested field.
	 */
	public Message2 getData(){	
		return new Message2(json29);	
	}
}
