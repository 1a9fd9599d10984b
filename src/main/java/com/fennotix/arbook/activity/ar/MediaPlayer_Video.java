/*
 * Full-screen player that takes a file path or "http:" URL from the launching intent, plays it in
 * a VideoView and overlays a title bar and a control bar. A 200 ms Handler loop (updateThread)
 * copies the duration and position into the seek bar and time labels. Message 1 on the same
 * Handler hides both bars two seconds after the last touch or buffering end. Play and pause come
 * from the button, the D-pad and the buffering callbacks in onInfo, and seeking from the seek bar
 * and left/right keys. The VideoView is released and nulled in onPause and onDestroy, so the
 * controls check it for null first.
 */
package com.fennotix.arbook.activity.ar;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.VideoView;

public class MediaPlayer_Video extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, View.OnClickListener {
    private final String tag = "MediaPlayer_Video";

    RelativeLayout layout_a;
    RelativeLayout rl_bar;
    VideoView mVideoView1;
    SeekBar seekBar_a;
    TextView tv_current;
    private ImageButton btn_a;
    private LinearLayout layout_loading;
    private int position;
    private TextView tv_name;
    private String path;
    private TextView tv_total;
    private ImageView imv_back;
    /**
     * Markers stored in type by playVideo2; onInfo only compares type against NATIVE_VIDEO, so
     * only the two values being different matters.
     */
    private final int NET_VIDEO = 0x112;
    private final int NATIVE_VIDEO = 0x113;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medar_player_video);
        path = getIntent().getStringExtra("path");
        position = getIntent().getIntExtra("position", 0);
        // initView must run before playVideo2, because setName writes tv_name and the first
        // updateThread run touches seekBar_a and the time labels.
        initView();
        // The view is looked up before playVideo2, which sets the video source on it.
        mVideoView1 = (VideoView) findViewById(R.id.mVideo1);
        playVideo2(path);
        // Starts the two-second countdown that hides the bars even if the user never touches the
        // screen.
        endGesture();
        imv_back.setOnClickListener(this);
        fitScreen();
    }

    /**
     * Sizes the bars, back button and play button through ScreenAdapter; it reads fields that
     * initView sets, so it has to run after it.
     */
    private void fitScreen() {
        ScreenAdapter screenAdapter = new ScreenAdapter(this);
        screenAdapter.adaptRelativeLayout(rl_bar, 0, 76, 0, 0, 0, 0);
        screenAdapter.adaptRelativeLayout(imv_back, 53, 53, 0, 30, 0, 0);
        screenAdapter.adaptRelativeLayout(layout_a, 0, 100, 0, 0, 0, 0);
        screenAdapter.adaptRelativeLayout((RelativeLayout) findViewById(R.id.rl_1), 0, 50, 50, 0, 0, 0);
        screenAdapter.adaptRelativeLayout((RelativeLayout) findViewById(R.id.rl_2), 0, 50, 50, 0, 0, 0);
        screenAdapter.adaptRelativeLayout(btn_a, 73, 73, 0, 0, 0, 0);
    }

    private void initView() {
        rl_bar = (RelativeLayout) findViewById(R.id.headLayout);
        imv_back = (ImageView) findViewById(R.id.imv_back);
        layout_a = (RelativeLayout) findViewById(R.id.ll_video);
        layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_current = (TextView) findViewById(R.id.tv_current);
        tv_name = (TextView) findViewById(R.id.tv_name);
        seekBar_a = (SeekBar) findViewById(R.id.seekBar1);
        btn_a = (ImageButton) findViewById(R.id.btn_a);
        btn_a.setOnClickListener(mClickListener);
        seekBar_a.setOnSeekBarChangeListener(barChangeListener);
    }

    /**
     * The play button toggles between pause() and start(), which also swap its icon.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mVideoView1 != null) {
                if (mVideoView1.isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        }
    };

    /**
     * Message 1 hides the control bar and the title bar together; every other what value is
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    layout_a.setVisibility(View.GONE);
                    rl_bar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Restarts the hide countdown: removing any pending message 1 first means repeated calls push
     * the hide back to two seconds after the latest call instead of firing early from an older
     * one.
     */
    private void endGesture() {
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    private void playVideo2(String url) {
        int index = url.lastIndexOf("/");
        int last = url.lastIndexOf(".");
        setName(url.substring(index + 1, last > index ? last : url.length()));
        // Only strings starting with "http:" are treated as network video; anything else is passed
        // to setVideoPath and gets the local-video handling in onInfo.
        if (url.startsWith("http:")) {
            type = NET_VIDEO;
            mVideoView1.setVideoURI(Uri.parse(url), false);
        } else {
            type = NATIVE_VIDEO;
            mVideoView1.setVideoPath(url, false);
        }
        mVideoView1.setOnCompletionListener(this);
        mVideoView1.setOnInfoListener(this);
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // One post is enough to start the progress loop, because it reschedules itself.
        mHandler.post(updateThread);
    }

    /**
     * Every 200 ms sets the seek bar maximum and total label from the duration, then the progress
     * and current label from the position, all in milliseconds, so seek bar progress is a
     * millisecond offset. It reposts itself even while mVideoView1 is null; only removeCallbacks
     * in onCompletion or onDestroy stops it.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            if (mVideoView1 != null) {
                setDuration(mVideoView1.getDuration());
                int position = mVideoView1.getCurrentPosition();
                seekBar_a.setProgress(position);
                tv_current.setText(ShowTime(position));
            }
            mHandler.postDelayed(updateThread, 200);
        }
    };

    public void pause() {
        // Does nothing unless playing, so the icon only switches to the play image when playback
        // really pauses.
        if (mVideoView1 != null && mVideoView1.isPlaying()) {
            mVideoView1.pause();
            btn_a.setImageDrawable(getResources().getDrawable(
                    R.drawable.btn_play_selector));
        }
    }

    /**
     * Starts playback, shows the pause icon and posts updateThread again, since onCompletion
     * removes it at the end of the video.
     */
    public void start() {
        if (mVideoView1 != null) {
            mVideoView1.start();
            btn_a.setImageDrawable(getResources().getDrawable(
                    R.drawable.btn_pause_selector));
            if (mHandler != null) {
                mHandler.post(updateThread);
            }
        }
    }

    /**
     * At the end of the video the button goes back to the play icon and the progress loop stops,
     * so the bar keeps its final value.
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        if (btn_a != null) {
            btn_a.setImageDrawable(getResources().getDrawable(
                    R.drawable.btn_play_selector));
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(updateThread);
        }
    }

    /**
     * Set only when buffering start pauses a playing network video, so buffering end resumes what
     * it paused and not a video the user had paused.
     */
    private boolean needResume;

    /**
     * Local videos hide the loading panel on any info event. Network videos pause and show the
     * panel when buffering starts, then restart the hide countdown, resume if needResume is set
     * and hide the panel when buffering ends. Returning true reports every event as handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (type == NATIVE_VIDEO) {
            layout_loading.setVisibility(View.GONE);
        } else {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (isPlaying()) {
                        pause();
                        needResume = true;
                    }
                    layout_loading.setVisibility(View.VISIBLE);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    endGesture();
                    if (needResume) {
                        start();
                        needResume = false;
                    }
                    layout_loading.setVisibility(View.GONE);
                    break;
            }
        }
        return true;
    }

    private boolean isPlaying() {
        return mVideoView1 != null && mVideoView1.isPlaying();
    }

    /**
     * Keeps the last position dragged by the user and seeks only when the drag ends, so the video
     * is not seeked on every progress step, including the ones updateThread makes.
     */
    private final class SeekBarChangeEvent implements
            SeekBar.OnSeekBarChangeListener {
        private int mProgress = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Progress set by code, such as updateThread's setProgress, arrives with fromUser
            // false and is ignored.
            if (fromUser) {
                mProgress = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {// SeekBar开始时候调用的方法
            // Seeds the value with the current progress so a touch without a drag seeks to where
            // the bar already is.
            mProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {// SeekBar停止时候调用的方法
            if (mVideoView1 != null) {
                mVideoView1.seekTo(mProgress);
            }
        }
    }

    SeekBar.OnSeekBarChangeListener barChangeListener = new SeekBarChangeEvent();

    public void setDuration(int duration) {
        seekBar_a.setMax(duration);
        String totalTime = ShowTime(duration);
        tv_total.setText(totalTime);
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss from one hour up. For 3725000: 3725 s, hour 1,
     * minute 62 % 60 = 2, second 5, giving "01:02:05"; 65000 gives "01:05". Integer division drops
     * leftover milliseconds.
     */
    public String ShowTime(int time) {
        time /= 1000;
        int hour = time / 3600;
        int minute = time / 60;
        int second = time % 60;
        minute %= 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Stops the progress loop, which would otherwise keep reposting itself on the Handler
            // after the screen is gone.
            mHandler.removeCallbacks(updateThread);
        }
        releaseMediaPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released whenever the screen leaves the foreground.
        releaseMediaPlayer();
    }

    // 停止播放
    private void releaseMediaPlayer() {
        // The null guard makes the second call, from onDestroy after onPause, do nothing.
        if (mVideoView1 != null) {
            mVideoView1.release();
            mVideoView1 = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the reference that releaseMediaPlayer cleared, so the null checks in the
        // controls see a view again; no source is set here.
        mVideoView1 = (VideoView) findViewById(R.id.mVideo1);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with the app's pop transition.
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    /**
     * Right seeks 5000 ms ahead only when that stays within the duration, otherwise nothing
     * happens; left seeks 5000 ms back, clamped at 0, so from 3000 ms it goes to 0. The event is
     * passed on to super in every case, so keys such as back keep their default action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case 66:
                if (mVideoView1 != null) {
                    if (mVideoView1.isPlaying()) {
                        pause();
                    } else {
                        start();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mVideoView1 != null) {
                    int pos = mVideoView1.getCurrentPosition();
                    if (pos + 5000 <= mVideoView1.getDuration()) {
                        mVideoView1.seekTo(pos + 5000);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mVideoView1 != null) {
                    int pos = mVideoView1.getCurrentPosition();
                    if (pos - 5000 >= 0) {
                        mVideoView1.seekTo(pos - 5000);
                    } else {
                        mVideoView1.seekTo(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A first finger down shows both bars if hidden; lifting the last finger restarts the
        // two-second hide countdown.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// 按下屏幕调用的方法
                if (layout_a != null
                        && layout_a.getVisibility() != View.VISIBLE) {
                    layout_a.setVisibility(View.VISIBLE);
                }
                if (rl_bar != null && rl_bar.getVisibility() != View.VISIBLE) {
                    rl_bar.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:// 停止触摸屏幕调用的方法
                endGesture();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.imv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
