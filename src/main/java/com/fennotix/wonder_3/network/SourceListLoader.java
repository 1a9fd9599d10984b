/*
 * Requests one page of resources for an age and category. A single SourceResponseHandler is
 * created with the loader, so it can reach the sources list and postResult. Each loadPage call
 * creates a new AsyncHttpClient but reuses that handler and the caller's sources list, so pages
 * accumulate in one list.
 */
package com.fennotix.wonder_3.network;

import android.os.Handler;
import android.os.Message;

import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpClient;
import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpResponseHandler;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;

import java.util.List;

public class SourceListLoader
{
    AsyncHttpResponseHandler responseHandler = new SourceResponseHandler(this);
    private Handler handler;
    private String ageId;
    private String categoryId;
    /**
     * Package-visible so SourceResponseHandler can merge into the caller's list in place.
     */
    List sources;

    public SourceListLoader(Handler handler, String ageId, String categotyId, List sources)
    {
        this.handler = handler;
        this.ageId = ageId;
        this.categoryId = categotyId;
        this.sources = sources;
    }
    /**
     * Package-visible so the response handler can report through the loader's Handler.
     */
    final void postResult(int what, Object obj){
        Message message = this.handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        this.handler.sendMessage(message);
    }
    public void loadPage(int pageIndex){
    	AsyncHttpClient client = new AsyncHttpClient();
    	RequestParams params = new RequestParams();
    	params.put("action", "get_source_list");
    	params.put("age_id",ageId);
    	params.put("category_id",categoryId);
    	params.put("page_index",String.valueOf(pageIndex));
    	// Ten resources per page.
    	params.put("page_size",String.valueOf(10));
    	client.post("http://api.example:9700/webapi/wd/source/getinfo.ashx", params, responseHandler);
    }
}
