package com.fennotix.wonder_3.service.cache;

/**
 * The servers named by the sign-in reply (socket_server): TCP "host:port", the HTTP URL of the IM
 * actions, the type key of the packets and the FTP URL "ftp://user:pwd@ip:port" of chat files.
 */
public class ServerConfig {

	private String tcp;
	private String udp;
	private String http;
	private int typeKey;
	private String img;
	private String audio;
	private String video;
	private String file;

	public ServerConfig(String tcp, String udp, String http, int typeKey, String img, String audio, String video, String file) {
		this.tcp = tcp;
		this.udp = udp;
		this.http = http;
		this.typeKey = typeKey;
		this.img = img;
		this.audio = audio;
		this.video = video;
		this.file = file;
	}

	public String getTcp() {
		return tcp;
	}

	public String getUdp() {
		return udp;
	}

	public String getHttp() {
		return http;
	}

	public int getTypeKey() {
		return typeKey;
	}

	public String getImg() {
		return img;
	}

	public String getAudio() {
		return audio;
	}

	public String getVideo() {
		return video;
	}

	public String getFile() {
		return file;
	}
}
