/*
 * Writes one message packet to the shared TCPReceive socket, but only while the socket exists and
 * active holds. A failed write is only printed; it neither disconnects nor notifies anyone.
 */
package com.fennotix.wonder_3.net;

import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.util2.PacketCodec;

import java.io.IOException;
import java.io.OutputStream;

class SocketWriteTask implements Runnable {
	private final String message;
	private final MsgConfig packet;
	private OutputStream stream = null;

	SocketWriteTask(String message,MsgConfig packet) {
		this.message = message;
		this.packet = packet;
		this.stream = null;
	}

	@Override
	public void run() {
		if ((TCPReceive.socket != null) && (TCPReceive.active)) {
			try {
				// The stream is fetched once and kept, so running this same task again writes to
				// the first stream it got.
				if (stream == null) {
					stream = TCPReceive.socket.getOutputStream();
				}
				ImLogger.log("发送消息：" + message);
				stream.write(PacketCodec.buildPacket(message,packet));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
