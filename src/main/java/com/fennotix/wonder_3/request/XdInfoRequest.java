/*
 * Loads one record by id with get_xd_info, copies its id, date, week and teacher into a TitledList
 * supplied by the caller, then builds a padded grid of goods groups from goods_list. Each goods
 * entry becomes a DateGroup whose CategoryItem list gets a leading item of type 0 and trailing
 * items of type 34. This makes every row as wide as the widest row, and at least 6 wide. The same
 * TitledList is posted as msg.obj.
 */
package com.fennotix.wonder_3.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient;
import com.lorvilio.peter.enclosure.network.httpreq.HttpRestClient.BaseControlInterface;
import com.lorvilio.peter.enclosure.network.httpreq.request.RequestParams;
import com.lorvilio.peter.enclosure.network.httpreq.request.SimpleMultipartEntity;
import com.fennotix.wonder_3.bean.CategoryItem;
import com.fennotix.wonder_3.bean.DateGroup;
import com.fennotix.wonder_3.bean.TitledList;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XdInfoRequest extends HttpRestClient implements
		BaseControlInterface {
	private String id;
	private Handler handler;
	private TitledList xdInfo;

	public XdInfoRequest(Context context, String id, Handler handler, TitledList xdInfo) {
		super(context);
		this.id = id;
		this.handler = handler;
		this.xdInfo = xdInfo;
	}

	private TitledList parseGoodsList(JSONObject jsonObject) {
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("goods_list");
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject subObject = jsonArray.getJSONObject(i);
				//分组信息
				String goodsId = ((subObject.isNull("goods_id")) ? ("") : (subObject.getString("goods_id")));
				String goodsName = ((subObject.isNull("goods_name")) ? ("") : (subObject.getString("goods_name")));
				String iconUrl = ((subObject.isNull("icon_url")) ? ("") : (subObject.getString("icon_url")));
				String sortId = ((subObject.isNull("sort_id")) ? ("") : (subObject.getString("sort_id")));
				
				// yj_list may be null or absent; the loop condition then skips it, and the group
				// starts with an empty child list.
				JSONArray yjList = ((subObject.isNull("yj_list")) ? (null) : (subObject.getJSONArray("yj_list")));
				LinkedList childList = new LinkedList();
				
				//内容信息
				for(int j = 0; yjList != null && j < yjList.length(); j++) {
					JSONObject obj = yjList.getJSONObject(j);
					String yjId = ((obj.isNull("yj_id")) ? ("") : (obj.getString("yj_id")));
					String yjName = ((obj.isNull("yj_name")) ? ("") : (obj.getString("yj_name")));
					String subIconUrl = ((obj.isNull("icon_url")) ? ("") : (obj.getString("icon_url")));
					String subSortId = ((obj.isNull("sort_id")) ? ("") : (obj.getString("sort_id")));
					String isUsed = ((obj.isNull("is_used")) ? ("") : (obj.getString("is_used")));
					CategoryItem item = new CategoryItem(yjId, yjName, subIconUrl, subSortId, isUsed);
					// An equal child, by its equals, is dropped, so the later one takes its place
					// at the end.
					if(childList.contains(item)) {
						childList.remove(item);
					}
					childList.add(item);
				}
				
				DateGroup group = new DateGroup(goodsId, goodsName, iconUrl, sortId, childList);
				// A group already in the goods list from an earlier call is replaced by an equal
				// new group instead of kept twice.
				if(xdInfo.getGoodsList().contains(group)) {
					xdInfo.getGoodsList().remove(group);
				}
				xdInfo.getGoodsList().add(group);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Runs after the catch, so groups parsed before a JSON error still get their leading item;
		// it carries the goods name and counts toward the row width.
		for (int i = 0; i < xdInfo.getGoodsList().size(); i++) {
			CategoryItem item = new CategoryItem();
			item.setType(0);
			item.setName(xdInfo.getGoodsList().get(i).getGoodsName());
			xdInfo.getGoodsList().get(i).getYjList().addFirst(item);
		}

		// 遍历List,记录栏目数目

		int maxCount = 0;
		for (int i = 0; i < xdInfo.getGoodsList().size(); i++) {

			int tmp = (xdInfo.getGoodsList().get(i).getYjList().size() > 0) ? xdInfo.getGoodsList().get(i).getYjList().size() : 0;

			maxCount = Math.max(maxCount, tmp);
			// Set on every pass, so it ends at the largest row size; with no groups it is never
			// set here.
			xdInfo.setColumnCount(maxCount);
		}

		for (int i = 0; i < xdInfo.getGoodsList().size(); i++) {
			//填充空栏目
			CategoryItem item = new CategoryItem();
			item.setType(34);
			// Example: rows of 3 and 5 give a column count of 5, so both rows are padded to 6 and
			// the count becomes 6. If one row has 9, the count stays 9 and every shorter row is
			// padded to 9.
			if(xdInfo.getColumnCount() <= 6) {
				while(xdInfo.getGoodsList().get(i).getYjList().size() < 6) {
					xdInfo.getGoodsList().get(i).getYjList().add(item);
				}
				xdInfo.setColumnCount(6);
			} else {
				while(xdInfo.getGoodsList().get(i).getYjList().size() < xdInfo.getColumnCount()) {
					xdInfo.getGoodsList().get(i).getYjList().add(item);
				}
			}
		}
		
		return xdInfo;
	}

	@Override
	public void onFailureMessage(Throwable error, String content) {
		// Transport failure posts 504 with no obj.
		handler.sendEmptyMessage(504);
	}

	@Override
	public void onSucceMessage(int statusCode, String content) {
		Message msg = Message.obtain();
		if(!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				String status = jsonObject.getString("status");
				String tip = jsonObject.getString("tip");
				if(TextUtils.equals(status, "T")) {
					JSONObject info = jsonObject.getJSONObject("info");
					// These getString calls throw on a missing key, leaving xdInfo partly set and
					// sending 504.
					xdInfo.setId(info.getString("id"));
					xdInfo.setXdDate(info.getString("xd_date"));
					xdInfo.setXdWeek(info.getString("xd_week"));
					xdInfo.setXdTeacher(info.getString("xd_teacher"));
					// 200 is set before parseGoodsList, which catches its own JSON errors, so a
					// partly built grid still posts 200.
					msg.what = 200;
					msg.obj = parseGoodsList(info);
				} else {
					msg.what = 500;
					msg.obj = tip;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg.what = 504;
			}
		}
		handler.sendMessage(msg);
	}

	@Override
	public SimpleMultipartEntity setMultipartEntityMessage() {
		return null;
	}

	@Override
	public RequestParams setParamsMessage() {
		RequestParams params = new RequestParams();
		params.put("action", "get_xd_info");
		params.put("id", id);
		return params;
	}

	@Override
	public String url() {
		return "http://api.example:9700/webapi/wd/schoolxiaodu/getinfo.ashx";
	}
}
