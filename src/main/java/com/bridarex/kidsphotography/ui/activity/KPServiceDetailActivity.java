/*
 * Shows the details of a photographer's first service suite and lets the user open the FAQ screen,
 * go back, or move on to ordering. onCreate reads the shared info and the camerist from the intent
 * extras, hides the order button when "justCheck" is set, and then either closes the screen or
 * calls bindData to fill the views. The image fetcher taken from the application in onCreate loads
 * the portrait. onPause and onResume pause and resume fetching through the application, and
 * onDestroy closes the fetcher's cache.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.activity.FAQActivity;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.db.pojo.ServSuite;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class KPServiceDetailActivity extends FragmentActivity implements
		View.OnClickListener {
	private ImageView portraitView;
	/**
	 * Null when the application returns no fetcher; bindData then shows the default portrait
	 * drawable instead of loading a file.
	 */
	private ImageFetcherBase imageFetcher = null;
	private Camerist camerist = null;
	private KidsPhotogInfos kidsPhotogInfos = null;

	/**
	 * Shows the first service suite for the camerist. Closes the screen when none exists.
	 */
	private void bindData() {
		ArrayList<ServSuite> suites = kidsPhotogInfos
				.getServiceSuitesByCamerist(camerist);
		// A null list and an empty list are treated the same as a missing suite.
		ServSuite servSuite = (suites != null && suites.size() > 0) ? suites
				.get(0) : null;
		if (servSuite == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.tv_detail_camerist)).setText(camerist.name);
		((TextView) findViewById(R.id.tv_detail_price)).setText("￥ "
				+ String.valueOf(servSuite.selPrice));

		((TextView) findViewById(R.id.title_text)).setText("服务详情");
		// Header views are wired here rather than in onCreate, so they stay unbound when the
		// screen closes early.
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.ac_bar).setBackgroundColor(Color.WHITE);

		((TextView) findViewById(R.id.textView2)).setText(servSuite.truingsNum
				+ "张");
		// A unit above one keeps its float text, so 2.5 gives "2.5". Otherwise the value is cast
		// to int, so 1.0 gives "1" rather than "1.0".
		String unitText = (servSuite.timeUnit > 1.0f) ? String
				.valueOf(servSuite.timeUnit) : String.valueOf((int) servSuite.timeUnit);

		((TextView) findViewById(R.id.textView3)).setText(unitText + "小时起");
		((TextView) findViewById(R.id.tv_pricetimelimit)).setText(" / "
				+ unitText + "小时");
		((TextView) findViewById(R.id.textView4)).setText(servSuite.persionsIn);
		((TextView) findViewById(R.id.textView5)).setText("3. 请至少提前"
				+ servSuite.reservationLimit + "进行预约，拍摄时间按预约时间开始起算，请准时。"
				+ "若遇突发事件，如宝宝生病等原因，需提前"
				+ servSuite.changeTimeLimit + "变更预约时间");

		portraitView = (ImageView) findViewById(R.id.img_portrait);
		TextView cancelTextView = (TextView) findViewById(R.id.textView6);
		cancelTextView.getPaint().setFlags(8);
		cancelTextView.setOnClickListener(this);

		// The portrait path is relative to the kids photography directory from FileTools.
		String picFile = FileTools.getKidspDir() + "/" + camerist.portraitPath;
		if (imageFetcher != null) {
			// Requests the portrait at 256 by 256.
			ImageData imgData = new ImageData(picFile, 256, 256, 4,
					null);
			imageFetcher.loadImage(imgData, portraitView);
		} else {
			portraitView.setImageResource(R.drawable.portrait_default);
		}
		findViewById(R.id.btnOrder).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView6:{				
				Intent intent = new Intent(this, FAQActivity.class);				
				intent.putExtra("actionType", 2);
				startActivity(intent);
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btnOrder: {
			Intent intent = new Intent(this, KPOrderActivity.class);
			// Uses the same extra names that onCreate reads, so the order screen receives the same
			// data. Calling finish after startActivity means going back from ordering skips this
			// screen.
			intent.putExtra("CarmeristsInfosALL", kidsPhotogInfos);
			intent.putExtra("CarmeristsInfos", camerist);
			intent.putExtra("Carmerist", camerist);
			startActivity(intent);
			finish();
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kp_service_details);
		ActionBarUtil.applyTo(this);
		// Fetching is resumed here as well as in onResume, so it is active before bindData starts
		// the portrait load.
		imageFetcher = ((MainApplication) getApplication())
				.getImageFetcher(this);
		((MainApplication) getApplication()).resumeFetching();

		Intent intent = getIntent();
		kidsPhotogInfos = (KidsPhotogInfos) intent
				.getParcelableExtra("CarmeristsInfosALL");
		camerist = (Camerist) intent.getParcelableExtra("CarmeristsInfos");
		if (intent.getBooleanExtra("justCheck", false)) {
			findViewById(R.id.btnOrder).setVisibility(View.GONE);
		}
		// If either extra is missing, the screen closes without binding, because bindData
		// dereferences both objects.
		if (kidsPhotogInfos == null || camerist == null) {
			finish();
		} else {
			bindData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the cache only when a fetcher was obtained in onCreate.
		if (imageFetcher != null)
			imageFetcher.closeCache();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics session that onResume started, and stops image fetching while the
		// screen is hidden.
		MobclickAgent.onPause(this);
		((MainApplication) getApplication()).pauseFetching();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		((MainApplication) getApplication()).resumeFetching();
	}

}
