/*
 * Checks that the AR viewer opens a book unpacked under a given root and starts the video for a
 * recognised picture, and that it finishes when the book folder is absent. The files are small
 * texts named as pictures and videos, some in a subfolder. Frames are fed to ImageTracker.see, and
 * the checks run on the video activity the viewer starts, including its title and its play/pause
 * button.
 */
package com.fennotix.arbook.activity.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import arengine.ImageTracker;

/** The AR viewer opens an unpacked book and plays the video of the picture the camera recognises. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Creates missing parent folders and returns the file, so calls can be nested as arguments.
     */
    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file;
    }

    /**
     * The viewer reads the book name and the storage root from these two extras.
     */
    private static Intent open(File sdpath, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("resource_name", name).putExtra("sdpath", sdpath.getPath());
    }

    @Test
    public void recognisedPicturePlaysThatPicturesVideo() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sd");
        File book = new File(root, "wdarbook/dino");
        // Each picture has a video of the same base name beside it; page two lies in a subfolder,
        // and cover.png has no video.
        write(new File(book, "page1.jpg"), "picture of page one");
        write(new File(book, "page1.mp4"), "video of page one");
        write(new File(book, "pages/page2.png"), "picture of page two");
        write(new File(book, "pages/page2.mp4"), "video of page two");
        write(new File(book, "cover.png"), "cover without a video");
        MainActivity viewer = Robolectric.buildActivity(MainActivity.class, open(root, "dino")).setup().get();

        // A frame with the same bytes as the cover, which has no video, must make see return null.
        assertNull(ImageTracker.see(write(new File(root, "frame0"), "cover without a video")));
        ImageTracker.see(write(new File(root, "frame1"), "picture of page two"));
        // Runs the work posted to the main looper, so the viewer has started the next activity
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MediaPlayer_Video.class.getName(), next.getComponent().getClassName());
        // The path extra must be the full path of the video next to the recognised picture in the
        // subfolder.
        assertEquals(new File(book, "pages/page2.mp4").getPath(), next.getStringExtra("path"));
        MediaPlayer_Video player = Robolectric.buildActivity(MediaPlayer_Video.class, next).setup().get();
        // The title shown is the video's file name without its extension.
        assertEquals("page2", ((TextView) player.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(player.mVideoView1.isPlaying());
        // btn_a toggles playback: one click pauses, the next resumes.
        player.findViewById(R.id.btn_a).performClick();
        assertFalse(player.mVideoView1.isPlaying());
        player.findViewById(R.id.btn_a).performClick();
        assertTrue(player.mVideoView1.isPlaying());
    }

    @Test
    public void missingBookClosesTheViewer() {
        // This folder is never created, so the book cannot be found.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "empty");
        MainActivity viewer = Robolectric.buildActivity(MainActivity.class, open(root, "dino")).setup().get();

        assertTrue(viewer.isFinishing());
    }
}
