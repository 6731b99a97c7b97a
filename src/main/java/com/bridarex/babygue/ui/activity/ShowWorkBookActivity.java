/*
 * Shows one saved work as a flippable book, in portrait or landscape, and lets the user share,
 * order or rename it. onCreate takes the work and account from the launching intent and derives
 * the expected image file for every page, the cover and the back cover. When notes are still
 * unsynced it deletes all of those files first, then scans for missing ones. If nothing is missing
 * it attaches the page adapter and waits for layout; otherwise it locks the orientation and runs a
 * PageRenderTask over the missing index range. Listeners, adapters and the handler receive this
 * activity and read its package-visible fields, so those fields are shared state.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.WorkNoteUtils;
import com.bridarex.babygue.util.json.WorkInfo;
import com.bridarex.babygue.util.json.WorkInfoParser;
import com.bridarex.babygue.util.production.ProductionHelper;
import com.bridarex.babygue.util.production.PageRenderTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShowWorkBookActivity extends FragmentActivity {

	// pageflip view
	com.bridarex.babygue.ui.widget.PageFlipView pageFlipView = null;

	// display of title text
	private TextView titleView = null;

	// left page
	private ImageView coverImage = null;
	// the container includes cover and pageflip view
	LinearLayout pageContainer = null;

	// shows the work name or a hint when it is empty
	private TextView nameView = null;

	// left-right arrow
	private ImageView leftArrow = null;
	private ImageView rightArrow = null;

	// adapter for pages
	BaseAdapter pageAdapter = null;

	// handle touch event
	private GestureDetector gestureDetector = null;
	private ShowWorkBookGestureListener gestureListener = null;

	// the work we show
	Work work = null;
	/**
	 * Account from the launching intent; onCreate finishes the activity when it is null or empty,
	 * and it selects the template folder that holds the page files.
	 */
	String account = null;
	/**
	 * Page to reopen at, restored in onCreate from the value returned by
	 * onRetainCustomNonConfigurationInstance; stays 0 on a fresh start.
	 */
	private int currentPage = 0;

	/**
	 * Both flags become true only when buildPagePaths runs with a non-null work.
	 */
	boolean pagesReady = false;
	boolean coversReady = false;
	// the paths of pages
	String coverPath = "";
	String backCoverPath = "";
	/**
	 * Filled in page order by buildPagePaths, so index i holds the file for page i + 1; it is only
	 * appended to.
	 */
	ArrayList<String> pagePaths = new ArrayList<String>();
	// loads the page images
	ImageFetcherBase imageFetcher = null;
	Bitmap placeholderBitmap = null;

	// title value
	String workName = "";
	String titleText = "";

	// first and last index of missing files
	int missingStart = -1;
	/**
	 * Indices 0 to n-1 are pages, n is the cover and n+1 the back cover, where n is
	 * pagePaths.size(); -1 in both means nothing is missing. Every index between them goes to
	 * PageRenderTask, whether its file is present or not.
	 */
	int missingEnd = -1;

	// false in landscape mode
	boolean isPortrait = true;

	/**
	 * Created near the end of onCreate and set back to null in onDestroy, so callers check for
	 * null before posting.
	 */
	private ShowWorkBookHandler handler = null;

	final void openShare() {

		Intent intent = new Intent(ShowWorkBookActivity.this, ShareActivity.class);
		intent.putExtra("account", this.account);
		intent.putExtra("work", this.work);
		startActivity(intent);
	}

	/**
	 * Widens the missing range: the first call while missingStart is -1 fixes the start, and every
	 * call moves the end, so indices must come in ascending order. Marking 2, then 4, then 5
	 * leaves start 2 and end 5.
	 */
	private void markMissing(int index) {
		if (this.missingStart == -1) {
			this.missingStart = index;
		}
		this.missingEnd = index;
	}

	void hideKeyboard(EditText editor) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method reports it is active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(editor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Two gates come before ordering: no note data may be waiting to sync, and every photo must
	 * carry a note; either failure shows a long toast and returns without starting
	 * NewOrderActivity.
	 */
	final void openNewOrder() {
		// have to check whether any note data wasn't synchronized.
		if (WorkNoteUtils.hasUnsyncedNotes(this.getApplicationContext(), work)) {
			Toast.makeText(this.getApplicationContext(), R.string.note_data_unsynced, Toast.LENGTH_LONG).show();
			return;
		}
		// have to ensure all photo have notes.
		else if (!WorkNoteUtils.allPhotosHaveNotes(work)) {
			Toast.makeText(this.getApplicationContext(), R.string.all_photos_must_have_note, Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent = new Intent(ShowWorkBookActivity.this, NewOrderActivity.class);
		intent.putExtra("account", this.account);
		intent.putExtra("work", this.work);
		startActivity(intent);
	}

	final void waitForLayout() {
		ViewTreeObserver vto = pageContainer.getViewTreeObserver();
		// Further setup is left to PreDrawSizingListener, which the view tree calls before the
		// container's next draw, once layout has run.
		vto.addOnPreDrawListener(new PreDrawSizingListener(this));
	}

	/**
	 * Only builds names, reading nothing from disk. A work with id 7 and 3 pages gives base
	 * 7_cover, 7_backcover and 7_page1 to 7_page3 under the account's template folder.
	 */
	private void buildPagePaths() {
		// build the physical image file name
		if (work != null) {
			String basePath = FileUtil.getTemplatePath(account) + "/" + work.getId();

			coverPath = basePath + "_cover";
			backCoverPath = basePath + "_backcover";

			int pagesNum = work.getPagesNum();
			for (int i = 0; i < pagesNum; ++i) {
				pagePaths.add(basePath + "_page" + (i + 1));
			}

			pagesReady = true;
			coversReady = true;
		}
	}

	/**
	 * Returns true only when every page, the cover and the back cover are valid files. With 4
	 * pages, where page index 1 and the back cover are missing, the result is false with start 1
	 * and end 5.
	 */
	private boolean checkMissingPages() {
		int pagesNum = pagePaths.size();
		// Sets missingEnd to -1; missingStart keeps what it held, which is -1 on the first scan.
		markMissing(-1); // resets the end index
		for (int i = 0; i < pagesNum; ++i) {
			if (!FileUtil.isValidFile(pagePaths.get(i))) {
				markMissing(i);
			}
		}

		if (!FileUtil.isValidFile(coverPath)) {
			markMissing(pagesNum);
		}
		if (!FileUtil.isValidFile(backCoverPath)) {
			markMissing(pagesNum + 1);
		}

		if (this.missingStart == -1 && this.missingEnd == -1) {
			return true;
		}

		return false;
	}

	/**
	 * Deletes every page, cover and back-cover file when the work has unsynced notes; with synced
	 * notes the files stay.
	 */
	private void cleanupMissingFiles() {
		if (WorkNoteUtils.hasUnsyncedNotes(this.getApplicationContext(), work)) {
			// un-synced notes mean the pages may be wrong,
			// so we clean the files in order to rebuild them
			Log.d("ShowWorkBookActivity", "note data missed!!!");
			int nums = pagePaths.size();
			for (int i = 0; i < nums; ++i) {
				FileUtil.deleteFile(pagePaths.get(i));
			}
			FileUtil.deleteFile(coverPath);
			FileUtil.deleteFile(backCoverPath);
		}
	}

	/**
	 * Returns null when the template is not found, the work has no data file, or its content fails
	 * to parse. That null is passed to PageRenderTask as it is.
	 */
	private ProductionHelper createProductionHelper() {
		ProductionHelper helper = null;
		TemplateDao dao = TemplateDao.getInstance(this);
		String templateId = work.getTemplateId();
		Template template = dao.getTemplateById(templateId);
		if (template == null) {
			return helper;
		}

		String dataFileUri = work.getDataFileUri();
		if (dataFileUri == null || dataFileUri.isEmpty())
			return helper;

		String fileContent = FileUtil.readText(dataFileUri);
		WorkInfo workinfo = WorkInfoParser.parseWorkInfo(fileContent);
		if (workinfo == null)
			return helper;

		helper = new ProductionHelper(this, template);
		if (helper != null) {
			helper.applyWork(workinfo);
		}

		return helper;
	}

	/**
	 * Shows the guide overlay with the work name once, in portrait only. The preference is marked
	 * as soon as it appears, so it is not shown again even if never tapped; every other case just
	 * clears the guide image.
	 */
	private void showHintOverlay() {
		// show new guide, landscape mode will not show it.
		if (this.isPortrait
				&& !AppPreferences.getInstance(this.getApplicationContext()).isShowWorkBookNewGuideShowed()) {
			RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.layout_work_book_guide);
			layout.setVisibility(View.VISIBLE);

			TextView textview = (TextView) this.findViewById(R.id.text_work_book_guide);
			textview.setText(workName);

			// this is done
			AppPreferences.getInstance(this.getApplicationContext()).setShowWorkBookNewGuideShowed();

			layout.setOnClickListener(new ClearImageClickListener(this));

		} else {
			ImageView imageview = (ImageView) this.findViewById(R.id.image_new_show_guide);
			imageview.setImageBitmap(null);
		}
	}

	/**
	 * Each of cancel, confirm and dismissal gets a listener that holds this activity and the
	 * editor, and those listeners decide what happens to the typed name.
	 */
	final void showEditNameDialog() {
		LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = factory.inflate(R.layout.dialog_template_title, null);
		EditText editor = (EditText) dialogView.findViewById(R.id.edit_template_title);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);

		builder.setNegativeButton(R.string.cancel, new NegativeDialogListener(this, editor));
		builder.setPositiveButton(R.string.ok, new WorkTitleConfirmListener(this, editor));
		builder.setOnCancelListener(new WorkTitleCancelListener(this, editor));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The name view is only touched in portrait, and a null or empty name shows the hint string
	 * instead.
	 */
	final void refreshTitle() {
		if (titleView != null) {
			titleView.setText(titleText);
		}
		if (isPortrait && nameView != null) {
			if (workName != null && workName.length() > 0) {
				nameView.setText(workName);
			} else {
				nameView.setText(R.string.title_my_work_name_hint);
			}
		}
	}

	/**
	 * Returns true only when the work exists, the name is non-empty and updateWork reports at
	 * least one row. The last-modified value is the current time in milliseconds, stored as a
	 * string.
	 */
	final boolean saveName() {
		boolean success = false;
		if (work != null) {
			if (workName != null && workName.length() != 0) {
				work.setName(workName);
				work.setLastModified(Long.toString(System.currentTimeMillis()));
				WorkDao dao = WorkDao.getInstance(this);
				if (dao.updateWork(work) > 0) {
					success = true;
				}
			}
		}
		return success;
	}

	final void broadcastWorkChanged() {
		// broadcast to notify main screen
		Intent intent = new Intent("android.intent.action.babygue.work");
		sendBroadcast(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 0 a successful result saves the name, notifies other screens, drops cached
		// page images and sends message 1 to the handler; the breakpoint is erased whatever the
		// result code.
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// here, we do not care wether name modified, just save it.
				saveName();

				// notify others like main screen to update the view
				broadcastWorkChanged();

				// clear the cached page images and reload
				if (imageFetcher != null) {
					imageFetcher.clearCache();
				}
				if (handler != null) {
					handler.obtainMessage(1).sendToTarget();
				}
			}
			// erase breakpoint
			SyncTools.eraseBreakpoint();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_show_work_book);

		Log.d("ShowWorkBookActivity", "onCreate ");

		ActionBarHelper.setupActionBar(this.getActionBar());

		Intent data = this.getIntent();
		work = data.getParcelableExtra("work");
		account = data.getStringExtra("account");
		// Without a work or a non-empty account there is nothing to show, so the activity closes
		// at once.
		if (work == null || account == null || account.length() == 0) {
			this.finish();
			return;
		}

		// Non-null only after a configuration change.
		if (this.getLastCustomNonConfigurationInstance() != null) {
			currentPage = (Integer) this.getLastCustomNonConfigurationInstance();
		}

		// true unless in landscape mode
		this.isPortrait = (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);

		// view constructor
		pageFlipView = (com.bridarex.babygue.ui.widget.PageFlipView) this.findViewById(R.id.view_pageflip);
		titleView = (TextView) this.findViewById(R.id.text_work_book_title);
		coverImage = (ImageView) this.findViewById(R.id.image_view_left);
		pageContainer = (LinearLayout) this.findViewById(R.id.layout_container);
		nameView = (TextView) this.findViewById(R.id.text_work_book_right);
		leftArrow = (ImageView) this.findViewById(R.id.arrow_pageflip_left);
		rightArrow = (ImageView) this.findViewById(R.id.arrow_pageflip_right);
		// we use software renderer
		pageFlipView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// touch event handle
		gestureListener = new ShowWorkBookGestureListener(this);
		gestureDetector = new GestureDetector(gestureListener);

		// work name
		workName = work.getName();

		// Order matters: paths must exist before cleanup can delete files, and cleanup must run
		// before the scan so that deleted files are counted as missing and rebuilt.
		buildPagePaths();
		cleanupMissingFiles();
		boolean allPageReady = checkMissingPages();

		// load image fetch tool
		imageFetcher = ((MainApplication) this.getApplication()).getImageFetcher(this);
		placeholderBitmap = ((MainApplication) this.getApplication()).getBackgroundBitmap();

		// Portrait and landscape use different adapters; each receives this activity for its
		// shared fields.
		if (isPortrait) {
			pageAdapter = new com.bridarex.babygue.ui.activity.ShowWorkBookImageAdapter(this, this);
		} else {
			pageAdapter = new com.bridarex.babygue.ui.activity.WorkPageAdapter(this, this);
		}

		pageFlipView.setOnPageTurnListener(new PageIndicatorListener(this));

		coverImage.setOnClickListener(new com.bridarex.babygue.ui.activity.PreviewClickListener(this));

		if (leftArrow != null)
			leftArrow.setOnClickListener(new com.bridarex.babygue.ui.activity.FirstActionClickListener(this));
		if (rightArrow != null)
			rightArrow.setOnClickListener(new com.bridarex.babygue.ui.activity.SecondActionClickListener(this));
		if (nameView != null)
			nameView.setOnClickListener(new ThirdActionClickListener(this));

		// others
		handler = new ShowWorkBookHandler(this);

		// we need to check, if missing, we need merge file
		if (allPageReady) {
			// pause fetching, wait for page flip view to be created
			((MainApplication) this.getApplication()).pauseFetching();

			pageFlipView.setAdapter(pageAdapter);
			// wait for pagecontainer and pageflip view to be layout done
			waitForLayout();
		} else {
			// we need recovery according to missing list
			setRequestedOrientation(this.isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// Locking to the current orientation keeps the screen from rotating while the render
			// task runs.
			ProductionHelper helper = createProductionHelper();
			PageRenderTask task = new PageRenderTask(this, work, account, this.missingStart, this.missingEnd, helper,
					R.string.recover_work_hint, new com.bridarex.babygue.ui.activity.ProductionCallbackHandler(this));
			task.execute();
		}

		// test if need show the guide image
		this.showHintOverlay();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Portrait adds no items of its own here; landscape inflates a separate menu resource.
		boolean consumed = true;
		if (this.isPortrait) {
			consumed = super.onCreateOptionsMenu(menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_show_work_book_landscape, menu);
		}
		return consumed;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("ShowWorkBookActivity", "onDestroy");

		// close image fetcher
		if (imageFetcher != null) {
			imageFetcher.clearCache();
		}

		// release handler
		if (handler != null) {
			// should clean the queue
			handler.removeCallbacksAndMessages(null);
			// With the handler null, a later onActivityResult skips the reload message.
			handler = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		// Edit goes through openNewOrder, which may refuse with a toast.
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			break;
		case R.id.action_edit_work_book:
			this.openNewOrder();
			break;
		case R.id.action_share_work_book:
			this.openShare();
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	@Override
	public void onPause() {
		// Pauses shared image fetching and the analytics session while hidden; onResume resumes
		// both.
		super.onPause();
		Log.d("ShowWorkBookActivity", "onPause");
		((MainApplication) this.getApplication()).pauseFetching();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("ShowWorkBookActivity", "onResume");
		((MainApplication) this.getApplication()).resumeFetching();
		MobclickAgent.onResume(this);
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// In landscape a position p above 0 is saved as p * 2 - 1, so 3 becomes 5, while 0 stays
		// 0; portrait positions are saved unchanged. onCreate reads the value back into
		// currentPage.
		currentPage = this.pageFlipView.getCurrentPosition();
		if (isPortrait) {
			currentPage = currentPage;
		} else {
			currentPage = currentPage > 0 ? (currentPage * 2 - 1) : 0;
		}
		return currentPage;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity goes to the gesture detector, whose return value decides
		// whether the event counts as handled.
		return this.gestureDetector.onTouchEvent(event);
	}


}
