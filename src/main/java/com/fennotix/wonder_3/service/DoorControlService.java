/*
 * Service that, once started, requests the slot list on every heartbeat. onStartCommand starts a
 * HeartbeatThread, which sends a message to handler each cycle. HeartbeatHandler then calls
 * requestFriends on the thread that created the service. The running flag and heartbeatThread are
 * shared with that thread, and stopHeartbeat, called from onDestroy, clears both.
 */
package com.fennotix.wonder_3.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.fennotix.wonder_3.model.chat.ChildBooking;
import com.fennotix.wonder_3.net.ImRequestSender;
import com.fennotix.wonder_3.unread.DoorControlDao;

public class DoorControlService extends Service {
	
	boolean running;
	Thread heartbeatThread;
	Handler handler = new HeartbeatHandler(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopHeartbeat();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startHeartbeat();
		// The system does not restart the service after killing it; a new start command is needed.
		return START_NOT_STICKY;
	}
	
	public void startHeartbeat() {
		// The guard keeps repeated start commands from launching a second thread.
		if (heartbeatThread == null) {
			heartbeatThread = new HeartbeatThread(this);
			setRunning(true);
			heartbeatThread.start();
		}
	}
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	public void stopHeartbeat() {
		// The flag is cleared before the interrupt, so the woken thread's loop condition fails and
		// it exits.
		setRunning(false);
		if (heartbeatThread != null) {
			heartbeatThread.interrupt();
			heartbeatThread = null;
		}
	}
	
	public void requestFriends() {
		// Slot 0 is sent when no booking is stored.
		int lastSlot = 0;
		DoorControlDao dao = new DoorControlDao(this);
		ChildBooking booking = dao.findLatest();
		if (booking != null) {
			lastSlot = booking.getSlot();
		}
		ImRequestSender req = new ImRequestSender(this);
		req.setListener(new ChildListHandler(this));
		req.requestSlotList(String.valueOf(lastSlot));
	}
}
