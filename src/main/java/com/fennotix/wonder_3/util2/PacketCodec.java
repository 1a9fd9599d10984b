/*
 * Encodes and decodes a packet made of a fixed 64-byte header followed by a UTF-8 body. The header
 * holds little-endian 4-byte ints at offsets 0 (body length), 4, 8, 12, 16 and 20, two 10-byte
 * user IDs at 24 and 34, one-byte flags at 44 and 45, a 4-byte send time at 46 and a 14-byte
 * reserved area at 50. buildPacket fills this layout from a MsgConfig, parseHeader reads it back
 * into a new MsgConfig, and parseBody uses the length field to cut out the body. All integer
 * fields go through ByteUtils, so both directions share its byte order.
 */
package com.fennotix.wonder_3.util2;

import com.fennotix.wonder_3.util.MsgConfig;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class PacketCodec {

    /** 解析包头 */
    public static MsgConfig parseHeader(byte[] data) throws UnsupportedEncodingException {
        MsgConfig msgConfig = new MsgConfig();

        //定义数据包的包头的长度 64字节（字节数组的容量）
        byte[] headerData = new byte[64];
        //消息长度 字节
        byte[] messageLength = new byte[4];
        //消息类型 Key 字节
        byte[] typeKey = new byte[4];
        //服务请求类型 Key 字节
        byte[] serviceKey = new byte[4];
        //服务请求项目索引 字节
        byte[] serviceItemIndex = new byte[4];
        //消息流水号（随机产生的数字） 字节
        byte[] randomNum = new byte[4];
        //结果 4 字节
        byte[] result = new byte[4];
        //目的用户ID 10 字节
        byte[] destUserID = new byte[10];
        //源用户ID 10 字节
        byte[] userID = new byte[10];
        //P2P消息 1 字节
        byte[] p2PMessage = new byte[1];
        //密集 1 字节
        byte[] density = new byte[1];
        //发送时间 4 字节
        byte[] sendTime = new byte[4];
        //保存消息 14 字节
        byte[] reservedMsg = new byte[14];
        // Input shorter than 64 bytes is copied only as far as it goes, and the rest of the header
        // stays zero, so the missing fields decode as 0, false or an empty ID.
        System.arraycopy(data, 0, headerData, 0, Math.min(data.length, headerData.length));

        System.arraycopy(headerData, 0, messageLength, 0, messageLength.length);
        System.arraycopy(headerData, 4, typeKey, 0, typeKey.length);
        System.arraycopy(headerData, 8, serviceKey, 0, serviceKey.length);
        System.arraycopy(headerData, 12, serviceItemIndex, 0, serviceItemIndex.length);
        System.arraycopy(headerData, 16, randomNum, 0, randomNum.length);
        System.arraycopy(headerData, 20, result, 0, result.length);
        System.arraycopy(headerData, 24, destUserID, 0, destUserID.length);
        System.arraycopy(headerData, 34, userID, 0, userID.length);
        System.arraycopy(headerData, 44, p2PMessage, 0, p2PMessage.length);
        System.arraycopy(headerData, 45, density, 0, density.length);
        System.arraycopy(headerData, 46, sendTime, 0, sendTime.length);
        System.arraycopy(headerData, 50, reservedMsg, 0, reservedMsg.length);

        int bodyLength = ByteUtils.bytesToInt(messageLength);

        if (bodyLength >= 0 && data.length - 64 >= bodyLength) {
            byte[] bodyBytes = new byte[bodyLength];
            System.arraycopy(data, 64, bodyBytes, 0, bodyLength);
            String body = new String(bodyBytes, "UTF-8");
        }

        msgConfig.setMessageLength(ByteUtils.bytesToInt(messageLength));
        msgConfig.setTypeKey(ByteUtils.bytesToInt(typeKey));
        msgConfig.setServiceKey(ByteUtils.bytesToInt(serviceKey));
        msgConfig.setServiceItemIndex(ByteUtils.bytesToInt(serviceItemIndex));
        msgConfig.setRandomNum(ByteUtils.bytesToInt(randomNum));
        msgConfig.setResult(ByteUtils.bytesToInt(result));
        // The IDs are read as UTF-8 and trimmed, which strips the zero bytes that pad a short ID,
        // so "abc" followed by seven zero bytes comes back as "abc".
        msgConfig.setDestUserId(new String(destUserID, "UTF-8").trim());
        msgConfig.setUserId(new String(userID, "UTF-8").trim());
        // A flag reads true only when its byte is exactly 1; a byte of 2 reads as false.
        msgConfig.setP2pMessage(ByteUtils.intToBool(ByteUtils.bytesToInt(p2PMessage)));
        msgConfig.setDensity(ByteUtils.intToBool(ByteUtils.bytesToInt(density)));
        msgConfig.setSendTime(ByteUtils.bytesToInt(sendTime));
        // Only the first 4 of the 14 reserved bytes form the value, matching buildPacket, which
        // writes a 4-byte int into that 14-byte slot.
        msgConfig.reservedMsg = ByteUtils.bytesToInt(Arrays.copyOf(reservedMsg, 4));

        return msgConfig;
    }

    public static byte[] buildPacket(String json, MsgConfig msgConfig) throws UnsupportedEncodingException {
        byte[] bodyBytes = json.getBytes("UTF-8");
        // The length field counts UTF-8 bytes, not characters: {"a":"é"} has 9 characters but 10
        // bytes, because é takes two.
        int bodyLength = bodyBytes.length;

        byte[] headerData = new byte[64];
        //保存数据包的长度
        byte[] messageLength = ByteUtils.intToBytes(bodyLength, 4);
        byte[] typeKey = ByteUtils.intToBytes(msgConfig.getTypeKey(), 4);
        byte[] serviceKey = ByteUtils.intToBytes(msgConfig.getServiceKey(), 4);
        byte[] serviceItemIndex = ByteUtils.intToBytes(msgConfig.getServiceItemIndex(), 4);
        byte[] randomNum = ByteUtils.intToBytes(msgConfig.getRandomNum(), 4);
        byte[] result = ByteUtils.intToBytes(msgConfig.getResult(), 4);
        // These IDs use the platform default charset, and String.valueOf turns a null ID into the
        // text null. Each ID is copied at its own byte length into a 10-byte slot, and any unused
        // tail of that slot stays zero.
        byte[] destUserId = String.valueOf(msgConfig.getDestUserId()).getBytes();
        byte[] userId = String.valueOf(msgConfig.getUserId()).getBytes();
        // boolToInt maps each flag to 1 or 0, which parseHeader turns back into a boolean through
        // intToBool.
        byte[] p2pMessage = ByteUtils.intToBytes(ByteUtils.boolToInt(msgConfig.isP2pMessage()), 1);
        byte[] density = ByteUtils.intToBytes(ByteUtils.boolToInt(msgConfig.isDensity()), 1);
        byte[] sendTime = ByteUtils.intToBytes(msgConfig.getSendTime(), 4);
        // intToBytes fills at most 4 bytes, so the last 10 reserved bytes are always zero.
        byte[] reservedMsg = ByteUtils.intToBytes(msgConfig.getReservedMsg(), 14);

        System.arraycopy(messageLength, 0, headerData, 0, messageLength.length);
        System.arraycopy(typeKey, 0, headerData, 4, typeKey.length);
        System.arraycopy(serviceKey, 0, headerData, 8, serviceKey.length);
        System.arraycopy(serviceItemIndex, 0, headerData, 12, serviceItemIndex.length);
        System.arraycopy(randomNum, 0, headerData, 16, randomNum.length);
        System.arraycopy(result, 0, headerData, 20, result.length);
        System.arraycopy(destUserId, 0, headerData, 24, destUserId.length);
        System.arraycopy(userId, 0, headerData, 34, userId.length);
        System.arraycopy(p2pMessage, 0, headerData, 44, p2pMessage.length);
        System.arraycopy(density, 0, headerData, 45, density.length);
        System.arraycopy(sendTime, 0, headerData, 46, sendTime.length);
        System.arraycopy(reservedMsg, 0, headerData, 50, reservedMsg.length);

        // The packet is the header followed by the body, so a "{}" body gives 64 + 2 = 66 bytes.
        byte[] data = new byte[headerData.length + bodyBytes.length];
        System.arraycopy(headerData, 0, data, 0, headerData.length);
        System.arraycopy(bodyBytes, 0, data, headerData.length, bodyBytes.length);

        return data;
    }

    /** 解析包体 */
    public static String parseBody(byte[] data) throws UnsupportedEncodingException {
        // This stays empty when the length field does not fit the bytes received.
        String body = "";

        //定义数据包的包头的长度 64字节（字节数组的容量）
        byte[] headerData = new byte[64];
        //消息长度 字节
        byte[] messageLength = new byte[4];
        //消息类型 Key 字节
        byte[] typeKey = new byte[4];
        //服务请求类型 Key 字节
        byte[] serviceKey = new byte[4];
        //服务请求项目索引 字节
        byte[] serviceItemIndex = new byte[4];
        //消息流水号（随机产生的数字） 字节
        byte[] randomNum = new byte[4];
        //结果 4 字节
        byte[] result = new byte[4];
        //目的用户ID 10 字节
        byte[] destUserID = new byte[10];
        //源用户ID 10 字节
        byte[] userID = new byte[10];
        //P2P消息 1 字节
        byte[] p2PMessage = new byte[1];
        //密集 1 字节
        byte[] density = new byte[1];
        //发送时间 4 字节
        byte[] sendTime = new byte[4];
        //保存消息 14 字节
        byte[] reservedMsg = new byte[14];
        System.arraycopy(data, 0, headerData, 0, Math.min(data.length, headerData.length));

        System.arraycopy(headerData, 0, messageLength, 0, messageLength.length);
        System.arraycopy(headerData, 4, typeKey, 0, typeKey.length);
        System.arraycopy(headerData, 8, serviceKey, 0, serviceKey.length);
        System.arraycopy(headerData, 12, serviceItemIndex, 0, serviceItemIndex.length);
        System.arraycopy(headerData, 16, randomNum, 0, randomNum.length);
        System.arraycopy(headerData, 20, result, 0, result.length);
        System.arraycopy(headerData, 24, destUserID, 0, destUserID.length);
        System.arraycopy(headerData, 34, userID, 0, userID.length);
        System.arraycopy(headerData, 44, p2PMessage, 0, p2PMessage.length);
        System.arraycopy(headerData, 45, density, 0, density.length);
        System.arraycopy(headerData, 46, sendTime, 0, sendTime.length);
        System.arraycopy(headerData, 46, reservedMsg, 0, reservedMsg.length);

        int bodyLength = ByteUtils.bytesToInt(messageLength);

        // The body is cut only if the length is non-negative and at least that many bytes follow
        // the header. A 69-byte packet that claims 10 body bytes returns "", and bytes beyond the
        // stated length are ignored. A length whose top byte has its high bit set decodes as
        // negative and is rejected here.
        if (bodyLength >= 0 && data.length - 64 >= bodyLength) {
            byte[] bodyBytes = new byte[bodyLength];
            System.arraycopy(data, 64, bodyBytes, 0, bodyLength);
            body = new String(bodyBytes, "UTF-8");
        }
        return body;
    }
}
