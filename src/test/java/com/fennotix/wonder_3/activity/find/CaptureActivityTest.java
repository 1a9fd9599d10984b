/*
 * Feeds a synthetic camera frame to the QR capture screen and checks that the decoded text comes
 * back as the activity's result. The test silences the ringer, builds CaptureActivity and calls
 * surfaceCreated by hand before reading the private camera field of the CameraManager singleton by
 * reflection. It sets that camera's preview size to match the frame and invokes the shadow
 * camera's preview callback with the bytes from frame(). Success means the activity finishes with
 * RESULT_OK and scan_result holds the encoded text. The controller is then taken through pause,
 * stop and destroy.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.group.Area3Accounts;
import com.fennotix.wonder_3.tools.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A QR code in a camera frame is decoded by the app's decoder and handed back as the scan result. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void aFrameWithAQrCodeGivesTheScanResult() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());

        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(CameraManager.get());
        Camera.Parameters p = camera.getParameters();
        // The preview size must equal the w and h passed to frame(320, 240, ...), because the
        // layout of the byte array is fixed by those two dimensions.
        p.setPreviewSize(320, 240);
        camera.setParameters(p);

        shadowOf(camera).invokePreviewCallback(frame(320, 240, "ar_book-123"));
        assertTrue(until(activity::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ar_book-123", shadowOf(activity).getResultIntent().getStringExtra("scan_result"));
        controller.pause().stop().destroy();
    }

    /** A YUV420 preview frame (luminance plane + grey chroma) showing the text as a QR code. */
    static byte[] frame(int w, int h, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // w*h*3/2 bytes is a full luminance plane plus chroma at a quarter size each; for 320x240
        // that is 76800 + 38400 = 115200. Filling everything with 128 leaves the chroma a neutral
        // grey. The loop then overwrites only the first w*h luminance bytes.
        byte[] data = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(data, (byte) 128);
        // Centres the 200-pixel code in the frame. For 320x240, ox = 60 and oy = 20, so the code
        // covers x 60 to 259 and y 20 to 219. Set modules there become black (0) and every other
        // luminance byte becomes white (255).
        int ox = (w - 200) / 2, oy = (h - 200) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean black = x >= ox && x < ox + 200 && y >= oy && y < oy + 200 && m.get(x - ox, y - oy);
                data[y * w + x] = (byte) (black ? 0 : 255);
            }
        }
        return data;
    }
}
