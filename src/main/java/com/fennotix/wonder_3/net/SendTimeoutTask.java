/*
 * Fires after ten seconds unless TimedSocketWriteTask cancels its Timer first. It then hands the
 * packet to dataListener as a failed send.
 */
package com.fennotix.wonder_3.net;

import java.util.TimerTask;

/**
 * 发送消息超时
 *
 */
class SendTimeoutTask extends TimerTask {
	final TimedSocketWriteTask sendTask;

	SendTimeoutTask(TimedSocketWriteTask task) {
		sendTask = task;
	}

	@Override
	public void run() {
		if (TCPReceive.dataListener != null) {
			TCPReceive.dataListener.handleServerEvent(sendTask.packet);
			ImLogger.log("发送消息超时：" + sendTask.message);
		}
	}
}
