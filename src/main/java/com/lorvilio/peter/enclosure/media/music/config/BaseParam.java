package com.lorvilio.peter.enclosure.media.music.config;

/**
 * Folders of the media files under the external storage root: ROOTDIR, then one folder per kind
 * (see media.music.FileUtil).
 */
public class BaseParam {

    public static final String ROOTDIR = "new_wonder";
    public static final String BGDIR = "bg";
    public static final String IMGDIR = "img";
    public static final String MUSICDIR = "music";
    public static final String SOUNDDIR = "sound";
}
