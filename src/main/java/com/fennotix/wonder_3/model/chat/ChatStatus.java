package com.fennotix.wonder_3.model.chat;

/**
 * The outcome of one FTP transfer: whether it went through, how long it took and how much it moved.
 */
public class ChatStatus {

	private boolean success;
	private String elapsed;
	private String size;

	public ChatStatus(boolean success) {
		this.success = success;
	}

	public ChatStatus(boolean success, String elapsed, String size) {
		this.success = success;
		this.elapsed = elapsed;
		this.size = size;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isEnabled() {
		return success;
	}
}
