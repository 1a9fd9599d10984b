package com.lorvilio.peter.enclosure.network.httpreq.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the outcome of an {@link AsyncHttpClient} request. The callbacks run on the looper of
 * the thread that created the handler (on the request thread when that thread had none).
 * onSuccess(int, String) hands on to onSuccess(String), onFailure(Throwable, String) to
 * onFailure(Throwable); override whichever form is needed.
 */
public class AsyncHttpResponseHandler {

    private static final int SUCCESS_MESSAGE = 0;
    private static final int FAILURE_MESSAGE = 1;

    private final Handler handler;

    public AsyncHttpResponseHandler() {
        if (Looper.myLooper() != null) {
            handler = new ResponderHandler(this);
        } else {
            handler = null;
        }
    }

    private static class ResponderHandler extends Handler {
        private final AsyncHttpResponseHandler responder;

        ResponderHandler(AsyncHttpResponseHandler responder) {
            this.responder = responder;
        }

        @Override
        public void handleMessage(Message msg) {
            responder.handleMessage(msg);
        }
    }

    public void onSuccess(String content) {
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onFailure(Throwable error) {
    }

    public void onFailure(Throwable error, String content) {
        onFailure(error);
    }

    void sendSuccessMessage(int statusCode, String content) {
        sendMessage(Message.obtain(handler, SUCCESS_MESSAGE, new Object[]{statusCode, content}));
    }

    void sendFailureMessage(Throwable error, String content) {
        sendMessage(Message.obtain(handler, FAILURE_MESSAGE, new Object[]{error, content}));
    }

    private void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    void handleMessage(Message msg) {
        Object[] response = (Object[]) msg.obj;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                onSuccess((Integer) response[0], (String) response[1]);
                break;
            case FAILURE_MESSAGE:
                onFailure((Throwable) response[0], (String) response[1]);
                break;
            default:
                break;
        }
    }
}
