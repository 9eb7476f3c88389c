/*
 * Response envelope: only data has a getter; status and message have none.
 */
package com.renlavex.modle;

/**
 * 服务器统一返回: {"status":..., "message":..., "data":...}
 */
public class BaseBean<T> {

	private String status;
	private String message;
	private T data;

	public T getData() {
		return data;
	}
}
