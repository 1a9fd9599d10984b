/*
 * STAND-IN, not a real engine: the camera and the image-recognition engine of the AR picture-book viewer
 * (com.fennotix.arbook.activity.ar.MainActivity) are a device and a renderer that are not rebuilt here.
 * This class keeps the target pictures the viewer registers and, while started, compares each frame the
 * camera is shown (see(File)) with them byte for byte; the target whose picture matches is reported to
 * the listener on the main thread. Pointing the camera at a page of the book = see(<that page's picture>).
 */
package arengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageTracker {

    public interface Listener {
        void onTargetFound(String name);
    }

    /** The started tracker: the one the camera's frames go to. */
    private static ImageTracker running;

    private final Map<String, byte[]> targets = new LinkedHashMap<String, byte[]>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public ImageTracker(Context context) {
    }

    /** Registers a picture to recognise under the given name; false if the picture can't be read. */
    public boolean addTarget(String name, File picture) {
        try {
            targets.put(name, read(picture));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        running = this;
    }

    public void stop() {
        if (running == this) {
            running = null;
        }
    }

    /**
     * The camera shows this picture to the started tracker. Returns the name of the recognised target
     * (also reported to the listener), or null when no tracker is started or no target matches.
     */
    public static String see(File frame) throws IOException {
        final ImageTracker tracker = running;
        if (tracker == null) {
            return null;
        }
        byte[] seen = read(frame);
        for (final Map.Entry<String, byte[]> target : tracker.targets.entrySet()) {
            if (Arrays.equals(seen, target.getValue())) {
                tracker.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tracker.listener != null) {
                            tracker.listener.onTargetFound(target.getKey());
                        }
                    }
                });
                return target.getKey();
            }
        }
        return null;
    }

    private static byte[] read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
