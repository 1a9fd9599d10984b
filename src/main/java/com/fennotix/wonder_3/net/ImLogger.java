/*
 * Writes debug lines to the Android error log under tag "IMUtils", each prefixed with the current
 * thread's name and id, and only while enabled is true.
 */
package com.fennotix.wonder_3.net;

import android.util.Log;

import com.fennotix.wonder_3.util.MsgConfig;

/**
 * IM调试日志
 *
 */
public class ImLogger {

	private static boolean enabled = true;

	public static void log(String msg) {
		if (enabled) {
			Log.e("IMUtils", Thread.currentThread().getName() + "--"
					+ Thread.currentThread().getId() + "--" + msg);
		}
	}

	public static void logMessage(String message, MsgConfig packet) {
		if (enabled) {
			log("消息头:"+packet.toString());
			log("消息体:"+message);
		}
	}
}
