/*
 * Parses the resource-list response for SourceListLoader. It merges each entry into the loader's
 * sources list and reports through the loader's postResult. Success posts 200 with the whole
 * accumulated list, not only the new page. A failed status posts 504 with the server message.
 * Network errors, empty bodies and malformed JSON post 504 with an empty string.
 */
package com.fennotix.wonder_3.network;

import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.request.AsyncHttpResponseHandler;
import com.fennotix.wonder_3.model.find.FindResourceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SourceResponseHandler extends AsyncHttpResponseHandler
{
    final SourceListLoader loader;

    SourceResponseHandler(SourceListLoader sourceloader)
    {
        super();
        loader = sourceloader;
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        loader.postResult(504, "");
    }

    @Override
    public void onSuccess(String s)
    {
        // The base handler runs first, before parsing.
        super.onSuccess(s);
        if(!TextUtils.isEmpty(s))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                String s1 = jsonobject.getString("status");
                String s2 = jsonobject.getString("");
                if(TextUtils.equals(s1, ""))
                {
                    JSONObject jsonobject1 = jsonobject.getJSONObject("info");
                    JSONArray jsonarray = jsonobject1.getJSONArray("list");
                    for(int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject jsonobject2 = jsonarray.getJSONObject(i);
                        // Missing and JSON-null fields become empty strings.
                        String s3 = jsonobject2.isNull("") ? "" : jsonobject2.getString("");
                        String s4 = jsonobject2.isNull("title") ? "" : jsonobject2.getString("title");
                        String s5 = jsonobject2.isNull("img_url") ? "" : jsonobject2.getString("img_url");
                        FindResourceBean findresourcebean = new FindResourceBean(s3, s4, s5, "");
                        // contains and remove rely on FindResourceBean.equals; a repeated entry is
                        // moved to the end. Merging B and C into [A, B] gives [A, B, C].
                        if(loader.sources.contains(findresourcebean))
                            loader.sources.remove(findresourcebean);
                        loader.sources.add(findresourcebean);
                    }

                    // The posted object is the loader's own list, so the receiver sees later pages
                    // appended to the same instance.
                    loader.postResult(200, loader.sources);
                    return;
                } else
                {
                    loader.postResult(504, s2);
                    return;
                }
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
                loader.postResult(504, "");
                return;
            }
        } else
        {
            loader.postResult(504, "");
        }
    }


}
