/*
 * Runs the home screen: it picks the current user, builds the note timeline list with a clock
 * header, a banner and a fan-out add menu, and sends bottom-tab and menu clicks to other screens.
 * Note-creating screens are started for a result, and a successful result reloads the adapter and
 * broadcasts a note-change action that this screen also listens for. When no user can be loaded,
 * onCreate opens registration and finishes before the list, receivers and services are set up, so
 * the teardown in onDestroy checks each field for null. Image fetching is paused and resumed along
 * with the activity and while the list flings.
 */
package com.bridarex.babygue.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.services.GpsManagerService;
import com.bridarex.babygue.services.sync.SyncService;
import com.bridarex.babygue.ui.ExtendedListView;
import com.bridarex.babygue.ui.FanMenuController;
import com.bridarex.babygue.ui.HeaderBanner;
import com.bridarex.babygue.ui.DismissCallback;
import com.bridarex.babygue.ui.ListItemListener;
import com.bridarex.babygue.ui.NoteActionListener;
import com.bridarex.babygue.ui.NoteListAdapter;
import com.bridarex.babygue.ui.NoteListAdapter.ViewHolder;
import com.bridarex.babygue.ui.BabyAgeDialog;
import com.bridarex.babygue.ui.PhotoPicker;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.DateUtils;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.ImportPhotoNoteTask;
import com.bridarex.babygue.util.template.TemplatePreset;
import com.bridarex.kidsphotography.ui.dialog.GuideDialog;
import com.bridarex.kidsphotography.ui.activity.KPCamListActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own listener: onCreate hands it to the list as position, scroll and refresh
 * listener and to the bottom tabs and fan menu as click listener.
 */
public class MainActivity extends FragmentActivity implements OnClickListener,
		OnScrollListener, NoteActionListener, ListItemListener, DismissCallback {

	static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * The most recent picker from showSyncPrompt; onActivityResult forwards every result to it
	 * after handling its own codes.
	 */
	private PhotoPicker dialogHelper;

	private ImageFetcherBase imageFetcher = null;

	/**
	 * Set by loadCurrentUser and read for the account and baby birthday by menu, list and result
	 * handlers.
	 */
	User currentUser = null;

	ExtendedListView noteListView = null;
	NoteListAdapter noteAdapter = null;

	/**
	 * Camera output target, chosen when the capture intent is sent and read back when request 24
	 * returns; it stays null when FileTools could not create a file.
	 */
	private Uri photoUri = null;

	private FanMenuController floatingMenu;

	private Animation slideInAnimation = null;
	private Animation slideOutAnimation = null;

	/**
	 * Raised by reloadNotes and consumed once by the next onResume, which then asks the adapter to
	 * refresh.
	 */
	private boolean headViewNeedUpdate = false;

	HeaderBanner bannerView;

	View headerView;
	
	int paddingSize;

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; because it starts at
	 * 0, the first press always shows the hint.
	 */
	private long lastBackPressTime = 0;

	private RefreshReceiver userReceiver = null;
	private NewPhotoNoteReceiver noteReceiver = null;
	private NetworkChangeReceiver networkReceiver = null;
	private SyncPreferenceListener prefListener = null;

	/**
	 * Degrees currently shown by the minute hand (index 0) and the hour hand (index 1); each new
	 * animation starts from these values and then overwrites them.
	 */
	private float[] rotationAngles = { 0, 0 };

	/**
	 * A null note shows no dialog. Confirming hands the note to DeleteNoteClickListener.
	 */
	private void showDeleteConfirm(final NoteInfo pendingDelete) {
		if (pendingDelete != null) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle(R.string.dialog_delete_note_title)
					.setMessage(R.string.dialog_delete_note_message)
					.setPositiveButton(R.string.dialog_positive_btn_text,
							new DeleteNoteClickListener(this, pendingDelete))
					.setNegativeButton(R.string.dialog_negative_btn_text,
							new CancelDialogListener(this)).create().show();
		}
	}

	/**
	 * 360 degrees over 60 minutes gives 6 per minute, and over 12 hours gives 30 per hour, so 3:15
	 * yields 90 for both hands; minutes add nothing to the hour hand, so it moves only in
	 * whole-hour steps.
	 */
	private float[] computeRotations(int minute, int hour) {
		float[] rotations = new float[2];
		rotations[0] = (float) 6 * minute;
		rotations[1] = (float) 30 * hour;
		return rotations;
	}

	/**
	 * Each hand turns about its own centre (pivot 0.5, 0.5 relative to itself), from its stored
	 * angle to the new one, over 800 ms; fill before and after hold the start and end pose.
	 * Example: hands at 90 and 90, then a note at 4:30, sweep the minute hand from 90 to 180 and
	 * the hour hand from 90 to 120.
	 */
	private RotateAnimation[] createRotateAnimations(int minute, int hour) {
		RotateAnimation[] animations = new RotateAnimation[2];

		float[] rotations = computeRotations(minute, hour);

		RotateAnimation animationMinute = new RotateAnimation(
				rotationAngles[0], rotations[0], RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animationMinute.setFillAfter(true);
		animationMinute.setFillBefore(true);
		animationMinute.setDuration(800);
		animations[0] = animationMinute;
		// Stored right away so the next call starts from where this animation ends.
		rotationAngles[0] = rotations[0];

		RotateAnimation animationHour = new RotateAnimation(
				rotationAngles[1], rotations[1], RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animationHour.setFillAfter(true);
		animationHour.setFillBefore(true);
		animationHour.setDuration(800);
		animations[1] = animationHour;
		rotationAngles[1] = rotations[1];

		return animations;
	}

	/**
	 * A saved account that is missing, empty or no longer found falls back to the first stored
	 * user, whose account is then saved as current; returns false only when no user exists, and
	 * onCreate treats that as not logged in.
	 */
	private boolean loadCurrentUser() {
		boolean ret = false;

		AppPreferences prefs = AppPreferences
				.getInstance(getApplicationContext());
		UserDao userDao = UserDao.getInstance(getApplicationContext());

		String currentAcc = prefs.getCurrentUserAccount();
		User storedUser = null;
		if ((currentAcc != null) && !currentAcc.equals("")) {
			storedUser = userDao.findByAccount(currentAcc);
		}
		if (storedUser == null) {
			List<User> users = userDao.findAll();
			if ((users != null) && !users.isEmpty()) {
				currentUser = users.get(0);
				prefs.setCurrentUserAccount(currentUser.getAccount());
				ret = true;
			}
		} else {
			currentUser = storedUser;
			ret = true;
		}
		return ret;
	}

	/**
	 * NewPhotoNoteReceiver, registered in onCreate, listens for this same action, so this screen
	 * is told about its own changes too.
	 */
	final void broadcastNoteChanged() {
		sendBroadcast(new Intent("android.intent.action.babygue.note"));
	}

	/**
	 * onListItemClick and onItemViewClick write into headerView, so this must run before the list
	 * is wired up in onCreate.
	 */
	private void initHeader() {
		headerView = findViewById(R.id.home_time_arrow_layout);
		headerView.setVisibility(View.GONE);
		headerView.setTag(Integer.valueOf(1));

		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_down_in_fast);
		slideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_down_out_fast);
		slideOutAnimation
				.setAnimationListener(new AnimationEndListener(this));
	}

	private void initTopButtons() {
		RelativeLayout babyGrowHeaderBtn = (RelativeLayout) findViewById(R.id.home_baby_grow_head_icon);
		ImageView babyGrowProfileBtn = (ImageView) findViewById(R.id.home_baby_grow_profile_icon);
		ImageView calendarBtn = (ImageView) findViewById(R.id.home_left_top_calendar_icon);

		calendarBtn.setOnClickListener(this);
	}

	/**
	 * Reads currentUser's account, so it needs loadCurrentUser to have succeeded first.
	 */
	private void initMenuItems() {
		RelativeLayout addNoteBtn = (RelativeLayout) findViewById(R.id.home_bottom_tab_add_btn_layout);
		RelativeLayout cameraBtn = (RelativeLayout) findViewById(R.id.home_bottom_tab_camera_btn_layout);
		RelativeLayout myworksBtn = (RelativeLayout) findViewById(R.id.home_bottom_tab_myworks_btn_layout);
		RelativeLayout profileBtn = (RelativeLayout) findViewById(R.id.home_bottom_tab_settings_btn_layout);

		RelativeLayout templateBtn = (RelativeLayout) findViewById(R.id.home_bottom_tab_template_btn_layout);

		boolean doneTemplateMarked = AppPreferences.getInstance(
				getApplicationContext()).isHomeMenuWorksMarked(
				currentUser.getAccount());

		addNoteBtn.setOnClickListener(this);
		cameraBtn.setOnClickListener(this);
		myworksBtn.setOnClickListener(this);
		profileBtn.setOnClickListener(this);

		templateBtn.setOnClickListener(this);
	}

	private void initFloatingMenu() {
		View toAddNoteMenu = findViewById(R.id.home_toAddNote_menu_layout);
		RelativeLayout menuShadow = (RelativeLayout) findViewById(R.id.home_toAddNote_menu_shadow);
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.home_toAddNote_menu_ll);
		ImageView picLeftView = (ImageView) findViewById(R.id.home_toAddNote_menu_picleft_pic);

		floatingMenu = new FanMenuController(this, menuShadow, menuLayout,
				picLeftView, toAddNoteMenu);
		floatingMenu.setup(this);
	}

	private void initBanner() {
		RelativeLayout banner = (RelativeLayout) findViewById(R.id.home_my_baby_banner);
		bannerView = new HeaderBanner(this, banner);
		bannerView.initViews();
	}

	/**
	 * The full-screen guide layer appears only on the first launch, and its flag is saved at once,
	 * so it is not shown again even if it is never tapped; later launches go straight to
	 * showGuideDialog, which shows nothing once its own flag is set.
	 */
	private void checkLoginState() {
		boolean isGuideShowed = AppPreferences.getInstance(
				getApplicationContext()).isHomeNewGuideShowed();
		if (!isGuideShowed) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.guide_layer);
			layout.setVisibility(View.VISIBLE);

			AppPreferences.getInstance(getApplicationContext())
					.setHomeNewGuideShowed();
			layout.setOnClickListener(new DismissOverlayClickListener(this));
		} else {
			showGuideDialog();
		}
	}

	final void showGuideDialog() {
		boolean showFuncGuide = AppPreferences.getInstance(
				getApplicationContext()).isHomeNewFuncShowed();
		if (!showFuncGuide) {
			new GuideDialog(MainActivity.this).show(this);
		}
	}

	/**
	 * The first three parts of the difference between now and the stored birthday become the
	 * dialog's maximum values.
	 */
	private void showBirthdayPicker() {
		BabyAgeDialog dialog = new BabyAgeDialog(this,
				new DatePickedListener(this));
		long babyBirthday = Long.valueOf(currentUser.getBaby_birthday());
		int[] timeMap = DateUtils.getDateDiffParts(
				Long.valueOf(System.currentTimeMillis()), babyBirthday);
		dialog.setMaxValues(timeMap[0], timeMap[1], timeMap[2]);
		dialog.show();
	}

	/**
	 * Shows the notice only when a user exists and the per-account import warning flag is set.
	 * "Don't show again" just closes; the other button goes to LogoutClickListener.
	 */
	final void showProfileDialog() {
		AppPreferences prefs = AppPreferences
				.getInstance(getApplicationContext());
		if ((currentUser == null)
				|| !prefs.isShowSyncWarnAfterImportPhotos(currentUser
						.getAccount())) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.dialog_photos_note_export_warn, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.dialog_notice_title)
				.setView(contentView)
				.setPositiveButton(R.string.dialog_not_show_hint_btn_text, null)
				.setNegativeButton(R.string.dialog_i_know_hint_btn_text,
						new LogoutClickListener(this)).create().show();
	}

	/**
	 * Reloads through the adapter only; unlike the result handlers, it sends no broadcast.
	 */
	@Override
	public void onNoteChanged() {
		noteAdapter.reloadNotes();
	}

	@Override
	public void onItemSelected(int position) {
		// Float division turns the position into an alpha, so 50 gives 0.5 and 100 gives 1; the
		// profile icon and the banner fade together.
		float alpha = (float) position / 100;

		ImageView babyGrowProfileBtn = (ImageView) findViewById(R.id.home_baby_grow_profile_icon);
		babyGrowProfileBtn.setAlpha(alpha);

		bannerView.setContainerAlpha(alpha);
	}

	@Override
	public void onItemViewClick(View view, int y) {
		// Places the clock header at the given y by rewriting its top margin; the other three
		// margins are reset to 0.
		MarginLayoutParams layoutParams = (MarginLayoutParams) headerView
				.getLayoutParams();
		layoutParams.setMargins(0, y, 0, 0);
		headerView.setLayoutParams(layoutParams);
	}

	@Override
	public void onListItemClick(ExtendedListView parent, int position, View view) {
		// List positions include header rows, so subtracting them gives the adapter index: with
		// one header, position 3 is note 2.
		int headCount = parent.getHeaderViewsCount();
		int footCount = parent.getFooterViewsCount();
		int newPosition = position - headCount;

		Log.d(TAG, "Position:" + position + " headerCount:" + headCount
				+ " adjustPosition:" + newPosition);

		if (headerView != null) {
			long dateTime = System.currentTimeMillis();
			long babyBirthday = Long.valueOf(currentUser.getBaby_birthday());

			// Only indexes inside the data rows look up a note; a footer row or a null note leaves
			// the clock showing the current time.
			if (newPosition < (parent.getCount() - footCount - headCount)) {
				NoteInfo note = (NoteInfo) noteAdapter.getItem(newPosition);
				if (note != null) {
					dateTime = Long.valueOf(note.getTime());
				}
			}
			// "aa hh:mm" puts the am/pm marker before a 12-hour time; Locale.CHINA fixes the
			// marker's language whatever the device locale is.
			String dateTimeStr =  new SimpleDateFormat("aa hh:mm", Locale.CHINA).format(new Date(dateTime));
			TextView timeText = (TextView) headerView
					.findViewById(R.id.home_current_clock);
			timeText.setText(dateTimeStr);

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(dateTime);
			// Calendar.HOUR is the 12-hour field, 0 to 11, which matches the 30-degree step in
			// computeRotations.
			RotateAnimation[] animations = createRotateAnimations(
					calendar.get(Calendar.MINUTE),
					calendar.get(Calendar.HOUR));

			ImageView minute = (ImageView) headerView
					.findViewById(R.id.home_clock_arrow_minute);
			minute.startAnimation(animations[0]);
			ImageView hour = (ImageView) headerView
					.findViewById(R.id.home_clock_arrow_hour);
			hour.setImageResource(R.drawable.timeline_hour);
			hour.startAnimation(animations[1]);
		}
	}

	public void showSyncPrompt(Boolean force) {
		// Each call builds a new picker that replaces dialogHelper, so only the latest one gets
		// forwarded results; force goes to both the picker and its upload callback.
		dialogHelper = new PhotoPicker(this, force, new AvatarUploadCallback(this, force));
		if (dialogHelper != null) {
			dialogHelper.pickImage(true);
		}
	}

	@Override
	public void onDismiss() {
		// Starts SyncService with the same action extra that onCreate uses.
		Intent syncService = new Intent(this, SyncService.class);
		syncService.putExtra("action", 0);
		startService(syncService);
	}

	/**
	 * Returns false and leaves the list alone when no user can be loaded; otherwise it drops
	 * cached images, refreshes the adapter and flags onResume to request another refresh.
	 */
	public boolean reloadNotes() {
		boolean ret = false;
		if (loadCurrentUser()) {
			if (imageFetcher != null) {
				imageFetcher.clearCache();
			}
			noteAdapter.refresh();
			headViewNeedUpdate = true;
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back press more than 2000 ms after the last hint shows the hint again and is consumed;
		// a second press within 2000 ms, or exactly 2000 ms later, goes to default handling, which
		// normally finishes the activity. Presses at 0 and 1500 ms exit; presses at 0 and 2500 ms
		// show the hint twice.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			long curTime = System.currentTimeMillis();
			if (curTime - lastBackPressTime > 2000) {
				lastBackPressTime = curTime;
				Toast.makeText(getApplicationContext(), "再按一次 退出程序",
						Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes match the launches in this class: 24 camera capture, 25
		// InsertTagForImportPhotosActivity, 16 CreateIdeaNoteActivity, 17 CreatePhotoNoteActivity,
		// 32 CreateBodydataNoteActivity, 33 MineActivity.
		switch (requestCode) {
		case 24:
			if (resultCode == RESULT_OK) {
				// The captured photo opens as a new photo note; starting it with 17 means its
				// success reloads the list below.
				Intent intent = new Intent(this, CreatePhotoNoteActivity.class);
				intent.putExtra("isNewNote", true);
				intent.putExtra("photo_uri", photoUri);
				startActivityForResult(intent, 17);
			}
			break;

		case 25:
			if (resultCode == RESULT_OK) {
				// A zero or missing TOTALFILES skips the import; otherwise the tag and file name
				// lists go to ImportPhotoNoteTask unchanged, along with the current account.
				int numImport = data.getIntExtra("TOTALFILES", 0);
				if (numImport != 0) {
					ArrayList<String> tags = data
							.getStringArrayListExtra("TAGS");
					ArrayList<String> filenames = data
							.getStringArrayListExtra("MULTIPLEFILENAMES");

					AnalyticsTracker.trackImportPhoto(
							getApplicationContext(), numImport);

					new ImportPhotoNoteTask(getApplicationContext(), this,
							currentUser.getAccount(), filenames, tags)
							.execute();
				}
			}
			break;

		case 16:
			if (resultCode == RESULT_OK) {
				noteAdapter.reloadNotes();
				// Reload at once, then tell other receivers about the change.
				broadcastNoteChanged();
			}
			break;

		case 17:
			if (resultCode == RESULT_OK) {
				noteAdapter.reloadNotes();
				broadcastNoteChanged();
			}
			break;

		case 32:
			if (resultCode == RESULT_OK) {
				noteAdapter.reloadNotes();
				broadcastNoteChanged();
			}
			break;

		case 33:
			if (resultCode == RESULT_OK) {
				// A successful result from MineActivity closes the home screen.
				finish();
			}
			break;

		default:
			break;
		}

		// Runs for every request code, after the switch, so the picker also sees results whose
		// codes the switch ignores.
		if (dialogHelper != null) {
			dialogHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 底部菜单-模板
		case R.id.home_bottom_tab_template_btn_layout:
			// Opening templates clears this account's marked flag before the screen starts.
			boolean doneTemplateMarked = AppPreferences.getInstance(
					getApplicationContext()).isHomeMenuWorksMarked(
					currentUser.getAccount());
			if (doneTemplateMarked) {
				AppPreferences
						.getInstance(getApplicationContext())
						.setHomeMenuWorksMarked(currentUser.getAccount(), false);
			}

			startActivity(new Intent(this, TemplateShowActivity.class));
			break;

		// 底部菜单-相机
		case R.id.home_bottom_tab_camera_btn_layout:
			startActivity(new Intent(this, KPCamListActivity.class));
			break;

		// 底部菜单-我的作品
		case R.id.home_bottom_tab_myworks_btn_layout:
			startActivity(new Intent(this, MyWorksActivity.class));
			break;

		// 底部菜单-我的
		case R.id.home_bottom_tab_settings_btn_layout:
			Intent mineIntent = new Intent(this, MineActivity.class);
			startActivityForResult(mineIntent, 33);
			break;

		// 日历
		case R.id.home_left_top_calendar_icon:
			showBirthdayPicker();
			break;

		// 拍照添加
		case R.id.home_toAddNote_menu_camera_pic:
			// checkCreateAllowed gates note creation; the fan menu collapses whether or not
			// creation is allowed.
			if (DeleteUtils.checkCreateAllowed(this, 1)) {
				File file = FileTools.createPhotoFile();
				// Reset first, so that a failed file creation leaves null instead of the previous
				// capture's Uri.
				photoUri = null;
				if (file != null) {
					photoUri = Uri.fromFile(file);
				}
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(cameraIntent, 24);
			}

			floatingMenu.collapse(false);
			break;

		// 日记添加
		case R.id.home_toAddNote_menu_newwords_pic:
			if (DeleteUtils.checkCreateAllowed(this, 1)) {
				startActivityForResult(new Intent(this, CreateIdeaNoteActivity.class), 16);
			}

			floatingMenu.collapse(false);
			break;

		// 身体数据添加
		case R.id.home_toAddNote_menu_picmutile_pic:
			if (DeleteUtils.checkCreateAllowed(this, 1)) {
				startActivityForResult(new Intent(this, CreateBodydataNoteActivity.class), 32);
			}

			floatingMenu.collapse(false);
			break;

		// 批量导入照片
		case R.id.home_toAddNote_menu_picmutile_file:
			if (DeleteUtils.checkCreateAllowed(this, 1)) {
				startActivityForResult(new Intent(this, InsertTagForImportPhotosActivity.class), 25);
			}

			floatingMenu.collapse(false);
			break;

		// 底部菜单-添加，展开添加菜单
		case R.id.home_bottom_tab_add_btn_layout:
			floatingMenu.expand();
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Note rows carry the adapter's ViewHolder as their tag; rows without a tag, and any other
		// menu item, go to default handling.
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		View view = menuInfo.targetView;

		boolean ret;
		if (view != null && view.getTag() != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			switch (item.getItemId()) {
			case R.id.note_delete:
				showDeleteConfirm(holder.getNoteInfo());
				ret = true;
				break;
			default:
				ret = super.onContextItemSelected(item);
				break;
			}
		} else {
			ret = super.onContextItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		Log.d(TAG, "onCreate");

		ActionBarUtil.init(this);

		boolean isLogin = loadCurrentUser();
		if (!isLogin) {
			startActivity(new Intent(this, RegisterActivity.class));
			finish();
		} else {
			paddingSize = getResources().getDimensionPixelSize(
					R.dimen.content_padding_micro);

			// The shared fetcher from MainApplication is also handed to the adapter;
			// resumeFetching here pairs with pauseFetching in onPause.
			imageFetcher = ((MainApplication) getApplication())
					.getImageFetcher(this);
			((MainApplication) getApplication()).resumeFetching();
			
			initTopButtons();
			initMenuItems();
			initFloatingMenu();
			initBanner();
			initHeader();

			noteListView = (ExtendedListView) findViewById(R.id.mainPageNoteList);
			// The adapter is built only once per instance; its header and footer are added before
			// it is attached to the list.
			if (noteAdapter == null) {
				noteAdapter = new NoteListAdapter(getApplicationContext(),
						this, noteListView, imageFetcher);
			}
			noteAdapter.addHeader();
			noteAdapter.addFooter();
			noteListView.setAdapter(noteAdapter);
			noteListView.setOnPositionChangedListener(this);
			noteListView.setOnScrollListener(this);
			noteListView.setOnRequestDataRefreshListener(this);

			View contentView = findViewById(R.id.AbsoLayout_Content);
			contentView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ListWidthLayoutListener(this));

			checkLoginState();

			// Long presses on list rows inflate menu_main_list_item, which onContextItemSelected
			// handles.
			registerForContextMenu(noteListView);

			prefListener = new SyncPreferenceListener(this);
			PreferenceManager.getDefaultSharedPreferences(this)
					.registerOnSharedPreferenceChangeListener(prefListener);

			userReceiver = new RefreshReceiver(this);
			IntentFilter userIntent = new IntentFilter();
			userIntent.addAction("android.intent.action.babygue.user");
			registerReceiver(userReceiver, userIntent);

			noteReceiver = new NewPhotoNoteReceiver(this);
			IntentFilter noteIntent = new IntentFilter();
			noteIntent.addAction("android.intent.action.babygue.note");
			registerReceiver(noteReceiver, noteIntent);

			// Each receiver registered here is unregistered and nulled in onDestroy; skipping that
			// would leak the activity.
			networkReceiver = new NetworkChangeReceiver(this);
			IntentFilter networkIntent = new IntentFilter();
			networkIntent
					.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkReceiver, networkIntent);

			// Both services are stopped again in onDestroy.
			Intent gpsIntent = new Intent(this, GpsManagerService.class);
			gpsIntent.putExtra("operation", 1);
			startService(gpsIntent);
			Intent syncIntent = new Intent(this, SyncService.class);
			syncIntent.putExtra("action", 0);
			startService(syncIntent);

			new FeedbackAgent(this).sync();

			UmengUpdateAgent.update(getApplicationContext());
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.menu_main_list_item, menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "onDestroy()");

		if (imageFetcher != null) {
			imageFetcher.clearCache();
		}

		// the list is not created when onCreate finished early without a user
		if (noteListView != null) {
			unregisterForContextMenu(noteListView);
		}
		if (prefListener != null) {
			PreferenceManager.getDefaultSharedPreferences(this)
					.unregisterOnSharedPreferenceChangeListener(prefListener);
			prefListener = null;
		}
		if (userReceiver != null) {
			unregisterReceiver(userReceiver);
			userReceiver = null;
		}
		if (noteReceiver != null) {
			unregisterReceiver(noteReceiver);
			noteReceiver = null;
		}

		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}

		// These run even when onCreate finished early and never started the services; stopService
		// on a service that is not running just returns false.
		Intent gpsIntent = new Intent(this, GpsManagerService.class);
		stopService(gpsIntent);
		Intent syncIntent = new Intent(this, SyncService.class);
		stopService(syncIntent);

		TemplatePreset.stopPresetTemplateFromNetwork();
	}

	@Override
	public void onPause() {
		super.onPause();

		((MainApplication) getApplication()).pauseFetching();

		Log.d(TAG, "onPause()");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		((MainApplication) getApplication()).resumeFetching();

		MobclickAgent.onResume(this);

		Log.d(TAG, "onResume() - headViewNeedUpdate: " + headViewNeedUpdate);

		// One refresh for each raised flag; clearing it makes later resumes skip the refresh.
		if (headViewNeedUpdate) {
			noteAdapter.requestRefresh();
			noteAdapter.notifyDataSetChanged();
			headViewNeedUpdate = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(TAG, "onStop()");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (imageFetcher != null) {
			// Image loading pauses only while the list flings and resumes when it is idle or under
			// touch scroll, so rows that fly past are not loaded.
			if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				imageFetcher.setPauseWork(true);
			} else {
				imageFetcher.setPauseWork(false);
			}
		}
	}
}
