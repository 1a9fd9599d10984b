package com.fennotix.wonder_3.util2;

import com.fennotix.wonder_3.util.MsgConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON texts of the chat: the body of voice, picture, class and notice messages, and the
 * record of a message stored for an offline peer (insert_online), in the form get_online hands
 * such records back.
 */
public class JsonUtil {

    /**
     * {"name": text or file name, "time": voice seconds, "classid": class or friend id,
     * "icon": sender's avatar, "nicall": sender's name}.
     */
    public static JSONObject buildClassJson(String name, String time, String classid, String icon, String nicall) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("time", time);
            json.put("classid", classid);
            json.put("icon", icon);
            json.put("nicall", nicall);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The header fields of the packet and its body, under the keys of a get_online record.
     */
    public static JSONObject buildMessageJson(String body, MsgConfig header) {
        JSONObject json = new JSONObject();
        try {
            json.put("MessageBodyLength", header.getMessageLength());
            json.put("TypeKey", header.getTypeKey());
            json.put("ServiceKey", header.getServiceKey());
            json.put("ServiceItemIndex", header.getServiceItemIndex());
            json.put("RandomNum", header.getRandomNum());
            json.put("Result", header.getResult());
            json.put("DestUserID", header.getDestUserId());
            json.put("UserID", header.getUserId());
            json.put("P2PAck", header.isP2pMessage() ? 1 : 0);
            json.put("ZipMe", header.isDensity() ? 1 : 0);
            json.put("Time", header.getSendTime());
            json.put("Body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
