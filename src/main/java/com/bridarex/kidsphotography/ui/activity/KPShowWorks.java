/*
 * Shows one photographer album: title bar, portrait, shooting date and place, and two tabs holding
 * the album brief and a works list. loadAlbum reads the camerist and album from the Intent and
 * calls bindAlbum only when both are present. Otherwise it swaps in a message layout with its own
 * close listener. The works list is sized to show every row at once, and it is refreshed on each
 * onResume. startDownload builds a download helper whose listener refreshes this activity. Image
 * fetching follows the lifecycle, and the fetcher is released on destroy.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.OnFinishListener;
import com.bridarex.babygue.util.RemotePicDownloadHelper;
import com.bridarex.kidsphotography.db.pojo.CamAlbum;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.util.DownloadHelperFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class KPShowWorks extends FragmentActivity {
	/**
	 * UI
	 */
	private ListView listView;
	KPShowWorksPhotoAdapter worksAdapter;

	/**
	 * 图片加载
	 */
	ImageFetcherBase imageFetcher = null;

	/**
	 * 参数
	 */
	private Camerist camerist = null;
	CamAlbum album;

	/**
	 * 加载相册
	 */
	private void loadAlbum() {
		Intent intent = getIntent();
		// The camerist and album keys must match the sender's spelling. Both are needed before
		// anything is bound.
		camerist = intent.getParcelableExtra("CarmeristsInfos");
		album = intent.getParcelableExtra("CurCamAlbum");
		if (camerist != null && album != null) {
			bindAlbum();
		} else {
			// The whole content view is replaced, so worksAdapter stays null and onResume skips
			// its refresh.
			setContentView(R.layout.a_state_info);
			((TextView) findViewById(R.id.alert_dialog_content)).setText("该相册目前没有信息");
			findViewById(R.id.alert_dialog_close).setOnClickListener(new WorksCloseListener(this));
		}
	}

	/**
	 * 图片地址列表
	 */
	ArrayList<String> pictureUrls = new ArrayList<String>();
	/**
	 * 从网络下载作品
	 */
	RemotePicDownloadHelper downloadHelper = null;

	private OnFinishListener downloadCallback = null;

	private void bindAlbum() {
		/**
		 * 标题
		 */
		((TextView) findViewById(R.id.general_tab_server_title)).setText(album.name);
		findViewById(R.id.kid_server_detail_top_layout).setBackgroundColor(
				getResources().getColor(R.color.KidsThemeBlue));

		findViewById(R.id.kid_server_detail_exit).setOnClickListener(
				new KPShowWorksCloseListener(this));

		/**
		 * 头像
		 */
		ImageView portraitView = (ImageView) findViewById(R.id.works_portrait_img);
		// The portrait file path is the kids directory joined with the camerist's relative
		// portrait path by a slash.
		String filePath = FileUtil.getKidsDir() + "/" + camerist.portraitPath;
		if (imageFetcher != null) {
			ImageData imageData = new ImageData(filePath, 256, 256, 5, null);
			imageFetcher.displayImage(imageData, portraitView);
		} else {
			// Without a fetcher, the default round head image is shown instead of loading the
			// file.
			portraitView.setImageResource(R.drawable.ic_default_round_head);
		}

		/**
		 * 相册时间等
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		// phoTime is treated as milliseconds since the epoch and formatted in the year-month-day
		// Chinese pattern.
		String date = sdf.format(new Date(album.phoTime));

		((TextView) findViewById(R.id.album_address)).setText("拍摄于 " + date + "  " + album.phoAddr);

		((TextView) findViewById(R.id.camerist_name)).setText(camerist.name);

		/**
		 * Tab标签
		 */
		LinearLayout introView = (LinearLayout) getLayoutInflater().from(this).inflate(
				R.layout.a_works_singe_tab, null);
		TextView tabTV = (TextView) introView.findViewById(R.id.works_tabs_and_activities_text);
		tabTV.setText("简介");

		LinearLayout serversView = (LinearLayout) getLayoutInflater().from(this).inflate(
				R.layout.a_works_singe_tab, null);
		tabTV = (TextView) serversView.findViewById(R.id.works_tabs_and_activities_text);
		tabTV.setText("服务");

		final TabHost tabHost = (TabHost) findViewById(R.id.works_tabs_and_activities);
		// setup() must run before addTab when the TabHost is found by id rather than provided by a
		// TabActivity.
		tabHost.setup();
		// Each tag equals its label, and each tab shows an existing view by id as its content.
		tabHost.addTab(tabHost.newTabSpec("简介").setIndicator(introView)
				.setContent(R.id.works_intro_presentation_area));
		tabHost.addTab(tabHost.newTabSpec("服务").setIndicator(serversView)
				.setContent(R.id.works_intro_works_list));

		/**
		 * 简介
		 */
		TextView intro = (TextView) findViewById(R.id.works_intro_text);
		intro.setText(album.brief);

		/**
		 * 作品列表
		 */
		((TextView) findViewById(R.id.works_intro_text_work_list_label))
				.setText(R.string.intro_works_list);

		worksAdapter = new KPShowWorksPhotoAdapter(this, this);
		listView = (ListView) findViewById(R.id.works_list_detail);
		listView.setAdapter(worksAdapter);
		// This must run after setAdapter, since the height comes from the adapter's rows.
		fitListViewHeight(listView);

		listView.setOnItemClickListener(new KPShowWorksItemClickListener(this));
	}

	final boolean startDownload() {
		// The listener is created even when the factory returns no helper. The method returns true
		// either way.
		downloadCallback = new KPShowWorksRefreshListener(this);
		DownloadHelperFactory factory = new DownloadHelperFactory();
		downloadHelper = factory.create();
		if (downloadHelper != null) {
			downloadHelper.setListener(downloadCallback);
		}
		return true;
	}

	/** The old adapter's name of startDownload. */
	final boolean initDownloader() {
		return startDownload();
	}

	/**
	 * Sets the list's height to show every row without its own scrolling. Only the first row is
	 * measured and its height is taken for all rows. For example, 4 rows of 120 pixels with a
	 * 2-pixel divider give 480 + 3 × 2 = 486. No adapter leaves the height unchanged, and zero
	 * rows set it to 0.
	 */
	public void fitListViewHeight(ListView gridView) {
		// 如果没有设置数据适配器，则ListView没有子项，返回。
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int rowCount = listAdapter.getCount();

		if (rowCount > 0) {
			// 获取listAdapter中的第一个View并测量其高度，按行数计算总高度
			View listItem = listAdapter.getView(0, null, gridView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so the row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight = listItem.getMeasuredHeight() * rowCount;
		}
		// 获取listview的布局参数
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// 设置高度
		params.height = totalHeight + (rowCount > 0 ? rowCount - 1 : 0)
				* gridView.getDividerHeight();
		// 设置参数
		gridView.setLayoutParams(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_detail);

		/**
		 * 隐藏ActionBar
		 */
		ActionBarHelper.hideActionBar(this);

		// Fetching stays paused from onCreate until onResume turns it back on.
		imageFetcher = ((MainApplication) getApplication())
				.getImageFetcher(this);
		((MainApplication) getApplication()).pauseFetching();

		/* 装载相册数据 */
		loadAlbum();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageFetcher != null) {
			imageFetcher.release();
		}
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

		// The adapter exists only when the album was bound. Otherwise this refresh is skipped.
		if(worksAdapter != null){
			worksAdapter.notifyDataSetChanged();
		}
	}
}
