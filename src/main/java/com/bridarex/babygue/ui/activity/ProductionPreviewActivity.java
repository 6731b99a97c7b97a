/*
 * Builds a work from a template and a list of notes, previews its pages in a flip gallery, and
 * returns the saved work to the caller. onCreate checks the template and account extras, picks a
 * portrait or landscape page adapter and starts a WorkCreateTask whose callback is given this
 * activity. preparePaths derives the JSON, cover, back cover and page file paths from the work id,
 * and layoutPages sizes the pages to fit the container. The done item saves the work and sets it
 * as the result, or deletes the generated files if the save fails. Back and home both go through a
 * quit dialog, and the current page is retained across configuration changes.
 */
package com.bridarex.babygue.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.production.WorkCreateTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProductionPreviewActivity extends FragmentActivity {

	/**
	 * Flip gallery that shows the pages; its page size is set by layoutPages.
	 */
	com.bridarex.babygue.ui.widget.FlipGallery pageFlipView = null;
	private TextView titleView = null;
	private ImageView coverView = null;
	private LinearLayout pageContainer = null;
	private TextView nameView = null;

	/**
	 * PreviewPhotoAdapter in portrait, PreviewPageAdapter in landscape; chosen once in onCreate.
	 */
	BaseAdapter adapter = null;
	private GestureDetector gestureDetector = null;
	private PreviewSwipeGestureListener gestureListener = null;

	Template template = null;
	String account = null;
	private ArrayList noteInfos = null;
	/**
	 * Page index restored from the retained value; it is always kept in portrait page numbering.
	 */
	private int currentPage = 0;
	private WorkCreateTask productionTask = null;
	boolean pagesLoaded = false;
	boolean pagesPrepared = false;

	// paths
	private String jsonPath = "";
	String coverPath = "";
	String backCoverPath = "";
	/**
	 * One file path per page, numbered from 1, rebuilt by preparePaths.
	 */
	ArrayList<String> pagePaths = new ArrayList<String>();

	ImageFetcherBase imageFetcher = null;
	Bitmap loadingBitmap = null;

	Work work = null;
	/**
	 * Name typed by the user; when empty, saveWork uses the template's name.
	 */
	String editedName = "";
	String subtitle = "";

	int previousIndex = -1;
	int selectedIndex = -1;
	/**
	 * Any orientation other than landscape counts as portrait.
	 */
	boolean isPortrait = true;

	private PreviewHandler refreshHandler = null;

	/**
	 * Fits pages to the measured container using the first page's image size. It returns early
	 * before measurement (zero sizes), with no pages, or if the image size cannot be read.
	 */
	final void layoutPages() {
		int actualWidth = pageContainer.getMeasuredWidth();
		int actualHeight = pageContainer.getMeasuredHeight();
		if (actualWidth <= 0 || actualHeight <= 0) {
			return;
		}

		if (pagePaths.size() <= 0) {
			return;
		}

		int[] size = BitmapUtils.getImageSize((String) pagePaths.get(0));
		int origWidth = size[0];
		int origHeight = size[1];
		if (origWidth <= 0 || origHeight <= 0) {
			return;
		}

		int width = 0, height = 0;
		if (!isPortrait) {
			// Landscape shows two pages side by side, so the doubled image width is compared: in a
			// 2000x1000 container an 800x600 page gives 0.8 > 0.6, so width is 2000 and height is
			// 2000*600/800/2 = 750.
			if (origWidth * 2.0f / actualWidth > (float) origHeight / actualHeight) {
				width = actualWidth;
				height = actualWidth * origHeight / origWidth / 2;
			} else {
				width = actualHeight * origWidth * 2 / origHeight;
				height = actualHeight;
			}
		} else {
			// Portrait fits a single page: in a 1000x1500 container an 800x600 page gives 0.8 >
			// 0.4, so width is 1000 and height is 750.
			if ((float) origWidth / actualWidth > (float) origHeight / actualHeight) {
				width = actualWidth;
				height = actualWidth * origHeight / origWidth;
			} else {
				width = actualHeight * origWidth / origHeight;
				height = actualHeight;
			}
		}
		// Equal padding centres the fitted area, so the example above gets (1500-750)/2 = 375 at
		// top and bottom.
		int paddingX = (actualWidth - width) / 2;
		int paddingY = (actualHeight - height) / 2;
		pageContainer.setPadding(paddingX, paddingY, paddingX, paddingY);

		// In portrait the left and right preview margins are taken from both the page width and
		// the page height; landscape uses no margin.
		int margin = 0;
		if (isPortrait) {
			margin = getResources()
					.getDimensionPixelSize(R.dimen.preview_margin_left)
					+ getResources().getDimensionPixelSize(
							R.dimen.preview_margin_right);
		}
		pageFlipView.setPageSize(width - margin, height - margin);
	}

	final void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Does nothing until the work exists. It clears the old paths first, so repeated calls do not
	 * append. For work id "w1" with 3 pages it yields w1.json, w1_cover, w1_backcover and w1_page1
	 * to w1_page3 under the account's template folder.
	 */
	final void preparePaths() {
		if (work == null) {
			return;
		}

		coverPath = "";
		backCoverPath = "";
		pagePaths.clear();

		String template = FileTools.getTemplatePath(account) + "/"
				+ work.getId();
		jsonPath = template + ".json";
		coverPath = template + "_cover";
		backCoverPath = template + "_backcover";
		int pagesNum = work.getPagesNum();
		for (int i = 0; i < pagesNum; i++) {
			pagePaths.add(template + "_page" + (i + 1));
		}

		pagesLoaded = true;
		pagesPrepared = true;
	}

	/**
	 * On first use it shows the overlay and records it as shown at once, so it does not reappear
	 * even if it is not dismissed; afterwards it releases the mask image instead.
	 */
	final void showTutorial() {
		if (!AppPreferences.getInstance(getApplicationContext())
				.isProductionPreviewNewGuideShowed()) {
			RelativeLayout overlay = (RelativeLayout) findViewById(
					R.id.preview_overlay_layout);
			overlay.setVisibility(View.VISIBLE);
			AppPreferences.getInstance(getApplicationContext())
					.setProductionPreviewNewGuideShowed();
			overlay.setOnClickListener(new PreviewOverlayDismissListener(this));
		} else {
			ImageView mask = (ImageView) findViewById(R.id.preview_overlay_mask);
			mask.setImageBitmap(null);
		}
	}

	/**
	 * The negative button, the positive button and cancelling each get their own listener holding
	 * the same EditText.
	 */
	final void showNameDialog() {
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleinput = factory.inflate(R.layout.title_input, null);
		EditText titleText = (EditText) titleinput.findViewById(R.id.title);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(titleinput);
		builder.setNegativeButton(R.string.cancel, new PreviewTitleOkListener(this,
				titleText));
		builder.setPositiveButton(R.string.ok,
				new PreviewTitleSaveListener(this, titleText));
		builder.setOnCancelListener(new PreviewTitleCancelListener(this,
				titleText));
		builder.create().show();
	}

	/**
	 * nameView is only updated in portrait; an empty name shows the hint string.
	 */
	final void updateTitle() {
		if (titleView != null) {
			titleView.setText(subtitle);
		}
		if (isPortrait && nameView != null) {
			if (editedName != null && editedName.length() > 0) {
				nameView.setText(editedName);
			} else {
				nameView.setText(R.string.set_magazine_title_tips);
			}
		}
	}

	/**
	 * Falls back to the template name, stamps the current time in milliseconds as a string, and
	 * counts the save as failed when insertWork returns -1.
	 */
	private boolean saveWork() {
		if (work == null) {
			return false;
		}

		work.setName(editedName != null && editedName.length() > 0 ? editedName
				: template.getName());
		work.setLastModified(Long.toString(System.currentTimeMillis()));
		return WorkDao.getInstance(this).insertWork(work) != -1;
	}

	/**
	 * Returns true whatever each deletion does.
	 */
	final boolean deleteTempFiles() {
		FileTools.deleteFile(jsonPath);
		FileTools.deleteFile(coverPath);
		FileTools.deleteFile(backCoverPath);
		for (int i = 0, size = pagePaths.size(); i < size; i++) {
			FileTools.deleteFile((String) pagePaths.get(i));
		}
		return true;
	}

	final void showErrorDialog() {
		AlertDialog isExist = new AlertDialog.Builder(this)
				.setTitle(R.string.trust)
				.setMessage(R.string.create_magazine_error_hint)
				.setPositiveButton(R.string.sure,
						new PreviewFinishListener(this)).create();
		isExist.show();
	}

	private void showExitDialog() {
		// 创建退出对话框
		AlertDialog isExit = new AlertDialog.Builder(this)
				.setTitle(R.string.quit_edit)
				.setMessage(R.string.quit_edit_content)
				.setPositiveButton(R.string.sure,
						new PreviewExitDialogListener(this))
				.setNegativeButton(R.string.cancel,
						new PreviewNoopDialogListener(this)).create();
		isExit.show();
	}

	/**
	 * Only the first down press of back opens the quit dialog; repeats, up events and other keys
	 * go to the superclass.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		boolean handled = false;
		int keyCode = keyEvent.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int action = keyEvent.getAction();
			int repeat = keyEvent.getRepeatCount();
			if (action == KeyEvent.ACTION_DOWN && repeat == 0) {
				showExitDialog();
				handled = true;
			}
		}

		if (!handled) {
			handled = super.dispatchKeyEvent(keyEvent);
		}
		return handled;
	}

	/**
	 * For request code 0 with RESULT_OK, cached images are cleared and message 1 is posted so the
	 * handler refreshes the pages.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					if (imageFetcher != null) {
						imageFetcher.clearCache();
					}
					if (refreshHandler != null) {
						refreshHandler
								.obtainMessage(1)
								.sendToTarget();
					}
				}
			break;
		}
	}

	/**
	 * Finishes when the template is missing or the account is empty; noteInfos may still be null
	 * and is passed to the task as it is.
	 */
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_preview);
		Log.d("ProductionPreviewActivity", "onCreate ");
		ActionBarUtil.setupHomeButton(getActionBar());
		Intent intent = getIntent();
		template = (Template) intent
				.getParcelableExtra("template");
		account = intent.getStringExtra("account");
		noteInfos = intent.getParcelableArrayListExtra("noteinfo_list");

		if (template == null) {
			finish();
			return;
		}
		if (account == null || account.length() == 0) {
			finish();
			return;
		}

		if (getLastCustomNonConfigurationInstance() != null) {
			currentPage = (Integer) getLastCustomNonConfigurationInstance();
		}

		int phoneOrientation = getResources().getConfiguration().orientation;
		isPortrait = phoneOrientation != Configuration.ORIENTATION_LANDSCAPE;

		// init
		pageFlipView = (com.bridarex.babygue.ui.widget.FlipGallery) findViewById(R.id.preview_pages);
		titleView = (TextView) findViewById(R.id.preview_title);
		coverView = (ImageView) findViewById(R.id.starter_cover);
		pageContainer = (LinearLayout) findViewById(R.id.preview_page_container);
		nameView = (TextView) findViewById(R.id.preview_name);

		pageFlipView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		gestureListener = new PreviewSwipeGestureListener(this);
		gestureDetector = new GestureDetector(gestureListener);

		imageFetcher = ((MainApplication) getApplication()).getImageFetcher(this);
		loadingBitmap = ((MainApplication) getApplication()).getBackgroundBitmap();

		adapter = isPortrait ? new PreviewPhotoAdapter(this, this)
				: new PreviewPageAdapter(this, this);

		pageFlipView
				.setOnPageTurnListener(new ProductionPreviewPageTurnListener(this));
		coverView.setOnClickListener(new PreviewStartClickListener(this));
		if (nameView != null) {
			nameView.setOnClickListener(new PreviewActionClickListener(this));
		}

		refreshHandler = new PreviewHandler(this);

		Log.d("ProductionPreviewActivity", "mProductionTask: " + productionTask);
		// Fields start null on each new instance, so the task is created and run on every
		// onCreate, including after a configuration change.
		if (productionTask == null) {
			productionTask = new WorkCreateTask(this, template, account,
					noteInfos, new WorkLoadCallback(this));
			productionTask.execute();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.preview_activity_items, menu);
		return true;
	}

	/**
	 * Pending handler messages are removed and the handler is dropped so none reach this destroyed
	 * activity; the task is cancelled with interruption allowed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("ProductionPreviewActivity", "onDestroy");

		// 清理handler msg
		if (imageFetcher != null) {
			imageFetcher.clearCache();
		}
		if (refreshHandler != null) {
			refreshHandler.removeCallbacksAndMessages(null);
			refreshHandler = null;
		}
		if (productionTask != null) {
			productionTask.cancel(true);
			productionTask = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				showExitDialog();
			break;
			// Finishes whether or not the save succeeds; the result with the work is set only on
			// success.
			case R.id.done_item:
				if (!saveWork()) {
					deleteTempFiles();
				} else {
					AnalyticsTracker.trackCreateWork(getApplicationContext(), template.getName(), 
							template.getId());
					Intent intent = new Intent();
					intent.putExtra("production_result", work);
					setResult(RESULT_OK, intent);
				}
				finish();
			break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Image fetching is paused while the activity is not in the foreground and resumed in
	 * onResume.
	 */
	public void onPause() {
		super.onPause();
		Log.d("ProductionPreviewActivity", "onPause");
		((MainApplication) getApplication()).pauseFetching();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		Log.d("ProductionPreviewActivity", "onResume");
		((MainApplication) getApplication()).resumeFetching();
		MobclickAgent.onResume(this);
	}

	/**
	 * Converts a landscape spread index to a portrait page index so onCreate can restore either
	 * way: spread 0 gives 0, and spread 3 gives 3*2-1 = 5.
	 */
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		currentPage = pageFlipView.getCurrentPosition();
		currentPage = isPortrait ? currentPage
				: (currentPage > 0 ? currentPage * 2 - 1 : 0);
		return currentPage;
	}

	/**
	 * Touches not consumed by child views go to the gesture detector, which uses the swipe
	 * listener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

}
