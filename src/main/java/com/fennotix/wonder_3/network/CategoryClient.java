package com.fennotix.wonder_3.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient.BaseControlInterface;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.activity.find.add.dao.ChannelBean;
import com.fennotix.wonder_3.activity.find.add.dao.ChannelDao;
import com.fennotix.wonder_3.activity.find.add.dao.SubChannelBean;
import com.fennotix.wonder_3.activity.find.add.dao.SubChannelDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryClient extends HttpRestClient implements BaseControlInterface {
    private Context context;
    private Handler handler;
    private String ageId;

    public CategoryClient(Context paramContext, Handler paramHandler, String ageId) {
        super(paramContext);
        this.context = paramContext;
        this.handler = paramHandler;
        this.ageId = ageId;
    }

    private void postResult(int paramInt, Object paramObject) {
        Message localMessage = this.handler.obtainMessage();
        localMessage.what = paramInt;
        localMessage.obj = paramObject;
        this.handler.sendMessage(localMessage);
    }

    public ArrayList parseCategories(JSONObject localJSONObject)
            throws JSONException {
        ArrayList localArrayList = new ArrayList();
        ArrayList title = new ArrayList();
        ChannelDao channelDao = ChannelDao.getInstance(this.context);
        channelDao.deleteAll();
        JSONArray localJSONArray1 = localJSONObject.getJSONArray("list");
        for (int i = 0; i < localJSONArray1.length(); i++) {
            JSONObject localJSONObject2 = localJSONArray1.getJSONObject(i);
            String channelId = localJSONObject2.isNull("") ? "" : localJSONObject2.getString("");
            String channelTitle = localJSONObject2.isNull("title") ? "" : localJSONObject2.getString("title");
            String sortId = localJSONObject2.isNull("sort_id") ? "" : localJSONObject2.getString("sort_id");
            JSONArray localJSONArray2 = localJSONObject2.getJSONArray("child");
            for (int j = 0; j < localJSONArray2.length(); j++) {
                ChannelBean localBean = new ChannelBean();
                JSONObject localJSONObject3 = localJSONArray2.getJSONObject(j);
                String childId = localJSONObject3.isNull("") ? "" : localJSONObject3.getString("");
                String childTitle = localJSONObject3.isNull("title") ? "" : localJSONObject3.getString("title");
                String childSortId = localJSONObject3.isNull("sort_id") ? "" : localJSONObject3.getString("sort_id");
                localBean.setChildId(childId);
                localBean.setChildTitle(childTitle);
                localBean.setChildSortId(childSortId);
                localBean.setChannelId(channelId);
                localBean.setTitle(channelTitle);
                localBean.setSortId(sortId);
                channelDao.addChannel(localBean);
                localArrayList.add(localBean);
            }
        }
        SubChannelDao subChannelDao = SubChannelDao.getInstance(this.context);
        boolean isSynced = subChannelDao.exists(this.ageId);
        // Without stored sub channels for this age, the first four channels become the defaults
        if (!isSynced) {
            int count = 4;
            if (count > localArrayList.size())
                count = localArrayList.size();
            for (int j = 0; j < count; j++) {
                ChannelBean channelBean = (ChannelBean) localArrayList.get(j);
                SubChannelBean subChannelBean = new SubChannelBean();
                subChannelBean.setUid(ageId);
                subChannelBean.setParentId(channelBean.getChannelId());
                subChannelBean.setChildId(channelBean.getChildId());
                subChannelBean.setChildName(channelBean.getChildTitle());
                subChannelDao.addChild(subChannelBean);
                title.add(subChannelBean);
            }
            return title;
        }
        return title;
    }

    @Override
    public void onFailureMessage(Throwable paramThrowable, String paramString) {
        postResult(504, "");
    }

    @Override
    public void onSucceMessage(int paramInt, String paramString) {
        if (!TextUtils.isEmpty(paramString))
            try {
                JSONObject localJSONObject1 = new JSONObject(paramString);
                String str1 = localJSONObject1.getString("status");
                String str2 = localJSONObject1.getString("");
                JSONObject localJSONObject2 = localJSONObject1.getJSONObject("info");
                if (TextUtils.equals(str1, "")) {
                    ArrayList localArrayList = parseCategories(localJSONObject2);
                    postResult(503, localArrayList);
                    return;
                }
                postResult(504, str2);
                return;
            } catch (Exception localJSONException) {
                postResult(504, "");
                localJSONException.printStackTrace();
            }
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("action", "get_category");
        return localRequestParams;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/source/getinfo.ashx";
    }
}
