/*
 * Writes an FtpConfig's ip, user, password, port and show entries into the "socket_info" cache,
 * the same cache name that ServerConfigCache uses; the keys differ from that class's keys, so
 * neither class overwrites the other's entries.
 */
package com.fennotix.wonder_3.service.cache;

import android.content.Context;

import com.lorvilio.peter.enclosure.data.cache.CachePut;

public class SocketInfoCache {

	private Context context;
	private static String cacheName = "socket_info";
	private static String keyIp = "ip";
	private static String keyUser = "user";
	private static String keyPwd = "pwd";
	private static String keyPort = "port";
	private static String keyShow = "show";
	
	public SocketInfoCache(Context context) {
		this.context = context;
	}
	//保存FTP配置
	public void saveFtpConfig(FtpConfig config) {
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, cacheName, keyIp, config.getIp());
		cp.putCacheStringG(context, cacheName, keyUser, config.getUser());
		cp.putCacheStringG(context, cacheName, keyPwd, config.getPwd());
		// The port goes in through the integer put; the other four entries are strings.
		cp.putCacheInterG(context, cacheName, keyPort, config.getPort());
		cp.putCacheStringG(context, cacheName, keyShow, config.getShow());
	}
}
