/*
 * Holds one response body, set only in the constructor and never changed.
 */
package com.renlavex.modle;

/**
 * 一次请求的响应内容; 网络或服务器出错时为空串
 */
public class ResponseData {

	private String json;

	public ResponseData(String json) {
		this.json = json;
	}

	public String getJson() {
		return json;
	}
}
