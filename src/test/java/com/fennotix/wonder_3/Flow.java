package com.fennotix.wonder_3;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.fennotix.wonder_3.service.LoginRequester;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test help: runs the main looper while the app's own threads (HTTP, the sign-in thread) do their work, signs a seed
 * account in, and stands for the device's media provider.
 */
public final class Flow {
    private Flow() {
    }

    /** Runs the main looper until the condition holds or ms have passed; returns the condition. */
    public static boolean until(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next activity the app starts, waiting up to ms for it (null if none). */
    public static Intent nextActivity(long ms) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    /** The class name of the next activity the app starts within ms, or "" if none. */
    public static String nextScreen(long ms) {
        Intent next = nextActivity(ms);
        return next == null || next.getComponent() == null ? "" : next.getComponent().getClassName();
    }

    /**
     * Signs a seed account (password 123456) in through the app's own sign-in request, which fills the user and child
     * caches from the server replacement, and marks the device signed in as the sign-in screens do. Returns the pid.
     */
    public static String signIn(String mobile) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] pid = new String[1];
        new LoginRequester(host, new Handler(Looper.getMainLooper(), m -> {
            if (m.what == 1001) pid[0] = (String) m.obj;
            return true;
        })).login(mobile, "123456", false);
        if (!until(() -> pid[0] != null, 10000)) throw new AssertionError("sign-in of " + mobile + " failed");
        new CachePut().putCacheStringG(host, "login_type", "type", "login");
        return pid[0];
    }

    /** The device's media provider (Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY)). */
    public static class Media extends ContentProvider {
        /** The media scan of a file the camera wrote: its content uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /** The device's pictures as the media store lists them. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            c.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "Camera"});
            c.addRow(new Object[]{"/sdcard/Pictures/Screenshots/s.png", "Screenshots"});
            c.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg", "Camera"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
