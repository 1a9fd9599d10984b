/*
 * Sends asynchronous POST requests to an address that each subclass supplies through url(),
 * building the body by asking the registered BaseControlInterface for request params or a
 * multipart entity. Responses come back through InterfaceAsyncHttpResponseHandler, which forwards
 * the status and content, or the error, to that same interface. setBaseControlInterface must be
 * called before any post method, because the interface is used without a check.
 */
package com.lorvilio.peter.enclosure.network.httpreq;

import android.content.Context;

import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpResponseHandler;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

public abstract class HttpRestClient extends AsyncHttpClient{

    /**
     * Used only by the post methods that pass a Context along with the request.
     */
    private Context context;

    /**
     * Shared with the inner handler, which reads it when a response arrives, so replacing it
     * mid-request changes who gets the callback.
     */
    BaseControlInterface baseInterface;

    public HttpRestClient(Context context) {
        this.context = context;
    }

    public abstract String url();

    public void setBaseControlInterface(BaseControlInterface basemanager) {
        this.baseInterface = basemanager;

    }

    public void postMultipartEntityContext() {
        post(context, url(), baseInterface.setMultipartEntityMessage(),
                null, new InterfaceAsyncHttpResponseHandler());
    }

    public void postRequestParams() {
        post(url(), baseInterface.setParamsMessage(),
                new InterfaceAsyncHttpResponseHandler());
    }

    public void postRequestParamsContext() {
        post(context, url(), baseInterface.setParamsMessage(),
                new InterfaceAsyncHttpResponseHandler());
    }

    public interface BaseControlInterface {

    	public RequestParams setParamsMessage();

    	public SimpleMultipartEntity setMultipartEntityMessage();

    	public void onSucceMessage(int statusCode,final String responseString);

    	public void onFailureMessage(Throwable error,final String responseString);
    }

    /** Forwards response callbacks to the configured {@link BaseControlInterface}. */
    public class InterfaceAsyncHttpResponseHandler extends AsyncHttpResponseHandler{

        /**
         * Runs the parent handler's failure logic before forwarding the error.
         */
        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            baseInterface.onFailureMessage(error, content);
        }

        /**
         * Runs the parent handler's success logic before forwarding the status and content.
         */
        @Override
        public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            baseInterface.onSucceMessage(statusCode, content);
        }
    }

}
