/*
 * Runs on the decode thread and turns one preview frame into a barcode result. A DECODE message
 * carries the frame bytes, with width in arg1 and height in arg2. The frame is binarized and read
 * with the hints from CaptureActivityHandler, and the outcome goes back to it as DECODE_SUCCEEDED
 * with the result and a thumbnail, or as DECODE_FAILED. QUIT stops this thread's looper.
 */
package com.fennotix.wonder_3.tools.zxing.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennotix.wonder_3.tools.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Map;

/**
 * 解码线程上的处理：把一帧预览数据解码，结果发回 CaptureActivityHandler
 */
final class DecodeHandler extends Handler {

    private final CaptureActivityHandler captureHandler;
    /**
     * Used only on this thread; decodeWithState reuses the hints set once in the constructor.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(CaptureActivityHandler captureHandler, Looper looper, Map<DecodeHintType, Object> hints) {
        super(looper);
        this.captureHandler = captureHandler;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case CaptureActivityHandler.DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case CaptureActivityHandler.QUIT:
                // Lets the thread end, so the join in quitSynchronously can return.
                getLooper().quit();
                break;
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            // Clears the reader's state after every frame, whether a code was found or not.
            reader.reset();
        }
        if (rawResult != null) {
            Message message = Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            int[] pixels = source.renderThumbnail();
            // Stored under the key barcode_bitmap, which CaptureActivityHandler reads back.
            bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(pixels, source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            // A frame with no readable code gives DECODE_FAILED, which makes the UI side ask for
            // the next frame.
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
