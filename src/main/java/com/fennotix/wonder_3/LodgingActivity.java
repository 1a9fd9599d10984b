/*
 * Launch screen that decides where the user goes: with a network it asks VersionCheckClient about
 * a newer version, otherwise it runs an offline login on a background thread, and the handlers
 * then open IndexActivity or TabActivity and finish this screen. When an update is offered, a
 * custom dialog drives the download through DownloadManager and shows its progress. A cached
 * boolean under "UserDownload"/"ISDownloadingM" is set by startDownload and cleared by the exit
 * and abandon dialogs; the confirm and cancel buttons read it. onCreate sets activity and
 * downloadManager before checkVersion, because the dialogs and downloads use both.
 */
package com.fennotix.wonder_3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.lorvilio.peter.proUtil.CheckNet;
import com.tools.httputils.download.download.DownloadManager;
import com.tools.httputils.download.download.DownloadService;
import com.tools.httputils.download.listener.DownloadListener;
import com.fennotix.wonder_3.activity.IndexActivity;
import com.fennotix.wonder_3.activity.TabActivity;
import com.fennotix.wonder_3.activity.base.BaseSimpleActivity;
import com.fennotix.wonder_3.apppdate.AppPathStore;
import com.fennotix.wonder_3.apppdate.install.ApkInstaller;
import com.fennotix.wonder_3.model.region.VersionInfo;
import com.fennotix.wonder_3.net.ImRequestSender;
import com.fennotix.wonder_3.update.VersionCheckClient;
import com.fennotix.wonder_3.service.FriendListRequest;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ClassMemberDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.unread.GroupInfoDao;
import com.fennotix.wonder_3.unread.GroupListDao;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LodgingActivity extends BaseSimpleActivity {

    LinearLayout updateLayout;
    LinearLayout progressLayout;
    ProgressBar progressBar;
    /**
     * Set to this in onCreate; dialogs, cache calls and download code use it as their context.
     */
    Activity activity;
    String downloadUrl;
    String downloadName;

    private Button confirmButton;
    private Button cancelButton;
    private Button experienceButton;
    private AlertDialog dialog;
    private Window dialogWindow;
    private TextView versionText;
    private TextView contentText;

    /**
     * Zero at start, so the first back press is always more than 2000 ms later and only shows the
     * hint.
     */
    private long lastBackPressTime;

    CacheGet cacheGet = new CacheGet();
    CachePut cachePut = new CachePut();

    long lastTime = 0;

    /**
     * Returns the installed package's versionCode, or 0 when the package manager cannot find the
     * package.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Shared with VersionCheckClient in checkVersion, then read by the version dialog and the
     * abandon dialog for the version text and download path.
     */
    VersionInfo versionInfo = new VersionInfo();
    private String simpleName = getClass().getSimpleName();

    Handler messageHandler = new LodgingMessageHandler(this);

    /**
     * Opens TabActivity and finishes this screen so back does not return to it.
     */
    public void setSystemBar() {
        Intent i = new Intent();
        i.setClass(LodgingActivity.this, TabActivity.class);
        startActivity(i);
        LodgingActivity.this.finish();
    }

    /**
     * Creates the DAOs and request sender with this activity, then for each child id in
     * UserInfoCache looks up the class id and requests that class's friend list; with no child ids
     * no request is sent.
     */
    public void startServices(Handler handler) {
        new FriendDao(activity);
        new GroupInfoDao(activity);
        new GroupListDao(activity);
        new ClassMemberDao(activity);
        new ImRequestSender(activity);

        UserInfoCache userInfoCache = new UserInfoCache(activity);
        ChildInfoCache childInfoCache = new ChildInfoCache(activity);

        String[] ss = userInfoCache.getAllChildIds();
        for (int i = 0; i < ss.length; i++) {
            // 根据childId获取classId，再请求该班的好友列表
            String classId = childInfoCache.getClassId(ss[i]);
            FriendListRequest flr = new FriendListRequest(activity, new Handler(),
                    classId);
            flr.requestFriends(classId);
        }
    }

    // 版本更新Http请求, 使用handler方式传递请求状态。
    VersionCheckClient loginRequest;


    /**
     * Maps status codes to actions: 0 shows the version dialog in the layout flagO selects, 501
     * logs in offline, 504, 505 and 513 open TabActivity, 506, 507 and 509 rerun checkVersion, 508
     * opens IndexActivity, 512 opens it only when flagO is set, and 777 moves the download
     * progress bar.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    showVersionDialog(flagO, versionInfo);
                    break;
                case 2:
                    dialog.dismiss();
                    break;
                case 501:
                    loginOffline();
                    break;
                case 504:
                    setSystemBar();
                    break;
                case 505:
                    setSystemBar();
                    break;
                case 506:
                    checkVersion();
                    break;
                case 507:
                    checkVersion();
                    break;
                case 508:
                    Intent i = new Intent();
                    i.setClass(LodgingActivity.this, IndexActivity.class);
                    startActivity(i);
                    LodgingActivity.this.finish();
                    break;

                case 509:
                    checkVersion();
                    break;

                case 512:
                    if (flagO) {
                        setupViews();
                    }
                    break;
                case 513:

                    setSystemBar();
                    break;
                case 777:
                    // Progress arrives as text in message.obj; it is parsed as a long and narrowed
                    // to int for the bar.
                    long tiemp = Long.parseLong(message.obj.toString());
                    progressBar.setProgress((int) tiemp);
                    break;
            }
        }
    };

    /**
     * Consumes the first back press on a dialog and, when flagO is false, asks whether to abandon
     * the download; key repeats and other keys pass through.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getRepeatCount() == 0)) {
                if (!flagO) {
                    showAbandonDialog();
                }
                return true;
            } else {
                return false;
            }
        }
    };

    // 弹出版本更新对话框
    public void showVersionDialog(final boolean optionalUpdate, final VersionInfo v) {
        // Non-cancelable dialog whose back key goes to BackKeyListener; touches outside it are
        // ignored too.
        dialog = new AlertDialog.Builder(activity).setOnKeyListener(new BackKeyListener(this)).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window gets the custom layout, because the views below
        // are looked up in that window; a failure to show is swallowed.
        try {
            dialog.show();
        } catch (Exception e) {
            ;
        }
        dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.version_dialog);
        // 最新版本号
        versionText = (TextView) dialogWindow
                .findViewById(R.id.version_dialog_version);
        // 更新内容
        contentText = (TextView) dialogWindow
                .findViewById(R.id.version_dialog_content);
        updateLayout = (LinearLayout) dialogWindow
                .findViewById(R.id.version_dialog_update_layout);
        // 进度条面板
        progressLayout = (LinearLayout) dialogWindow
                .findViewById(R.id.version_dialog_progress_layout);
        // 进度条
        progressBar = (ProgressBar) dialogWindow
                .findViewById(R.id.version_dialog_progress);
        confirmButton = (Button) dialogWindow
                .findViewById(R.id.version_dialog_confirm_button);
        cancelButton = (Button) dialogWindow
                .findViewById(R.id.version_dialog_cancel_button);
        experienceButton = (Button) dialogWindow
                .findViewById(R.id.version_dialog_experience);
        versionText.setText("最新版本:" + v.getVersion());
        contentText.setText(v.getDescription());
        // With optionalUpdate the update buttons are hidden and the progress panel is shown with
        // its bar still hidden; otherwise the buttons are shown and the panel hidden.
        if (optionalUpdate) {
            updateLayout.setVisibility(LinearLayout.GONE);
            progressLayout.setVisibility(LinearLayout.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            updateLayout.setVisibility(LinearLayout.VISIBLE);
            progressLayout.setVisibility(LinearLayout.GONE);
            progressBar.setVisibility(View.GONE);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // Downloads only on WiFi and only when no download is flagged; it then swaps the
                // buttons for the visible progress bar and starts the download from the version's
                // path.
                if (CheckNet.checkWiFiNet(activity)) {
                    if (cacheGet.getCacheBooleanG(activity, "UserDownload",
                            "ISDownloadingM")) {
                        Toast.makeText(activity, "新版本正在下载...", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        dialogWindow.findViewById(R.id.version_dialog_update_layout).setVisibility(View.GONE);
                        dialogWindow.findViewById(R.id.version_dialog_progress_layout).setVisibility(View.VISIBLE);
                        dialogWindow.findViewById(R.id.version_dialog_progress).setVisibility(View.VISIBLE);
                        startDownload("http://update.example:9700"
                                + v.getUrlPath());
                    }
                } else {
                    Toast.makeText(activity, "当前没有wifi连接,请连接后下载", Toast.LENGTH_SHORT).show();
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a download, cancelling asks for confirmation first; otherwise
                // LaterClickListener handles the click directly.
                if (cacheGet.getCacheBooleanG(activity, "UserDownload",
                        "ISDownloadingM")) {
                    showExitDownloadDialog();
                } else {
                    new LaterClickListener(LodgingActivity.this).onClick(v);
                }
            }
        });
        experienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installs from the AppPathStore path, the same file startDownload writes to,
                // after closing the dialog and calling finishAllAndExit. The busy check here reads
                // the ISDownloadingO key.
                if (CheckNet.checkWiFiNet(activity)) {
                    if (cacheGet.getCacheBooleanG(activity, "UserDownload", "ISDownloadingO")) {
                        Toast.makeText(activity, "新版本正在下载...", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        Myapplication application = (Myapplication) LodgingActivity.this.getApplication();
                        application.finishAllAndExit();
                        String path = new AppPathStore(activity)
                                .getPath();
                        ApkInstaller.install(activity, Uri.fromFile(new File(path)));
                    }
                } else {
                    Toast.makeText(activity, "当前没有wifi连接,请连接后下载",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    // 非wifi环境下来提示更新
    public void showWifiUpdateDialog(final VersionInfo v) {
        // Asks about downloading without WiFi; the negative button cancels through
        // UpdateCancelListener and the positive button's handler is empty.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("旺豆新版本更新")
                .setMessage("当前网路环境不是wifi是否下载更新")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                .setNegativeButton("取消", new UpdateCancelListener(this)).create();
        dialog.show();
    }


    /**
     * Removes any existing task and file for the URL first, so each download starts from scratch,
     * then queues it with downloadListener into the AppPathStore path and sets the ISDownloadingM
     * flag.
     */
    void startDownload(String url) {
        AppPathStore appPathStore = new AppPathStore(activity);
        downloadPath = appPathStore.getPath();
        downloadManager.removeSingleTaskandDelete(url);
        downloadManager.addSingleTask(url, downloadListener, downloadPath);
        cachePut.putCacheBooleanG(activity, "UserDownload", "ISDownloadingM",
                true);
    }

    /**
     * Opens IndexActivity and finishes this screen.
     */
    public void setupViews() {
        Intent i = new Intent();
        i.setClass(LodgingActivity.this, IndexActivity.class);
        startActivity(i);
        LodgingActivity.this.finish();
    }

    /**
     * When true, selects the layout in case 0, lets case 512 proceed and suppresses the abandon
     * prompt in keyListener.
     */
    boolean flagO = false;
    boolean flagM = false;
    /**
     * Obtained in onCreate and null until then.
     */
    DownloadManager downloadManager;

    /**
     * Unlike the version dialog's confirm button, this one needs any network per
     * CheckNet.checkNet; it records the URL and app name, swaps the h5game views in the activity
     * layout and starts the download.
     */
    public void showUpdateDialog(final VersionInfo v) {

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("旺豆新版本更新")
                .setMessage("当前网路环境不是wifi是否下载更新")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                if (CheckNet.checkNet(activity)) {
                                    if (cacheGet.getCacheBooleanG(activity,
                                            "UserDownload", "ISDownloadingM")) {
                                        Toast.makeText(activity, "新版本正在下载...",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        downloadUrl = "http://update.example:9700"
                                                + v.getUrlPath();
                                        downloadName = getResources().getString(
                                                R.string.download_app_name);
                                        activity.findViewById(
                                                R.id.h5game_version_updatemenu)
                                                .setVisibility(View.GONE);
                                        activity.findViewById(
                                                R.id.h5game_version_dowmload)
                                                .setVisibility(View.VISIBLE);
                                        activity.findViewById(
                                                R.id.h5game_version_progress)
                                                .setVisibility(View.VISIBLE);
                                        startDownload(downloadUrl);
                                    }
                                } else {
                                    Toast.makeText(activity, "当前没有wifi连接,请连接后下载",
                                            Toast.LENGTH_SHORT).show();
                                }

                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.show();
    }

    String downloadPath;

    /**
     * With a network, sends the version request with a 5000 ms timeout and a VersionCheckHandler
     * for the result; without one, falls back to loginOffline.
     */
    public void checkVersion() {
        if (CheckNet.checkNet(LodgingActivity.this)) {
            loginRequest = new VersionCheckClient(activity, new VersionCheckHandler(this),
                    versionInfo);
            // 设置5秒超时。
            loginRequest.setTimeout(5000);
            loginRequest.setBaseControlInterface(loginRequest);
            loginRequest.postRequestParams();
        } else {
            loginOffline();
        }
    }

    /**
     * Reads the cached login type and runs LoginThread on a new thread, off the UI thread.
     */
    public void loginOffline() {
        String type = cacheGet.getCacheStringG(getApplicationContext(),
                "login_type", "type");
        LoginThread login = new LoginThread(LodgingActivity.this, type);
        Thread thread = new Thread(login);
        thread.start();
    }

    /**
     * Created with this activity; it is the listener startDownload attaches to each queued task.
     */
    private DownloadListener downloadListener = new AppDownloadListener(this);

    /**
     * Shown when cancel is pressed mid-download: confirm stops and deletes the download and
     * leaves, cancel keeps it running.
     */
    public void showExitDownloadDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("旺豆新版本更新")
                .setMessage("正在下载中，是否退出下载...")
                .setPositiveButton("确定", new DownloadExitListener(this))
                .setNegativeButton("取消", new ExperienceCancelListener(this)).create();
        dialog.show();
    }

    /**
     * Confirm clears the ISDownloadingM flag, removes the task and file for versionInfo's path,
     * and finishes; cancel only closes this prompt.
     */
    public void showAbandonDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("旺豆新版本更新")
                .setMessage("正在下载中，是否放弃下载体验应用...")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                cachePut.putCacheBooleanG(activity,
                                        "UserDownload", "ISDownloadingM", false);
                                downloadManager.removeSingleTaskandDelete(
                                        "http://update.example:9700"
                                                + versionInfo.getUrlPath());
                                LodgingActivity.this.finish();
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Closes only the version dialog held in the field, and only while it is showing; the other
     * dialogs are local variables.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Back needs two presses within 2000 ms to exit: a press at 10000 ms shows the hint and
     * records the time, and a press at 11500 ms is 1500 ms later, so it runs onBackPressed and
     * finishAllAndExit. Back key-downs return false without reaching super; other events go to
     * super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "请再按一次返回退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
                Myapplication application = (Myapplication) getApplication();
                application.finishAllAndExit();
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Formats the current time as yyyy-MM-dd in the default time zone.
     */
    public String getCurrentDate() {
        Date date = new Date(System.currentTimeMillis()); // 获取当前时间
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatTime = simpleDateFormat.format(date);
        return formatTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lodging);
        activity = this;
        downloadManager = DownloadService.getDownloadManager(activity, 155966507);

        checkVersion();
    }
}
