package com.fennotix.wonder_3.util2;

/**
 * The chat's file folders under the names the message dispatcher uses.
 */
public class PathUtil {
    /** Folder of the voice messages: AudioHelper's. */
    public static final String AUDIO_CACHE_DIR = AudioHelper.audioCacheDir;
}
