/*
 * Registers media info for a song in the music folder so Robolectric's MediaPlayer can load it.
 * play must start LocalMusicService with that path, and running that intent in the service leaves
 * its static player playing. stop must send another start intent; running that in the same service
 * stops the player.
 */
package com.lorvilio.peter.enclosure.media.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** MusicManage plays a file of the music folder in LocalMusicService and stops it. */
@RunWith(RobolectricTestRunner.class)
public class MusicManageTest {

    @Test
    public void playStartsTheFileInTheServiceAndStopEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        String path = FileUtil.getMusicPath("song.mp3");
        // ShadowMediaPlayer fails on a data source it has no info for. MediaInfo(3000, 0) gives a
        // 3000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

        MusicManage.play(app, "song.mp3");
        // getNextStartedService takes the oldest started intent off the queue, so the later call
        // below gets the stop intent.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(LocalMusicService.class.getName(), play.getComponent().getClassName());
        assertEquals(path, play.getStringExtra("path"));
        ServiceController<LocalMusicService> service =
                Robolectric.buildService(LocalMusicService.class, play).create().startCommand(0, 1);
        assertTrue(LocalMusicService.mp.isPlaying());

        MusicManage.stop(app);
        // The stop intent is run in the same service instance, with start id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(LocalMusicService.mp.isPlaying());
    }
}
