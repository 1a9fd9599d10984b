package com.fennotix.arbook.activity.ar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotix.wonder_3.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import arengine.ImageTracker;

/**
 * AR 绘本：opens the book unpacked by UnZipService under <sdpath>/wdarbook/<resource_name> (extras
 * "sdpath" = the download root, "resource_name" = the zip's base name) and points the camera at its
 * pages. Every picture of the book (.jpg/.jpeg/.png) that has a video of the same base name beside
 * it (.mp4/.3gp) is a target of the image tracker; when the tracker recognises a picture, that
 * picture's video plays in MediaPlayer_Video. A book folder that is missing closes the viewer.
 */
public class MainActivity extends Activity implements ImageTracker.Listener, View.OnClickListener {

    private static final String[] PICTURES = {".jpg", ".jpeg", ".png"};
    private static final String[] VIDEOS = {".mp4", ".3gp"};

    private ImageTracker tracker;
    /** target name (the picture's path) → path of its video */
    private Map<String, String> videos = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_main);
        String resourceName = getIntent().getStringExtra("resource_name");
        String sdpath = getIntent().getStringExtra("sdpath");
        File book = new File(new File(sdpath, "wdarbook"), resourceName);
        if (!book.isDirectory()) {
            Toast.makeText(this, "图书资源不存在，请重新下载", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_ar_name)).setText(resourceName);
        ((ImageView) findViewById(R.id.imv_ar_back)).setOnClickListener(this);

        tracker = new ImageTracker(this);
        tracker.setListener(this);
        addTargets(book);
    }

    /** Registers every picture with a video beside it, in this folder and the folders below it. */
    private void addTargets(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addTargets(file);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot < 0 || !endsWithAny(name.toLowerCase(), PICTURES)) {
                continue;
            }
            for (String ext : VIDEOS) {
                File video = new File(dir, name.substring(0, dot) + ext);
                if (video.isFile() && tracker.addTarget(file.getPath(), file)) {
                    videos.put(file.getPath(), video.getPath());
                    break;
                }
            }
        }
    }

    private static boolean endsWithAny(String name, String[] extensions) {
        for (String ext : extensions) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTargetFound(String name) {
        String video = videos.get(name);
        if (video != null) {
            Intent intent = new Intent(this, MediaPlayer_Video.class);
            intent.putExtra("path", video);
            intent.putExtra("position", 0);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tracker != null) {
            tracker.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tracker != null) {
            tracker.stop();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imv_ar_back) {
            finish();
        }
    }
}
