/*
 * Sends the login request as form parameters through an asynchronous HTTP client. The reply goes
 * to a LoginResponseHandler, which uses this object's activity, classDao, cache, getCurrentDate
 * and postMessage to store results and report them. postMessage wraps a code and a payload into a
 * Message for the Handler given at construction.
 */
package com.fennotix.wonder_3.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpResponseHandler;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.fennotix.wonder_3.unread.ClassListDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 登录
 */
public class LoginRequester {
	 Activity activity;
	 private Handler handler;
	 protected CachePut cache = new CachePut();
	 ClassListDao classDao;
	public LoginRequester(Activity activity,Handler handler){
		this.activity = activity;
		this.handler = handler;
	}
	final void postMessage(int what,Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}
	public String getCurrentDate() {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date curDate=new Date(System.currentTimeMillis());//获取当前时间
		String str=sdf.format(curDate);
		return str;
	}
	
	/**
	 * 用户登录
	 * @param userName
	 * @param password
	 * @param isThird
	 */
	public void login(String userName,String password,Boolean isThird) {
		// A new client is created on each call, but every call reuses the single loginHandler
		// field, which is built when this object is constructed.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		//用户登录
		params.put("action", "wd_mutile_login");
		// isThird is unboxed by the if below, so passing null throws NullPointerException; when it
		// is true, reg_type 3 is sent and the password is left out.
		params.put("app_type","parent");
		//用户名
		params.put("uname", userName);
		//密码
		if(isThird){
			//密码为空
			params.put("reg_type","3");
		}else
		{
			params.put("upwd", password);
		}
		//请求登录接口
		client.post("http://api.example:9700/webapi/wd/usercenter/getinfo.ashx", params,loginHandler);
	}
	AsyncHttpResponseHandler loginHandler = new LoginResponseHandler(this);
		
}
