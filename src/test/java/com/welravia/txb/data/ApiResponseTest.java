/*
 * Checks how ApiResponse maps a response body to a status code and error text: code 200 reads as
 * 0, known codes and server messages get fixed Chinese texts, other messages pass through
 * unchanged, and a body that is not JSON reads as page not found.
 */
package com.welravia.txb.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiResponseTest {

	@Test
	public void errorMessagesFollowCodeAndServerText() {
		assertEquals(0, new ApiResponse("{\"status\":{\"code\":200}}").getStatusCode());
		assertEquals("您还没有打开网络连接", new ApiResponse("{\"status\":{\"code\":-2}}").getErrorMessage());
		assertEquals("密码错误",
				new ApiResponse("{\"status\":{\"code\":401,\"message\":\"password invalid for x\"}}").getErrorMessage());
		assertEquals("plain text", new ApiResponse("{\"status\":{\"code\":500,\"message\":\"plain text\"}}").getErrorMessage());
		assertEquals("找不到目标页面", new ApiResponse("not json").getErrorMessage());
	}
}
