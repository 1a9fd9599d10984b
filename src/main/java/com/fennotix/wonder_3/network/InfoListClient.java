package com.fennotix.wonder_3.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient.BaseControlInterface;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.activity.find.Friend_newsActivity;
import com.fennotix.wonder_3.database2.GroupDao;
import com.fennotix.wonder_3.group.WdGroupFragment;
import com.fennotix.wonder_3.model.find.FeedImage;
import com.fennotix.wonder_3.model.find.FeedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoListClient extends HttpRestClient implements BaseControlInterface
{
    private GroupDao listener;
    private Handler handler;
    private String userId;
    private String schoolId;
    private String type;
    private int pageIndex;
    private List items;
    private boolean isRefresh;

    public InfoListClient(Context context, Handler handler, String userId, String schoolId, String type ,int pageIndex,GroupDao listener, List items,boolean isRefresh)
    {
        super(context);
        this.pageIndex = pageIndex;
        this.handler = handler;
        this.type = type;
        this.userId = userId;
        this.schoolId = schoolId;
        this.listener = listener;
        this.items = items;
        this.isRefresh = isRefresh;
        // A refresh resets the stored record count of the list type
        if(TextUtils.equals(type, "friend_group")){
        	if(isRefresh){
        		Friend_newsActivity.pageSizeIndex = 0;
        	}
        }else{
        	if(isRefresh)
        		WdGroupFragment.instanceCount = 0;
        }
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
            int pageCount;
            int currentItemCount;
            JSONObject localJSONObject1;
            try
            {
                localJSONObject1 = new JSONObject(paramString);
                String str1 = localJSONObject1.getString("status");
                String str2 = localJSONObject1.getString("");
                JSONObject localJSONObject2 = localJSONObject1.getJSONObject("info");
                if (TextUtils.equals(str1, ""))
                {
                	int recordCount = localJSONObject2.getInt("record_count");
                	if(TextUtils.equals(type, "friend_group"))
                		Friend_newsActivity.pageSizeIndex = recordCount;
                	else
                		WdGroupFragment.instanceCount = recordCount;
                    pageCount = localJSONObject2.getInt("page_count");
                    localJSONObject2.getInt("current_page_index");
                    currentItemCount = localJSONObject2.getInt("current_page_size");
                    
                    if(pageCount * 8 >= recordCount && currentItemCount < 8){
                    	localMessage.what = 505;
                    }else{
                    	localMessage.what = 200;
                    }
                    parseInfos(localJSONObject2);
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
        localRequestParams.put("action", "get_info_list");
        localRequestParams.put("user_id", this.userId);
        localRequestParams.put("user_role", "parent");
        localRequestParams.put("type", this.type);
        localRequestParams.put("school_id", schoolId);
        localRequestParams.put("page_index", new StringBuilder(String.valueOf(pageIndex)).toString());
        localRequestParams.put("page_size", "8");
        if(TextUtils.equals(type, "friend_group")){
        	localRequestParams.put("record_count", new StringBuilder(String.valueOf(Friend_newsActivity.pageSizeIndex)).toString());
        }else{
        	localRequestParams.put("record_count", new StringBuilder(String.valueOf(WdGroupFragment.instanceCount)).toString());
        }   
        return localRequestParams;
    }

    public void parseInfos(JSONObject paramJSONObject)
    {
    	List previous = new ArrayList();
        try
        {
            JSONArray localJSONArray = paramJSONObject.getJSONArray("list");
            for (int i = 0; ; i++)
            {
                if (i >= localJSONArray.length())
                {
                	if(pageIndex == 1){
                		listener.replaceGroups(previous,type,schoolId);
                	}
                    break;
                }
                JSONObject localJSONObject1 = localJSONArray.getJSONObject(i);
                String id = localJSONObject1.isNull("") ? "" : localJSONObject1.getString("");
                String createTime = localJSONObject1.isNull("create_time") ? "" : localJSONObject1.getString("create_time");
                String createrId = localJSONObject1.isNull("creater_id") ? "" : localJSONObject1.getString("creater_id");
                String createrName = localJSONObject1.isNull("creater_name") ? "" : localJSONObject1.getString("creater_name");
                String createrAvatar = localJSONObject1.isNull("creater_avatar") ? "" : localJSONObject1.getString("creater_avatar");
                String createrRole = localJSONObject1.isNull("creater_role") ? "" : localJSONObject1.getString("creater_role");
                String remark = localJSONObject1.isNull("remark") ? "" : localJSONObject1.getString("remark");
                String allowDel = localJSONObject1.isNull("allow_del") ? "" : localJSONObject1.getString("allow_del");
                String isDiggGood = localJSONObject1.isNull("is_digg_good") ? "" : localJSONObject1.getString("is_digg_good");
                String diggCount = localJSONObject1.isNull("digg_count") ? "" : localJSONObject1.getString("digg_count");
                String commentCount = localJSONObject1.isNull("common_count") ? "" : localJSONObject1.getString("common_count");
                List images = new ArrayList();
                JSONArray localJSON2 = localJSONObject1.getJSONArray("img_list");
                for(int j = 0; j < localJSON2.length(); j++){
                	FeedImage image;
                	JSONObject imgJson = localJSON2.getJSONObject(j);
                	String imgId = imgJson.isNull("") ? "" : imgJson.getString("");
                	String ori_path = imgJson.isNull("original_path") ? "" : imgJson.getString("original_path");
                	String thumb_path = imgJson.isNull("thumb_path") ? "" : imgJson.getString("thumb_path");
                	image = new FeedImage(imgId, ori_path, thumb_path);
                	images.add(image);
                }
                FeedItem localBean = new FeedItem(id, createTime, createrId, createrName, createrAvatar, createrRole, remark, allowDel, isDiggGood, diggCount, commentCount,images);
                if (this.items.contains(localBean))
                    this.items.remove(localBean);
                this.items.add(localBean);
                if(pageIndex == 1)
                	previous.add(localBean);
            }
        }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
        Collections.sort(this.items, new InfoComparator(this));
    }

    @Override
    public String url()
    {
        return "";
    }
}
