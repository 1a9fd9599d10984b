/*
 * Loads one page of feed messages and merges it into a list owned by the caller. The constructor
 * and onSucceMessage share a static record count with the screen that shows the list:
 * Friend_newsActivity.pageSizeIndex for type friend_group, WdGroupFragment.instanceCount
 * otherwise. setParamsMessage sends that count with each request. onSucceMessage stores the new
 * count, picks a reply code and calls parseInfos. parseInfos merges the items without duplicates,
 * caches the first page through GroupDao and re-sorts the list. The Handler gets 200 or 505 on
 * success, 500 with the server message on a failed status, and 504 on network failure.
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
    /**
     * Called only for page 1, to replace the cached entries for this type and school.
     */
    private GroupDao listener;
    private Handler handler;
    private String userId;
    private String schoolId;
    private String type;
    private int pageIndex;
    /**
     * The caller's list, changed in place; the Handler message does not carry it, so the caller
     * reads results through its own reference.
     */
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
        	// Because this runs in the constructor, before setParamsMessage, a refresh request
        	// sends record_count 0.
        	if(isRefresh){
        		Friend_newsActivity.pageSizeIndex = 0;
        	}
        }else{
        	if(isRefresh)
        		WdGroupFragment.instanceCount = 0;
        }
    }

    @Override
    public void onFailureMessage(Throwable error, String response)
    {
        this.handler.sendEmptyMessage(504);
    }

    @Override
    public void onSucceMessage(int statusCode, String response)
    {
        Message msg = Message.obtain();
        // An empty body still sends a message, with what 0.
        if (!TextUtils.isEmpty(response))
        {
            int pageCount;
            int currentItemCount;
            JSONObject jsonObject;
            try
            {
                jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String str2 = jsonObject.getString("");
                JSONObject info = jsonObject.getJSONObject("info");
                if (TextUtils.equals(status, ""))
                {
                	// The count is written back to the static field first, so the next page
                	// request sends the server's latest total.
                	int recordCount = info.getInt("record_count");
                	if(TextUtils.equals(type, "friend_group"))
                		Friend_newsActivity.pageSizeIndex = recordCount;
                	else
                		WdGroupFragment.instanceCount = recordCount;
                    pageCount = info.getInt("page_count");
                    info.getInt("current_page_index");
                    currentItemCount = info.getInt("current_page_size");
                    
                    // Page size is 8. For example, 20 records over 3 pages with 4 items on this
                    // page gives 24 >= 20 and 4 < 8, so 505; any page holding a full 8 items gives
                    // 200.
                    if(pageCount * 8 >= recordCount && currentItemCount < 8){
                    	msg.what = 505;
                    }else{
                    	msg.what = 200;
                    }
                    // Parse errors are caught inside parseInfos, so the chosen code is still sent
                    // after it returns.
                    parseInfos(info);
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
        params.put("action", "get_info_list");
        params.put("user_id", this.userId);
        params.put("user_role", "parent");
        params.put("type", this.type);
        params.put("school_id", schoolId);
        // page_size must stay 8 to match the constant in the check in onSucceMessage.
        params.put("page_index", new StringBuilder(String.valueOf(pageIndex)).toString());
        params.put("page_size", "8");
        if(TextUtils.equals(type, "friend_group")){
        	params.put("record_count", new StringBuilder(String.valueOf(Friend_newsActivity.pageSizeIndex)).toString());
        }else{
        	params.put("record_count", new StringBuilder(String.valueOf(WdGroupFragment.instanceCount)).toString());
        }   
        return params;
    }

    /**
     * Adds each parsed FeedItem to items. An item equal to one already present replaces it. When
     * pageIndex is 1, the same items are also collected and passed to GroupDao once the whole list
     * has parsed.
     */
    public void parseInfos(JSONObject info)
    {
    	List previous = new ArrayList();
        try
        {
            JSONArray list = info.getJSONArray("list");
            for (int i = 0; ; i++)
            {
                // The cache replacement happens only on normal loop exit, so a JSON error partway
                // skips it while the items already added stay in the list.
                if (i >= list.length())
                {
                	if(pageIndex == 1){
                		listener.replaceGroups(previous,type,schoolId);
                	}
                    break;
                }
                JSONObject itemJson = list.getJSONObject(i);
                // Missing and JSON-null fields become empty strings rather than throwing.
                String id = itemJson.isNull("") ? "" : itemJson.getString("");
                String createTime = itemJson.isNull("create_time") ? "" : itemJson.getString("create_time");
                String createrId = itemJson.isNull("creater_id") ? "" : itemJson.getString("creater_id");
                String createrName = itemJson.isNull("creater_name") ? "" : itemJson.getString("creater_name");
                String createrAvatar = itemJson.isNull("creater_avatar") ? "" : itemJson.getString("creater_avatar");
                String createrRole = itemJson.isNull("creater_role") ? "" : itemJson.getString("creater_role");
                String remark = itemJson.isNull("remark") ? "" : itemJson.getString("remark");
                String allowDel = itemJson.isNull("allow_del") ? "" : itemJson.getString("allow_del");
                String isDiggGood = itemJson.isNull("is_digg_good") ? "" : itemJson.getString("is_digg_good");
                String diggCount = itemJson.isNull("digg_count") ? "" : itemJson.getString("digg_count");
                String commentCount = itemJson.isNull("common_count") ? "" : itemJson.getString("common_count");
                List images = new ArrayList();
                // img_list is required; a missing array throws and ends parsing, while an empty
                // array gives an item with no images.
                JSONArray imgList = itemJson.getJSONArray("img_list");
                for(int j = 0; j < imgList.length(); j++){
                	FeedImage image;
                	JSONObject imgJson = imgList.getJSONObject(j);
                	String imgId = imgJson.isNull("") ? "" : imgJson.getString("");
                	String ori_path = imgJson.isNull("original_path") ? "" : imgJson.getString("original_path");
                	String thumb_path = imgJson.isNull("thumb_path") ? "" : imgJson.getString("thumb_path");
                	image = new FeedImage(imgId, ori_path, thumb_path);
                	images.add(image);
                }
                FeedItem item = new FeedItem(id, createTime, createrId, createrName, createrAvatar, createrRole, remark, allowDel, isDiggGood, diggCount, commentCount,images);
                // contains and remove rely on FeedItem.equals; removing first keeps one copy and
                // makes the fresh data win.
                if (this.items.contains(item))
                    this.items.remove(item);
                this.items.add(item);
                if(pageIndex == 1)
                	previous.add(item);
            }
        }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        // Sorting runs even after a parse error, so partially merged lists are still ordered.
        Collections.sort(this.items, new InfoComparator(this));
    }

    @Override
    public String url()
    {
        return "";
    }
}
