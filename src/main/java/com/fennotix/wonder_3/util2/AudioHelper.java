package com.fennotix.wonder_3.util2;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records and plays the chat's voice messages: AMR files in audioCacheDir, one recording and one
 * playback at a time.
 */
public class AudioHelper {
    /** Folder of the voice messages, recorded and received. */
    public static String audioCacheDir = Environment.getExternalStorageDirectory().getPath() + "/new_wonder/audio";

    private MediaRecorder recorder;
    private MediaPlayer player;
    private File outputFile;
    private PlaybackErrorListener errorListener;

    public AudioHelper() {
    }

    public void setErrorListener(PlaybackErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Starts recording the microphone into a new file named after the time; returns its path, or
     * null when the recorder cannot start.
     */
    public String startRecording() {
        stopRecording();
        File dir = new File(audioCacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        outputFile = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return null;
        }
        return outputFile.getPath();
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped right after the start: no audio was written.
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The file of the last recording.
     */
    public File getOutputFile() {
        return outputFile;
    }

    /**
     * The loudest level since the last call, 0 to 32767; 0 while not recording.
     */
    public int getMaxAmplitude() {
        if (recorder == null) {
            return 0;
        }
        try {
            return recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Plays the file, stopping a playback still going; the listener hears its end. A file that
     * cannot be played throws, and the error listener hears a failure during playback.
     */
    public void play(String path, MediaPlayer.OnCompletionListener completionListener) throws IOException {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                if (errorListener != null) {
                    errorListener.onPlaybackError();
                }
                return true;
            }
        });
        player.setDataSource(path);
        player.prepare();
        player.start();
    }

    public void stop() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
    }
}
