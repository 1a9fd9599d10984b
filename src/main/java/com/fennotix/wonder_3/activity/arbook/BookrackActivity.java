/*
 * Lists the current user's AR books and turns a scanned code into a purchase or download. initData
 * fetches the user id, storage root, download manager and book DAO and fills allTask from the
 * manager. initView then wraps that same list in the row adapter, so initData has to run first. A
 * scan result from the launching intent is parsed by analyze, and BookDetailLoader posts its
 * answer back through handler. From there handleBook shows either a buy dialog or a download
 * dialog. Unzip progress comes in as broadcasts that drive progressDialog_unzip, and onDestroy
 * undoes each registration that onCreate made.
 */
package com.fennotix.wonder_3.activity.arbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.tools.httputils.download.download.DownloadInfo;
import com.tools.httputils.download.download.DownloadManager;
import com.tools.httputils.download.download.DownloadService;
import com.tools.httputils.download.task.ExecutorWithListener.OnAllTaskEndListener;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.bookstore.BookDetailLoader;
import com.fennotix.wonder_3.database.arbook.dao.BookDao;
import com.fennotix.wonder_3.bean.remind.record.RemindRecord;
import com.fennotix.wonder_3.search.GvStartListener;
import com.fennotix.wonder_3.search.HorizontalRowAdapter;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.util.StoragePath;
import com.fennotix.wonder_3.wxapi.WXPayEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 显示当前用户所购买的书籍列表
 */
public class BookrackActivity extends BaseTitleActivity implements
		OnAllTaskEndListener, GvStartListener {

	private final String tag = BookrackActivity.class.getSimpleName();

	Activity activity;

	private BookDao dao;

	private String user_id;
	private DownloadManager downloadManager;
	/**
	 * Shared by reference with lvAdapter, so changing its contents and calling
	 * notifyDataSetChanged is how the list redraws.
	 */
	private List allTask = new ArrayList();
	private HorizontalRowAdapter lvAdapter;
	private ListView lv;

	private String download_root;

	private static final int SCANNIN_REQUEST_CODE = 0X112;

	private ContentLoadingProgressBar pbar_shujia;

	/**
	 * 立即分析是否需要增加书籍
	 */
	private String scanResult;

	ProgressDialog progressDialog_unzip;// 解压提示进
	/**
	 * Runs on the main thread, so BookDetailLoader's result can open dialogs here; the wait dialog
	 * is dismissed for every message code, and codes other than 200 and 500 do nothing else.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			switch (msg.what) {
			case 200:// 找到资源
				RemindRecord book = (RemindRecord) msg.obj;
				handleBook(book);
				break;
			case 500:// 未找到资源
				Toast.makeText(activity, "抱歉，未找到资源", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 查看是否已经购买
	 * @param book
	 */
	private boolean hasBuy(RemindRecord book) {
		boolean has = false;
		// Purchase state is read from the record's create-time field: only the exact string "True"
		// counts as bought, and null or any other value means not bought.
		if (TextUtils.equals(book.getCreateTime(), "True")) {
			has = true;
		}
		
		return has;
	}

	/**
	 * 处理书籍对象
	 * @param book
	 */
	final void handleBook(RemindRecord book) {
		if(book != null) {
			String output = download_root;
			// Stores the current download root in the record's status field before it goes on to
			// either dialog.
			book.setStatus(output);
			if (hasBuy(book)) {// 已购买，进入下载过程
				showDownloadDialog(book);
			} else {// 未购买，进入购买页面
				showBuyDialog(book);
			}
		}
	}
	
	/**
	 * 下载改书籍
	 * @param book
	 */
	final void download(RemindRecord book) {
		// A book code that is already in the DAO is refused, so scanning the same book twice
		// queues no second download.
		if (dao.hasBookCode(book)) {
			Toast.makeText(activity, "已添加该图书", Toast.LENGTH_SHORT).show();
		} else {
			// The task is queued under the record's subject field, and the book is saved so the
			// duplicate check above finds it next time.
			downloadManager.addTask(book.getSubject(), null);
			dao.saveBook(book);
			// Reloads the task snapshot from the manager rather than appending, so the list order
			// follows the manager's.
			allTask.clear();
			allTask.addAll(downloadManager.getAllTask());
			lvAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 购买弹窗
	 * @param book
	 */
	private void showBuyDialog(final RemindRecord book) {
		new AlertDialog.Builder(activity).setTitle("AR书架")
				.setMessage("您尚未购买该资源，是否立即购买？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BuyBook(book);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create().show();
	}

	final void BuyBook(RemindRecord book){
		Intent intent = new Intent(activity, WXPayEntryActivity.class);
		// The whole record goes to the payment screen; when onNewIntent later receives
		// "check_has_buy", the same scan is looked up again to pick up the new purchase state.
		intent.putExtra("book", book);
		
		startActivity(intent);
	}
	/**
	 * 下载弹窗
	 * @param book
	 */
	private void showDownloadDialog(final RemindRecord book) {
		String tips = "";
		boolean isWifi = CommonUtil.isWifi(activity);
		if (!isWifi) {
			tips = tips + "当前网路环境不是wifi";
		}
			new AlertDialog.Builder(activity).setTitle("AR书架")
					.setMessage(tips+"是否下载图书资源,"+Integer.parseInt(book.getType())/1024+"MB").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (spaceVerify(book)) {
								download(book);
							}
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create().show();
	}

	/**
	 * Returns false with no toast when the download root does not exist.
	 */
	final boolean spaceVerify(RemindRecord book) {
		boolean bool = false;
		File f = new File(download_root);
		if (f.exists()) {
			// Free bytes become KB to match the size field, and 10 MB (10240 KB) of headroom is
			// required: a book of "20480" needs at least 30720 KB free.
			long space = CommonUtil.getAvailableBytes(download_root) / 1024;
			if (space < Long.parseLong(book.getType()) +10*1024) {
				Toast.makeText(activity, "当前下载路径空间不足", Toast.LENGTH_SHORT).show();
			} else {
				bool = true;
			}
		}
		return bool;
	}

	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Each action other than "unzip_progress" and "unzip_success" goes to the error
			// branch, so the registered "unzip_error" lands there.
			if (TextUtils.equals(action, "unzip_progress")) {
				// 更新解压进度
				int unzip_max = intent.getIntExtra("unzip_max", 0);
				int unzip_progress = intent.getIntExtra("unzip_progress", 0);
				// The max is set only when the dialog first appears, and later broadcasts just
				// move the progress.
				if (!progressDialog_unzip.isShowing()) {
					progressDialog_unzip.setMax(unzip_max);
					progressDialog_unzip.show();
				}
				progressDialog_unzip.setProgress(unzip_progress);

			} else if (TextUtils.equals(action, "unzip_success")) {// 解压成功
				progressDialog_unzip.dismiss();
			} else {// 解压错误
				dismissmDialog();
				Toast.makeText(activity, "解压出错", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void fitScreen() {
		new ScreenAdapter(activity).adaptRelativeLayout(lv, 0, 0, 100,
				0, 0, 0);
	}

	private void initData() {

		new UserInfoCache(activity);
		user_id = UserInfoCache.getPid(activity);

		download_root = new StoragePath(activity).getPath();
		// The user id has to be numeric because parseInt turns it into the manager's key.
		downloadManager = DownloadService.getDownloadManager(activity,
				Integer.parseInt(user_id));
		DownloadManager.setRoot("wdarbook");
		downloadManager.setSdcard(download_root);
		Log.e(tag, "当前下载器root=" + download_root);

		dao = BookDao.getInstance(getApplication(), user_id);
		dao.openDb();
		// Must run before initView, which passes this list, the manager, the DAO and the root into
		// the adapter.
		allTask.addAll(downloadManager.getAllTask());

		scanResult = getIntent().getStringExtra("scanResult");
		if (scanResult != null) {
			analyze(scanResult);
		}
	}

	/**
	 * 解析扫描结果并加载书籍信息
	 */
	private void analyze(String scanResult) {
		if (CheckNet.checkNet(activity)) {
			// Exactly two dash-separated parts with "ar_book" first are accepted: "ar_book-123"
			// loads code "123", while "ar_book-1-2" has three parts and is rejected.
			String[] objects = scanResult.split("-");
			if(objects.length == 2) {
				if(objects[0].equals("ar_book")) {
					String book_code = objects[1];
					showDialog();
					new BookDetailLoader(handler, book_code, user_id).loadBookDetail(activity);
					
				} else {
					Toast.makeText(activity, "请扫描图书后面的二维码哦", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "请扫描图书后面的二维码哦", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	private void dismissmDialog() {
		if (progressDialog_unzip != null && progressDialog_unzip.isShowing()) {
			progressDialog_unzip.dismiss();
		}
	}

	private void initView() {
		pbar_shujia = (ContentLoadingProgressBar) findViewById(R.id.pbar_shujia);
		pbar_shujia.hide();
		lv = (ListView) findViewById(R.id.lv);

		lvAdapter = new HorizontalRowAdapter(activity, download_root,
				downloadManager, allTask, dao, user_id);
		lvAdapter.setGvStartListener(this);
		lv.setAdapter(lvAdapter);

		// Created before registerBoradcastReceiver runs in onCreate, so the receiver never sees
		// this dialog as null.
		progressDialog_unzip = new ProgressDialog(activity);
		progressDialog_unzip.setTitle("正在安装...");
		progressDialog_unzip.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog_unzip.setCanceledOnTouchOutside(false);
		progressDialog_unzip.setCancelable(false);
		progressDialog_unzip.setProgressNumberFormat("%1d/%2d");
		progressDialog_unzip.setProgress(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookrack);
		activity = BookrackActivity.this;
		setTitle("我的书架");
		showBackwardView(true);
		showForwardViewImg(R.drawable.gotomarket, true, 53, 53);

		initData();
		initView();
		fitScreen();

		// Paired with the removal in onDestroy so the executor keeps no reference to a destroyed
		// activity.
		downloadManager.getThreadPool().getExecutor()
				.addOnAllTaskEndListener(this);

		registerBoradcastReceiver();
	}

	@Override
	protected void onDestroy() {
		dismissmDialog();
		dao.closeDb();
		downloadManager.getThreadPool().getExecutor()
				.removeOnAllTaskEndListener(this);
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void onAllTaskEnd() {
		// 遍历任务，直到遇到未完成的任务
		Iterator<DownloadInfo> iterator = allTask.iterator();
		while (iterator.hasNext()) {
			DownloadInfo downloadInfo = iterator.next();
			if (downloadInfo.getState() != 4) {
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishForAnim();
		}
		// Returning false after finishing lets the key event carry on to default handling.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every resume so the manager writes to this screen's storage root again
		// after another screen may have changed it.
		downloadManager.setSdcard(download_root);
		Log.e(tag, "当前下载器root=" + download_root);
	}

	@Override
	protected void onForward(View v) {
		startActivityForAnim(new Intent(activity, MarketActivity.class));
	}

	@Override
	public void onGvStart() {
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	public void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("unzip_success");
		filter.addAction("unzip_progress");
		filter.addAction("unzip_error");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		if (action != null) {
			// Re-runs the stored scan only when there was one, refreshing the purchase check after
			// returning from payment.
			if(TextUtils.equals(action, "check_has_buy") && scanResult != null) {
				analyze(scanResult);
			}
		}
	}
}
