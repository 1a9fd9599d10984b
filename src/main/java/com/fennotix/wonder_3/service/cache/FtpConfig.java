/*
 * Holds the upload server's account, password, host, port and a show value, fixed at construction
 * because the class has no setters.
 */
package com.fennotix.wonder_3.service.cache;

/**
 * The upload server of the sign-in reply (ftp_header).
 */
public class FtpConfig {

	private String user;
	private String pwd;
	private String ip;
	private int port;
	private String show;

	public FtpConfig(String user, String pwd, String ip, int port, String show) {
		this.user = user;
		this.pwd = pwd;
		this.ip = ip;
		this.port = port;
		this.show = show;
	}

	public String getUser() {
		return user;
	}

	public String getPwd() {
		return pwd;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public String getShow() {
		return show;
	}
}
