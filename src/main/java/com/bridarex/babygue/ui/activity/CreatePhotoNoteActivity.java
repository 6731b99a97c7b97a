/*
 * Lets the user create a photo note or edit an existing one. onCreate reads the intent, resolves
 * the current user and wires the widgets and listener objects, then loadNote fills in the photo,
 * location, date, comment, emotion and tags. Fields such as noteTime, emotion, location and
 * tagEditor hold the edited state that the listener classes, hasChanges and saveNote read. On
 * save, a new note goes to SavePhotoNoteTask with fresh image paths built from a random UUID,
 * while an existing note is written through saveNote only when hasChanges finds a difference.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bridarex.babygue.ui.ImageChooserView;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.TagHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CreatePhotoNoteActivity extends Activity {
	static final String TAG = CreatePhotoNoteActivity.class.getSimpleName();

	private ImageView photoView = null;

	EditText commentInput = null;
	TextView locationText = null;

	private LinearLayout tagContainer = null;
	Button tagButton = null;
	TextView dateText = null;

	Button emotionButton = null;
	
	LinearLayout locationLayout = null;

	// from intent
	private boolean isNewNote = false;
	/**
	 * Set only for existing notes. In the code shown here, hasChanges and saveNote are reached
	 * only when isNewNote is false, and onCreate has already required noteInfo to be non-null in
	 * that case.
	 */
	private NoteInfo noteInfo = null;

	User user = null;
	Uri photoUri = null;
	private Bitmap photoBitmap = null;
	/**
	 * Milliseconds since the epoch. onCreate sets it to now, loadNote replaces it with the stored
	 * time for an existing note, and showDatePicker seeds the picker from it.
	 */
	long noteTime = 0;
	/**
	 * Given a random UUID only when a new note is saved; loadNote, hasChanges and saveNote declare
	 * local noteId variables that shadow this field.
	 */
	String noteId = "";
	String location = null;

	ProgressDialog progressDialog = null;

	private ActionMenuController overlayPanel = null;

	private int actionBarHeight = 0;

	private int screenWidth = 0;

	// default emotion
	int emotion = 2;
	/**
	 * Created in onCreate only after the user and intent checks pass, which is why hideKeyboard,
	 * hasChanges and saveNote check it for null.
	 */
	ImageChooserView tagEditor = null;
	/**
	 * Registered with the default SharedPreferences in onCreate only for a new note that passed
	 * the checks, and unregistered in onDestroy whenever isNewNote is true.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener prefListener = new GpsLocationPreferenceListener(this);

	// maps an emotion value to its drawable resource
	int emotionDrawable(int emotion) {
		// Value 2 and any value outside 0..7 fall back to this drawable; for example, emotion 9
		// yields photo_note_emotion_2.
		int emoId = R.drawable.photo_note_emotion_2;
		switch (emotion) {
		case 0:
			emoId = R.drawable.photo_note_emotion_0;
			break;
		case 1:
			emoId = R.drawable.photo_note_emotion_1;
			break;
		case 3:
			emoId = R.drawable.photo_note_emotion_3;
			break;
		case 4:
			emoId = R.drawable.photo_note_emotion_4;
			break;
		case 5:
			emoId = R.drawable.photo_note_emotion_5;
			break;
		case 6:
			emoId = R.drawable.photo_note_emotion_6;
			break;
		case 7:
			emoId = R.drawable.photo_note_emotion_7;
			break;
		}
		return emoId;
	}

	/**
	 * Builds <template dir>/<noteId>_detail for the user's account and creates the file up front.
	 * It returns null when FileTools.createFile reports false, and that null is then passed to
	 * SavePhotoNoteTask.
	 */
	private String detailImagePath(String noteId) {
		String dirPath = FileTools.getTemplatePath(user.getAccount());
		String thumbPath = dirPath + "/" + noteId + "_detail";

		Boolean res = FileTools.createFile(thumbPath);
		if (res == false) {
			return null;
		}

		return thumbPath;
	}

	/**
	 * Writes into photoView, the text views, emotionButton and tagEditor, so it must run after
	 * they are assigned; onCreate calls it after creating them.
	 */
	private void loadNote() {
		if (isNewNote == false) {
			// An existing note takes its photo from the stored detail image path rather than from
			// the intent's photo_uri.
			photoUri = Uri.parse(noteInfo.getImageDetail());
			location = noteInfo.getLocation();
			noteTime = noteInfo.getTime();

			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setTitle(R.string.title_activity_note_detail);
			}
		} else {
			// A new note starts with the last GPS location description saved in AppPreferences.
			location = AppPreferences.getInstance(getApplicationContext())
					.getGpsLocationDesc();
		}

		if (photoUri != null) {
			// The photo is scaled to fit a square of entry_photo_width pixels, rotated by its EXIF
			// angle when that angle is non-zero, and given a white border; the result is kept in
			// photoBitmap.
			int width = getResources().getDimensionPixelSize(
					R.dimen.entry_photo_width);
			Bitmap photo = BitmapUtils.scaleImageToFile(photoUri.getPath(),
					null, width, width);

			int rotation = BitmapUtils.getExifRotation(photoUri.getPath());
			if (photo != null && rotation != 0) {
				photo = BitmapUtils.rotate(photo, rotation, true);
			}
			photoBitmap = BitmapUtils.addBorder(photo, 0, Color.WHITE, true, true);
			photoView.setImageBitmap(photoBitmap);
		}

		// A null or empty location hides the location row; the placeholder text is still set on
		// the hidden view.
		if (location != null && location.length() > 0) {
			locationLayout.setVisibility(View.VISIBLE);
			locationText.setText(location);
		} else {
			locationLayout.setVisibility(View.GONE);
			locationText.setText("来自星星?");
		}
		// Formats noteTime as year, month and day using Chinese date characters, whatever the
		// device locale.
		String dateStr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
				.format(new Date(noteTime));
		dateText.setText(dateStr);

		// others
		if (isNewNote == false) {
			String noteId = noteInfo.getId();

			// Only the first record returned by each query is shown; any further records are
			// ignored here.
			List commentsResult = findTextComments(noteId);
			if (commentsResult != null && commentsResult.size() > 0) {
				Comment comment = (Comment) commentsResult.get(0);
				commentInput.setText(comment.getComment());
			}

			commentsResult = findEmotionComments(noteId);
			if (commentsResult != null && commentsResult.size() > 0) {
				Comment comment = (Comment) commentsResult.get(0);
				emotion = comment.getEmotion();
				int background = emotionDrawable(emotion);
				emotionButton.setBackgroundResource(background);
			}

			// Each stored tag is added to tagEditor, so a later hasChanges compares the editor's
			// list against this same set.
			ArrayList tags = TagHelper.getTagsOfNote(getApplicationContext(), user, noteInfo);
			if (tags != null && tags.size() > 0) {
				for (int i = 0; i < tags.size(); i++) {
					String tag = (String) tags.get(i);
					tagEditor.addTag(tag);
				}
			}
		}
	}

	/**
	 * Unlike detailImagePath, this only builds the path and creates no file.
	 */
	private String thumbnailPath(String noteId) {
		String dirPath = FileTools.getTemplatePath(user.getAccount());
		String thumbPath = dirPath + "/" + noteId + "_thumbnail";
		return thumbPath;
	}

	/**
	 * Hides the soft keyboard for the comment field and for tagEditor; it is called before
	 * finishing on the existing-note paths.
	 */
	final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				commentInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		if (tagEditor != null) {
			tagEditor.hideKeyboard();
		}
	}

	/**
	 * Prefers the account stored in AppPreferences. If none is stored, or no user matches it, the
	 * first user in the database is used and stored as current. Returns false only when the
	 * database has no users.
	 */
	private boolean loadUser() {
		boolean loaded = false;
		UserDao userDao = UserDao.getInstance(getApplicationContext());
		String currentAccount = AppPreferences.getInstance(
				getApplicationContext()).getCurrentUserAccount();
		if (currentAccount != null && currentAccount.equals("") == false) {
			user = userDao.findByAccount(currentAccount);
		}

		if (user == null) {
			List userList = userDao.findAll();
			if (userList == null || userList.isEmpty()) {
				return loaded;
			} else {
				user = (User) userList.get(0);

				AppPreferences.getInstance(getApplicationContext())
						.setCurrentUserAccount(user.getAccount());
			}
		}

		loaded = true;
		return loaded;
	}

	/**
	 * Caches the action bar height plus the top offset of the visible frame.
	 */
	private void measureActionBar() {
		// Computed once; later calls keep the cached value. Example: a 48dp action bar at density
		// 2 with a 50-pixel top offset gives 96 + 50 = 146.
		if (actionBarHeight == 0) {
			Rect rectAbsolute = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(
					rectAbsolute);

			TypedValue typedValue = new TypedValue();
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize,
					typedValue, true)) {
				actionBarHeight = TypedValue.complexToDimensionPixelSize(
						typedValue.data, getResources().getDisplayMetrics());
			} else {
				actionBarHeight = 0;
			}
			actionBarHeight += rectAbsolute.top;
		}

	}

	/**
	 * The positive button runs CreatePhotoNoteCancelListener and the negative one
	 * KeepEditingListener; this dialog is shown only for new notes.
	 */
	private void showDiscardDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_discard_title)
				.setMessage(R.string.dialog_discard_message)
				.setPositiveButton(R.string.dialog_discard_btn,
						new CreatePhotoNoteCancelListener(this))
				.setNegativeButton(R.string.dialog_discard_keep_btn,
						new KeepEditingListener(this)).create();
		dialog.show();
	}

	/**
	 * Checks in order: location, time, text comment, emotion, then tags; the first difference
	 * found ends the check. A note with no text comment counts as empty text, and one with no
	 * emotion record counts as emotion 2, so leaving those defaults untouched is not a change.
	 */
	private boolean hasChanges() {
		boolean changed = false;

		// location
		if (location == null ? noteInfo.getLocation() != null
				: location.equals(noteInfo.getLocation()) == false) {
			changed = true;
		} else if (noteTime != noteInfo.getTime()) {
			changed = true;
		} else {
			String noteId = noteInfo.getId();
			List commentsResult = findTextComments(noteId);
			String comment = "";
			if (commentsResult != null && commentsResult.size() > 0) {
				comment = ((Comment) commentsResult.get(0)).getComment();
			}

			if (comment.equals(commentInput.getText().toString()) == false) {
				changed = true;
			} else {

				commentsResult = findEmotionComments(noteId);
				int emoId = 2; // default value
				if (commentsResult != null && commentsResult.size() > 0) {
					emoId = ((Comment) commentsResult.get(0)).getEmotion();
				}

				if (emoId != emotion) {
					changed = true;
				} else {
					// tags
					ArrayList tags = TagHelper.getTagsOfNote(getApplicationContext(), user, noteInfo);

					ArrayList oldTags = null;
					if (tagEditor != null) {
						oldTags = tagEditor.getTags();
					}

					// A null list on one side counts as a change only if the other side has tags.
					// Two lists of the same size differ when any stored tag is missing from the
					// editor. Example: stored [a, b] against editor [b, a] is unchanged, while [a,
					// b] against [a, c] is a change.
					if (tags == null && oldTags != null && oldTags.size() > 0) {
						changed = true;
					} else if (oldTags == null && tags != null && tags.size() > 0) {
						changed = true;
					} else if (tags != null && oldTags != null) {
						int tagCount = tags.size();
						if (oldTags.size() != tagCount) {
							changed = true;
						} else {
							for (int i = 0; i < tagCount; i++) {
								String oldTag = (String) tags.get(i);
								if (oldTags.contains(oldTag) == false) {
									changed = true;
									break;
								}
							}
						}
					}
				}
			}
		}

		return changed;
	}

	/**
	 * Updates time and lastModified, then the text comment, the emotion record and the tags, and
	 * writes the note row last, so any comment-count increments made along the way are saved with
	 * it.
	 */
	void saveNote() {
		NoteDao noteDao = NoteDao.getInstance(getApplicationContext());
		CommentDao commentDao = CommentDao.getInstance(getApplicationContext());
		noteInfo.setTime(noteTime);
		noteInfo.setLastModified(String.valueOf(System.currentTimeMillis()));

		String noteId = noteInfo.getId();

		String comment = commentInput.getText().toString();
		List commentResult = findTextComments(noteId);
		if (commentResult != null && commentResult.size() > 0) {
			Comment oldCommentInput = (Comment) commentResult.get(0);
			// An existing text comment is updated only when its text differs, so clearing the
			// field still updates it. An empty field with no stored comment inserts nothing.
			if (oldCommentInput != null && oldCommentInput.getComment() != null
					&& comment != null
					&& oldCommentInput.getComment().equals(comment) == false) {
				oldCommentInput.setComment(comment);
				commentDao.updateComment(oldCommentInput);
			}
		} else if (comment != null && comment.length() > 0) {
			// Each newly inserted comment record raises the note's comment count by one.
			noteInfo.setComment(noteInfo.getComment() + 1);
			commentDao.insertComment(Comment.createComment(noteInfo.getId(),
					user.getAccount(), null, comment));
		}
		
		int oldEmo = 2; // default
		commentResult = findEmotionComments(noteId);
		if (commentResult != null && commentResult.size() > 0) {
			Comment oldCommentInput = (Comment) commentResult.get(0);
			oldEmo = oldCommentInput.getEmotion();
		} 

		// Example: with no stored emotion record and emotion still 2, oldEmo is 2 and nothing is
		// written; choosing 5 inserts a new emotion record and raises the count.
		if (oldEmo != emotion) {
			if (commentResult != null && commentResult.size() > 0) {
				Comment oldCommentInput = (Comment) commentResult.get(0);
				if (oldCommentInput != null) {
					oldCommentInput.setEmotion(emotion);
					commentDao.updateComment(oldCommentInput);
				}
			} else {
				noteInfo.setComment(noteInfo.getComment() + 1);
				commentDao.insertComment(Comment.createEmotion(
						noteInfo.getId(), user.getAccount(), emotion));
			}
		}

		ArrayList tags = null;
		if (tagEditor != null) {
			tags = tagEditor.getTags();
		}
		// Passes null tags when tagEditor was never created.
		TagHelper.setTagsOfNote(getApplicationContext(), user, noteInfo, tags);

		noteDao.updateNote(noteInfo);

		// Reports the length of the comment text, which is 0 when the field is empty.
		AnalyticsTracker.trackPhotoTextLen(getApplicationContext(),
				comment.length());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.new_note_menu, menu);
		return true;
	}

	/**
	 * Queries CommentDao with the value 2 for this note; callers read only the first record's
	 * emotion.
	 */
	public List findEmotionComments(String noteId) {
		CommentDao commentDao = CommentDao.getInstance(getApplicationContext());
		return commentDao.findComments(noteId, 2);
	}

	/**
	 * Seeds the picker with the year, month and day of noteTime in the default time zone;
	 * NoteDateSetListener receives the chosen date.
	 */
	public void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(noteTime);

		DatePickerDialog dialog = new DatePickerDialog(this,
				new NoteDateSetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}	 

	/**
	 * The same lookup as findEmotionComments but with the value 1; callers read the first record's
	 * comment text.
	 */
	public List findTextComments(String noteId) {
		CommentDao commentDao = CommentDao.getInstance(getApplicationContext());
		return commentDao.findComments(noteId, 1);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isNewNote) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (event.getRepeatCount() == 0)) {
					showDiscardDialog();
					handled = true;
				}
			} else {
				setResult(Activity.RESULT_CANCELED);
				hideKeyboard();
				finish();

				handled = true;
			}
		}

		if (handled == false) {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 carries a chosen tag in the "tag" extra, which is added to tagEditor;
		// other codes are ignored.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				String tag = data
						.getStringExtra("tag");
				Log.d(TAG, "add tag result: " + tag);
				if (tagEditor != null) {
					tagEditor.addTag(tag);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_photo_note);
		// Defaults the note time to now; loadNote overwrites it for an existing note.
		noteTime = System.currentTimeMillis();

		ActionBarUtil.setupHomeButton(getActionBar());
		measureActionBar();
		photoView = (ImageView) findViewById(R.id.photoContent);

		commentInput = (EditText) findViewById(R.id.commentInput);
		locationText = (TextView) findViewById(R.id.photoLocation);

		tagContainer = (LinearLayout) findViewById(R.id.photoTagContainer);
		tagButton = (Button) findViewById(R.id.photoTagAdd);
		dateText = (TextView) findViewById(R.id.photoDate);
		emotionButton = (Button) findViewById(R.id.photoEmotion);
		locationLayout = (LinearLayout) findViewById(R.id.photoLocationLayout);

		Intent intent = getIntent();
		// A missing isNewNote extra defaults to true, so a bare intent is treated as a new note
		// and must then carry photo_uri.
		isNewNote = intent.getBooleanExtra(
				"isNewNote", true);
		photoUri = intent.getParcelableExtra("photo_uri");
		noteInfo = intent.getParcelableExtra("note_info");

		// Closes with RESULT_CANCELED when there is no user, when a new note has no photo_uri, or
		// when an existing note has no note_info. The widgets and listeners below are set up only
		// otherwise.
		if (!loadUser()) {
			setResult(RESULT_CANCELED);
			finish();
		} else if ((isNewNote && photoUri == null)
				|| (isNewNote == false && noteInfo == null)) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			photoView.setOnClickListener(new PhotoClickListener(this));

			tagEditor = new ImageChooserView(getApplicationContext(),
					tagContainer, false, 
					new TagChangeListener(this));

			tagButton.setOnClickListener(new OpenTagSelectListener(this));

			dateText.setOnClickListener(new PhotoNoteSaveListener(this));

			DisplayMetrics displayMatrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMatrics);
			screenWidth = displayMatrics.widthPixels;

			emotionButton.setOnClickListener(new BackgroundPickClickListener(this));

			RelativeLayout panel = (RelativeLayout) findViewById(R.id.overlayPanelLayout);
			overlayPanel = new ActionMenuController(this, panel,
					new BackgroundSelectCallback(this));

			loadNote();
			
			if (isNewNote) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				prefs.registerOnSharedPreferenceChangeListener(prefListener);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (isNewNote) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.action_save:
			if (isNewNote) {
				// Each save of a new note draws a fresh UUID for the detail and thumbnail file
				// names. The progress dialog cannot be dismissed by the user, and the activity
				// does not finish here.
				noteId = UUID.randomUUID().toString();
				// full image path
				String detailPath = detailImagePath(noteId);
				String thumbnailPath = thumbnailPath(noteId);

				progressDialog = new ProgressDialog(this, 0);
				progressDialog.setMessage(getResources().getString(
						R.string.process_saving_photo));
				progressDialog.setCancelable(false);
				progressDialog.show();
				SavePhotoNoteTask task = new SavePhotoNoteTask(this,
						photoUri.getPath(), detailPath, thumbnailPath);
				task.execute();
			} else if (hasChanges()) {
				saveNote();
				setResult(RESULT_OK);
				hideKeyboard();
				finish();
			} else {
				// nothing changed, no result data
				setResult(Activity.RESULT_CANCELED);
				hideKeyboard();
				finish();
			}
			handled = true;
			break;
		// Home mirrors the back key: a discard dialog for a new note, an immediate cancel for an
		// existing one.
		case android.R.id.home:
			if (isNewNote) {
				showDiscardDialog();
				handled = true;
			} else {
				setResult(Activity.RESULT_CANCELED);
				hideKeyboard();
				finish();
				handled = true;
			}
			break;
		}
		if (handled == false) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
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

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
