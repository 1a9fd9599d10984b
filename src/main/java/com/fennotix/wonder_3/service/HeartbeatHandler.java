/*
 * On the heartbeat code, makes the service request its slot list on this handler's thread; every
 * other code is ignored.
 */
package com.fennotix.wonder_3.service;

import android.os.Handler;
import android.os.Message;

class HeartbeatHandler extends Handler {
	final DoorControlService service;
	
	HeartbeatHandler(DoorControlService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 心跳消息
		case 291:
			service.requestFriends();
			break;
			
		default:
			break;
		}
	}
}
