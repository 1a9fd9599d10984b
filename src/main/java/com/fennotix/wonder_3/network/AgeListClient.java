/*
 * Fetches the age list from the server and stores it locally through TitleDao. setParamsMessage
 * and url supply the request, and onSucceMessage receives the response body. When the status check
 * passes, onSucceMessage hands the info object to parseAges, which replaces the stored titles with
 * the parsed list. Nothing is handed back to a caller; the saved titles are the result.
 */
package com.fennotix.wonder_3.network;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient.BaseControlInterface;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.activity.find.add.dao.TitleDao;
import com.fennotix.wonder_3.model.find.ResourceItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgeListClient extends HttpRestClient implements BaseControlInterface
{
    /**
     * Kept only so parseAges can obtain the TitleDao instance.
     */
    private Context context;
    public AgeListClient(Context context){
    	super(context);
    	this.context = context;
    }
    
    @Override
    public void onFailureMessage(Throwable error, String content){}
	
    @Override
    public void onSucceMessage(int statusCode, String content){
        Message msg = Message.obtain();
        boolean bool = TextUtils.isEmpty(content);
        // An empty body skips parsing, so nothing is stored.
        if (!bool)
        	try{
        		JSONObject jsonObject = new JSONObject(content);
        		String status = jsonObject.getString("status");
        		jsonObject.getString("");
        		// getString and getJSONObject throw JSONException when a key is missing, and the
        		// catch below absorbs it, so such a response stores nothing.
        		JSONObject info = jsonObject.getJSONObject("info");
                if (TextUtils.equals(status, ""))
                {
                	parseAges(info);
                }
                else
                {
                	msg.what = 504;
                }
        	}catch(Exception e){
        		e.printStackTrace();
        	}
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
        params.put("action", "get_age");
        return params;
    }

    @Override
    public String url()
    {
        return "http://api.example:9700/webapi/wd/source/getinfo.ashx";
    }
    
    /**
     * Builds one ResourceItem per element of info.list, after a fixed leading entry, then saves
     * all of them in one call; for example a list of three elements saves four items. It throws
     * JSONException if list or an element is malformed.
     */
    public void parseAges(JSONObject infoJson) throws JSONException{
    	List ages = new ArrayList();
    	// The leading entry uses "0" for both its id and its sort id and is always first in the
    	// saved list.
    	ages.add(new ResourceItem("0", "", "0", ""));
    	JSONArray jsonArray = infoJson.getJSONArray("list");
    	TitleDao titleDao = TitleDao.getInstance(context);
    	for(int i = 0; i < jsonArray.length(); i++){
            JSONObject ageJson = jsonArray.getJSONObject(i);
            // isNull is true for a missing key and for JSON null alike, so either becomes an empty
            // string instead of throwing.
            String ageId = ageJson.isNull("") ? "" : ageJson.getString("");
            String ageTitle = ageJson.isNull("title") ? "" : ageJson.getString("title");
            String sortId = ageJson.isNull("sort_id") ? "" : ageJson.getString("sort_id");
            ResourceItem item = new ResourceItem(ageId, ageTitle, sortId, "");
            ages.add(item);
    	}
    	// Saving happens only after every element parsed, so one bad element aborts before
    	// anything is written.
    	titleDao.saveAll(ages);
    }
 
}
