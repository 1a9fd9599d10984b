package com.fennotix.wonder_3.net;

import android.content.Context;
import android.os.Handler;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import com.fennotix.wonder_3.model.chat.ChatStatus;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.util2.FormatUtils;
import com.fennotix.wonder_3.util.image.BitmapUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Date;

/**
 * FTP文件传输工具类。功能：
 * <ul>
 * <li>1.上传文件或文件夹</li>
 * <li>2.下载文件或文件夹</li>
 * </ul>
 */
public class FtpFileTransfer {
	/**
	 * Holds per-call state: currentPath and totalBytes are reset by upload() and download(), and
	 * both reuse this one client.
	 */
	private FTPClient ftpClient;
	private String currentPath = "";
	private Handler handler;
	private Context context;
	private double totalBytes;

	public FtpFileTransfer(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
		this.ftpClient = new FTPClient();
	}

	/**
	 * 递归上传指定目录下的所有文件和文件夹
	 * 
	 * @param file 指定目录对应的File对象
	 * @return 最后一次上传的结果
	 * @throws IOException 异常
	 */
	private boolean uploadDirectory(File file) throws IOException {
		String parentPath = currentPath;
		// Joins without doubling the slash at root: "/" with folder "a" gives "/a", and "/x" with
		// "a" gives "/x/a".
		if (!currentPath.equals("/")) {
			currentPath += "/" + file.getName();
		} else {
			currentPath += file.getName();
		}
		ftpClient.makeDirectory(currentPath);
		ftpClient.changeWorkingDirectory(currentPath);
		boolean uploaded = true;
		File[] allFile = file.listFiles();
		for (int i = 0; i < allFile.length; i++) {
			File f = allFile[i];
			// ignore hidden file
			if (f.isHidden()) {
				continue;
			}

			if (!f.isDirectory()) {
				uploaded = uploadFile(f);
			} else {
				uploaded = uploadDirectory(f);
			}
		}
		currentPath = parentPath;
		ftpClient.changeWorkingDirectory(currentPath);
		return uploaded;
	}

	/**
	 * 上传文件
	 * 
	 * @param file 要上传的文件
	 * @return true表示上传成功，false表示上传失败
	 */
	private boolean uploadFile(File file) {
		FileInputStream in;
		boolean uploaded = true;
		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		try {
			// Adds the stream's available() count before the transfer, so the bytes are counted
			// even when the upload then fails.
			totalBytes += in.available();
			uploaded = ftpClient.storeFile(file.getName(), in);
		} catch (IOException e) {
			e.printStackTrace();
			uploaded = false;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uploaded;
	}

	/**
	 * 上传文件或文件夹
	 * 
	 * @param file 文件或文件夹
	 * @param targetDir 目标目录
	 * @return 上传的结果
	 * @throws IOException
	 */
	public ChatStatus upload(File file, String targetDir) throws IOException {
		// targetDir becomes the base that uploadDirectory appends folder names to.
		currentPath = targetDir;
		totalBytes = 0;
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		ftpClient.setControlEncoding("utf-8");
		ftpClient.enterLocalPassiveMode();
		ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
		ftpClient.changeWorkingDirectory("/");
		if (!file.isDirectory()) {
			ftpClient.changeWorkingDirectory(targetDir);
		}
		ftpClient.setBufferSize(2048);
		Date start = new Date();
		// Timing covers only the transfer, not the setup calls above.
		boolean uploaded = file.isDirectory() ? uploadDirectory(file) : uploadFile(file);
		Date end = new Date();
		// Runs whether the transfer returned true or false; only an exception skips it.
		disconnect();
		ChatStatus status = new ChatStatus(uploaded, FormatUtils.formatMillis(end.getTime() - start.getTime()),
				FormatUtils.formatBytes(totalBytes));
		return status;
	}

	/**
	 * 下载文件夹（递归方式）
	 * 
	 * @param file 指定下载的目标文件夹
	 * @return 成功(true) 失败(false)
	 * @throws IOException 异常
	 */
	private boolean downloadDirectory(File file) throws IOException {
		String parentPath = currentPath;
		if (!currentPath.equals("/")) {
			currentPath += "/" + file.getName();
		} else {
			currentPath += file.getName();
		}
		file.mkdir();
		boolean downloaded = true;
		ftpClient.changeWorkingDirectory(currentPath);
		FTPFile[] allFile = ftpClient.listFiles();
		for (int i = 0; i < allFile.length; i++) {
			File f = new File(file.getPath() + "/" + allFile[i].getName());
			// Skips listing entries such as "." and "..", whose resolved parent is not file, and
			// any name that resolves outside it.
			if (!isDirectChild(file, f)) {
				continue;
			}
			if (!allFile[i].isDirectory()) {
				downloaded = downloadFile(f, allFile[i]);
			} else {
				downloaded = downloadDirectory(f);
			}
		}
		currentPath = parentPath;
		ftpClient.changeWorkingDirectory(currentPath);
		return downloaded;
	}

	/**
	 * 判断child是否为dir目录下的直接子项
	 */
	private static boolean isDirectChild(File dir, File child) throws IOException {
		// Both sides are canonicalised, so "." and ".." segments compare equal. A child at the
		// filesystem root has a null parent and is rejected.
		File parent = child.getCanonicalFile().getParentFile();
		return parent != null && parent.equals(dir.getCanonicalFile());
	}

	/**
	 * 下载文件
	 * 
	 * @param file 指定下载的目标文件
	 * @param ftpFile 要下载的文件
	 * @return 成功(true) 失败(false)
	 * @throws IOException 异常
	 */
	private boolean downloadFile(File file, FTPFile ftpFile)
			throws IOException {
		boolean downloaded;
		OutputStream out = new FileOutputStream(file);
		try {
			// Adds the server-listed size, not the bytes actually written.
			totalBytes += ftpFile.getSize();
			// Each UTF-8 byte of the name is carried as one char through ISO-8859-1, as for the listing.
			downloaded = ftpClient.retrieveFile(new String(file.getName().getBytes("utf-8"),
					"ISO-8859-1"), out);
		} finally {
			out.close();
		}
		return downloaded;
	}

	/**
	 * 下载文件或文件夹，大小不符时最多重试几次
	 * 
	 * @param remotePath 服务器上的下载目录
	 * @param fileName 文件或文件夹的名称
	 * @param localDir 保存到本地的目录
	 * @param isImg 是否为图片文件
	 * @return 传输状态
	 * @throws IOException
	 */
	public ChatStatus download(String remotePath, String fileName,
			String localDir, boolean isImg) throws IOException {
		ChatStatus status = null;
		File localFile = new File(localDir + "/" + fileName);
		// A local file longer than 100 bytes counts as already downloaded. That path makes no
		// server contact and no disconnect. Both branches apply the same test.
		if (isImg) {
			if (localFile.exists() && localFile.length() > 100) {
				return new ChatStatus(true);
			}
		} else if (localFile.exists() && localFile.length() > 100) {
			return new ChatStatus(true);
		}
		this.currentPath = remotePath;
		totalBytes = 0;
		ftpClient.changeWorkingDirectory(remotePath);
		ftpClient.setBufferSize(2048);
		String name = remotePath + fileName;
		// The path's UTF-8 bytes are carried as one char each through ISO-8859-1.
		FTPFile[] allFile = ftpClient.listFiles(new String(name.getBytes("utf-8"),
				"ISO-8859-1"));
		// status stays null when nothing is listed or the first entry's name differs from
		// fileName, so the caller gets null rather than a failed status.
		if (allFile.length > 0) {
			FTPFile ftpFile = allFile[0];
			if (ftpFile.getName().equals(fileName)) {

				long size = ftpFile.getSize();
				// An existing file of 100 bytes or less is removed before fetching. Otherwise any
				// missing parent folders are created.
				if (localFile.exists()) {
					localFile.delete();
				} else {
					File parentFile = localFile.getParentFile();
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
				}
				Date start = new Date();
				boolean downloaded;
				if (ftpFile.isDirectory()) {
					downloaded = downloadDirectory(localFile);
				} else {
					try {
						downloaded = downloadFile(localFile, ftpFile);
					} catch (IOException e) {
						e.printStackTrace();
						downloaded = false;
					}
				}

				// Each pass compares the local length with the listed size and downloads again on
				// a mismatch. A fifth pass whose sizes still differ ends the loop with false. So at
				// most five re-downloads follow the first attempt. A folder skips these passes.
				long localSize = localFile.length();
				int tryFinishNum = 0;
				boolean finish = ftpFile.isDirectory();
				while (!finish) {
					tryFinishNum++;
					if (localSize == size) {
						downloaded = true;
						if (isImg)
							BitmapUtil.scanFile(localFile.getPath());
						finish = true;
					} else {
						downloaded = downloadFile(localFile, ftpFile);
						localSize = localFile.length();
					}
					if (!finish && tryFinishNum > 4) {
						finish = true;
						downloaded = false;
					}
				}
				Date end = new Date();
				status = new ChatStatus(downloaded,
						FormatUtils.formatMillis(end.getTime()
								- start.getTime()),
						FormatUtils.formatBytes(totalBytes));
			}
		}
		// Reached after both the found and the not-found outcomes; exceptions thrown above skip
		// it.
		disconnect();
		return status;
	}

	public void connect() throws IOException {
		ftpClient.setControlEncoding("utf-8");
		ftpClient.setConnectTimeout(4 * 1000);
		ftpClient.setDataTimeout(120 * 1000);
		String ip = ServerConfigCache.getFtpImgIp(context);
		int port = ServerConfigCache.getFtpImgPort(context);
		String user = ServerConfigCache.getFtpImgUser(context);
		String pwd = ServerConfigCache.getFtpImgPwd(context);

		// Connect to server.
		InetAddress addr = InetAddress.getByName(ip);
		ftpClient.connect(addr, port);
		int replyCode = ftpClient.getReplyCode();
		// The reply code is checked after connecting and again after login. On failure disconnect() is
		// called and the code is put into the exception message.
		if (!FTPReply.isPositiveCompletion(replyCode)) {
			ftpClient.disconnect();
			throw new IOException("connect fail: " + replyCode);
		}

		ftpClient.login(user, pwd);
		replyCode = ftpClient.getReplyCode();
		if (!FTPReply.isPositiveCompletion(replyCode)) {
			ftpClient.disconnect();
			throw new IOException("connect fail: " + replyCode);
		}
		// Only the first space-separated token of getSystemType() goes into the config. An empty result gives
		// an empty token, not an exception.
		String systemName = ftpClient.getSystemType().split(" ")[0];
		FTPClientConfig config = new FTPClientConfig(systemName);
		config.setServerLanguageCode("zh");
		ftpClient.configure(config);
		ftpClient.enterLocalPassiveMode();
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
	}

	public void disconnect() throws IOException {
		// Only checks for null, so a client that never connected still gets logout() and disconnect().
		if (ftpClient != null) {
			ftpClient.logout();
			ftpClient.disconnect();
		}
	}

}
