/*
 * Receives one result per request from ResponseHandler.
 */
package com.fennotix.wonder_3.net;

/**
 * 通过HTTP请求加好友等操作的返回结果回调
 * 
 */
public interface ResponseListener {

	public abstract void onSuccess(String response);
	
	public abstract void onError();

}
