/*
 * Shows a read-only summary of one photographer booking order, which arrives in the Intent
 * together with the local user, and wires a pay button to KPPreviewCamOrderClickListener. onCreate
 * builds the image fetcher first, then reads the extras, and binds the views only when both the
 * order and the user are present. bindViews loads the cover through that fetcher, so the fetcher
 * must exist before it runs. onPause and onResume switch image loading off and on through the
 * paused flag, and onDestroy closes the cache.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageCache.ImageCacheParams;
import com.bridarex.android.bitmapfun.util.ImageFetcher;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.kidsphotography.util.order.CamOrderInfo;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class KPPreviewCamOrderActivity extends FragmentActivity {

	/**
	 * 页面上的控件
	 */
	private TextView statusView = null;
	private TextView typeView = null;
	private RecyclingImageView coverImage = null;
	private TextView priceView = null;
	private TextView shootTypeView = null;
	private TextView durationView = null;
	private TextView cameraNameView = null;
	private TextView emptyView = null;
	private TextView phoneView = null;
	private TextView timeView = null;
	private TextView contactView = null;
	private TextView addressView = null;
	private TextView emailView = null;
	private TextView remarkView = null;

	private TextView payTextView = null;
	private TextView totalPriceView = null;
	private TextView priceLabelView = null;
	private TextView discountView = null;
	private TextView paidAmountView = null;
	private TextView createTimeView = null;
	private TextView orderIdView = null;
	private Button hiddenButton = null;
	private Button payButton = null;

	/**
	 * 用户信息
	 */
	private User user = null;

	/**
	 * 订单相关
	 */
	private CamOrderInfo orderInfo = null;

	/**
	 * 图片加载
	 */
	private ImageFetcher imageFetcher = null;

	/**
	 * 背景图片
	 */
	private Bitmap backgroundBitmap = null;

	/**
	 * 暂停图片加载
	 */
	private void pauseWork() {
		// The paused flag makes repeated pauses cheap: exit-early and the cache flush happen only
		// on the first pause after a resume, and only once a fetcher exists.
		if (!paused && imageFetcher != null) {
			imageFetcher.setPauseWork(false);
			imageFetcher.setExitTasksEarly(true);
			imageFetcher.flushCache();
		}
		// The flag is set even without a fetcher, so the next resumeWork still sees a paused
		// state.
		paused = true;
	}

	/**
	 * 恢复图片加载
	 */
	private void resumeWork() {
		// Exit-early is cleared only when the activity was paused before, which keeps unpaired
		// resume calls harmless.
		if (paused && imageFetcher != null) {
			imageFetcher.setExitTasksEarly(false);
		}
		paused = false;
	}
	/**
	 * The flag starts true, so the first onResume after onCreate takes resumeWork's branch and
	 * enables loading.
	 */
	private boolean paused = true;

	/**
	 * 在开始时读取Intent带来的参数，包括订单相关的信息
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		orderInfo = intent.getParcelableExtra("order");
		user = intent.getParcelableExtra("localuser");
		// If either extra is missing, the result is cancelled and the activity finishes. finish()
		// does not end onCreate, so onCreate checks both fields again before calling bindViews.
		if (orderInfo == null || user == null) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * 设置页面上的控件
	 */
	private void bindViews() {
		/**
		 * 状态
		 */
		statusView = (TextView) findViewById(R.id.order_status);
		// The default style is white text on the normal button color. Status 1 or 2 flips this to
		// button-colored text on the depressed background.
		statusView.setText(orderInfo.getStatusString(getApplicationContext()));
		statusView.setTextColor(getResources().getColor(R.color.White));
		statusView.setBackgroundColor(getResources().getColor(R.color.BtnTextNormal));
		if (orderInfo.getStatus() == 1
				|| orderInfo.getStatus() == 2) {
			statusView.setTextColor(getResources().getColor(R.color.BtnTextNormal));
			statusView.setBackgroundColor(getResources().getColor(R.color.BackGroundDepped));
		}

		/**
		 * 封面
		 */
		coverImage = (RecyclingImageView) findViewById(R.id.cover_img_id);
		// The cover is loaded through the fetcher that onCreate created, with the fetcher's
		// loading image shown until it arrives.
		String coverUri = orderInfo.getCoverUri();
		// Not measured yet in onCreate: the layout gives the cover its fixed width.
		imageFetcher.setImageSize(coverImage.getLayoutParams().width);
		imageFetcher.loadImage(coverUri, coverImage);

		/**
		 * 标题
		 */
		typeView = (TextView) findViewById(R.id.type_id);
		typeView.setText("摄影师约拍");

		/**
		 * 价格
		 */
		priceView = (TextView) findViewById(R.id.price_id);
		priceView.setText(String.valueOf(orderInfo.getPrice()));

		/**
		 * 拍摄类型
		 */
		shootTypeView = (TextView) findViewById(R.id.shoot_type_id);
		shootTypeView.setText("拍摄");

		/**
		 * 时长
		 */
		durationView = (TextView) findViewById(R.id.duration_id);
		durationView.setText(orderInfo.getTimeSpan() + "小时");

		/**
		 * 摄影师
		 */
		cameraNameView = (TextView) findViewById(R.id.camera_name_id);
		cameraNameView.setText(orderInfo.getCamName());

		/**
		 * 空白
		 */
		emptyView = (TextView) findViewById(R.id.empty_id);
		emptyView.setText("");

		/**
		 * 联系电话
		 */
		phoneView = (TextView) findViewById(R.id.phone_id);
		phoneView.setText("联系电话：" + orderInfo.getContactPhone());

		/**
		 * 拍摄时间
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CANADA);
		String dateString = sdf.format(orderInfo.getPhoTime());
		timeView = (TextView) findViewById(R.id.time_id);
		timeView.setText("拍摄时间：" + dateString);
		
		/**
		 * 联系人
		 */
		contactView = (TextView) findViewById(R.id.contact_id);
		contactView.setText("联系人：" + orderInfo.getContactName());

		/**
		 * 拍摄地点
		 */
		addressView = (TextView) findViewById(R.id.address_id);
		addressView.setText("拍摄地址：" + orderInfo.getPhoAddr());

		/**
		 * 电子邮件
		 */
		emailView = (TextView) findViewById(R.id.email_id);
		emailView.setText("接收底片邮箱：" + orderInfo.getContactEmail());

		/**
		 * 备注
		 */
		remarkView = (TextView) findViewById(R.id.remark_id);
		remarkView.setText("备注：" + orderInfo.getUserRemark());

		/**
		 * 支付方式
		 */
		payTextView = (TextView) findViewById(R.id.pay_way_text_id);
		payTextView.setText("在线支付");

		/**
		 * 总价
		 */
		totalPriceView = (TextView) findViewById(R.id.total_price_name_id);
		totalPriceView.setText("￥ " + orderInfo.getTotalPrice());

		/**
		 * 折扣
		 */
		discountView = (TextView) findViewById(R.id.discount_id);
		discountView.setText("￥ 0");

		/**
		 * 支付
		 */
		paidAmountView = (TextView) findViewById(R.id.paied_amount_id);
		// The total counts as paid only once the status is 2 or higher. Status 0 or 1 prints the
		// float literal, giving "￥ 0.0", while status 2 with a total of 299.0 prints "￥ 299.0".
		paidAmountView.setText("￥ " + ((orderInfo.getStatus() >= 2) ? orderInfo.getTotalPrice() : 0.0f));

		/**
		 * 下单时间
		 */
		String timeString = sdf.format(orderInfo.getCreateTime());
		createTimeView = (TextView) findViewById(R.id.time_name_id);
		createTimeView.setText(timeString);

		/**
		 * 订单号
		 */
		orderIdView = (TextView) findViewById(R.id.order_id_id);
		orderIdView.setText(orderInfo.getId());

		/**
		 * 隐藏的按钮
		 */
		hiddenButton = (Button) findViewById(R.id.last_btn_id);
		// The second button in the shared order layout is hidden, which leaves only the pay button
		// usable here.
		hiddenButton.setVisibility(View.GONE);

		/**
		 * 支付按钮
		 */
		payButton = (Button) findViewById(R.id.pay_btn_id);
		// The click listener holds this activity so it can read the order and user fields when the
		// button is clicked.
		payButton.setOnClickListener(new KPPreviewCamOrderClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBarHelper.setupActionBar(getActionBar());

		setContentView(R.layout.a_ser_order_detail);
		// The images are cached under the "thumbs" name, and a quarter of the available memory
		// goes to the memory cache.
		ImageCacheParams cacheParams = new ImageCacheParams(this,
				"thumbs");
		cacheParams.setMemCacheSizePercent(0.25F);
		imageFetcher = new ImageFetcher(this, 1);
		imageFetcher.setImageFadeIn(true);
		imageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		// The application's shared background bitmap is the placeholder shown while the cover
		// loads.
		backgroundBitmap = ((MainApplication) getApplication())
				.getBackgroundBitmap();
		imageFetcher.setLoadingImage(backgroundBitmap);

		/* 在开始时读取Intent带来的参数，包括订单相关的信息 */
		readIntentExtras();
		/* 设置页面上的控件 */
		if (orderInfo != null && user != null) {
			bindViews();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cache opened in onCreate is closed here. The null check covers a destroy that comes
		// before onCreate assigned the fetcher.
		if (imageFetcher != null) {
			imageFetcher.closeCache();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home button closes the screen instead of navigating up.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Image work is paused before the analytics agent records the pause, and onResume reverses
		// both.
		pauseWork();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeWork();
		MobclickAgent.onResume(this);
	}
}
