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
    private int itemIndex;

    public InfoDeleteClient(Context paramContext, Handler paramHandler, String paramString1 ,String paramString2, int paramInt)
    {
        super(paramContext);
        this.handler = paramHandler;
        this.userId = paramString1;
        this.msgId = paramString2;
        this.itemIndex = paramInt;
    }

    @Override
    public void onFailureMessage(Throwable paramThrowable, String paramString)
    {
        this.handler.sendEmptyMessage(504);
    }

    @Override
    public void onSucceMessage(int paramInt, String paramString)
    {
        Message localMessage = Message.obtain();
        if (!TextUtils.isEmpty(paramString))
        {
        	try
        	{
        		JSONObject localJSONObject1 = new JSONObject(paramString);
        		String str1 = localJSONObject1.getString("status");
        		String str2 = localJSONObject1.getString("");
        		localJSONObject1.getJSONObject("info");
        		if (TextUtils.equals(str1, ""))
        		{
        			localMessage.what = 200;
        			localMessage.obj = this.itemIndex;
        		}
        		else
        		{
        			localMessage.what = 500;
        			localMessage.obj = str2;
        		}        
        	}
        	catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }		
		}
        this.handler.sendMessage(localMessage);
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage()
    {
        return null;
    }

    @Override
    public RequestParams setParamsMessage()
    {
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("action", "del_info");
        localRequestParams.put("user_id", this.userId);
        localRequestParams.put("msg_id", this.msgId);
        return localRequestParams;
    }

    @Override
    public String url()
    {
        return "";
    }
}
