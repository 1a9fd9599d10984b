package com.fennotix.wonder_3.activity.info;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fennotix.wonder_3.util2.FormatUtils;

// "按住说话" button touch listener
class VoiceTouchListener implements View.OnTouchListener {
    /**
     * Determines the maximum length of a tap.
     */
    int touchSlop;
    final ChattingPageActivity activity;

    VoiceTouchListener(ChattingPageActivity activity) {
        this.activity = activity;
        // Without a context, touchSlop falls back to 50.
        if (activity.activity == null) {
            touchSlop = 50;
        } else {
            // The instance returned here is not used; the slop comes from the static getter.
            ViewConfiguration.get(activity.activity);
            touchSlop = ViewConfiguration.getTouchSlop();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ChattingPageActivity.touchMoved = true;
                // Both coordinates start at the press Y, so the slop test passes on a fresh press.
                // recordCancelled keeps a second recording from starting.
                ChattingPageActivity.touchStartX = event.getY();
                ChattingPageActivity.touchStartY = event.getY();
                if (!ChattingPageActivity.recordCancelled && ChattingPageActivity.touchMoved &&
                        Math.abs(ChattingPageActivity.touchStartX - ChattingPageActivity.touchStartY) < touchSlop) {
                    if (!ChattingPageActivity.recordCancelled) {
                        activity.statusTextView.setText("松开 结束");
                        ChattingPageActivity.recordCancelled = true;
                        activity.handler.sendEmptyMessage(1);
                        activity.startTimestamp = FormatUtils.currentTime();
                        activity.startVoiceRecord();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Recording is finished on every release, even when the gesture counts as a
                // cancel.
                boolean save = activity.finishVoiceRecord();
                ChattingPageActivity.touchMoved = false;
                activity.statusTextView.setText("按住说话");
                // touchStartX holds the press Y and touchStartY the last move Y. Dragging up more than
                // four slops discards the recording; with a slop of 50, that is over 200 px.
                if (ChattingPageActivity.recordCancelled) {
                    // 上滑取消发送
                    if ((ChattingPageActivity.touchStartX -
                            ChattingPageActivity.touchStartY) > touchSlop * 4) {
                        Log.e("ChattingPageActivity", "上划取消发送");
                    } else if (ChattingPageActivity.recordCancelled) {
                        Log.e("ChattingPageActivity", "发送语音");
                        if (save) {
                            activity.sendImage(activity.recordPath);
                        }
                    }
                }
                // recordCancelled is reset on every release so the next press can start recording.
                ChattingPageActivity.recordCancelled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                activity.finishVoiceRecord();
                ChattingPageActivity.touchMoved = false;
                activity.statusTextView.setText("按住说话");
                ChattingPageActivity.recordCancelled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                ChattingPageActivity.touchStartY = event.getY();
                break;
        }
        // Returning true claims the gesture, so MOVE and UP events keep arriving here.
        return true;
    }
}
