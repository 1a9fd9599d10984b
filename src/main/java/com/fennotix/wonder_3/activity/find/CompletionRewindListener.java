/*
 * When playback ends, the player is moved back to the start without being restarted, so a later
 * start plays from the beginning.
 */
package com.fennotix.wonder_3.activity.find;

import android.media.MediaPlayer;

class CompletionRewindListener implements MediaPlayer.OnCompletionListener
{
  final CaptureActivity activity;

  CompletionRewindListener(CaptureActivity activity)
  {
    this.activity = activity;
  }

  public void onCompletion(MediaPlayer mediaPlayer)
  {
    mediaPlayer.seekTo(0);
  }
}
