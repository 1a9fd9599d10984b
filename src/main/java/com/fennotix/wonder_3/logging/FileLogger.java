/*
 * Appends a timestamped entry to a text log on external storage. Each call reads the whole
 * existing file into memory, adds the new entry at the end and writes everything back. The method
 * is synchronized, so concurrent callers cannot interleave a read and a rewrite.
 */
package com.fennotix.wonder_3.logging;

import android.os.Environment;

import com.fennotix.wonder_3.util2.FormatUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * 将一些日志信息储存到文件
 */
public class FileLogger {
	/**
	 * The directory is derived once, when the class loads, from the external storage root.
	 */
	private static String logDir = Environment.getExternalStorageDirectory().getPath().toString().toString() + "/new_wonder/LOG";
	private static String logFile = logDir + "/log.txt";

	public static synchronized boolean appendLog(String msg) throws IOException {
		// Each entry is the message, the value of FormatUtils.currentTime() between dashes, and a
		// CRLF ending.
		String result = msg + "------" + FormatUtils.currentTime() + "------\r\n";
		File file = null;
		FileOutputStream out = null;
		PrintWriter pw = null;

		BufferedReader br = null;
		FileInputStream is = null;
		InputStreamReader ir = null;
		try {
			file = new File(logFile);
			// The directory is created only when the file is missing, so mkdirs is skipped on
			// every later call.
			if (!file.exists()) {
				File dir = new File(logDir);
				if (!dir.exists())
					dir.mkdirs();
				file.createNewFile();
			}

			is = new FileInputStream(file);
			ir = new InputStreamReader(is);
			br = new BufferedReader(ir);
			String temp = null;
			int count = 1;
			StringBuffer buffer = new StringBuffer();
			// readLine strips line endings, so older lines are rejoined with the platform
			// separator while the new entry keeps its CRLF.
			while ((temp = br.readLine()) != null) {
				buffer = buffer.append(temp).append(System.getProperty("line.separator"));
				count++;
			}
			buffer = buffer.append(result);
			// Opening the output stream truncates the file, so the old contents must already be in
			// the buffer.
			out = new FileOutputStream(file);
			pw = new PrintWriter(out);
			pw.write(buffer.toString().toCharArray());
			pw.flush();
			// PrintWriter swallows write errors; checkError is the only way they surface here.
			if (pw.checkError()) {
				throw new IOException("Failed to write " + logFile);
			}
			return true;
		} catch (IOException e) {
			throw e;
		} finally {
			if (pw != null) {
				pw.close();
			}
			if (out != null) {
				out.close();
			}
			if (br != null) {
				br.close();
			}
			if (ir != null) {
				ir.close();
			}
			if (is != null) {
				is.close();
			}
		}
	}
}
