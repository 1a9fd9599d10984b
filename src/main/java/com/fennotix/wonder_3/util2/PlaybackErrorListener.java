package com.fennotix.wonder_3.util2;

/**
 * Told when AudioHelper cannot play a voice message.
 */
public interface PlaybackErrorListener {
    void onPlaybackError();
}
