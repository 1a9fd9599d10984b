/*
 * Asks the server to delete one feed message for a user and reports the outcome to a Handler.
 * setParamsMessage sends the user id and message id. onSucceMessage answers 200 with the list
 * position given at construction, so the caller knows which row it concerns, or 500 with the
 * server's message. onFailureMessage sends an empty 504.
 */
package com.fennotix.wonder_3.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient.BaseControlInterface;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoDeleteClient extends HttpRestClient implements BaseControlInterface
{
    private Handler handler;
    private String userId;
    private String msgId;
    /**
     * Never sent to the server; it is only echoed back in the 200 reply.
     */
    private int itemIndex;

    public InfoDeleteClient(Context context, Handler handler, String userId ,String msgId, int itemIndex)
    {
        super(context);
        this.handler = handler;
        this.userId = userId;
        this.msgId = msgId;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onFailureMessage(Throwable error, String content)
    {
        this.handler.sendEmptyMessage(504);
    }

    @Override
    public void onSucceMessage(int statusCode, String content)
    {
        // This message is sent even when the body is empty or parsing fails; it then arrives with
        // what 0 and a null obj.
        Message msg = Message.obtain();
        if (!TextUtils.isEmpty(content))
        {
        	try
        	{
        		JSONObject jsonObject = new JSONObject(content);
        		String status = jsonObject.getString("status");
        		String str2 = jsonObject.getString("");
        		// info must be present; if it is missing, the JSONException leaves the message at
        		// what 0.
        		jsonObject.getJSONObject("info");
        		if (TextUtils.equals(status, ""))
        		{
        			msg.what = 200;
        			// Autoboxed to Integer, so the receiver must unbox obj to read the position.
        			msg.obj = this.itemIndex;
        		}
        		else
        		{
        			msg.what = 500;
        			msg.obj = str2;
        		}        
        	}
        	catch (JSONException e)
            {
                e.printStackTrace();
            }		
		}
        this.handler.sendMessage(msg);
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage()
    {
        return null;
    }

    @Override
    public RequestParams setParamsMessage()
    {
        RequestParams params = new RequestParams();
        params.put("action", "del_info");
        params.put("user_id", this.userId);
        params.put("msg_id", this.msgId);
        return params;
    }

    @Override
    public String url()
    {
        return "";
    }
}
