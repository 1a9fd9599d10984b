/*
 * Sends one message packet under a ten-second deadline. A Timer with a SendTimeoutTask is
 * scheduled before the write and cancelled once the write returns. If the write throws, or the
 * socket is missing or inactive, the packet goes to dataListener at once.
 */
package com.fennotix.wonder_3.net;

import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.util2.PacketCodec;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;

/**
 * 带超时的socket消息发送
 */
class TimedSocketWriteTask implements Runnable {
	final TCPReceive tcpReceive;
	MsgConfig packet;
	String message;
	private OutputStream stream = null;
	private Timer timer;

	public TimedSocketWriteTask(TCPReceive tcpReceive, String message,
			MsgConfig packet) {
		super();
		this.tcpReceive = tcpReceive;
		this.stream = null;
		this.message = message;
		this.packet = packet;
	}

	@Override
	public void run() {
		timer = new Timer();
		// If the write blocks past 10000 ms, the timeout reports the packet even though the write
		// may still complete later.
		timer.schedule(new SendTimeoutTask(this), 1000 * 10);
		if ((TCPReceive.socket != null) && (TCPReceive.active)) {
			try {
				stream = TCPReceive.socket.getOutputStream();
				ImLogger.log("发送消息：" + message);
				stream.write(PacketCodec.buildPacket(message, packet));
				timer.cancel();
			} catch (IOException e) {
				e.printStackTrace();
				// The timer is cancelled only when dataListener is non-null. Otherwise it stays
				// scheduled, and SendTimeoutTask checks dataListener again when it fires.
				if (TCPReceive.dataListener != null) {
					TCPReceive.dataListener.handleServerEvent(packet);
					timer.cancel();
				}
			}
		} else {
			if (TCPReceive.dataListener != null) { 
				TCPReceive.dataListener.handleServerEvent(packet);
				timer.cancel();
			}
		}
	}

}
