/*
 * Hosts the service-type and photographer-list fragments in one container, switched by a radio
 * group, and loads camerist data from the remote loader in onCreate. A false return from the
 * loader replaces the whole screen with a message layout whose close button has its own listener.
 * setupRadioGroup shows the service fragment first and then attaches the radio listener.
 * switchFragment packs whatever the infos field holds into the arguments of any fragment it
 * creates. The exit and support buttons are routed through onClick, and the app-wide image
 * fetching is paused or resumed with the screen's lifecycle.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.OnFinishListener;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.ui.dialog.SupportDialog;
import com.bridarex.kidsphotography.ui.photographer.PhotographerFragment;
import com.bridarex.kidsphotography.ui.photographer.ServiceTypeFragment;
import com.bridarex.kidsphotography.util.remote.CameristInfoLoader;
import com.umeng.analytics.MobclickAgent;

public class KPSerAndCamListActivity extends FragmentActivity implements View.OnClickListener {

	private ImageFetcherBase imageFetcher = null;
	private OnFinishListener fetcherHelper = null;

	KidsPhotogInfos infos;

	private boolean camFragmentShown = false;
	private ServiceTypeFragment camFragment;
	private PhotographerFragment listFragment;
	private Bundle args;
	
	/**
	 * 显示网络状态、提示信息等
	 */
	private void showMessage(String msg) {
		// This swaps out the entire content view, so the list layout's views, including the
		// fragment container, are no longer reachable afterwards.
		setContentView(R.layout.a_state_info);
		((TextView) findViewById(R.id.alert_dialog_content)).setText(msg);
		findViewById(R.id.alert_dialog_close).setOnClickListener(
				new KPSerAndCamListCloseListener(this));
	}

	/**
	 * Shows why the data could not be loaded.
	 */
	final void failToLoad(String msg) {
		// This takes the same path as the no-data case in loadData. It is package-visible so that
		// other classes in this package can call it.
		showMessage(msg);
	}

	/**
	 * 设置radio group的事件监听器
	 */
	final void setupRadioGroup() {
		// camFragmentShown starts false, so this first call adds the service fragment before the
		// radio listener exists.
		switchFragment(true);
		RadioGroup group = (RadioGroup) findViewById(R.id.kid_ser_radio_group);
		group.setOnCheckedChangeListener(new RadioCheckListener(this));
	}

	/**
	 * 显示支持对话框
	 */
	private void showDialog() {
		SupportDialog dialog = new SupportDialog(this);
		dialog.display();
	}

	/**
	 * 装载远程数据，失败时显示提示信息
	 */
	public void loadData() {
		boolean fetched = false;
		// A false return shows the no-data message at once. Otherwise the callback, which holds
		// this activity, takes over from here.
		fetched = CameristInfoLoader.loadCameristInfos(new KPSerAndCamListRemoteCallback(this));
		if(fetched == false){
			showMessage(getString(R.string.state_no_data));
		}
	}

	public void switchFragment(boolean showCam) {
		FragmentTransaction transation = getFragmentManager().beginTransaction();
		// A fresh bundle is built on each call, but it reaches a fragment only when that fragment
		// is first created. Existing fragments keep the infos they got at creation.
		args = new Bundle();
		args.putParcelable("KidsPhotogInfos", this.infos);
		// camFragmentShown tracks which fragment is showing, and a call asking for that same
		// fragment leaves the transaction uncommitted. For example, switchFragment(false) at start
		// does nothing.
		if (showCam) {
			if (camFragmentShown == false) {
				if (this.camFragment == null) {
					this.camFragment = new ServiceTypeFragment();
					this.camFragment.setArguments(args);
					// The first display of the service fragment adds it, and later returns to it
					// replace the photographer list.
					transation.add(R.id.ser_and_cam_list_content, camFragment)
							.commit();
				} else {
					transation.replace(R.id.ser_and_cam_list_content, camFragment)
							.commit();
				}

				camFragmentShown = true;
			}
		} else {
			if (camFragmentShown == true) {
				if (this.listFragment == null) {
					this.listFragment = new PhotographerFragment();
					this.listFragment.setArguments(args);
				}
				transation.replace(R.id.ser_and_cam_list_content,
						this.listFragment).commit();
				camFragmentShown = false;
			}
		}
	}

	/**
	 * Activity级别的ImageFetcher
	 */
	public ImageFetcherBase getImageFetcher() {
		return imageFetcher;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.kid_server_detail_exit:
			finish();
			break;
		case R.id.kid_ser_cam_list_supp:
			showDialog();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_ser_and_cam_list);
		
		ActionBarHelper.hideActionBar(this);

		// The activity-level fetcher comes from the application, and app-wide fetching stays
		// paused until onResume.
		imageFetcher = ((MainApplication) getApplication())
				.getImageFetcher(this);
		((MainApplication) getApplication()).pauseFetching();

		findViewById(R.id.kid_server_detail_exit).setOnClickListener(this);
		findViewById(R.id.kid_ser_cam_list_supp).setOnClickListener(this);

		/**
		 * 获取网络数据
		 */
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imageFetcher != null) {
			// The fetcher handed out by the application is released when the activity is
			// destroyed.
			imageFetcher.release();
		}
	}

	/**
	 * App-wide fetching runs while this screen is in front (onResume resumes it) and pauses when
	 * the screen leaves.
	 */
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
