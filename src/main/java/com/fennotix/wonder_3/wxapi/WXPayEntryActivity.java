/*
 * Order-payment screen for one book. The user picks WeChat or Alipay, and submitOrder asks the
 * server to create an order; PayResultHandler passes the reply to pay(), which either hands a
 * built request to wxApi or starts AlipayPayTask. Alipay results return through
 * AlipayResultHandler to requestWeixinPay, and WeChat results return through the a(...) response
 * overload to checkZhifubaoOrder. Both paths then query the server with PayResultCallback and the
 * static orderNo. onCreate must run initData before initViews, and canPay blocks repeat submits
 * until onResume or an unsupported-WeChat failure resets it.
 */
package com.fennotix.wonder_3.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.bean.remind.record.RemindRecord;
import com.fennotix.wonder_3.bean.pay.AlipayOrderInfo;
import com.fennotix.wonder_3.bean.pay.WeixinOrderInfo;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.payment.AlipayOrderCallback;
import com.fennotix.wonder_3.payment.PayResultCallback;
import com.fennotix.wonder_3.payment.WeixinOrderCallback;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

public class WXPayEntryActivity extends BaseTitleActivity implements com.d.a.b.g.b_2 {
	private String tag = WXPayEntryActivity.class.getSimpleName();
	
	private RelativeLayout layoutTop;
	private RelativeLayout layoutOrder;
	private LinearLayout layoutBottom;
	private RelativeLayout layoutGoods;
	private RelativeLayout layoutPrice;
	private RelativeLayout layoutWeixin;
	private RelativeLayout layoutZhifubao;
	
	private ImageView imageCover;
	private ImageView imageWeixinLogo;
	private ImageView imageZhifubaoLogo;
	private ImageView imageWeixinCheck;
	private ImageView imageZhifubaoCheck;
	
	private Button buttonPay;
	
	private TextView textTitle;
	private TextView textAuthor;
	private TextView textPrice;
	
	private String bookId;
	private String bookUrl;
	private RemindRecord book;
	private AWonderBitmap bitmap;
	private String nonceStr;
	private String clientIp;
	
	private Handler payHandler = new PayResultHandler(this);
	/**
	 * Holds "weixin" or "zhifubao" once initViews runs. submitOrder and pay both branch on it, and
	 * any value other than "weixin" takes the Alipay path.
	 */
	private String payMethod = null;
	
	private com.d.a.b.g.a_2 wxApi;
	/**
	 * onPayClicked clears this flag. Only onResume or the unsupported branch of sendWeixinPay set
	 * it back.
	 */
	private boolean canPay = true;
	
	/**
	 * Copies the server-issued order fields one to one into a new request and adds the fixed
	 * "Sign=WXPay" literal; the sign also comes from the server, so nothing here is computed.
	 */
	private com.d.a.b.f.a_2 buildWeixinRequest(WeixinOrderInfo orderInfo) {
		com.d.a.b.f.a_2 request = new com.d.a.b.f.a_2();
		
		request.c = orderInfo.getAppId();
		request.d = orderInfo.getPartnerId();
		request.e = orderInfo.getPrepayId();
		request.f = orderInfo.getNonceStr();
		request.g = orderInfo.getTimeStamp();
		request.h = "Sign=WXPay";
		// 签名
		request.i = orderInfo.getSign();
		
		return request;
	}
	
	/**
	 * A null request is skipped and leaves canPay false. An unsupported client re-enables canPay
	 * so the user can retry, for example with Alipay.
	 */
	private void sendWeixinPay(com.d.a.b.f.a_2 request) {
		if (isWeixinSupported()) {
			if (request != null) {
				wxApi.a(request);
			}
		} else {
			canPay = true;
			Toast.makeText(activity, "当前微信版本不支持支付,请下载最新客户端", Toast.LENGTH_SHORT).show();
		}
	}

	private void onPayClicked() {
		if (canPay) {
			canPay = false;
			submitOrder();
		}
	}
	
	private void initViews() {
		layoutTop = (RelativeLayout) findViewById(R.id.bookrack_weixinpay_toplayout);
		layoutOrder = (RelativeLayout) findViewById(R.id.bookrack_weixinpay_layout_order);
		layoutBottom = (LinearLayout) findViewById(R.id.bookrack_weixinpay_bottomlayout);
		layoutGoods = (RelativeLayout) findViewById(R.id.bookrack_weixinpay_layout_goods);
		layoutPrice = (RelativeLayout) findViewById(R.id.bookrack_weixinpay_layout_price);
		layoutWeixin = (RelativeLayout) findViewById(R.id.bookrack_weixinpay_layout_weixin);
		layoutZhifubao = (RelativeLayout) findViewById(R.id.bookrack_weixinpay_layout_zhifubao);
		
		imageCover = (ImageView) findViewById(R.id.bookrack_weixinpay_image_cover);
		imageWeixinLogo = (ImageView) findViewById(R.id.bookrack_weixinpay_image_weixinlogo);
		imageZhifubaoLogo = (ImageView) findViewById(R.id.bookrack_weixinpay_image_zhifubaologo);
		imageWeixinCheck = (ImageView) findViewById(R.id.bookrack_weixinpay_image_weixincheck);
		imageZhifubaoCheck = (ImageView) findViewById(R.id.bookrack_weixinpay_image_zhifubaocheck);
		
		buttonPay = (Button) findViewById(R.id.bookrack_weixinpay_button_submit);
		
		textTitle = (TextView) findViewById(R.id.bookrack_weixinpay_text_title);
		textAuthor = (TextView) findViewById(R.id.bookrack_weixinpay_text_author);
		textPrice = (TextView) findViewById(R.id.bookrack_weixinpay_text_price);
		
		// Views are filled only when a book came in with the intent, and the cover path goes
		// through CommonUtil.toServerUrl before loading.
		if (book != null) {
			textTitle.setText(book.getStartTime());
			textAuthor.setText(book.getCategory());
			textPrice.setText(book.getOwnerName());
			bitmap = AWonderBitmap.create(activity);
			bitmap.display(imageCover, CommonUtil.toServerUrl(book.getEndTime()));
		}
		
		layoutWeixin.setOnClickListener(this);
		layoutZhifubao.setOnClickListener(this);
		buttonPay.setOnClickListener(this);
		
		// WeChat is the default, so payMethod is set before the first pay click.
		selectWeixin();
		setDialogTitle("请稍候...");
	}
	
	private void selectWeixin() {
		imageWeixinCheck.setBackgroundResource(R.drawable.account_select_checked);
		imageZhifubaoCheck.setBackgroundResource(R.drawable.account_select_unchecked);
		
		payMethod = "weixin";
	}
	
	private void selectZhifubao() {
		imageWeixinCheck.setBackgroundResource(R.drawable.account_select_unchecked);
		imageZhifubaoCheck.setBackgroundResource(R.drawable.account_select_checked);
		
		payMethod = "zhifubao";
	}
	
	/**
	 * Must run before initViews. It sets the activity field used by the handlers and the bitmap
	 * loader, and it reads book from the "book" extra, whose id and subject become bookId and
	 * bookUrl for the order request.
	 */
	private void initData() {
		activity = this;

		Intent intent = getIntent();
		wxApi = com.d.a.b.g.c_2.a(this, "YOUR_WECHAT_APP_ID");
		// Passes the launch intent and this activity to wxApi, the same pairing that onNewIntent
		// repeats for later intents.
		wxApi.a(intent, this);
		book= (RemindRecord) intent.getSerializableExtra("book");
		bookId = book.getId();
		bookUrl=book.getSubject();
		
		nonceStr = CommonUtil.getLocalIpAddress();
		new UserInfoCache(activity);
		clientIp = UserInfoCache.getPid(activity);
	}
	
	/**
	 * Set to this in initData. The handler classes reach their Context through this field, so it
	 * stays null until initData has run.
	 */
	Activity activity;
	
	private boolean isWeixinSupported() {
		// Compares wxApi.a() against a fixed minimum; below it, sendWeixinPay shows the upgrade
		// toast instead of sending.
		return wxApi.a() >= 570425345;
	}
	
	/**
	 * Sizes each section, icon and the pay button from fixed design dimensions through
	 * ScreenAdapter, so initViews must have filled these fields first.
	 */
	private void playEntranceAnimation() {
		ScreenAdapter screenAdapter = new ScreenAdapter(activity);
		
		screenAdapter.adaptLinearLayout(layoutTop, 0.0f, 90.0f, 0, 0, 0, 0);
		screenAdapter.adaptLinearLayout(layoutOrder, 0.0f, 150.0f, 0, 0, 0, 0);
		screenAdapter.adaptRelativeLayout(layoutGoods, 0.0f, 150.0f, 0, 0, 0, 0);
		screenAdapter.adaptLinearLayout(layoutPrice, 0.0f, 90.0f, 0, 0, 0, 0);
		screenAdapter.adaptLinearLayout(layoutWeixin, 0.0f, 100.0f, 0, 0, 0, 0);
		screenAdapter.adaptLinearLayout(layoutZhifubao, 0.0f, 100.0f, 0, 0, 0, 0);
		
		screenAdapter.adaptRelativeLayout(imageCover, 99.0f, 99.0f, 0, 0, 0, 0);
		screenAdapter.adaptRelativeLayout(imageWeixinLogo, 51.0f, 49.0f, 0, 0, 0, 0);
		screenAdapter.adaptRelativeLayout(imageZhifubaoLogo, 51.0f, 49.0f, 0, 0, 0, 0);
		screenAdapter.adaptRelativeLayout(imageWeixinCheck, 45.0f, 45.0f, 0, 0, 0, 0);
		screenAdapter.adaptRelativeLayout(imageZhifubaoCheck, 45.0f, 45.0f, 0, 0, 0, 0);
		
		screenAdapter.adaptLinearLayout(buttonPay, 508.0f, 91.0f, 0, 0, 0, 0);	
	}
	
	/**
	 * Both order callbacks get payHandler, so their reply reaches pay() only through
	 * PayResultHandler, which also closes the dialog shown here.
	 */
	private void submitOrder() {
		
		showDialog();

		if (TextUtils.equals(payMethod, "weixin")) {
			// For WeChat, wxApi is replaced by a new instance before the order request, and later
			// calls such as sendWeixinPay and onNewIntent use that instance.
			wxApi = com.d.a.b.g.c_2.a(this, "YOUR_WECHAT_APP_ID", false);
			wxApi.a("YOUR_WECHAT_APP_ID");
			new WeixinOrderCallback(payHandler, clientIp, bookId, bookUrl, nonceStr).execute(WXPayEntryActivity.this.activity);
		} else {
			new AlipayOrderCallback(payHandler, clientIp, bookId, bookUrl, nonceStr).execute(activity);
		}
	}
	
	/**
	 * Re-reads payMethod, so the object's type must match the method chosen at submit time or the
	 * cast throws ClassCastException. orderNo is stored before payment starts because both result
	 * paths read it later.
	 */
	final void pay(Object object) {
		if (TextUtils.equals(payMethod, "weixin")) {
			WeixinOrderInfo info = (WeixinOrderInfo) object;
			com.d.a.b.f.a_2 request = buildWeixinRequest(info);
			
			orderNo = info.getOrderNo();
			sendWeixinPay(request);	
		} else {
			AlipayOrderInfo info = (AlipayOrderInfo) object;
			String orderInfo = buildAlipayOrderInfo(info);
			
			orderNo = info.getOutTradeNo();
			startAlipay(orderInfo);
		}
	}
	
	/**
	 * Joins the fields as key="value" pairs separated by &, in this fixed order with sign_type and
	 * sign last. For example, partner P and seller S start the string as
	 * partner="P"&seller_id="S"&. A null getter result becomes the text null inside the quotes.
	 */
	private String buildAlipayOrderInfo(AlipayOrderInfo orderInfo) {
		// 合作者ID
		String alipayOrderInfo;
		alipayOrderInfo = "partner=" + "\"" + orderInfo.getPartner() + "\"";
		// 卖家支付宝帐号
		alipayOrderInfo += "&seller_id=" + "\"" + orderInfo.getSellerId() + "\"";
		// 商户订单号
		alipayOrderInfo += "&out_trade_no=" + "\"" + orderInfo.getOutTradeNo() + "\"";
		// 商品名称
		alipayOrderInfo += "&subject=" + "\"" + orderInfo.getSubject() + "\"";
		// 商品详情
		alipayOrderInfo += "&body=" + "\"" + orderInfo.getBody() + "\"";
		// 商品金额
		alipayOrderInfo += "&total_fee=" + "\"" + orderInfo.getTotalFee() + "\"";
		// 服务器异步通知页面路径
		alipayOrderInfo += "&notify_url=" + "\"" + orderInfo.getNotifyUrl() + "\"";
		// 接口名称
		alipayOrderInfo += "&service=" + "\"" + orderInfo.getService() + "\"";
		// 支付类型
		alipayOrderInfo += "&payment_type=" + "\"" + orderInfo.getPaymentType() + "\"";
		// 参数编码
		alipayOrderInfo += "&_input_charset=" + "\"" + orderInfo.getInputCharset() + "\"";
		// 未付款交易的超时时间
		alipayOrderInfo += "&it_b_pay=" + "\"" + orderInfo.getItBPay() + "\"";
		
		alipayOrderInfo += "&sign_type=" + "\"" + orderInfo.getSignType() + "\"";
		// 签名
		alipayOrderInfo += "&sign=" + "\"" + orderInfo.getSign() + "\"";
		
		Log.e(tag, alipayOrderInfo);
		return alipayOrderInfo;
	}
	/**
	 * Static, so every instance of this activity shares it; pay writes it, and the Alipay handler
	 * and the WeChat response read it.
	 */
	public static String orderNo = null;

	@Override
	public void a(com.d.a.b.d.a_2 req) {
		
	}

	@Override
	public void a(com.d.a.b.d.b_2 resp) {
		Log.d(tag, "PayFinish,err=" + String.valueOf(resp.a));
		
		// Only type 5 is handled here; other responses are only logged.
		if (resp.a() == 5) { // 微信支付回调
			switch (resp.a) {
			// Shows the raw code and closes the screen.
			case -1:
				Toast.makeText(activity, "-1", Toast.LENGTH_SHORT).show();
				finish();
				break;
			// Asks the server for the order status with the orderNo stored by pay, and
			// OrderStatusHandler acts on the reply.
			case 0:
				 checkZhifubaoOrder(orderNo, "weixin");
				break;
			case -2:
				// 表明取消支付
				Toast.makeText(activity, "取消", Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	Handler alipayHandler = new AlipayResultHandler(this);
	/**
	 * A null string starts nothing. Otherwise the payment runs on its own thread and reports back
	 * through alipayHandler.
	 */
	private void startAlipay(String orderInfo) {
		if (orderInfo != null) {
			new Thread(new AlipayPayTask(this, orderInfo)).start();
		}
	}
	private Handler weixinPayHandler = new WeixinPayHandler(this);
	/**
	 * Reached from AlipayResultHandler on status 9000, and WeixinPayHandler navigates away when
	 * the server answers SUCCESS.
	 */
	final void requestWeixinPay(String orderNo, String type) {
		showDialog();
		new PayResultCallback(weixinPayHandler, orderNo, type).execute(activity);
	}
	private Handler orderStatusHandler = new OrderStatusHandler(this);
	private void checkZhifubaoOrder(String orderNo, String type) {
		showDialog();
		new PayResultCallback(orderStatusHandler, orderNo, type).execute(WXPayEntryActivity.this);
	}
	
	@Override
	public void onClick(View view) {
		// The base class gets the click first; only the three views registered in initViews are
		// handled here.
		super.onClick(view);
		
		switch (view.getId()) {
		case R.id.bookrack_weixinpay_button_submit:
			onPayClicked();
			break;
		case R.id.bookrack_weixinpay_layout_weixin:
			selectWeixin();
			break;
		case R.id.bookrack_weixinpay_layout_zhifubao:
			selectZhifubao();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bookrack_activity_weixinpay);
		
		showBackwardView(true);
		setTitle("支付订单");
		
		initData();
		initViews();
		
		playEntranceAnimation();
	}
	
	@Override 	    
    protected void onNewIntent(Intent intent) {	    
        // Replaces the stored intent and passes it to wxApi in the same way initData passes the
        // launch intent.
        super.onNewIntent(intent);	    
        setIntent(intent);	    
        wxApi.a(intent, this);	    
    }

	@Override
	protected void onResume() {
		// Runs on every resume, including the first start, so the pay button is usable again.
		super.onResume();
		
		canPay = true;
	}
}
