/*
 * Fetches the channel categories, mirrors them into the local channel table, and creates default
 * sub channels for an age the first time that age is seen. onSucceMessage parses the response and
 * calls parseCategories. parseCategories clears ChannelDao and flattens each channel's children
 * into one ChannelBean per child. If SubChannelDao holds nothing for ageId, it also stores the
 * first four flattened entries as sub channels. Results reach the caller's Handler through
 * postResult: 503 carries the list of newly created sub channels, and 504 carries the server
 * message, or an empty string on failure.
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

    public CategoryClient(Context context, Handler handler, String ageId) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.ageId = ageId;
    }

    /**
     * obtainMessage ties the message to this handler, so it is delivered on the handler's thread,
     * not the network callback's thread.
     */
    private void postResult(int what, Object obj) {
        Message msg = this.handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        this.handler.sendMessage(msg);
    }

    /**
     * Returns only the SubChannelBeans created in this call. The list is empty when the age
     * already has stored sub channels. The ChannelBeans are saved but not returned.
     */
    public ArrayList parseCategories(JSONObject infoJson)
            throws JSONException {
        ArrayList channels = new ArrayList();
        ArrayList title = new ArrayList();
        ChannelDao channelDao = ChannelDao.getInstance(this.context);
        // Clearing first means the channel table holds exactly what this response lists, not a
        // merge with older data.
        channelDao.deleteAll();
        JSONArray channelArray = infoJson.getJSONArray("list");
        for (int i = 0; i < channelArray.length(); i++) {
            JSONObject channelJson = channelArray.getJSONObject(i);
            String channelId = channelJson.isNull("") ? "" : channelJson.getString("");
            String channelTitle = channelJson.isNull("title") ? "" : channelJson.getString("title");
            String sortId = channelJson.isNull("sort_id") ? "" : channelJson.getString("sort_id");
            // child is required; a missing array throws and aborts parsing, while an empty array
            // makes that channel add no bean at all.
            JSONArray childArray = channelJson.getJSONArray("child");
            for (int j = 0; j < childArray.length(); j++) {
                // Each child becomes its own bean carrying its parent channel's id, title and sort
                // id; channels with 3 and 2 children yield 5 beans.
                ChannelBean bean = new ChannelBean();
                JSONObject childJson = childArray.getJSONObject(j);
                String childId = childJson.isNull("") ? "" : childJson.getString("");
                String childTitle = childJson.isNull("title") ? "" : childJson.getString("title");
                String childSortId = childJson.isNull("sort_id") ? "" : childJson.getString("sort_id");
                bean.setChildId(childId);
                bean.setChildTitle(childTitle);
                bean.setChildSortId(childSortId);
                bean.setChannelId(channelId);
                bean.setTitle(channelTitle);
                bean.setSortId(sortId);
                channelDao.addChannel(bean);
                channels.add(bean);
            }
        }
        SubChannelDao subChannelDao = SubChannelDao.getInstance(this.context);
        boolean isSynced = subChannelDao.exists(this.ageId);
        // Without stored sub channels for this age, the first four channels become the defaults
        if (!isSynced) {
            // count is the smaller of 4 and the number of beans. With 3 beans, 3 defaults are
            // made. With 6 beans, the first 4 are used, and they can all come from the first
            // channel.
            int count = 4;
            if (count > channels.size())
                count = channels.size();
            for (int j = 0; j < count; j++) {
                ChannelBean channelBean = (ChannelBean) channels.get(j);
                SubChannelBean subChannelBean = new SubChannelBean();
                // Storing ageId as the uid is what lets exists(ageId) find these rows next time,
                // so defaults are created only once per age.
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
    public void onFailureMessage(Throwable error, String content) {
        postResult(504, "");
    }

    @Override
    public void onSucceMessage(int statusCode, String content) {
        // An empty body returns without posting any message to the handler.
        if (!TextUtils.isEmpty(content))
            try {
                JSONObject jsonObject = new JSONObject(content);
                String status = jsonObject.getString("status");
                String str2 = jsonObject.getString("");
                JSONObject info = jsonObject.getJSONObject("info");
                // On a passing status the handler gets 503 with the default sub channel list,
                // which may be empty.
                if (TextUtils.equals(status, "")) {
                    ArrayList channels = parseCategories(info);
                    postResult(503, channels);
                    return;
                }
                postResult(504, str2);
                return;
            } catch (Exception e) {
                // Any exception, from JSON parsing or from the DAO calls, is reported as 504 with
                // an empty string.
                postResult(504, "");
                e.printStackTrace();
            }
    }

    @Override
    public SimpleMultipartEntity setMultipartEntityMessage() {
        return null;
    }

    @Override
    public RequestParams setParamsMessage() {
        RequestParams params = new RequestParams();
        params.put("action", "get_category");
        return params;
    }

    @Override
    public String url() {
        return "http://api.example:9700/webapi/wd/source/getinfo.ashx";
    }
}
