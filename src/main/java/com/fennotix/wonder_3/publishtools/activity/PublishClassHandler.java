/*
 * Handles the result of a publish from PublishClassAlbum: code 200 shows a success toast, clears
 * the stored and in-memory temp images and finishes the screen, while codes 504 and 500 both show
 * a failure toast and leave the images in place.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PublishClassHandler extends Handler {

	final PublishClassAlbum activity;

	PublishClassHandler(final PublishClassAlbum publishclassalbum) {
		super();
		activity = publishclassalbum;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 200:
			Toast.makeText(activity.activity3, "发送成功", Toast.LENGTH_SHORT).show();
			activity.clearTempImagesPref();
			activity.tempImages.clear();
			activity.finish();
			break;
		case 504:
			Toast.makeText(activity.activity3, "发送失败", Toast.LENGTH_SHORT).show();
		    break;
        case 500:
        	Toast.makeText(activity.activity3, "发送失败", Toast.LENGTH_SHORT).show();
            break;
		}
	}
}
