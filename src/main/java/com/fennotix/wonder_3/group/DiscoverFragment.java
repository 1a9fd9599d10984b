package com.fennotix.wonder_3.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.lorvilio.peter.proUtil.IntentU;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.HTML5WebActivity;
import com.fennotix.wonder_3.activity.IndexActivity;
import com.fennotix.wonder_3.activity.arbook.BookrackActivity;
import com.fennotix.wonder_3.activity.base.LazyLoadFragment;
import com.fennotix.wonder_3.activity.find.CaptureActivity;
import com.fennotix.wonder_3.activity.find.Friend_newsActivity;
import com.fennotix.wonder_3.activity.find.SchoolRecommendActivity;
import com.fennotix.wonder_3.activity.find.add.EduresActivity;
import com.fennotix.wonder_3.api.profile.StudentBindCardClient;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 发现Fragment
 */
public class DiscoverFragment extends LazyLoadFragment implements View.OnClickListener {

	/** The hosts of the app's own web pages: only they are given the user's ids by an open_url_args code. */
	private static final List<String> OWN_PAGE_HOSTS = Arrays.asList("portal.school.example", "share.example");

	private RelativeLayout titleBar;
	private TextView titleText, headerLabel, subtitleText, headerLabelAlias, friendNewsLabel,
			eduLabel, schoolLabel, bookrackLabel, scanLabel;

	private ImageView friendNewsIcon, eduIcon, schoolIcon, bookrackIcon, scanIcon,
			friendNewsArrow, eduArrow, schoolArrow, bookrackArrow, scanArrow;
	private Button headerButton;

	LoadingDialog loadingDialog;
	private RelativeLayout friendNewsItem, eduItem, schoolItem, bookrackItem, scanItem, searchBar;

	private String scanResult;
	private Activity activity;

	@Override
	protected void loadData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.discover_page, container, false);

		initViews(view);
		applyLayout();
		if (cacheGet.getCacheStringG(activity, "login_type", "type").equals("kankan")) {
			friendNewsItem.setVisibility(View.GONE);
		} else {
			friendNewsItem.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	private void initViews(View view) {

		titleBar = (RelativeLayout) view.findViewById(R.id.title_bar);
		headerButton = (Button) view.findViewById(R.id.header_button);
		headerButton.setVisibility(View.GONE);
		titleText = (TextView) view.findViewById(R.id.title_text);
		titleText.setText("发现");
		headerLabel = (TextView) view.findViewById(R.id.headerLabel);
		friendNewsItem = (RelativeLayout) view.findViewById(R.id.items1);
		eduItem = (RelativeLayout) view.findViewById(R.id.item_edu);
		schoolItem = (RelativeLayout) view.findViewById(R.id.item_school);
		bookrackItem = (RelativeLayout) view.findViewById(R.id.item_bookrack);
		scanItem = (RelativeLayout) view.findViewById(R.id.item_scan);
		searchBar = (RelativeLayout) view.findViewById(R.id.search_bar);
		// 图片
		friendNewsIcon = (ImageView) view.findViewById(R.id.friend_icon);
		eduIcon = (ImageView) view.findViewById(R.id.edu_icon);
		schoolIcon = (ImageView) view.findViewById(R.id.school_icon);
		scanIcon = (ImageView) view.findViewById(R.id.scan_icon);
		bookrackIcon = (ImageView) view.findViewById(R.id.bookrack_icon);

		// 各栏目标题
		friendNewsLabel = (TextView) view.findViewById(R.id.friendnews_label);
		headerLabelAlias = (TextView) view.findViewById(R.id.headerLabel);
		eduLabel = (TextView) view.findViewById(R.id.edu_label);
		schoolLabel = (TextView) view.findViewById(R.id.school_label);
		bookrackLabel = (TextView) view.findViewById(R.id.bookrack_label);
		scanLabel = (TextView) view.findViewById(R.id.scan_label);

		subtitleText = (TextView) view.findViewById(R.id.subtitle_text);
		// 箭头
		friendNewsArrow = (ImageView) view.findViewById(R.id.friend_arrow);
		eduArrow = (ImageView) view.findViewById(R.id.edu_arrow);
		schoolArrow = (ImageView) view.findViewById(R.id.school_arrow);
		bookrackArrow = (ImageView) view.findViewById(R.id.bookrack_arrow);
		scanArrow = (ImageView) view.findViewById(R.id.scan_arrow);
		// 设置监听事件
		friendNewsItem.setOnClickListener(this);
		eduItem.setOnClickListener(this);
		schoolItem.setOnClickListener(this);
		bookrackItem.setOnClickListener(this);
		scanItem.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

			// 教育资源
			case R.id.item_edu:
				intent = new Intent(getActivity(), EduresActivity.class);
				startActivity(intent);
				break;
			// 校友
			case R.id.items1:
				intent = new Intent(getActivity(), Friend_newsActivity.class);
				startActivity(intent);
				break;
			// 推荐学校
			case R.id.item_school:
				intent = new Intent(getActivity(), SchoolRecommendActivity.class);
				startActivity(intent);
				break;
			//二维码扫描
			case R.id.item_scan:
				intent = new Intent();
				intent.setClass(getActivity(), CaptureActivity.class);
				startActivityForResult(intent, 1);
				break;
			//家庭书架
			case R.id.item_bookrack:
				intent = new Intent();
				intent.setClass(getActivity(), BookrackActivity.class);
				startActivity(intent);
				break;

		}
	}

	/**
	 * 扫描后返回事件监听
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					Bundle b = data.getExtras();
					scanResult = b.getString("scan_result");
					handleScanResult(scanResult);
				}
				break;

		}
	}

	/**
	 * @说明 处理接收到的数据
	 * @param scanResult
	 */
	private void handleScanResult(String scanResult) {
		if (TextUtils.isEmpty(scanResult)) {
			showMessage("二维码信息无效！");
			return;
		}
		String[] strSplits = scanResult.split("-");
		StringBuffer strBUf = new StringBuffer("");
		if (strSplits.length >= 2) {
			UserInfoCache userInfoCache = new UserInfoCache(getActivity());
			ChildInfoCache childInfoCache = new ChildInfoCache(getActivity());
			String role = userInfoCache.getRole();
			String pid = UserInfoCache.getPid(getActivity());
			String cid = userInfoCache.getLoginChildId();
			String classId = childInfoCache.getClassId(cid);
			String schoolId = childInfoCache.getSchoolId(cid);
			String command = strSplits[0];
			String result = scanResult.substring(strSplits[0].length() + 1,
					scanResult.length());
			// 添加图书
			if (strSplits.length == 2 && strSplits[0].equals("ar_book")) {
				if (isLoggedIn(activity)) {
					openBookrack();
				} else {
					Toast.makeText(activity, "请先登录再添加图书！", Toast.LENGTH_SHORT).show();
				}

			} else if (TextUtils.equals(command, "open_url_no_args")) {
				openWebPage(activity, strBUf.append(result).toString());
			} else if (TextUtils.equals(command, "open_url_args")) {
				if (!isLoggedIn(activity)) {
					Toast.makeText(activity, "请先登录!", Toast.LENGTH_SHORT).show();
					IntentU.Go(activity, IndexActivity.class);
				} else {

					strBUf.append(result);
					String queryString = (result.indexOf("?") == -1) ? "?role=" + role + "&pid=" + pid
							+ "&cid=" + cid + "&class_id=" + classId
							+ "&school_id=" + schoolId : "&role=" + role + "&pid=" + pid
							+ "&cid=" + cid + "&class_id=" + classId
							+ "&school_id=" + schoolId;
					if (OWN_PAGE_HOSTS.contains(Uri.parse(result).getHost())) {
						strBUf.append(queryString);
					}
					openWebPage(activity, strBUf.toString());
				}
			} else if (TextUtils.equals(strSplits[0], "add_cards")) {
				if (!isLoggedIn(activity)) {
					Toast.makeText(activity, "请先登录!", Toast.LENGTH_SHORT).show();
					IntentU.Go(activity, IndexActivity.class);
				} else {
					requestData(handler, schoolId, cid, result, pid);
				}
			} else if (scanResult.startsWith("http://") || scanResult.startsWith("https://")) {
				openInBrowser(scanResult);
			} else {
				showMessage(scanResult);
			}
		} else {
			if (scanResult.startsWith("http://") || scanResult.startsWith("https://")) {
				openInBrowser(scanResult);
			} else {
				showMessage(scanResult);
			}
		}
	}

	/**
	 * 打开网页逻辑
	 */
	private void openWebPage(Context content, String url) {

		Intent intent = new Intent(content,
				HTML5WebActivity.class);
		intent.putExtra("type", "scanbro");
		intent.putExtra("Scan_Url", url);
		content.startActivity(intent);

	}

	private void showMessage(String message) {
		new AlertDialog.Builder(getActivity()).setTitle("提示信息").setMessage(message)
				.setNegativeButton("确定", new MessageDialogListener(this)).create().show();

	}

	private void openInBrowser(String url) {
		PackageManager packageManager = getActivity().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse("http://"));
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent,
				PackageManager.GET_RESOLVED_FILTER);
		// 是否有浏览器
		boolean canViewInBrowser = (resolveInfos == null ? 0 : resolveInfos.size()) > 0;
		if (canViewInBrowser) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.addCategory(Intent.CATEGORY_BROWSABLE);
			it.setData(uri);
			startActivity(it);
		} else {
			showMessage("未找到浏览器，请下载安装浏览器");
		}

	}

	/**
	 * 自适应布局
	 */
	private void applyLayout() {
		ScreenAdapter screenAdapter = new ScreenAdapter(getActivity());
		screenAdapter.adaptRelativeLayout(titleBar, 0, 100, 0, 0, 0, 0);
		screenAdapter.adaptLinearLayout(friendNewsItem, 0, 120, 24, 0, 0, 0);
		screenAdapter.adaptLinearLayout(searchBar, 0, 0, 21, 0, 0, 0);
		screenAdapter.adaptRelativeLayout(eduItem, 0, 120, 0, 0, 0, 0);
		screenAdapter.adaptRelativeLayout(schoolItem, 0, 120, 0, 0, 0, 0);
		screenAdapter.adaptLinearLayout(bookrackItem, 0, 120, 21, 0, 0, 0);
		screenAdapter.adaptLinearLayout(scanItem, 0, 120, 21, 0, 0, 0);

		// 各个栏目的图标
		screenAdapter.adaptRelativeLayout(friendNewsIcon, 47, 37, 0, 19, 0, 0);
		screenAdapter.adaptRelativeLayout(eduIcon, 47, 37, 0, 19, 0, 0);
		screenAdapter.adaptRelativeLayout(schoolIcon, 47, 37, 0, 19, 0, 0);
		screenAdapter.adaptRelativeLayout(scanIcon, 47, 37, 0, 19, 0, 0);
		screenAdapter.adaptRelativeLayout(bookrackIcon, 47, 37, 0, 19, 0, 0);
		// 各个栏目的标题
		screenAdapter.adaptRelativeLayout(friendNewsLabel, 0, 0, 0, 45, 0, 0);
		screenAdapter.adaptRelativeLayout(eduLabel, 0, 0, 0, 45, 0, 0);
		screenAdapter.adaptRelativeLayout(schoolLabel, 0, 0, 0, 45, 0, 0);
		screenAdapter.adaptRelativeLayout(bookrackLabel, 0, 0, 0, 45, 0, 0);
		screenAdapter.adaptRelativeLayout(scanLabel, 0, 0, 0, 45, 0, 0);
		screenAdapter.adaptRelativeLayout(subtitleText, 0, 0, 0, 102, 0, 0);
		screenAdapter.adaptRelativeLayout(headerLabel, 0, 0, 0, 0, 25, 0);
		// 各个栏目的箭头
		screenAdapter.adaptRelativeLayout(friendNewsArrow, 0, 0, 0, 0, 35, 0);
		screenAdapter.adaptRelativeLayout(eduArrow, 0, 0, 0, 0, 35, 0);
		screenAdapter.adaptRelativeLayout(schoolArrow, 0, 0, 0, 0, 35, 0);
		screenAdapter.adaptRelativeLayout(bookrackArrow, 0, 0, 0, 0, 35, 0);
		screenAdapter.adaptRelativeLayout(scanArrow, 0, 0, 0, 0, 35, 0);

	}

	/**
	 * 打开家庭书架
	 */
	private void openBookrack() {
		Intent bookrackIntent = new Intent(getActivity(),
				BookrackActivity.class);
		bookrackIntent.putExtra("scanResult", scanResult);
		startActivity(bookrackIntent);
	}

	/**
	 * 异步请求绑定所有卡片
	 */
	public void requestData(Handler handler, String schoolId, String childId, String uniqueCode,
			String userId) {
		loadingDialog = new LoadingDialog(getActivity(), "正在请求数据...");
		if (CheckNet.checkNet(getActivity())) {
			StudentBindCardClient client = new StudentBindCardClient(activity, handler, schoolId,
					childId, uniqueCode, userId);
			client.setBaseControlInterface(client);
			client.postRequestParams();

		} else {
			Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
		}
	}

	private Handler handler = new BindCardHandler(this);

	/**
	 * 是否已登录
	 */
	public boolean isLoggedIn(Context context) {
		return !cacheGet.getCacheStringG(activity, "login_type", "type").equals(
				"kankan");
	}
}
