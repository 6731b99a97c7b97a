/*
 * Shows the details of one template style passed in the starting intent: a preview image sized to
 * the screen width, its specification texts and a list of detail images. When the network is up
 * and style data was never downloaded, it starts a sync and shows a loading layout instead of
 * filling the views. A broadcast receiver that is given this activity is registered in onCreate. A
 * template returned under request code 3 is passed back to this screen's caller.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.TemplateStyle;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.NetworkUtil;
import com.bridarex.babygue.util.template.TemplateSyncHelper;

import java.util.ArrayList;

/**
 * 选择模板时查看该模板样式的详细信息
 *
 */
public class TemplateStyleActivity extends FragmentActivity {

	TemplateStyle style = null;
	ImageFetcherBase imageFetcher = null;
	Bitmap placeholderBitmap = null;
	private ImageView previewImage = null;
	private TextView nameText = null;
	private TextView specificationText = null;
	private TextView runText = null;
	private TextView clothText = null;
	private TextView inText = null;
	private TextView marginText = null;
	private TextView breadthText = null;
	private TextView others = null;
	private ListView imageList = null;
	private ArrayList<String> detailImagePaths = null;
	private LinearLayout loadingLayout = null;
	private TextView actionButton = null;
	/**
	 * Display width in pixels, read in onCreate and used to scale the preview height.
	 */
	int screenWidth = 0;
	
	/**
	 * Stays null when onCreate returns early for a missing style, which onDestroy checks before
	 * unregistering.
	 */
	private TemplateStyleDownloadReceiver receiver = null;

	private void setupView() {
		ActionBar bar = getActionBar();
		if (bar != null) {
			bar.setTitle(style.getName());
		}
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		
		// When offline, or when the data was already downloaded, the views are filled at once from
		// whatever files are on disk.
		boolean netConnected = NetworkUtil.isNetworkAvailable(getApplicationContext());
		boolean loadedData = AppPreferences.getInstance(getApplicationContext()).isTemplateStyleDataDownloaded();
		if (netConnected && !loadedData) {	//有网络且未下载过模板数据时，进行下载，加载时显示加载界面
			loadingLayout.setVisibility(View.VISIBLE);
			TemplateSyncHelper.sync(getApplicationContext());
		} else {	
			fillViews();
		}
	}
	
	/**
	 * 填充view
	 */
	final void fillViews() {
		// Package-visible, so other classes in this package can call it later; it starts by hiding
		// the loading layout.
		loadingLayout.setVisibility(View.GONE);
		
		previewImage = (ImageView) findViewById(R.id.preview_image);
		nameText = (TextView) findViewById(R.id.name);
		specificationText = (TextView) findViewById(R.id.specification);
		runText = (TextView) findViewById(R.id.run);
		clothText = (TextView) findViewById(R.id.cloth);
		inText = (TextView) findViewById(R.id.in);
		marginText = (TextView) findViewById(R.id.margin);
		breadthText = (TextView) findViewById(R.id.breadth);
		others = (TextView) findViewById(R.id.others);
		imageList = (ListView) findViewById(R.id.detail_list);
		actionButton = (TextView) findViewById(R.id.select);
		
		detailImagePaths = FileUtil.listDetailFiles(getApplicationContext(), style.getId());

		
		//设置预览图
		int fitHeight = 0;
		// The preview is read from a file named after the style id in the style directory; with no
		// fetcher or no valid file, the preview stays empty.
		String previewPath =  FileUtil.getStyleDir(getApplicationContext()) + "/" + style.getId() + "_preview";
		if (imageFetcher != null && FileUtil.isValidFile(previewPath)) {
			Log.d("TemplateStyleActivity", previewPath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode reads the width and height without loading pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(previewPath, options);
			if (options.outHeight > 0 && options.outWidth > 0) {
				// Keeps the aspect ratio at full screen width in integer math: a 1080-pixel screen
				// and an 800x600 image give 1080 * 600 / 800 = 810.
				fitHeight = screenWidth * options.outHeight / options.outWidth;
			}
			// A zero height, from unreadable bounds, skips both the resize and the image load.
			if (fitHeight > 0) {
				ViewGroup.LayoutParams params = previewImage.getLayoutParams();
				params.height = fitHeight;
				previewImage.setLayoutParams(params);
				
				ImageData data = new ImageData(previewPath, options.outWidth, options.outHeight, 0, placeholderBitmap);
				imageFetcher.loadImage(data, previewImage);
			}
		}
		
		//设置文字
		nameText.setText(style.getName());
		specificationText.setText(String.format("规格：%s", style.getSpecifications()));
		runText.setText(String.format("装帧：%s", style.getBinding()));
		clothText.setText(String.format("封面：%s", style.getCover()));
		inText.setText(String.format("内页：%s", style.getInnerPage()));
		marginText.setText(String.format("工艺：%s", style.getTechnology()));
		breadthText.setText(String.format("页数：%s", style.getPages()));
		// Hidden when the style has no "other" text, made visible again otherwise.
		if (TextUtils.isEmpty(style.getOther())) {
			others.setVisibility(View.GONE);
		} else {
			others.setVisibility(View.VISIBLE);
			others.setText(String.format("礼盒：%s", style.getOther()));
		}
		
		//填充图片list
		Log.d("TemplateStyleActivity", "细节图片数量" + detailImagePaths.size());
		imageList.setFocusable(false);
		TemplateStyleImageAdapter adapter = new TemplateStyleImageAdapter(this, this, detailImagePaths);
		imageList.setAdapter(adapter);
		imageList.setOnScrollListener(new TemplateStyleScrollListener(this));
		
		//设置OnclickListener
		actionButton.setOnClickListener(new TemplateStyleSelectClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 carries a chosen template, which is forwarded to this screen's caller
		// with RESULT_OK before the screen closes; a null data intent leaves the screen open.
		switch (requestCode) {
		case 3:
			if (data != null) {
				Template t = data.getParcelableExtra("template");
				Intent result = new Intent();
				result.putExtra("template", t);
				setResult(RESULT_OK, result);
				finish();
			}
			break;
		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template_style);
		ActionBarHelper.setupActionBar(getActionBar());
		
		//获取传递过来的TemplateStyle
		Intent intent = getIntent();
		// Without a "template_style" extra, the screen closes before any fetcher is obtained or
		// receiver registered.
		style = (TemplateStyle) intent.getParcelableExtra("template_style");
		
		//如果TemplateStyle不存在，则关闭页面
		if (style == null) {
			finish();
			return;
		}
		
		//获取屏幕宽度
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		
		//获取ImageFetcher和默认图
		imageFetcher = ((MainApplication) getApplication()).getImageFetcher(this);
		((MainApplication) getApplication()).pauseFetching();
		placeholderBitmap = ((MainApplication) getApplication()).getBackgroundBitmap();
		
		//注册下载模板数据的广播监听
		receiver = new TemplateStyleDownloadReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The receiver is registered before setupView can start a sync, and it is unregistered in
		// onDestroy.
		filter.addAction("android.intent.action.babygue.template.style");
		registerReceiver(receiver, filter);
		
		//填充view
		setupView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both null checks matter because a missing style makes onCreate return before either
		// field is set.
		if (imageFetcher != null) {
			imageFetcher.release();
		}
		
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home button closes the screen; other items get the default handling.
		case android.R.id.home:
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session tracking and image fetching pause with the screen and resume in
		// onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
		((MainApplication) getApplication()).pauseFetching();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		((MainApplication) getApplication()).resumeFetching();
	}

	

}
