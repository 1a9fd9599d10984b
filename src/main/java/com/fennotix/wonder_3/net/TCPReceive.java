/*
 * Android service that keeps one TCP connection to the host and port from ServerConfigCache, and
 * routes each incoming packet to broadcasts, a UI Handler or a MessageDispatcher. getInstance
 * stores the handler and context, then starts the service if it is not running. onCreate registers
 * a connectivity receiver and runs run() on connectExecutor, which connects, sends a registration
 * packet and reads 64-byte-header packets in a loop. A system packet with item index 6 starts the
 * heartbeat. Socket, context, handler, account and the active flag are static and shared across
 * threads. onDestroy stops the heartbeat and reader, then closes the socket.
 */
package com.fennotix.wonder_3.net;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.fennotix.wonder_3.activity.info.Offline_dialog_activity;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.logging.FileLogger;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util2.PacketCodec;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 创建tcp的Socket
 */
public class TCPReceive extends Service implements Runnable {
	private String tag = this.getClass().getSimpleName();

	/**
	 * Static, so setDataListener on any instance changes where normal messages go for all threads.
	 */
	static MessageDispatcher dataListener;

	private InetAddress address = null;
	private int port;
	static Context appContext;
	private String chatAction = "TCPChatinfo";
	/**
	 * Single thread that runs HeartbeatTask every two seconds once registration is confirmed.
	 */
	private ScheduledExecutorService heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
	private HeartbeatTask heartbeatTask = null;
	boolean imConnected = false;
	private static Handler handler = null;
	private ExecutorService connectExecutor = Executors.newSingleThreadExecutor();

	static Socket socket = null;
	private boolean running = true;
	private static boolean initialized = false;
	/**
	 * Cleared by disconnectWithReason and onDestroy; the read loop returns as soon as it sees
	 * false.
	 */
	static boolean active = true;
	private ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
	private static TCPReceive instance = null;

	private boolean heartbeatActive = false;
	static String account = null;
	/**
	 * This is the class object, the same monitor used by static synchronized methods such as
	 * clearInstance.
	 */
	private static Object lock = TCPReceive.class;

	ConnectivityManager connectivityManager = null;
	NetworkInfo networkInfo = null;

	int retryCount = 0;
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	public TCPReceive() {
	}

	/**
	 * Only assigns static fields, so each new singleton replaces the dispatcher and account seen
	 * by every thread.
	 */
	private TCPReceive(Context context, String userAccount) {
		appContext = context;
		dataListener = new MessageDispatcher();
		account = userAccount;
	}

	/**
	 * The handler and context are replaced on every call, even when the instance already exists;
	 * the service is started only when it is not listed among running services.
	 */
	public static TCPReceive getInstance(Context context, Handler msgHandler, String userAccount) {
		synchronized (lock) {
			if (instance == null) {
				instance = new TCPReceive(appContext, userAccount);
			}
		}

		handler = msgHandler;
		appContext = context;

		if (!isServiceRunning(appContext)) {
			startService();
		}

		return instance;
	}

	/**
	 * A result of 1 or 31 broadcasts {sendTime, 1} under "isSuccess"; any other result broadcasts
	 * it under "isErr".
	 */
	private void sendStatus(int result, int sendTime) {
		int[] statusArr = { sendTime, 1 };

		switch (result) {
		case 1:
			broadcast(null, statusArr, chatAction, "isSuccess");
			break;
		case 31:
			broadcast(null, statusArr, chatAction, "isSuccess");
			break;
		default:
			broadcast(null, statusArr, chatAction, "isErr");
		}
	}

	private void postMessage(int what, Object obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Only result 31 broadcasts; the array holds serviceKey, itemIndex and body as strings under
	 * "isOnline".
	 */
	private void sendOnlineStatus(String body, int result, int itemIndex, int serviceKey) {
		switch (result) {
		case 31:
			String[] statusArr = { String.valueOf(serviceKey), String.valueOf(itemIndex),
					body };
			broadcast(statusArr, null, chatAction, "isOnline");
			break;
		default:
			break;
		}

	}

	/**
	 * Strings win when both arrays are given; with both null the intent carries an empty bundle.
	 */
	private void broadcast(String[] strings, int[] ints, String action, String key) {
		Intent intent = new Intent(action);
		Bundle bundle = new Bundle();
		if (strings != null) {
			bundle.putStringArray(key, strings);
		} else if (ints != null) {
			bundle.putIntArray(key, ints);
		}
		intent.putExtras(bundle);
		appContext.sendBroadcast(intent);
	}

	/**
	 * Matches on the full class name among all services the ActivityManager reports.
	 */
	public static boolean isServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
		if (serviceList != null && !serviceList.isEmpty()) {
			for (int i = 0; i < serviceList.size(); i++) {
				if (serviceList.get(i).service.getClassName().equals(TCPReceive.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	public static synchronized void clearInstance() {
		instance = null;
	}

	/**
	 * The logout packet goes out and the service stops before the cached login type is blanked and
	 * pending files are handed to CommonUtil.
	 */
	public static void logout(Context context) {
		sendLogoutPacket(context);
		CachePut cache = new CachePut();
		cache.putCacheStringG(context, "login_type", "type", "");

		CommonUtil.uploadPendingFiles(context);
	}

	/**
	 * active must be true first, or the new read loop would return at its first check.
	 */
	private void reconnect(String reason) {
		active = true;
		postMessage(10001, "连接..");
		startReadLoop();
	}

	public static void startService() {
		if (appContext != null) {
			Intent serviceIntent = new Intent(appContext, TCPReceive.class);
			appContext.startService(serviceIntent);
		}
	}

	/**
	 * The packet differs from the registration packet in run() only in its fourth argument, 5
	 * instead of 0. join waits at most one second, and then stopService runs whether or not the
	 * write finished.
	 */
	public static void sendLogoutPacket(Context context) {
		if (isServiceRunning(context)) {
			Thread writer = new Thread(new SocketWriteTask("", new MsgConfig(0, ServerConfigCache.getTypeKey(context), 0, 5,
					CommonUtil.getRandomNum(context), 1, "1000060000",
					UserInfoCache.getPid(context), true, false, 0, 0)));
			writer.start();
			try {
				// The logout packet goes out before stopService tears the socket down.
				writer.join(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			stopService();
		}
	}

	/**
	 * Clearing active makes the read loop return; stopSelf then leads to onDestroy, which tears
	 * down the socket.
	 */
	synchronized void disconnectWithReason(String reason) {
		active = false;
		stopSelf();
		ImLogger.log(reason);
	}

	/**
	 * Each packet gets its own thread, so the order between concurrent sends is not fixed.
	 */
	public static void sendPacket(String body, MsgConfig config) {
		new Thread(new SocketWriteTask(body, config)).start();
	}

	public static void stopService() {
		if (appContext != null) {
			Intent intent = new Intent(appContext, TCPReceive.class);
			appContext.stopService(intent);
		}
	}

	/**
	 * Reached only from handlePacket with result 1, so sendStatus always broadcasts "isSuccess"
	 * here. Item index 2 opens the offline dialog and ends the connection; index 6 confirms
	 * registration.
	 */
	private void handleSystemPacket(String body, MsgConfig face) {
		int result = face.getResult();
		int sendTime = face.getSendTime();
		int itemIndex = face.getServiceItemIndex();
		int serviceKey = face.getServiceKey();
		switch (itemIndex) {
		case 2:
			Intent intent = new Intent(appContext, Offline_dialog_activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
			disconnectWithReason("ServiceItemIndexServer.DELECT:被迫线下");
			break;
		case 5:
			sendStatus(result, sendTime);
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			break;
		case 6:
			ImLogger.log("客户端在服务器注册成功，IM连接成功");
			startHeartbeat();
			postMessage(9, "IM连接成功");
			break;
		case 11:
			sendStatus(result, sendTime);
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			break;
		case 12:
			sendStatus(result, sendTime);
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			break;
		case 13:
			sendStatus(result, sendTime);
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			break;
		case 14:
			sendStatus(result, sendTime);
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			break;
		case 15:
			sendStatus(result, sendTime);
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			break;
		case 16:
			sendStatus(result, sendTime);
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			break;
		case 21:
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			break;
		case 22:
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			break;
		default:
			break;
		}
	}

	/**
	 * The connect broadcast goes out on every call, but the task is scheduled only once while
	 * heartbeatTask is null, with no initial delay.
	 */
	private void startHeartbeat() {
		imConnected = true;
		heartbeatActive = true;
		Intent intent = new Intent("imstatu_action");
		intent.putExtra("connect", true);
		sendBroadcast(intent);
		if (heartbeatTask == null) {
			heartbeatTask = new HeartbeatTask(this);
			ImLogger.log("startSendHeartService:开始发送心跳");
			heartbeatExecutor.scheduleAtFixedRate(heartbeatTask, 0L, 2L, TimeUnit.SECONDS);
		}
	}

	/**
	 * shutdownNow is final: this executor takes no new task afterwards, so this object cannot
	 * schedule heartbeats again.
	 */
	private void stopHeartbeat() {
		imConnected = false;
		if (!heartbeatExecutor.isShutdown()) {
			heartbeatExecutor.shutdownNow();
		}
		heartbeatTask = null;
	}

	/**
	 * connectExecutor has one thread, so a second call queues run() behind the running one.
	 */
	private void startReadLoop() {
		running = true;
		connectExecutor.execute(this);
	}

	/**
	 * Closing the socket makes a read blocked in run() throw, which ends the inner loop.
	 */
	private void closeSocket() {
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flags and executors are stopped before the socket closes, so the read that fails on close
	 * finds running already false.
	 */
	private void tearDown() {
		stopHeartbeat();
		stopReader();
		closeSocket();
	}

	/**
	 * The receiver is unregistered in onDestroy; registering it twice without that would leak it.
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(networkReceiver, filter);
	}

	public void stopReader() {
		running = false;
		if (!connectExecutor.isShutdown()) {
			connectExecutor.shutdownNow();
		}
	}

	public void setDataListener(MessageDispatcher listener) {
		dataListener = listener;

	}

	public void setAccount(String userAccount) {
		account = userAccount;
	}

	public void sendMessageAsync(String msg, MsgConfig face) {
		new Thread(new TimedSocketWriteTask(this, msg, face)).start();
	}

	/**
	 * Routing by result: 51 logs to file and posts 10001; 31 broadcasts status; 1 with service key
	 * 0 is a system packet; a positive service key with result 0 or 1 goes to the dispatcher. Any
	 * other combination is ignored. For example, result 1 with service key 3 reaches the
	 * dispatcher and then broadcasts "isSuccess" with {sendTime, 1}; the online broadcast does
	 * nothing because result is not 31.
	 */
	public void handlePacket(String body, MsgConfig config) {
		if (!TextUtils.equals(body, "")) {
			ImLogger.logMessage(body, config);
		}
		int result = config.getResult();
		int sendTime = config.getSendTime();
		int itemIndex = config.getServiceItemIndex();
		int serviceKey = config.getServiceKey();
		switch (result) {
		case 51:
			try {
				FileLogger.appendLog("TCP---result=51");
			} catch (IOException e) {
				e.printStackTrace();
			}
			postMessage(10001, "未连接");
			return;
		}

		if (result == 31) {
			sendStatus(result, sendTime);
			sendOnlineStatus(body, result, itemIndex, serviceKey);
			return;
		}

		if ((result == 1) && (serviceKey == 0)) {
			if (!TextUtils.equals(body, "")) {
				ImLogger.log("收到系统消息");
				ImLogger.logMessage(body, config);
			}
			handleSystemPacket(body, config);
			return;
		}
		if (serviceKey > 0) {
			if (result == 0) {
				ImLogger.log("收到普通消息:" + body);
				if (dataListener != null) {
					dataListener.processPacket(config, body, config.getTypeKey());
				}
			} else if (result == 1) {
				ImLogger.log("消息发送成功");
				if (dataListener != null) {
					dataListener.processPacket(config, body, config.getTypeKey());
				}
				sendStatus(result, sendTime);
				sendOnlineStatus(body, result, itemIndex, serviceKey);
			}
			return;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ImLogger.log("-----------------onCreate----------------");
		registerNetworkReceiver();
		reconnect("onCreate");
	}

	@Override
	public void onDestroy() {
		Intent intent = new Intent("imstatu_action");
		intent.putExtra("connect", false);
		sendBroadcast(intent);
		active = false;
		tearDown();
		unregisterReceiver(networkReceiver);
		ImLogger.log("-------------------onDestroy-----------------------");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system will not recreate this service after killing it, so it runs again only when
		// startService is called.
		return START_NOT_STICKY;
	}

	/**
	 * Connects only when no socket exists yet, then reads until running or active is cleared.
	 */
	public void run() {
		if (socket == null) {
			try {
				address = InetAddress.getByName(ServerConfigCache.getTcpHost(appContext));
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			}
			port = ServerConfigCache.getTcpPort(appContext);
			try {
				// On failure, disconnectWithReason clears active, so the loop below returns at its
				// first check.
				socket = new Socket(address, port);
				ImLogger.log("socket链接已建立");
				// Registration is sent on a separate thread; the server's confirmation arrives
				// later as a system packet with item index 6.
				sendMessageAsync("", new MsgConfig(0, ServerConfigCache.getTypeKey(appContext), 0, 0,
						CommonUtil.getRandomNum(appContext), 1, "1000060000",
						UserInfoCache.getPid(appContext), true, false, 0, 0));
				ImLogger.log("向服务器注册已发送");
			} catch (Exception e) {
				e.printStackTrace();
				disconnectWithReason("socket链接已建立失败：" + e.getMessage());
			}
		}
		while (running) {
			if (!active) {
				return;
			}
			// With active still true and no socket, the loop retries immediately without waiting.
			if (socket == null) {
				continue;
			}
			InputStream is;
			try {
				is = socket.getInputStream();
				// Each packet is read whole: the 64-byte header, then as many body bytes as it
				// names. The end of the stream throws EOFException and ends the connection.
				DataInputStream in = new DataInputStream(is);
				while (true) {
					byte[] headerArray = new byte[64];
					in.readFully(headerArray);
					MsgConfig face = PacketCodec.parseHeader(headerArray);
					// copyOf keeps the header at the front and grows the array to the full packet
					// size. For example, a message length of 100 gives a 164-byte array, with the
					// body read into indexes 64 to 163.
					byte[] packet = Arrays.copyOf(headerArray, 64 + face.getMessageLength());
					in.readFully(packet, 64, face.getMessageLength());
					String body = PacketCodec.parseBody(packet);
					handlePacket(body, face);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// This clears active, so the outer loop returns at its next check.
				disconnectWithReason(e.getMessage());
			}
		}
	}
}
