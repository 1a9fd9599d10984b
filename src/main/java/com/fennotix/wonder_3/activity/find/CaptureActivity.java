/*
 * Scans barcodes with the camera and returns the decoded text to the caller. The preview camera
 * opens in onResume if the surface already exists, or otherwise in surfaceCreated.
 * CaptureActivityHandler then drives decoding and calls handleDecode, which beeps and vibrates and
 * sets "scan_result" with RESULT_OK before finishing. onPause stops the handler and then closes
 * the camera, and onDestroy releases the inactivity timer and the beep player.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.tools.zxing.camera.CameraManager;
import com.fennotix.wonder_3.tools.zxing.decode.CaptureActivityHandler;
import com.fennotix.wonder_3.tools.zxing.decode.InactivityTimer;
import com.fennotix.wonder_3.tools.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 照相的Activity
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener
{
	/**
	 * Created only after the camera opens and set to null in onPause, so getHandler can return
	 * null.
	 */
	private CaptureActivityHandler handler;
	/**
	 * Tracks whether the preview surface exists, so onResume can choose between opening the camera
	 * now or waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private ViewfinderView viewfinderView;
	private String tag = getClass().getSimpleName();
	private Vector decodeFormats;
	private String characterSet;

	private ScreenAdapter layoutHelper;

	private RelativeLayout topLayout;
	private Button backButton;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_layout);
		// Must run before any CameraManager.get() call in this class.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		topLayout = (RelativeLayout) findViewById(R.id.capture_tool);
		backButton = (Button) findViewById(R.id.capture_back);
		initLayout();
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		backButton.setOnClickListener(this);
	}

	protected void onResume()
	{
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view))
				.getHolder();
		if (hasSurface)
		{
			initCamera(surfaceHolder);
		} else
		{
			surfaceHolder.addCallback(this);
			// Push buffers are the surface type older Android versions need for a camera preview.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// A null format set and character set are passed to the decode handler on the next
		// initCamera.
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn off the beep only; vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			playBeep = false;
		}
		initBeep();
		vibrate = true;
	}

	protected void onPause()
	{
		super.onPause();
		if (handler != null)
		{
			// Decoding is stopped before closeDriver, so no decode step runs against a closed
			// camera.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	protected void onDestroy()
	{
		inactivityTimer.shutdown();
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * If openDriver throws, no handler is made and no decoding starts until a later resume or
	 * surface creation. An existing handler is kept.
	 */
	private void initCamera(SurfaceHolder surfaceHolder)
	{
		try
		{
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe)
		{
			return;
		} catch (RuntimeException e)
		{
			return;
		}
		if (handler == null)
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView()
	{
		return viewfinderView;
	}

	public Handler getHandler()
	{
		return handler;
	}

	public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode)
	{
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String result = rawResult.getText();
		// On empty text no result is set, so the caller gets the default RESULT_CANCELED; the
		// activity finishes either way.
		if (result.equals(""))
		{
			Toast.makeText(CaptureActivity.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
		} else
		{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("scan_result", result);
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
		}
		CaptureActivity.this.finish();
	}

	private void initBeep()
	{
		// The player is made once and reused across resumes. If loading the sound fails, it is
		// released and set to null so playBeepAndVibrate skips it.
		if (playBeep && mediaPlayer == null)
		{
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try
			{
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// Plays at one tenth of full volume on the music stream, whose volume the hardware
				// keys control here.
				mediaPlayer.setVolume(0.1F, 0.1F);
				mediaPlayer.prepare();
			} catch (IOException e)
			{
				mediaPlayer.release();
				mediaPlayer = null;
			} finally
			{
				try
				{
					file.close();
				} catch (IOException e)
				{
				}
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate()
	{
		if (playBeep && mediaPlayer != null)
		{
			mediaPlayer.start();
		}
		if (vibrate)
		{
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener()
	{
		@Override
		public void onCompletion(MediaPlayer mediaPlayer)
		{
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * 初始化界面布局
	 */
	private void initLayout()
	{
		layoutHelper = new ScreenAdapter(this);
		layoutHelper.adaptFrameLayout(topLayout, 0.0F, 100.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		layoutHelper.adaptRelativeLayout(backButton, 53.0F, 53.0F, 0.0F, 30.0F, 0.0F, 0.0F);
	}

	@Override
	public void onClick(View v)
	{
		// Only the back button is handled; it closes the scanner with no result.
		switch (v.getId())
		{
			case R.id.capture_back:
				finish();
				break;
		}
	}

}
