/*
 * Keeps server connection settings in the "socket_info" cache: saveConfig writes a ServerConfig
 * and getConfig rebuilds one, while the static getters read single entries without needing an
 * instance. updateFtpImgConfig must run after saveConfig, because it parses the saved img value
 * into the separate FTP host, port, user and password entries that the getFtpImg methods read.
 * SocketInfoCache writes to the same cache name under different keys.
 */
package com.fennotix.wonder_3.service.cache;

import android.content.Context;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

public class ServerConfigCache {
	
	private static String cacheName = "socket_info";
	private static String keyTcp = "tcp";
	private static String keyUdp = "udp";
	private static String keyHttp = "http";
	private static String keyTypeKey = "typekey";
	private static String keyImg = "img";
	private static String keyAudio = "audio";
	private static String keyVideo = "video";
	private static String keyFile = "file";
	
	private static String keyFtpImg = "FTP_IMG";
	private static String keyFtpImgUser = "FTP_IMG_USER";
	private static String keyFtpImgPwd = "FTP_IMG_PWD";
	private static String keyFtpImgIp = "FTP_IMG_IP";
	private static String keyFtpImgPort = "FTP_IMG_PORT";
	
	private Context context;
	
	public ServerConfigCache(Context context) {
		this.context = context;
	}
	
	public static String getHttpUrl(Context context) {
		return new CacheGet().getCacheStringG(context, cacheName, keyHttp);
	}
	
	public static String getFtpImgIp(Context context) {
		return new CacheGet().getCacheStringG(context, cacheName, keyFtpImgIp);
	}
	
	public static String getFtpImgUser(Context context) {
		return new CacheGet().getCacheStringG(context, cacheName, keyFtpImgUser);
	}
	
	public static String getFtpImgPwd(Context context) {
		return new CacheGet().getCacheStringG(context, cacheName, keyFtpImgPwd);
	}
	
	/**
	 * Stored as an int by updateFtpImgConfig through putCacheInterG, so it is read back with the
	 * integer getter.
	 */
	public static int getFtpImgPort(Context context) {
		return new CacheGet().getCacheIntegerG(context, cacheName, keyFtpImgPort);
	}
	
	public static int getTypeKey(Context context) {
		return new CacheGet().getCacheIntegerG(context, cacheName, keyTypeKey);
	}
	
	public static int getTcpPort(Context context) {
		// The tcp value is expected as "host:port", e.g. "host:8000" gives 8000. Without a ':' the
		// index throws ArrayIndexOutOfBoundsException, and a non-numeric port throws
		// NumberFormatException.
		return Integer.valueOf(new CacheGet().getCacheStringG(context, cacheName, keyTcp).split(":")[1]);
	}
	
	public static String getTcpHost(Context context) {
		return new CacheGet().getCacheStringG(context, cacheName, keyTcp).split(":")[0];
	}
	
	public ServerConfig getConfig() {
		CacheGet cacheGet = new CacheGet();
		// Argument order follows the ServerConfig constructor: tcp, udp, http, typekey, img,
		// audio, video, file; typekey is the only int.
		return new ServerConfig(cacheGet.getCacheStringG(context, cacheName, keyTcp), 
				cacheGet.getCacheStringG(context, cacheName, keyUdp), 
				cacheGet.getCacheStringG(context, cacheName, keyHttp), 
				cacheGet.getCacheIntegerG(context, cacheName, keyTypeKey), 
				cacheGet.getCacheStringG(context, cacheName, keyImg), 
				cacheGet.getCacheStringG(context, cacheName, keyAudio), 
				cacheGet.getCacheStringG(context, cacheName, keyVideo), 
				cacheGet.getCacheStringG(context, cacheName, keyFile));
	}
	//保存服务器配置
	public void saveConfig(ServerConfig config) {
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, cacheName, keyTcp, config.getTcp());
		cp.putCacheStringG(context, cacheName, keyUdp, config.getUdp());
		cp.putCacheStringG(context, cacheName, keyHttp, config.getHttp());
		cp.putCacheInterG(context, cacheName, keyTypeKey, config.getTypeKey());
		cp.putCacheStringG(context, cacheName, keyImg, config.getImg());
		cp.putCacheStringG(context, cacheName, keyAudio, config.getAudio());
		cp.putCacheStringG(context, cacheName, keyVideo, config.getVideo());
		cp.putCacheStringG(context, cacheName, keyFile, config.getFile());
	}
	
	// img 格式: 协议://用户:密码@ip:端口
	public void updateFtpImgConfig(Context context) {
		// Reads img through a new instance built on the context argument rather than through the
		// field.
		String img = new ServerConfigCache(context).getConfig().getImg();
		String[] ipbuilder = img.split("@");  
        String userb = ipbuilder[0];  
        String hostb = ipbuilder[1];
        
        ipbuilder = hostb.split(":");
        String ftpIp = ipbuilder[0];
        int ftpPort = Integer.valueOf(ipbuilder[1]);
        
        ipbuilder = userb.split(":");
        // A value without '@', a port or the user:password pair throws
        // ArrayIndexOutOfBoundsException here or above, before anything is written.
        String ftpUser = ipbuilder[1].substring(2);  
        String ftpPwd = ipbuilder[2];
        
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, cacheName, keyFtpImgIp, ftpIp);
		cp.putCacheInterG(context, cacheName, keyFtpImgPort, ftpPort);
		cp.putCacheStringG(context, cacheName, keyFtpImgUser, ftpUser);
		cp.putCacheStringG(context, cacheName, keyFtpImgPwd, ftpPwd);
	}
}
