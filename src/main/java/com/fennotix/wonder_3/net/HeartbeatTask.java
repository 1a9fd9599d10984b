/*
 * Sends one heartbeat packet over the shared TCPReceive socket, but only while imConnected, active
 * and a non-null socket all hold. The packet has an empty body and a header built from a
 * MsgConfig. A failed write is not retried: it closes the link through disconnectWithReason, with
 * the exception message as the reason.
 */
package com.fennotix.wonder_3.net;

import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.util2.PacketCodec;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 发送心跳任务
 *
 */
class HeartbeatTask implements Runnable {

	final TCPReceive tcpReceive;
	
	HeartbeatTask(TCPReceive receive) {
		tcpReceive = receive;
	}

	@Override
	public void run() {
		if (tcpReceive.imConnected && TCPReceive.active && TCPReceive.socket != null) {
			try {
				OutputStream stream = TCPReceive.socket.getOutputStream();
				ImLogger.log("----发送心跳----"+TCPReceive.account);
				stream.write(PacketCodec.buildPacket("", new MsgConfig(2, ServerConfigCache.getTypeKey(TCPReceive.appContext), 0, 2, CommonUtil.getRandomNum(TCPReceive.appContext), 1, "1000060000", TCPReceive.account, false, false,0,1)));
			} catch (IOException e) {
				e.printStackTrace();
				tcpReceive.disconnectWithReason("----发送心跳失败----"+e.getMessage());
			}
		}
	}
}
