/*
 * Uploads a chat attachment over FTP and reports the result to the chat page through
 * sendHandlerMessage. It creates a new FtpFileTransfer, stores it on the activity and connects.
 * Depending on mode, it either uploads a voice file named in a JSON content string, or re-encodes
 * an image in place as JPEG before uploading it. The upload state is kept in activity.chatState
 * and decides whether the success or the failure message code is sent.
 */
package com.fennotix.wonder_3.activity.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.fennotix.wonder_3.net.FtpFileTransfer;
import com.fennotix.wonder_3.util.file.CacheDirUtil;

class UploadTask implements Runnable {

	/**
	 * Any other mode connects but uploads nothing and sends no message.
	 */
	int mode;// 1 语音 2 图片
	String content;
	String token;
	String messageId;
	final ChattingPageActivity activity;

	public UploadTask(ChattingPageActivity activity, String content,
			String token, int mode, String messageId) {
		this.activity = activity;
		this.content = content;
		this.token = token;
		this.mode = mode;
		this.messageId = messageId;
	}

	public void run() {
		activity.fileTransfer = new FtpFileTransfer(activity.activity,
				activity.handler);
		try {
			activity.fileTransfer.connect();
			// 说明是音频文件
			if (mode == 1) {

				JSONObject jsonObject;
				try {
					// For voice, content is JSON whose name is the file path and whose time is a
					// text value. Both go to the handler with the id, in the order path, time, id.
					jsonObject = new JSONObject(content);
					String audioPath = jsonObject.getString("name");
					String audioTime = jsonObject.getString("time");

					File file = new File(audioPath);
					activity.chatState = activity.fileTransfer.upload(file,
							token);

					String[] tmp = new String[3];
					tmp[0] = audioPath;
					tmp[1] = audioTime;
					tmp[2] = String.valueOf(messageId);

					if (activity.chatState.isSuccess()) {
						activity.sendHandlerMessage(1110, tmp);
					} else {
						activity.sendHandlerMessage(1383, tmp);
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed, and no message is sent for it.
					e.printStackTrace();
				}

			} else if (mode == 2) {
				File imageFile = new File(content);
				long imageSize = 0;
				if (imageFile.exists())
					imageSize = imageFile.length();
				Bitmap bitmap;
				File file = null;
				// Above 600000 bytes, the image is loaded through CacheDirUtil.loadScaledBitmap.
				// Smaller or missing files are decoded as they are, so a missing file gives size
				// 0, a null bitmap and an IOException.
				if (imageSize > 600000) {
					bitmap = CacheDirUtil.loadScaledBitmap(content);
					if (bitmap == null)
						throw new IOException("Image could not be decoded: " + content);
					FileOutputStream fos;
					try {
						// The bitmap overwrites the file at content as JPEG at quality 100, so the
						// file uploaded is that same path.
						file = new File(content);
						if (file.exists())
							file.delete();

						fos = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						throw e;
					}
				} else {
					bitmap = BitmapFactory.decodeFile(content);
					if (bitmap == null)
						throw new IOException("Image could not be decoded: " + content);
					FileOutputStream fos;
					try {
						file = new File(content);
						if (file.exists())
							file.delete();

						fos = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						throw e;
					}
				}

				activity.chatState = activity.fileTransfer.upload(file, token);

				String[] tmp = new String[2];
				tmp[0] = content;
				tmp[1] = String.valueOf(messageId);

				if (activity.chatState.isSuccess()) {
					activity.sendHandlerMessage(291, tmp);
				} else {
					activity.sendHandlerMessage(1656, tmp);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException from connect, the image rewrite or upload sends only the message id
			// string, not an array.
			activity.sendHandlerMessage(564, String.valueOf(messageId));
		}
	}

}
