/*
 * Runs while the service's running flag is set, sending a heartbeat before each sleep, so the
 * first request goes out at once.
 */
package com.fennotix.wonder_3.service;

import android.os.Message;

class HeartbeatThread extends Thread {
	final DoorControlService service;
	
	HeartbeatThread(DoorControlService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		while (service.running) {
			if (service.heartbeatThread.isInterrupted()) {
				return;
			}
			try {
				Message msg = new Message();
				msg.what = 291;
				service.handler.sendMessage(msg);
				// 每5分钟一次心跳
				sleep(300000L);
			} catch (InterruptedException e) {
				// An interrupt lands here and clears the interrupted state; the loop ends only
				// once running is false.
				e.printStackTrace();
			}
		}
	}
}
