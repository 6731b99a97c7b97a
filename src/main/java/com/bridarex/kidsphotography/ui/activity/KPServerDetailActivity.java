/*
 * Shows one service suite for a service type given in the Intent: large and small icons, price,
 * photo count, time span, people included and the booking rules. initDetails reads the camerist
 * infos, an optional camerist and the type code, takes the first suite of that type, and finishes
 * the activity when any of these is missing. The order button opens KPOrderActivity with the same
 * data and closes this page, and the underlined link opens FAQActivity. Image fetching is paused
 * or resumed with the lifecycle, and the fetcher is released on destroy.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.activity.FAQActivity;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.db.pojo.ServSuite;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class KPServerDetailActivity extends FragmentActivity implements View.OnClickListener {

	private ImageFetcherBase imageFetcher = null;


	/**
	 * These fields are filled by initDetails from the Intent and read again by onClick when the
	 * order is placed.
	 */
	private KidsPhotogInfos infos = null;
	private int svcType = 0;
	private Camerist camerist = null;
	private ServSuite suite = null;

	/**
	 * 根据服务类型获取小图标，未知类型返回-1
	 */
	private int getSmallIconRes(int svcType) {
		return svcType == 1 ? R.drawable.ic_shoot_small : 
				svcType == 2 ? R.drawable.ic_clip_small : 
				svcType == 4 ? R.drawable.ic_tl_small : -1;
	}

	/**
	 * 初始化页面上的服务信息，如标题、图标、价格等
	 */
	private void initDetails() {
		((TextView) findViewById(R.id.general_tab_server_title)).setText(R.string.server_detail_title);
		findViewById(R.id.kid_server_detail_exit).setOnClickListener(this);
		findViewById(R.id.kid_server_detail_top_layout).setBackgroundColor(
				getResources().getColor(R.color.KidsThemeBlue));

		Intent intent = getIntent();
		// These extra keys are spelled exactly as the sender writes them, so they must be matched
		// there.
		infos = intent.getParcelableExtra("CarmeristsInfosALL");
		camerist = intent.getParcelableExtra("Camerist");
		svcType = intent.getIntExtra("SvcTypeNumber", 0);

		// A missing infos object or a type code of 0, which is the default when the extra is
		// absent, closes the page. The else branch keeps the views from being filled with missing
		// data.
		if(infos == null || svcType == 0){
			finish();
		}else{
			ArrayList<ServSuite> suites = infos.getServiceSuitesByServType(svcType);
			// Only the first suite of the type is shown, and a null or empty list also closes the
			// page.
			suite = (suites != null && suites.size() > 0)?suites.get(0) : null;
			if(suite == null){
				finish();
			}else{
				/**
				 * 大图标
				 */
				ImageView titleImage = (ImageView) findViewById(R.id.server_detail_title_img);
				titleImage.setImageResource(getLargeIconRes(svcType));
				
				/**
				 * 小图标
				 */
				titleImage = (ImageView) findViewById(R.id.server_detail_gallery_sub_title_img);
				titleImage.setImageResource(getSmallIconRes(svcType));
				
				/**
				 * 处理只想查看数据的情况
				 */
				boolean justChecking = intent.getBooleanExtra("JustCheck", false);
				// When the caller only wants to view the details, the order button is hidden. Its
				// click listener is still attached further down but cannot fire while the button
				// is hidden.
				if (justChecking == true) {
					findViewById(R.id.order_meterial_rich).setVisibility(View.GONE);
				}
				
				((TextView) findViewById(R.id.shoot_price_detail)).setText("￥ "
						+ String.valueOf(suite.selPrice));

				((TextView) findViewById(R.id.shoot_num)).setText(String
						.valueOf(suite.truingsNum) + "张");

				((TextView) findViewById(R.id.shoot_num_small)).setText(String
						.valueOf(suite.truingsNum) + "张");

				// Values at or below 1 go through an int cast that drops any fraction, so 1.0
				// shows as "1". Larger values are printed by String.valueOf unchanged.
				String timeSpan = suite.timeUnit > 1 ? String
						.valueOf(suite.timeUnit) : String.valueOf((int) suite.timeUnit);

				((TextView) findViewById(R.id.shoot_time_span)).setText(timeSpan + "小时起");
				((TextView) findViewById(R.id.shoot_time_span_detail)).setText(timeSpan + "小时");

				((TextView) findViewById(R.id.shoot_persons_small)).setText(suite.persionsIn);

				((TextView) findViewById(R.id.shoot_persons)).setText(suite.persionsIn);

				// Both limits are passed as the two format arguments of the detailed_suite_rule
				// string resource.
				String reservedHour = String.valueOf(suite.reservationLimit);
				String changableHour = String.valueOf(suite.changeTimeLimit);
				((TextView) findViewById(R.id.shoot_rules)).setText(getString(
						R.string.detailed_suite_rule, reservedHour, changableHour));

				TextView linkText = (TextView) findViewById(R.id.shoot_info_link);
				// setFlags replaces the text paint's flags with the underline flag alone, which is
				// what marks this text as a link.
				linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				linkText.setOnClickListener(this);
				
				findViewById(R.id.order_meterial_rich).setOnClickListener(this);
			}
		}

		
	}

	/**
	 * 根据服务类型获取大图标，未知类型返回-1
	 */
	private int getLargeIconRes(int svcType) {
		return svcType == 1 ? R.drawable.ic_shoot_large : 
				svcType == 2 ? R.drawable.ic_clip_large : 
				svcType == 4 ? R.drawable.ic_tl_large : -1;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.kid_server_detail_exit:
			finish();
			break;
		case R.id.shoot_info_link:
			Intent intent = new Intent(this, FAQActivity.class);
			intent.putExtra("actionType", 2);
			startActivity(intent);
			break;
		case R.id.order_meterial_rich:
			// The infos object and the type code are always passed on, and the camerist only when
			// one was supplied. The extra keys must match what KPOrderActivity reads.
			Intent intent2 = new Intent(KPServerDetailActivity.this,
					KPOrderActivity.class);
			intent2.putExtra("CarmeristsInfosALL", infos);
			intent2.putExtra("ServType", svcType);
			if (camerist != null)
			{
				intent2.putExtra("Carmerist", camerist);
			}
			startActivity(intent2);
			// Finishing after starting the order screen means Back from there skips this detail
			// page.
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_server_item_detail);
		
		/**
		 * 隐藏ActionBar
		 */
		ActionBarHelper.hideActionBar(this);

		// Fetching stays paused from onCreate until onResume turns it back on.
		imageFetcher = ((MainApplication) getApplication())
				.getImageFetcher(this);
		((MainApplication) getApplication()).pauseFetching();

		initDetails();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageFetcher != null) {
			imageFetcher.release();
		}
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
