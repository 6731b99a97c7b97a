/*
 * Creates a new body-measurement note or edits an existing one, chosen by the "isNewNote" intent
 * extra (default true), with the note passed as the "note_info" parcelable. onCreate resolves the
 * current user and wires the field clicks and the emotion popup. updateViews then fills height,
 * weight, date, location and emotion, either from the user's stored baby measurements or from the
 * note. Edits live in the fields time, location, height, weight and emotion until the done action
 * writes them through the note, comment and user DAOs. Back and home leave without saving, asking
 * first only when an edited note differs from the stored one.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.ActionMenuController;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.AppPreferences;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CreateBodydataNoteActivity extends android.app.Activity {

	private RelativeLayout heightLayout = null;
	private RelativeLayout weightLayout = null;
	private TextView heightText = null;
	private TextView weightText = null;
	TextView locationText = null;
	TextView dateText = null;
	Button emotionButton = null;

	LinearLayout locationLayout = null;

	private boolean isNewNote = false;
	private NoteInfo noteInfo = null;
	private User user = null;
	/**
	 * Note date in epoch milliseconds. onCreate sets it to now, and updateViews overwrites it with
	 * the stored time for an existing note.
	 */
	long time = 0;
	String location = null;
	/**
	 * For an existing note these come from the note's height and weight strings. On save they are
	 * written back with String.valueOf, so 75.5f becomes "75.5".
	 */
	float height = 0, weight = 0;
	private ActionMenuController emotionPopup = null;
	/**
	 * Top of the visible window frame plus the theme's action bar size in pixels, computed once by
	 * measureActionBar.
	 */
	private int actionBarHeight = 0;
	private int lastSize = 0;
	/**
	 * Current emotion code. 2 is also the baseline assumed when a note has no emotion comment, and
	 * getEmotionIcon maps it to the blue circle.
	 */
	int emotion = 2;

	/**
	 * Shows the new GPS location description when it changes. It is registered only for new
	 * notes and unregistered under the same condition.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new GpsLocationPrefListener(this);

	/**
	 * Maps an emotion code to its circle drawable: 0, 1 and 3 to 7 each have their own colour, and
	 * any other code, 2 included, falls back to blue. For example, 5 gives circle_aqua and 9 gives
	 * circle_blue.
	 */
	int getEmotionIcon(int emotion){
		int resId = R.drawable.circle_blue;
		
		switch(emotion){
		case 0:
			resId = R.drawable.circle_red;
			break;
		case 1:
			resId = R.drawable.circle_orange;
			break;
		case 3:
			resId = R.drawable.circle_green;
			break;
		case 4:
			resId = R.drawable.circle_cyan;
			break;
		case 5:
			resId = R.drawable.circle_aqua;
			break;
		case 6:
			resId = R.drawable.circle_purple;
			break;
		case 7:
			resId = R.drawable.circle_brown;
			break;
		}
		
		return resId;
	}
	
	/**
	 * Loads the editable state and renders it. An existing note supplies every value. A new note
	 * starts from the user's stored baby height and weight, keeps the time set by onCreate, and
	 * takes the location from the saved GPS description.
	 */
	private void updateViews() {
		String tmpStrHeight = null;
		String tmpStrWeight = null;
		if (!isNewNote) {
			tmpStrHeight = noteInfo.getHeight();
			tmpStrWeight = noteInfo.getWeight();
			// An existing note's stored measurements must parse as floats: Float.valueOf throws
			// NumberFormatException on other text and NullPointerException on null.
			height = Float.valueOf(tmpStrHeight);
			weight = Float.valueOf(tmpStrWeight);
			location = noteInfo.getLocation();
			time = noteInfo.getTime();

			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setTitle(R.string.activity_title_create_bodydata_note);
			}
		} else {
			tmpStrHeight = user.getBaby_height();
			tmpStrWeight = user.getBaby_weight();
			// Missing or empty stored values count as 0 instead of being parsed.
			height = (tmpStrHeight == null || tmpStrHeight.length() <= 0) ? 0
					: Float.valueOf(tmpStrHeight);
			weight = (tmpStrWeight == null || tmpStrWeight.length() <= 0) ? 0
					: Float.valueOf(tmpStrWeight);

			// A new note's height is raised to at least 50, so an empty stored height (0) and a
			// stored 45 both start at 50. Weight has no such floor.
			height = (height < 50) ? 50 : height;

			location = AppPreferences.getInstance(this.getApplicationContext())
					.getGpsLocationDesc();
		}

		// The location row is shown only for a non-empty description; otherwise it is hidden and
		// the text gets a placeholder.
		if (location != null && location.length() > 0) {
			locationLayout.setVisibility(View.VISIBLE);
			locationText.setText(location);
		} else {
			locationLayout.setVisibility(View.GONE);
			locationText.setText("\u6765\u81ea\u661f\u661f?");
		}

		// The date uses a Chinese-locale pattern, while the measurements below use String.format
		// with the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy\u5e74MM\u6708dd\u65e5", Locale.CHINA);
		String strDate = dateFormat.format(new Date(time));
		dateText.setText(strDate);

		heightText.setText(String.format("%.1f", height));
		weightText.setText(String.format("%.1f", weight));
		
		// Only an existing note restores its emotion, taking the first comment from queryComments
		// as the emotion comment. With no comment, emotion stays 2 and the button background is
		// not set here.
		if(!isNewNote){
			List<Comment> comments = queryComments(this.noteInfo.getId());
			if (comments != null && comments.size() > 0) {
				Comment emotionComment = comments.get(0);
				emotion = emotionComment.getEmotion();
				int resId = getEmotionIcon(emotion);
				emotionButton.setBackgroundResource(resId);
			}
		}
	}

	/**
	 * Picks the user whose account is saved as current. If none is saved or found, it falls back
	 * to the first stored user and saves that account as current. Returns false only when no user
	 * exists at all, which makes onCreate cancel the activity.
	 */
	private boolean loadUser() {
		UserDao userDao = UserDao.getInstance(this.getApplicationContext());
		String account = AppPreferences.getInstance(
				this.getApplicationContext()).getCurrentUserAccount();
		if (account != null && !account.equals("")) {
			user = userDao.findByAccount(account);
		}

		if (user == null) {
			List<User> users = userDao.findAll();
			if (users == null || users.isEmpty()) {
				return false;
			} else {
				user = users.get(0);
				AppPreferences.getInstance(this.getApplicationContext())
						.setCurrentUserAccount(user.getAccount());
			}
		}

		return true;
	}

	/**
	 * Computes actionBarHeight only while it is 0: the top of the window's visible frame plus the
	 * theme's actionBarSize converted to pixels, or plus 0 if that attribute does not resolve.
	 */
	private void measureActionBar() {
		if (actionBarHeight == 0) {
			Rect rectgle = new Rect();
			Window window = CreateBodydataNoteActivity.this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

			// actionbar高度
			TypedValue tv = new TypedValue();
			int tmpHeight = 0;
			if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize,
					tv, true)) {
				tmpHeight = TypedValue.complexToDimensionPixelSize(tv.data,
						CreateBodydataNoteActivity.this.getResources()
								.getDisplayMetrics());
			}

			actionBarHeight = rectgle.top + tmpHeight;
		}
	}

	/**
	 * Redraws only the two measurement texts, with the same one-decimal format as updateViews (75f
	 * shows as "75.0"). Date, location and emotion are left as they are.
	 */
	final void refreshMeasurements() {
		heightText.setText(String.format("%.1f", height));
		weightText.setText(String.format("%.1f", weight));
	}

	private void showDiscardDialog() {
		(new AlertDialog.Builder(this))
				.setTitle(R.string.title_discard_changes)
				.setMessage(R.string.message_keep_editing)
				.setPositiveButton(R.string.action_discard, new BodydataCancelListener(this))
				.setNegativeButton(R.string.action_keep_editing, new BodydataNoopListener(this)).create().show();
	}

	/**
	 * Compares the in-memory edits with the stored note and stops at the first difference by
	 * breaking out of a do-while(false) block. Measurements count as changed only when they differ
	 * by at least 0.1: a stored "75.0" against 75.05 is unchanged, against 75.2 it is changed.
	 * Reads noteInfo, so it applies to existing notes.
	 */
	private boolean hasChanges() {
		boolean hasChanged = false;

		do {
			// Null-safe location comparison, in which null equals only null.
			if (location == null ? noteInfo.getLocation() != null
					: !location.equals(noteInfo.getLocation())) {
				hasChanged = true;
				break;
			}

			if (time != noteInfo.getTime()) {
				hasChanged = true;
				break;
			}

			if (Math.abs(Float.parseFloat(noteInfo.getHeight()) - height) >= 0.1f) {
				hasChanged = true;
				break;
			}

			if (Math.abs(Float.parseFloat(noteInfo.getWeight()) - weight) >= 0.1f) {
				hasChanged = true;
				break;
			}

			// With no emotion comment stored the baseline is 2, so keeping the default emotion on
			// such a note is not a change.
			List<Comment> comments = queryComments(this.noteInfo.getId());
			int emotionTmp = 2;
			if (comments != null && comments.size() > 0) {
				Comment comment = comments.get(0);
				emotionTmp = comment.getEmotion();
			}

			if (emotionTmp != emotion) {
				hasChanged = true;
				break;
			}
		} while (false);

		return hasChanged;
	}

	/**
	 * Writes the edits into the existing noteInfo and persists them. The note update runs last so
	 * that an incremented comment count is stored with it.
	 */
	private void saveNote() {
		NoteDao noteDao = NoteDao.getInstance(this.getApplicationContext());
		CommentDao commentDao = CommentDao.getInstance(this.getApplicationContext());

		noteInfo.setTime(time);
		noteInfo.setLastModified(String.valueOf(System.currentTimeMillis()));
		
		noteInfo.setHeight(String.valueOf(height));
		noteInfo.setWeight(String.valueOf(weight));
		
		// Emotion is persisted as a comment, and only when it differs from the stored one, or from
		// 2 when there is none. The first returned comment is updated in place; if the note has no
		// comment, a new emotion comment is added and the note's comment count goes up by one.
		List<Comment> comments = queryComments(this.noteInfo.getId());
		int emotionTmp = 2;
		if (comments != null && comments.size() > 0) {
			Comment emotionComment = comments.get(0);
			emotionTmp = emotionComment.getEmotion();
		} 
		
		if (emotionTmp != emotion) {
			if (comments != null && comments.size() > 0) {
				Comment emotionComment = comments.get(0);
				if (emotionComment != null) {
					emotionComment.setEmotion(emotion);
					commentDao.updateComment(emotionComment);
				}
			} else {
				noteInfo.setComment(noteInfo.getComment() + 1);
				
				Comment emotionComment = Comment.createEmotion(noteInfo.getId(),
						user.getAccount(), emotion);
				commentDao.addComment(emotionComment);
			}
		}

		noteDao.updateNote(noteInfo);
	}

	/**
	 * Fetches a note's comments through CommentDao.findByNote with a second argument of 2. Callers
	 * treat element 0 as the emotion comment.
	 */
	public List<Comment> queryComments(String noteId) {
		CommentDao commentDao = CommentDao.getInstance(this.getApplicationContext());
		List<Comment> comments = commentDao.findByNote(noteId, 2);
		return comments;
	}

	/**
	 * Opens a date picker preset to the year, month and day of the time field; the chosen date
	 * goes to BodydataDateSetListener.
	 */
	public void showDatePicker() {
		// 初始化时间
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		new DatePickerDialog(this, new BodydataDateSetListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
				.show();
	}

	/**
	 * Handles only the back key's first ACTION_DOWN (repeat count 0); every other event, including
	 * the key-up, goes to the superclass. A new note is cancelled outright. An existing note is
	 * cancelled only when hasChanges finds nothing; otherwise the discard dialog opens.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		do {
			if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
				break;
			}

			if (isNewNote) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					result = true;
					
					setResult(RESULT_CANCELED);
					finish();
				}
			} else {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					result = true;
					if (!hasChanges()) {
						setResult(RESULT_CANCELED);
						finish();
					} else {
						showDiscardDialog();
					}

				}
			}

		} while (false);

		if (!result) {
			result = super.dispatchKeyEvent(event);
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_bodydata_note);
		// Default date for a new note. It must be set before updateViews, which keeps it for new
		// notes and replaces it for existing ones.
		time = System.currentTimeMillis();

		ActionBarUtil.setupHomeButton(getActionBar());

		measureActionBar();

		heightLayout = (RelativeLayout) findViewById(R.id.height_data_layout);
		weightLayout = (RelativeLayout) findViewById(R.id.weight_data_layout);
		heightText = (TextView) findViewById(R.id.height_text);
		weightText = (TextView) findViewById(R.id.weight_text);
		locationText = (TextView) findViewById(R.id.location_text);

		dateText = (TextView) findViewById(R.id.date_text);
		emotionButton = (Button) findViewById(R.id.detail_text);
		locationLayout = (LinearLayout) findViewById(R.id.location_detail_layout);

		Intent intent = getIntent();
		// A missing extra means a new note.
		isNewNote = intent.getBooleanExtra("isNewNote",
				true);
		noteInfo = intent.getParcelableExtra("note_info");

		// With no user, or when editing with no note supplied, the activity cancels before any
		// view wiring or listener registration.
		if (!loadUser()) {
			setResult(Activity.RESULT_CANCELED);
			this.finish();
		} else if (!isNewNote && noteInfo == null) {
			setResult(Activity.RESULT_CANCELED);
			this.finish();
		} else {
			heightLayout.setOnClickListener(new CreateBodydataClickListener(this));
			weightLayout.setOnClickListener(new BodydataTypeClickListener(this));

			dateText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CreateBodydataNoteActivity.this.showDatePicker();
				}
			});
			
			emotionButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					CreateBodydataNoteActivity.this.emotionPopup.showPopup();
				}
			});

			RelativeLayout actionLayout = (RelativeLayout) findViewById(R.id.action_layout);
			// The popup is created here, still inside onCreate, so it exists before
			// emotionButton's click handler, which dereferences it, can run.
			emotionPopup = new ActionMenuController(this,
					actionLayout, new BodydataColorListener(this));

			updateViews();

			// Only new notes follow GPS preference changes; onDestroy unregisters under the same
			// isNewNote test.
			if (isNewNote) {
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				preferences
						.registerOnSharedPreferenceChangeListener(preferenceListener);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.create_note, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (isNewNote) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			pref.unregisterOnSharedPreferenceChangeListener(preferenceListener);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.action_done:
			// New note: builds a fresh note from the current fields and stores it together with
			// the user's updated measurements and an emotion comment.
			if (isNewNote) {
				NoteDao noteDao = NoteDao
						.getInstance(this.getApplicationContext());

				// This local noteInfo shadows the field of the same name.
				NoteInfo noteInfo = NoteInfo.createBodyDataNote(user.getAccount(), String.valueOf(height), String.valueOf(weight));
				noteInfo.setTime(time);
				noteInfo.setLocation(location);
				noteInfo.setLastModified(String.valueOf(System.currentTimeMillis()));
				
				// Coordinates are copied only when some are saved, with index 0 as latitude and
				// index 1 as longitude.
				double[] latLong = AppPreferences.getInstance(this.getApplicationContext()).getGpsLocation();
				if(latLong != null){
					noteInfo.setLatitude(latLong[0]);
					noteInfo.setLongitude(latLong[1]);
				}
				
				// Storing the measurements on the user makes them the starting values of the next
				// new note, since updateViews reads them from there.
				user.setBaby_height(String.valueOf(height));
				user.setBaby_weight(String.valueOf(weight));
				
				UserDao userDao = UserDao.getInstance(this.getApplicationContext());
				userDao.updateUser(user);
				
				CommentDao commentDao = CommentDao.getInstance(this.getApplicationContext());
				// The comment is keyed by the new note's id before addNote runs, and the count is
				// raised first so the stored note already includes it. Unlike editing, a new note
				// always gets an emotion comment, even for the default 2.
				Comment emotionComment = Comment.createEmotion(
						noteInfo.getId(), user.getAccount(), emotion);
				commentDao.addComment(emotionComment);
				noteInfo.setComment(noteInfo.getComment() + 1);

				noteDao.addNote(noteInfo);
				
				AnalyticsTracker.trackAddNote(this.getApplicationContext(), 4);

				setResult(RESULT_OK);
				finish();
				
				result = true;
			} else {
				// Existing note: saves and returns RESULT_OK only when hasChanges finds a
				// difference; otherwise it just cancels.
				if (hasChanges()) {
					saveNote();
					setResult(RESULT_OK);
					finish();
				} else {
					setResult(RESULT_CANCELED);
					finish();
				}
				result = true;
			}

			break;
		case android.R.id.home:
			// Home follows the same rules as the back key in dispatchKeyEvent.
			if (isNewNote) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				if (!hasChanges()) {
					setResult(RESULT_CANCELED);
					finish();
				} else {
					showDiscardDialog();
				}
			}
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Pairs with MobclickAgent.onPause in onPause, so the analytics agent sees each period the
	 * screen is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
