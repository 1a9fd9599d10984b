/*
 * Turns the recorder's maximum amplitude into an icon index for updateEmojiIcon.
 */
package com.fennotix.wonder_3.activity.info;

class VoiceLevelUpdater implements Runnable {
    final ChattingPageActivity activity;

    VoiceLevelUpdater(ChattingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int maxAp = activity.recorder.getMaxAmplitude();
        // Integer scaling maps 0..32767 to 0..5. For example, 16384 * 6 / 32768 = 3.
        int index = maxAp * 6 / 32768;
        activity.updateEmojiIcon(index);
    }
}
