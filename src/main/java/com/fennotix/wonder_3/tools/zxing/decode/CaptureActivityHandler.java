/*
 * Runs the barcode scan loop between the UI thread and a background decode thread. The constructor
 * builds the reader hints, starts the decode thread and the preview, and hands CameraManager the
 * decode thread's handler with the DECODE code. Answers come back to this handler: a failure asks
 * for another frame while previewing, and a success stops the loop and passes the result to the
 * activity.
 */
package com.fennotix.wonder_3.tools.zxing.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fennotix.wonder_3.activity.find.CaptureActivity;
import com.fennotix.wonder_3.tools.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描界面的消息处理：请求预览帧、交给解码线程，解码成功后回调 CaptureActivity.handleDecode
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Message codes shared with DecodeHandler: DECODE and QUIT go to the decode thread, and the
     * last two come back here.
     */
    static final int DECODE = 1;
    static final int QUIT = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * True from the start until a success or a quit; a failed decode asks for another frame only
     * while it is true.
     */
    private boolean previewing;

    public CaptureActivityHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        } else {
            // With no formats given, the reader tries only QR codes, EAN-13 and CODE-128.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, new Vector<BarcodeFormat>(java.util.Arrays.asList(
                    BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128)));
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new HandlerThread("DecodeThread");
        decodeThread.start();
        decodeHandler = new DecodeHandler(this, decodeThread.getLooper(), hints);
        CameraManager.get().startPreview();
        previewing = true;
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        activity.getViewfinderView().invalidate();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                previewing = false;
                Bitmap barcode = message.getData().getParcelable("barcode_bitmap");
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case DECODE_FAILED:
                if (previewing) {
                    CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
        }
    }

    public void quitSynchronously() {
        previewing = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeHandler, QUIT).sendToTarget();
        try {
            // Waits at most half a second for the decode thread's looper to quit; an interrupt
            // just ends the wait.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results the decode thread posted before it quit, so handleDecode is not reached
        // after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
