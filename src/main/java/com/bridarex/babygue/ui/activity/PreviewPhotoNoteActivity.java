/*
 * Previews a list of photo notes in a swipeable pager and shows the current note's date, location,
 * comments, tags and emotion icon below it. onCreate reads the note list, start index and user
 * from the launching intent and gives one image per note to the inherited photo pager.
 * onPageSetupDone, called by the base class, takes the pager's current position as noteIndex and
 * fills the panels again, reading comments and emotions from the comment store by note id. Tapping
 * the image toggles the action bar and both bottom bars. The edit menu item opens the note editor
 * under a sync breakpoint with request code 16. Its result reloads the note into the list and
 * erases the breakpoint.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.DateUtils;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.TagHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreviewPhotoNoteActivity extends BasePictureActivity {

	private TextView dateView = null;
	private TextView locationView = null;
	private TextView tagsView = null;
	private TextView commentView = null;
	private ImageView emotionView = null;
	private LinearLayout tagsLayout = null;
	private LinearLayout toolbarLayout = null;
	RelativeLayout bottomBar = null;
	private RelativeLayout headerLayout = null;
	private LinearLayout locationLayout = null;
	private ViewPager viewPager3 = null;
	User currentUser = null;
	/**
	 * NoteInfo items taken from the intent bundle, in the same order as the pager's images, so a
	 * pager position is also an index into this list.
	 */
	ArrayList noteInfos = null;
	/**
	 * Index of the note shown in the panels and acted on by the menu items; kept in step with the
	 * pager by onPageSetupDone.
	 */
	int noteIndex = 0;
	
	/**
	 * Resolved from the theme's actionBarSize in onCreate and used as the header's top padding;
	 * stays 0 if the attribute does not resolve.
	 */
	private int actionBarHeight = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private float density = 1;
	
	/**
	 * Starts true because the layout opens with the bars shown; onViewTap flips it after each show
	 * or hide.
	 */
	private boolean barsVisible = true;

	/**
	 * Joins tags with single spaces and casts each element to String, so ["park","swim"] gives
	 * "park swim"; a null or empty list gives "".
	 */
	private String joinTags(ArrayList tags) {
		String tagsString = "";
		if (tags != null && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				if (i != 0) {
					tagsString += " ";
				}
				tagsString += (String) tags.get(i);
			}
		}
		return tagsString;
	}
	
	/**
	 * Joins the text of each comment with a newline, so two comments "hi" and "ok" give "hi\nok";
	 * a null or empty list gives "", which updateNoteView treats as no comments.
	 */
	private String joinComments(List comments) {
		String commentsString = "";
		if (comments != null && comments.size() > 0) {
			int size = comments.size();
			for (int i = 0; i < size; i++) {
				Comment comment = (Comment) comments.get(i);
				if (i != 0) {
					commentsString += "\n";
				}
				commentsString += comment.getComment();
			}
		}
		return commentsString;
	}
	
	/**
	 * Only the first emotion record counts. Codes 0 to 7 each pick a drawable, and an empty list
	 * or any other code falls back to the cry icon, the same one code 2 returns.
	 */
	private int getEmotionIcon(List emotions) {
		if (emotions != null && emotions.size() > 0) {
			Comment comment = (Comment) emotions.get(0);
			switch (comment.getEmotion()) {
				case 0:
					return R.drawable.ic_emotion_smile;
				case 1:
					return R.drawable.ic_emotion_sad;
				case 2:
					return R.drawable.ic_emotion_cry;
				case 3:
					return R.drawable.ic_emotion_sick;
				case 4:
					return R.drawable.ic_emotion_lost;
				case 5:
					return R.drawable.ic_emotion_anger;
				case 6:
					return R.drawable.ic_emotion_scare;
				case 7:
					return R.drawable.ic_emotion_agree;
				default:
					break;
			}
		}
		return R.drawable.ic_emotion_cry;
	}

	/**
	 * Looks up the platform action bar title view by its resource name so the title can be made
	 * white; if no view has that id the colour step is skipped. Always returns true.
	 */
	private boolean setupActionBar() {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			ActionBarUtil.setupHomeButton(actionBar);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_shadow));
			actionBar.setTitle(R.string.babygue);
		}
		int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		TextView abTitle = (TextView) findViewById(titleId);
		if (abTitle != null) {
			abTitle.setTextColor(getResources().getColor(android.R.color.white));
		}
		return true;
	}
	
	private void updateNoteView() {
		// An empty list or an index out of range clears the texts and resets the title, but leaves
		// layout visibility and the emotion icon as they were.
		if (noteInfos == null || noteInfos.size() == 0 || noteIndex < 0 || noteIndex >= noteInfos.size()) {
			dateView.setText("");
			locationView.setText("");
			commentView.setText("");
			tagsView.setText("");
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setTitle(R.string.babygue);
			}
		} else {
			NoteInfo noteInfo = (NoteInfo) noteInfos.get(noteIndex);
			// Formats the note's millisecond time with a Chinese year, month and day pattern.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
			String date = sdf.format(new Date(noteInfo.getTime()));
			dateView.setText(date);
			
			String location = noteInfo.getLocation();
			if (location != null && location.length() > 0) {
				locationLayout.setVisibility(View.VISIBLE);
				locationView.setText(location);
			} else {
				// The placeholder text is set while its layout is GONE, so it is not seen.
				locationLayout.setVisibility(View.GONE);
				locationView.setText("来自星星?");
			}
			
			List comments = loadComments(noteInfo.getId());
			String commentsString = joinComments(comments);
			// joinComments never returns null, so only the length decides whether the comment area
			// is shown.
			if (commentsString != null && commentsString.length() > 0) {
				commentView.setText(commentsString);
				commentView.setVisibility(View.VISIBLE);
			} else {
				commentView.setVisibility(View.GONE);
			}
			
			ArrayList tags = TagHelper.getTagsOfNote(getApplicationContext(), currentUser, noteInfo);
			String tagsString = joinTags(tags);
			tagsView.setText(tagsString);
			if (tags != null && tags.size() != 0) {
				tagsLayout.setVisibility(View.VISIBLE);
			} else {
				tagsLayout.setVisibility(View.GONE);
			}
			
			// Emotions are comment records of type 2, and plain comments are type 1, both taken
			// from the same comment store.
			List emotions = loadEmotions(noteInfo.getId());
			emotionView.setImageResource(getEmotionIcon(emotions));
			
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				// The title becomes the baby's age at the note's time; the user's birthday is
				// stored as a string and parsed with Long.valueOf first.
				actionBar.setTitle(DateUtils.describeAge(noteInfo.getTime(), 
						Long.valueOf(currentUser.getBaby_birthday())));
			}
		}
		
	}
	
	/**
	 * The toolbar goes GONE at once, but the bottom bar is not hidden here; its slide-out
	 * animation carries a listener built with this activity. On API 16 and above the system bars
	 * are also set to low-profile mode.
	 */
	private void hideBars() {
		toolbarLayout.setVisibility(View.GONE);
		toolbarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_top));
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_bottom);
		animation.setAnimationListener(new PreviewPhotoNoteAnimationListener(this));
		bottomBar.startAnimation(animation);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		
		if (Build.VERSION.SDK_INT >= 16) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	/**
	 * Both bars are made visible before their slide-in animations start, so the animations are
	 * seen; SYSTEM_UI_FLAG_VISIBLE clears the low-profile mode set by hideBars.
	 */
	private void showBars() {
		toolbarLayout.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		toolbarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_top));;
		bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_bottom));
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.show();
		}
		
		if (Build.VERSION.SDK_INT >= 16) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}

	}

	/**
	 * Asks for confirmation before deleting; both buttons get listener objects built with this
	 * activity.
	 */
	private void showDeleteDialog() {
		AlertDialog isDelete = new AlertDialog.Builder(this)
				.setTitle(R.string.trust)
				.setMessage(R.string.delete_content)
				.setPositiveButton(R.string.ok,
						new PreviewPhotoNoteDeleteListener(this))
				.setNegativeButton(R.string.cancel,
						new PreviewPhotoNoteCancelListener(this)).create();
		isDelete.show();
	}

	public List loadEmotions(String noteId) {
		List emotions = CommentDao.getInstance(
				getApplicationContext()).findByNoteAndType(noteId, 2);
		return emotions;
	}

	/**
	 * A position outside the list is ignored, so noteIndex and the panels keep the previous note.
	 */
	@Override
	protected void onPageSetupDone() {
		int size = noteInfos != null ? noteInfos.size() : 0;
		int pos = getCurrentPosition();
		if (pos >= 0 && pos < size) {
			noteIndex = pos;
			updateNoteView();
		}
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (!barsVisible) {
			showBars();
			barsVisible = true;
		} else {
			hideBars();
			barsVisible = false;
		}
	}

	public List loadComments(String noteId) {
		List comments = CommentDao.getInstance(
				getApplicationContext()).findByNoteAndType(noteId, 1);
		return comments;
	}

	/**
	 * Request code 16 matches the edit launch in onOptionsItemSelected. On success the note is
	 * read again by id, replaces the old copy in the list, a note-change broadcast is sent and the
	 * panels are filled again.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 16:
				if (resultCode == RESULT_OK) {
					NoteInfo info = NoteDao.getInstance(getApplicationContext()).findById(
							((NoteInfo)noteInfos.get(noteIndex)).getId());
					noteInfos.set(noteIndex, info);
					sendBroadcast(new Intent("android.intent.action.babygue.note"));
					updateNoteView();
				}
				// Runs for any result code, cancel included, so the breakpoint set before the edit
				// launch is always erased.
				SyncTools.eraseBreakpoint();
			break;
		}
	}

	/**
	 * setContentView must come before setupActionBar, which looks up the title view. The activity
	 * finishes only when there is no list or the index is -1; other out-of-range indexes leave the
	 * panels cleared by updateNoteView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("PreviewPhotoNoteActivity", "onCreate");
		setContentView(R.layout.activity_preview_photo_note);

		setupActionBar();

		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("note_info_list");
		// The list sits inside a bundle extra, and both use the same key.
		noteInfos = bundle != null ? bundle.getParcelableArrayList("note_info_list") : null;
		noteIndex = intent.getIntExtra("note_index", 0);
		currentUser = intent.getParcelableExtra("current_user");
		if (noteInfos == null || noteIndex == -1) {
			finish();
			return;
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
		Log.d("PreviewPhotoNoteActivity", "screenWidth=" + screenWidth + " screenHeight=" + screenHeight + " density=" + density);
		
		dateView = (TextView) findViewById(R.id.date);
		locationView = (TextView) findViewById(R.id.location);
		tagsView = (TextView) findViewById(R.id.tags);
		commentView = (TextView) findViewById(R.id.doodle_content);
		emotionView = (ImageView) findViewById(R.id.emoticon_image);
		tagsLayout = (LinearLayout) findViewById(R.id.tags_line_layout);
		toolbarLayout = (LinearLayout) findViewById(R.id.bottom_control_layout);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.navigation_layout);
		locationLayout = (LinearLayout) findViewById(R.id.location_layout);
		viewPager3 = (ViewPager) findViewById(R.id.pager3);
		
		commentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        headerLayout.setPadding(0, actionBarHeight, 0, 0);
        
        int count = noteInfos == null ? 0 : noteInfos.size();
        // One detail image per note, in list order, so pager positions line up with noteInfos
        // indexes.
        ArrayList uris = new ArrayList();
        for (int i = 0; i < count; i++) {
        	NoteInfo info = (NoteInfo) noteInfos.get(i);
        	uris.add(info.getImageDetail());
        }
		// The base class builds the photo pager from these images and starts it at noteIndex.
		super.setupPhotoPager(viewPager3, uris, noteIndex);
        
		updateNoteView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.preview_photonote_activity_items, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("PreviewPhotoNoteActivity", "onDestroy");
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The current note is fetched before the switch, for every item including home.
		NoteInfo info = (NoteInfo) noteInfos.get(noteIndex);
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.edit_item:
			// Editing goes ahead only when DeleteUtils.checkCreateAllowed agrees; the breakpoint
			// set here is erased in onActivityResult.
			boolean createAllowed = DeleteUtils.checkCreateAllowed(getApplicationContext(), 2);
			if (createAllowed) {	
				SyncTools.setBreakpoint();
				Intent intent = new Intent(this, CreatePhotoNoteActivity.class);
				intent.putExtra("isNewNote", false);
				intent.putExtra("note_info", info);
				startActivityForResult(intent, 16);
			}
			break;
		case R.id.share_item:
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("account", currentUser.getAccount());
			intent.putExtra("note", info);
			startActivity(intent);
			break;
		case R.id.delete_item:
			showDeleteDialog();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	protected void onPause() {
		super.onPause();
		Log.d("PreviewPhotoNoteActivity", "onPause");
		// MobclickAgent.onPause here pairs with MobclickAgent.onResume in onResume, so each
		// visible period is recorded.
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		Log.d("PreviewPhotoNoteActivity", "onResume");
		MobclickAgent.onResume(this);
	}

}
