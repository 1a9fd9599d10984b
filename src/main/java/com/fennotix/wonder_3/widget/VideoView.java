package com.fennotix.wonder_3.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * The platform VideoView with the calls the AR video player makes: a source set with a flag and
 * release() to stop and free the player.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays the video at the uri; the flag is not used by this view.
     */
    public void setVideoURI(Uri uri, boolean flag) {
        setVideoURI(uri);
        start();
    }

    public void setVideoPath(String path, boolean flag) {
        setVideoPath(path);
        start();
    }

    public void release() {
        stopPlayback();
    }
}
