/*
 * Feeds a ListView with the notes of the current account, loaded through the DAOs and shown newest
 * first. The constructor and refresh read the current account from preferences, load the user and
 * post a refresh message. They then reload the notes for the tab picked in the header: either all
 * notes grouped by day, or the notes of one type. getView maps each position to a note and picks a
 * view type, turning a photo note that shares its day with other photos into a group view. It then
 * binds the single shared row layout through showViewForType and the bind method for that type.
 * addHeader and addFooter build the list's header and footer, and bindHeader and updateFooter keep
 * them in step with the data; every image goes through the shared ImageFetcherBase.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.DateHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NoteListAdapter extends BaseAdapter {
	User user = null;
	List<NoteInfo> notes = null;
	/**
	 * Maps a day string, formatted with dateFormat, to the notes of that day. Only the all-notes
	 * load fills it, and getView and bindPhotoGroup read it to decide on and lay out photo groups.
	 */
	private HashMap<String, List<NoteInfo>> notesByDate = new HashMap<String, List<NoteInfo>>();
	private String dateFormat = "yyyy年MM月dd日";
	/**
	 * May be null, in which case every image load is skipped and the image views keep whatever
	 * they showed before.
	 */
	private ImageFetcherBase imageFetcher = null;
	/**
	 * Requested photo size in pixels. Zero means unset, and every image request then falls back to
	 * 800.
	 */
	private int imageHeight = 0;
	private int reservedIntM = 0;
	private int reservedIntN = 0;
	private int reservedIntO = 0;
	private int reservedIntP = 0;
	View headerView = null;
	private View footerView = null;
	private ImageView footerImage = null;
	/**
	 * Placeholder bitmap passed with every photo request; it is taken from the application's
	 * background bitmap.
	 */
	private Bitmap defaultBitmap = null;
	/**
	 * Status bar height plus action bar height, computed by computeHeaderOffset. Zero means it has
	 * not been computed yet.
	 */
	private int headerOffset = 0;

	/**
	 * Held weakly so the adapter does not keep the activity reachable; readers check for a cleared
	 * reference before using it.
	 */
	WeakReference<Activity> activityRef;

	/**
	 * When false, photo notes are always bound one per row, even when their day has several
	 * photos.
	 */
	boolean groupingEnabled = true;

	Context context;
	private LayoutInflater inflater;
	private UserDao userDao;
	private NoteDao noteDao;
	private CommentDao commentDao;

	private Object imageRef = null;

	/**
	 * Receives the message that requestRefresh posts; it is built with this adapter as its
	 * argument.
	 */
	private WeakNoteListHandler refreshHandler = null;

	public NoteListAdapter(Context context, Activity activity,
			ListView listView, ImageFetcherBase imageFetcher) {
		super();

		this.context = context;
		this.activityRef = new WeakReference<Activity>(activity);
		this.listView = listView;
		this.imageFetcher = imageFetcher;
		inflater = LayoutInflater.from(this.context);
		userDao = UserDao.getInstance(this.context);
		noteDao = NoteDao.getInstance(this.context);
		commentDao = CommentDao.getInstance(this.context);
		defaultBitmap = ((MainApplication) activity.getApplication())
				.getBackgroundBitmap();
		refreshHandler = new WeakNoteListHandler(this);
		// Runs before any header exists, so reloadNotes takes the no-header branch and loads all
		// notes grouped by day; updateFooter does nothing yet because no footer image is set.
		refresh();
	}

	/**
	 * Every row inflates one layout that holds a sub-layout for each view type. This hides all
	 * five sub-layouts and shows only the one for viewType, so a recycled row never keeps the
	 * previous type's content visible. It returns the shown sub-layout, or null when convertView
	 * is null or the type is not 1 to 5.
	 */
	private View showViewForType(View convertView, int viewType) {
		View targetView = null;
		if (convertView != null) {
			View normalView = convertView
					.findViewById(R.id.layout_normal);
			View weightView = convertView
					.findViewById(R.id.layout_weightheight);
			View photoView = convertView.findViewById(R.id.layout_photo);
			View recordView = convertView
					.findViewById(R.id.layout_record);
			View photoGroupView = convertView
					.findViewById(R.id.layout_photo_group);

			normalView.setVisibility(View.GONE);
			weightView.setVisibility(View.GONE);
			photoView.setVisibility(View.GONE);
			recordView.setVisibility(View.GONE);
			photoGroupView.setVisibility(View.GONE);

			// view types: 1 photo, 2 text, 3 record, 4 body data, 5 photo group
			switch (viewType) {
			case 4:
				targetView = weightView;
				break;
			case 2:
				targetView = normalView;
				break;
			case 1:
				targetView = photoView;
				break;
			case 3:
				targetView = recordView;
				break;
			case 5:
				targetView = photoGroupView;
			}

			if (targetView != null) {
				targetView.setVisibility(View.VISIBLE);
			}
		}

		return targetView;
	}

	/**
	 * Fills one comment slot with the text line, the avatar and the comment's time string. Both
	 * the name and the avatar come from the adapter's current user. The avatar loads only when the
	 * portrait path names an existing file; otherwise the slot keeps its previous image.
	 */
	private View bindComment(View convertView, Comment comment) {
		User user = this.user;

		TextView comText = (TextView) convertView
				.findViewById(R.id.view_comment);
		comText.setText(String.format("%s 发表了评论： %s", user.getAccount(),
				comment.getComment()));

		ImageView avatarView = (ImageView) convertView
				.findViewById(R.id.image_portrait);
		ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
				user.getPortrait(), 256, 256);
		if (imageFetcher != null && user.getPortrait() != null
				&& new File(user.getPortrait()).exists()) {
			imageFetcher.loadImage(imageData, avatarView);
		}

		TextView ageInfo = (TextView) convertView
				.findViewById(R.id.view_comment_date_info);
		ageInfo.setText(comment.getTimeFormatString());
		return convertView;
	}

	/**
	 * Binds a text note: the baby's age at the note's time, the full date and time, the idea text,
	 * a click listener and the sync icon. It returns null without touching anything when the
	 * sub-layout is missing.
	 */
	private View bindNormalItem(View convertView, User user, NoteInfo note) {
		if (convertView == null) {
			return null;
		}

		// set age
		TextView ageInfo = (TextView) convertView.findViewById(R.id.view_age);
		// The birthday is stored as a string of milliseconds; Long.valueOf throws
		// NumberFormatException when that string is not numeric.
		ageInfo.setText(DateHelper.ageDescription(note.getTime(), Long
				.valueOf(this.user.getBaby_birthday())));

		// set date
		TextView dateInfo = (TextView) convertView
				.findViewById(R.id.view_date_info);
		Locale locale = Locale.CHINA;
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm", locale);
		dateInfo.setText(dateFormat.format(new Date(note.getTime())));

		// set Idea
		TextView idea = (TextView) convertView
				.findViewById(R.id.view_note_idea);
		idea.setText(note.getIdea());
		convertView.setOnClickListener(new IdeaNoteClickListener(
				this, note));

		ImageView uploadIcon = (ImageView) convertView
				.findViewById(R.id.icon_sync);
		// Reset to GONE first because rows are recycled; the icon then shows only for notes not
		// yet uploaded.
		uploadIcon.setVisibility(View.GONE);
		if (!note.getIsUploaded()) {
			uploadIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Calls the bind method for viewType on the sub-layout that showViewForType made visible.
	 * Unknown types leave every sub-layout hidden and bind nothing.
	 */
	private void bindItemByType(View convertView, int viewType, NoteInfo note) {
		if (convertView != null) {
			User user = this.user;
			View subView = showViewForType(convertView, viewType);

			switch (viewType) {
			case 4:
				bindWeightHeight(subView, user, note);
				break;
			case 2:
				bindNormalItem(subView, user, note);
				break;
			case 1:
				bindPhotoItem(subView, user, note);
				break;
			case 3:
				bindRecordItem(subView, user, note);
				break;
			case 5:
				bindPhotoGroup(subView, user, note);
			default:
				break;
			}
		}
	}

	/**
	 * Picks the emotion icon for a record note. A base smile or voice icon is set by note type; if
	 * the current user has commented, a variant chosen by that comment's emotion value replaces
	 * it. It returns at once when the row has no emotion image.
	 */
	private void bindEmotionIcon(View convertView, NoteInfo note) {
		ImageView emotion = (ImageView) convertView
				.findViewById(R.id.view_emotion);
		if (emotion == null) {
			return;
		}

		// A non-numeric type string throws here. Type 1 uses the smile set and every other type
		// uses the voice set.
		int type = Integer.valueOf(note.getType());
		if (type == 1) {
			emotion.setImageResource(R.drawable.my_follow_smile);
		} else {
			emotion.setImageResource(R.drawable.my_follow_voice);
		}

		// Returns when the user has no comment, which leaves the base icon set just above.
		Comment latestComment = findLatestComment(note, user);
		if (latestComment == null) {
			return;
		}

		if (type == 1) {
			// Emotion values 0 to 7 pick a variant, and 2 maps back to the base icon. Any other
			// value keeps the base icon.
			switch (latestComment.getEmotion()) {
			case 0:
				emotion.setImageResource(R.drawable.note_emotion_smile_0);
				break;
			case 1:
				emotion.setImageResource(R.drawable.note_emotion_smile_1);
				break;
			case 2:
				emotion.setImageResource(R.drawable.my_follow_smile);
				break;
			case 3:
				emotion.setImageResource(R.drawable.note_emotion_smile_3);
				break;
			case 4:
				emotion.setImageResource(R.drawable.note_emotion_smile_4);
				break;
			case 5:
				emotion.setImageResource(R.drawable.note_emotion_smile_5);
				break;
			case 6:
				emotion.setImageResource(R.drawable.note_emotion_smile_6);
				break;
			case 7:
				emotion.setImageResource(R.drawable.note_emotion_smile_7);
				break;
			default:
				break;
			}
		} else {
			switch (latestComment.getEmotion()) {
			case 0:
				emotion.setImageResource(R.drawable.note_emotion_voice_0);
				break;
			case 1:
				emotion.setImageResource(R.drawable.note_emotion_voice_1);
				break;
			case 2:
				emotion.setImageResource(R.drawable.my_follow_voice);
				break;
			case 3:
				emotion.setImageResource(R.drawable.note_emotion_voice_3);
				break;
			case 4:
				emotion.setImageResource(R.drawable.note_emotion_voice_4);
				break;
			case 5:
				emotion.setImageResource(R.drawable.note_emotion_voice_5);
				break;
			case 6:
				emotion.setImageResource(R.drawable.note_emotion_voice_6);
				break;
			case 7:
				emotion.setImageResource(R.drawable.note_emotion_voice_7);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Binds a body data note: age, date and time, the weight and height line, a click listener and
	 * the sync icon. When an earlier body data note exists, the line also shows the change since
	 * then.
	 */
	private View bindWeightHeight(View convertView, User user, NoteInfo note) {
		if (convertView == null) {
			return null;
		}

		TextView ageInfo = (TextView) convertView.findViewById(R.id.view_age);
		ageInfo.setText(DateHelper.ageDescription(note.getTime(), Long
				.valueOf(this.user.getBaby_birthday())));

		TextView dateInfo = (TextView) convertView
				.findViewById(R.id.view_date_info);
		Locale locale = Locale.CHINA;

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm", locale);
		dateInfo.setText(dateFormat.format(new Date(note.getTime())));

		// now set weight and height data
		String wh = "宝宝体重 " + note.getWeight()
				+ " KG, 身高 " + note.getHeight() + " CM";
		// Nearest earlier body data note. It is null for the earliest one, and then only the
		// current values are shown.
		NoteInfo lastWH = findPreviousNote(note);
		if (lastWH != null) {
			// Example: a previous note 30 days earlier with 8.0 and 70, and a current note with
			// 8.5 and 72, append the day count, heavier by 0.5 KG and taller by 2.0 CM. Both
			// notes' weight and height strings must parse as floats, or parseFloat throws
			// NumberFormatException.
			String diffWH = "\n比 "
					+ DateHelper.daysBetween(lastWH.getTime(), note.getTime())
					+ " 天前 ";
			float curW = Float.parseFloat(note.getWeight());
			float curH = Float.parseFloat(note.getHeight());
			float lastW = Float.parseFloat(lastWH.getWeight());
			float lastH = Float.parseFloat(lastWH.getHeight());
			float diffW = curW - lastW;
			float diffH = curH - lastH;

			// A negative difference is shown as its magnitude with the opposite word, so 7.5 after
			// 8.0 reads as 0.5 KG lighter.
			diffWH += (diffW >= 0 ? "重 " + diffW
					: "轻 " + (-diffW)) + " KG, ";
			diffWH += (diffH >= 0 ? "高 " + diffH
					: "矮" + (-diffH)) + " CM";

			wh += diffWH;
		}
		TextView dataView = (TextView) convertView
				.findViewById(R.id.view_wh_content);
		dataView.setText(wh);
		convertView.setOnClickListener(new BodydataNoteClickListener(
				this, note));

		ImageView uploadIcon = (ImageView) convertView
				.findViewById(R.id.icon_sync);
		uploadIcon.setVisibility(View.GONE);
		if (!note.getIsUploaded()) {
			uploadIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private ListView listView;

	/**
	 * Scans every type 4 note of the current user and keeps the one with the largest time strictly
	 * below the given note's time. Example: with times 100, 200 and 300, a note at 300 gets 200
	 * and a note at 100 gets null. A note with an equal time is never taken as previous. Each call
	 * queries the DAO, so the query runs once for every bound body data row.
	 */
	private NoteInfo findPreviousNote(NoteInfo note) {
		NoteInfo previousNote = null;
		if (note == null) {
			return previousNote;
		}

		List<NoteInfo> allNotes = noteDao.getNotesByType(user.getAccount(),
				String.valueOf(4));
		int count = allNotes != null ? allNotes.size() : 0;
		for (int i = 0; i < count; i++) {
			NoteInfo tmp = allNotes.get(i);
			if (tmp.getTime() < note.getTime()) {
				if (previousNote == null) {
					previousNote = tmp;
				} else if (previousNote.getTime() < tmp.getTime()) {
					previousNote = tmp;
				}
			}
		}

		return previousNote;
	}

	/**
	 * Binds a single photo: age, date and time, optional location, the image, a click listener,
	 * the sync icon and the text of the first comment.
	 */
	private View bindPhotoItem(View convertView, User user, NoteInfo note) {
		if (convertView == null) {
			return null;
		}

		TextView ageInfo = (TextView) convertView
				.findViewById(R.id.view_age);
		ageInfo.setText(DateHelper.ageDescription(note.getTime(), Long
				.valueOf(this.user.getBaby_birthday())));

		TextView dateInfo = (TextView) convertView
				.findViewById(R.id.view_photo_date_info);
		Locale locale = Locale.CHINA;

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm", locale);
		dateInfo.setText(dateFormat.format(new Date(note.getTime())));

		LinearLayout positionLayout = (LinearLayout) convertView
				.findViewById(R.id.linearlayout_position);
		TextView positionInfo = (TextView) convertView
				.findViewById(R.id.view_position_info);
		String posInfo = note.getLocation();
		// The location row is hidden when the location is null or empty.
		if (posInfo != null && posInfo.length() > 0) {
			positionLayout.setVisibility(View.VISIBLE);
			positionInfo.setText(posInfo);
		} else {
			positionLayout.setVisibility(View.GONE);
		}

		ImageView portrait = (ImageView) convertView
				.findViewById(R.id.view_thumb_image);

		ViewGroup.LayoutParams params = portrait.getLayoutParams();
		// Layout params are only reset when the height differs, so repeated binds of a recycled
		// row do not request a new layout.
		if (this.imageHeight != 0) {
			if (params.height != this.imageHeight) {
				params.height = this.imageHeight;
				portrait.setLayoutParams(params);
			}
		}

		// With imageHeight unset, the image is requested at 800 by 800.
		int reqH = this.imageHeight == 0 ? 800 : this.imageHeight;

		if (imageFetcher != null) {
			ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
					note.getImageDetail(), reqH, reqH, 0, defaultBitmap);
			imageFetcher.loadImage(imageData, portrait);
		}

		convertView
				.setOnClickListener(new PhotoNoteClickListener(
						this, note));

		ImageView uploadIcon = (ImageView) convertView
				.findViewById(R.id.icon_sync);
		uploadIcon.setVisibility(View.GONE);
		if (!note.getIsUploaded()) {
			uploadIcon.setVisibility(View.VISIBLE);
		}

		TextView commentView = (TextView) convertView
				.findViewById(R.id.view_note_latest_comment);
		commentView.setVisibility(View.VISIBLE);
		String latestComment = "";
		// The comment line shows the first element of findComments. It is hidden when there are no
		// comments or that comment's text is null or empty.
		List<Comment> comments = findComments(note);
		if (comments != null && comments.size() > 0) {
			latestComment = comments.get(0).getComment();
		}
		if (latestComment == null || latestComment.length() == 0) {
			commentView.setVisibility(View.GONE);
		} else {
			commentView.setText(latestComment);
		}

		return convertView;
	}

	/**
	 * Builds the comment block for a note from three slots, or returns null when the note has no
	 * comments. Three or fewer comments fill the slots in order. With more than three, it shows
	 * the first comment, a line with the total count and the last two comments.
	 */
	private View buildCommentList(NoteInfo note) {
		View resultView = null;
		List<Comment> comments = findComments(note);

		if (comments != null && comments.size() > 0) {
			resultView = inflater.inflate(R.layout.comment_list_include,
					null);

			LinearLayout includeLayout = (LinearLayout) resultView
					.findViewById(R.id.comment_list_include);

			int[] commentLayoutIds = { R.id.comment_0, R.id.comment_1,
					R.id.comment_2 };
			if (comments.size() <= 3) {
				for (int i = 0; i < comments.size(); i++) {
					Comment tmp = comments.get(i);
					View layout = includeLayout
							.findViewById(commentLayoutIds[i]);
					layout.setVisibility(View.VISIBLE);
					bindComment(layout, tmp);
					// Hides the connecting tail on the last visible slot so the block ends without
					// a trailing line.
					if (i == comments.size() - 1) {
						View diffTail = layout
								.findViewById(R.id.comment_line_tail);
						diffTail.setVisibility(View.GONE);
					}
				}
			} else {
				Comment tmp = comments.get(0);
				View layout = includeLayout
						.findViewById(commentLayoutIds[0]);
				layout.setVisibility(View.VISIBLE);
				bindComment(layout, tmp);
				View countViewLayout = includeLayout
						.findViewById(R.id.view_comment_count_layout);
				TextView countView = (TextView) countViewLayout
						.findViewById(R.id.text_view_count);
				countView.setText(String.format("阅读全部%d条评论",
						comments.size()));
				countViewLayout.setVisibility(View.VISIBLE);

				// add the last two comments

				tmp = comments.get(comments.size() - 2);
				// Slots 1 and 2 take the last two comments. Example: with 5 comments, the slots
				// show comments 0, 3 and 4, the count line reports 5, and comments 1 and 2 are not
				// shown in this block.
				layout = includeLayout.findViewById(commentLayoutIds[1]);
				layout.setVisibility(View.VISIBLE);
				bindComment(layout, tmp);
				tmp = comments.get(comments.size() - 1);
				layout = includeLayout.findViewById(commentLayoutIds[2]);
				layout.setVisibility(View.VISIBLE);
				bindComment(layout, tmp);
				View diffTail = layout
						.findViewById(R.id.comment_line_tail);
				diffTail.setVisibility(View.GONE);
			}
		}

		return resultView;
	}

	/**
	 * Binds all photos of the note's day as one group. Exactly 2 photos fill the two-cell layout.
	 * More than 2 pick one of three row layouts by count mod 3, and each of them shows only the
	 * first three photos. getView only uses this type when the day has more than one photo, and
	 * the age is read from the first photo.
	 */
	private View bindPhotoGroup(View convertView, User user, NoteInfo note) {
		if (convertView == null) {
			return null;
		}

		View firstLayout = convertView
				.findViewById(R.id.view_photo_group_first_layout);
		View row0 = convertView.findViewById(R.id.photo_group_row_0);
		View row1 = convertView.findViewById(R.id.photo_group_row_1);
		View row2 = convertView.findViewById(R.id.photo_group_row_2);

		SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat,
				Locale.CHINA);
		String curDate = dateFormat.format(new Date(note.getTime()));
		// The key must be formatted with this.dateFormat and Locale.CHINA, exactly as in getView,
		// to find the day that the DAO grouped.
		List<NoteInfo> photos = this.notesByDate.get(curDate);
		if (photos == null) {
			photos = new ArrayList<NoteInfo>();
		}

		// Each of the two photos is requested with its first size argument half the second, which
		// is 400 and 800 when imageHeight is 0.
		if (photos.size() == 2) {
			// show the first
			firstLayout.setVisibility(View.VISIBLE);
			row0.setVisibility(View.GONE);
			row1.setVisibility(View.GONE);
			row2.setVisibility(View.GONE);

			ImageView portrait = (ImageView) convertView.findViewById(R.id.photo_0);

			int reqHW = this.imageHeight == 0 ? 800 : this.imageHeight;

			if (imageFetcher != null) {
				ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
						photos.get(0).getImageDetail(), reqHW / 2, reqHW, 0, defaultBitmap);
				imageFetcher.loadImage(imageData, portrait);
			}

			portrait = (ImageView) convertView.findViewById(R.id.photo_1);

			reqHW = this.imageHeight == 0 ? 800 : this.imageHeight;
			if (imageFetcher != null) {
				ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
						photos.get(1).getImageDetail(), reqHW / 2, reqHW, 0, defaultBitmap);
				imageFetcher.loadImage(imageData, portrait);
			}
		} else if (photos.size() > 2) {
			firstLayout.setVisibility(View.GONE);
			// Example: 3 or 6 photos give remainder 0 and row 0, 4 or 7 give row 1, and 5 or 8
			// give row 2. With imageHeight 0, the first cell is requested at 800 and 400 and the
			// other two at 400 and 400.
			int remain = photos.size() % 3;

			if (remain == 0) {
				row0.setVisibility(View.VISIBLE);
				row1.setVisibility(View.GONE);
				row2.setVisibility(View.GONE);

				ImageView portrait = (ImageView) convertView
						.findViewById(R.id.photo_2_0);

				int reqH = this.imageHeight == 0 ? 800 : this.imageHeight;

				if (imageFetcher != null) {
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
							photos.get(0).getImageDetail(), reqH, reqH / 2, 0, defaultBitmap);
					imageFetcher.loadImage(imageData, portrait);
				}

				portrait = (ImageView) convertView.findViewById(R.id.photo_2_1);

				reqH = this.imageHeight == 0 ? 800 : this.imageHeight;

				if (imageFetcher != null) {
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
							photos.get(1).getImageDetail(), reqH / 2, reqH / 2, 0, defaultBitmap);
					imageFetcher.loadImage(imageData, portrait);
				}

				portrait = (ImageView) convertView.findViewById(R.id.photo_2_2);

				reqH = this.imageHeight == 0 ? 800 : this.imageHeight;
				if (imageFetcher != null) {
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
							photos.get(2).getImageDetail(), reqH / 2, reqH / 2, 0, defaultBitmap);
					imageFetcher.loadImage(imageData, portrait);
				}
			} else if (remain == 1) {
				row0.setVisibility(View.GONE);
				row1.setVisibility(View.VISIBLE);
				row2.setVisibility(View.GONE);

				ImageView portrait = (ImageView) convertView
						.findViewById(R.id.photo_3_0);

				int reqH = this.imageHeight == 0 ? 800 : this.imageHeight;

				if (imageFetcher != null) {
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
							photos.get(0).getImageDetail(), reqH, reqH / 2, 0, defaultBitmap);
					imageFetcher.loadImage(imageData, portrait);
				}

				portrait = (ImageView) convertView.findViewById(R.id.photo_3_1);

				reqH = this.imageHeight == 0 ? 800 : this.imageHeight;

				if (imageFetcher != null) {
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
							photos.get(1).getImageDetail(), reqH / 2, reqH / 2, 0, defaultBitmap);
					imageFetcher.loadImage(imageData, portrait);
				}

				portrait = (ImageView) convertView.findViewById(R.id.photo_3_2);

				reqH = this.imageHeight == 0 ? 800 : this.imageHeight;
				if (imageFetcher != null) {
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
							photos.get(2).getImageDetail(), reqH / 2, reqH / 2, 0, defaultBitmap);
					imageFetcher.loadImage(imageData, portrait);
				}
			} else if (remain == 2) {
				row0.setVisibility(View.GONE);
				row1.setVisibility(View.GONE);
				row2.setVisibility(View.VISIBLE);

				ImageView portrait = (ImageView) convertView
						.findViewById(R.id.photo_4_0);

				int reqH = this.imageHeight == 0 ? 800 : this.imageHeight;

				if (imageFetcher != null) {
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
							photos.get(0).getImageDetail(), reqH, reqH / 2, 0, defaultBitmap);
					imageFetcher.loadImage(imageData, portrait);
				}

				portrait = (ImageView) convertView.findViewById(R.id.photo_4_1);

				reqH = this.imageHeight == 0 ? 800 : this.imageHeight;

				if (imageFetcher != null) {
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
							photos.get(1).getImageDetail(), reqH / 2, reqH / 2, 0, defaultBitmap);
					imageFetcher.loadImage(imageData, portrait);
				}

				portrait = (ImageView) convertView.findViewById(R.id.photo_4_2);

				reqH = this.imageHeight == 0 ? 800 : this.imageHeight;
				if (imageFetcher != null) {
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
							photos.get(2).getImageDetail(), reqH / 2, reqH / 2, 0, defaultBitmap);
					imageFetcher.loadImage(imageData, portrait);
				}
			}
		}

		TextView ageInfo = (TextView) convertView
				.findViewById(R.id.view_p_group_age);
		// The age is taken from the first photo of the day rather than from the note being bound.
		ageInfo.setText(DateHelper.ageDescription(photos.get(0).getTime(), Long
				.valueOf(this.user.getBaby_birthday())));

		TextView dateInfo = (TextView) convertView
				.findViewById(R.id.view_p_group_date_info);

		dateInfo.setText(curDate);

		TextView countInfo = (TextView) convertView
				.findViewById(R.id.view_p_group_count);

		// Shows the number of photos taken that day, which can exceed the three that are
		// displayed.
		countInfo.setText(String.valueOf(photos.size()));

		convertView.setOnClickListener(new GroupClickListener(
				this, note));

		return convertView;
	}

	/**
	 * Binds a record note: an action line naming the note's account, the play button, the emotion
	 * icon and the comment list.
	 */
	private View bindRecordItem(View convertView, User user, NoteInfo note) {
		if (convertView == null) {
			return null;
		}

		String account = note.getAccount();
		// The account is HTML-escaped before it goes into the font markup, so characters such as <
		// or & show as text instead of being parsed as tags.
		String actionInfo = String.format(
				"<font color='#1479ad'>%s</font> 录制了一段新的录音！",
				account != null ? TextUtils.htmlEncode(account) : null);

		Spanned spActionInfo = Html.fromHtml(actionInfo);

		TextView action = (TextView) convertView
				.findViewById(R.id.view_note_action);
		action.setText(spActionInfo);

		ImageView playButton = (ImageView) convertView
				.findViewById(R.id.view_play_button);
		playButton
				.setOnClickListener(new AudioPlayClickListener(
						this, note));

		bindEmotionIcon(convertView.findViewById(R.id.view_emotion_layout), note);

		RelativeLayout commentList = (RelativeLayout) convertView
				.findViewById(R.id.list_layout_comment);
		// Cleared on every bind because a recycled row may still hold another note's comments.
		// Only notes with a positive comment count get a new list.
		commentList.removeAllViews();
		if (note.getComment() > 0) {
			View commentView = buildCommentList(note);
			if (commentView != null) {
				commentList.addView(commentView);
			}
		}

		return convertView;
	}

	/**
	 * Sums the top of the window's visible frame and the theme's action bar size. If the activity
	 * is gone the frame stays zero, and if the theme has no actionBarSize the bar height is 0. A
	 * zero total is not cached, so it is computed again on the next call.
	 */
	private void computeHeaderOffset() {
		if (this.headerOffset == 0) {
			int statusBarHeight = 0;
			Rect rect = new Rect();

			if (activityRef != null && activityRef.get() != null) {
				activityRef
						.get()
						.getWindow()
						.getDecorView()
						.getWindowVisibleDisplayFrame(
								rect);
			}

			statusBarHeight = rect.top;

			TypedValue tv = new TypedValue();
			int actionBarH = 0;
			if (context.getTheme().resolveAttribute(
					android.R.attr.actionBarSize, tv, true)) {
				actionBarH = TypedValue.complexToDimensionPixelSize(tv.data,
						context.getResources().getDisplayMetrics());
			}

			this.headerOffset = statusBarHeight + actionBarH;
		}
	}

	/**
	 * Fills the header with the baby's name, current age, a background chosen by sex, the portrait
	 * and a note count for each tab. It does nothing before addHeader has created the header, and
	 * it needs a loaded user.
	 */
	final void bindHeader() {
		final String defaultSex = "female";

		if (headerView == null) {
			return;
		}

		TextView nameView = (TextView) headerView
				.findViewById(R.id.view_theme_all_theme_name);

		TextView ageView = (TextView) headerView
				.findViewById(R.id.view_theme_all_theme_age);
		RelativeLayout headerLayout = (RelativeLayout) headerView
				.findViewById(R.id.header_image_holder_layout);

		nameView.setText(user.getBaby_name());
		ageView.setText(DateHelper.ageDescription(System.currentTimeMillis(),
				Long.valueOf(user.getBaby_birthday())));

		// Only the exact string "female" selects the girl background; any other value picks the
		// boy background.
		if (user.getBaby_sex().equals(defaultSex)) {
			headerLayout
					.setBackgroundResource(R.drawable.back_theme_all_head_girl);
		} else {
			headerLayout
					.setBackgroundResource(R.drawable.back_theme_all_head_boy);
		}

		String path = user.getPortrait();

		ImageView portrait = (ImageView) headerView
				.findViewById(R.id.header_image_holder);

		File portraitFile = null;
		if (path != null && path.length() > 0) {
			portraitFile = new File(path);
		}

		if (portraitFile != null && portraitFile.exists() && imageFetcher != null) {
			// The portrait is requested at 256 by 256 with round value 4 and no placeholder. A
			// missing, empty or nonexistent path shows the default portrait instead.
			int round = 4;

			ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(
					path, 256, 256, round, null);
			imageFetcher.loadImage(imageData, portrait);
		} else {
			portrait.setImageResource(R.drawable.default_portrait);
		}

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);

		TextView allTab = (TextView) headerView
				.findViewById(R.id.txt_all_value);
		// The counts are queried fresh on each call: all notes, then types 1, 2 and 4 for the
		// photo, diary and body data tabs.
		allTab.setText(String.valueOf(noteDao
				.countNotes(user.getAccount())));

		TextView photoTab = (TextView) headerView
				.findViewById(R.id.txt_photo_value);
		photoTab.setText(String.valueOf(noteDao
				.countNotesByType(user.getAccount(),
						String.valueOf(1))));

		TextView diaryTab = (TextView) headerView
				.findViewById(R.id.txt_diary_value);
		diaryTab.setText(String.valueOf(noteDao
				.countNotesByType(user.getAccount(),
						String.valueOf(2))));

		TextView bodydataTab = (TextView) headerView
				.findViewById(R.id.txt_bodydata_value);
		bodydataTab.setText(String.valueOf(noteDao
				.countNotesByType(user.getAccount(),
						String.valueOf(4))));
	}

	/**
	 * Switches the footer image by whether the list is empty, changing only the top padding and
	 * keeping the bottom one. Example: a dimension of 10 px gives 40 px of top padding for an
	 * empty list and 10 px otherwise. It is a no-op until addFooter has set footerImage.
	 */
	private void updateFooter() {
		if (footerImage == null) {
			return;
		}

		int dim = context.getResources().getDimensionPixelSize(R.dimen.header_text_bottom);
		int bottomPadding = footerImage.getPaddingBottom();

		if (getCount() == 0) {
			footerImage.setImageResource(R.drawable.no_notes_assist);
			footerImage.setPadding(0, dim * 4, 0, bottomPadding);
		} else {
			footerImage.setImageResource(R.drawable.bg_child_growing);
			footerImage.setPadding(0, dim, 0, bottomPadding);
		}
	}

	/**
	 * Returns the first comment the DAO lists for the note and the user's account. It returns null
	 * when the note's comment count is 0 or the list is null or empty; the count check also skips
	 * the query for notes without comments.
	 */
	public Comment findLatestComment(NoteInfo note, User user) {
		Comment result = null;
		if (note.getComment() != 0) {
			List<Comment> comments = commentDao.getCommentsByAccount(note.getId(),
					user.getAccount());

			if (comments != null) {
				if (!comments.isEmpty()) {
					result = comments.get(0);
				}
			}
		}

		return result;
	}

	/**
	 * Returns null, not an empty list, when the comment count is 0, so callers check both null and
	 * size.
	 */
	public List<Comment> findComments(NoteInfo note) {
		List<Comment> result = null;
		if (note.getComment() != 0) {
			result = commentDao.getComments(note.getId(), 1);
		}

		return result;
	}

	/**
	 * Only stored here: rows bound later use it, and rows already bound keep the old size until
	 * they are bound again.
	 */
	public void setImageHeight(int height) {
		this.imageHeight = height;
	}

	/**
	 * Returns false and leaves user unchanged when the stored account is null or empty. Otherwise
	 * it loads the user and posts a refresh message.
	 */
	public boolean loadCurrentUser() {
		String account = AppPreferences.getInstance(context)
				.getCurrentUserAccount();
		if (account == null || account.equals("")) {
			return false;
		}

		user = userDao.getUserByAccount(account);
		requestRefresh();
		return true;
	}

	/**
	 * Reloads notes for the selected tab. With a header, the tab is the first visible of four
	 * indicator views, checked in the order all, photo, diary, body data, and only the all tab
	 * refills notesByDate. If no indicator is visible, notes keeps its previous list. Without a
	 * header, all notes are loaded grouped by day.
	 */
	public boolean reloadNotes() {
		if (headerView != null) {
			View viewAll = headerView
					.findViewById(R.id.list_all_tr);
			View viewPhoto = headerView
					.findViewById(R.id.list_photo_tr);
			View viewDiary = headerView
					.findViewById(R.id.list_idea_tr);
			View viewBodyData = headerView
					.findViewById(R.id.list_bodydata_tr);

			if (viewAll.getVisibility() == View.VISIBLE) {
				notesByDate.clear();
				notes = noteDao.getNotesGroupedByDate(
						this.user.getAccount(),
						notesByDate, dateFormat);
			} else if (viewPhoto.getVisibility() == View.VISIBLE) {
				notes = noteDao.getNotesByType(this.user.getAccount(), String
								.valueOf(1));
			} else if (viewDiary.getVisibility() == View.VISIBLE) {
				notes = noteDao.getNotesByType(this.user.getAccount(),
						String.valueOf(2));
			} else if (viewBodyData.getVisibility() == View.VISIBLE) {
				notes = noteDao.getNotesByType(this.user.getAccount(), String
								.valueOf(4));
			}
		} else {
			notesByDate.clear();
			notes = noteDao.getNotesGroupedByDate(user.getAccount(), notesByDate, dateFormat);
		}

		// A null result from the DAO becomes an empty list, so getCount and getView keep working
		// and the footer switches to the empty-notes image.
		if (notes == null) {
			notes = new ArrayList<NoteInfo>(0);
		}

		// The footer is updated before notifying, so it already reflects the new count when the
		// list redraws.
		updateFooter();

		notifyDataSetChanged();
		return true;
	}

	/**
	 * Because of short-circuiting, reloadNotes runs only when an account was loaded; the result is
	 * true only when both steps succeed.
	 */
	public boolean refresh() {
		boolean result = loadCurrentUser();
		result = result && reloadNotes();

		return result;
	}

	/**
	 * Posts a message with what set to 1 to refreshHandler. It is handled later through the
	 * handler's queue, not during this call.
	 */
	public void requestRefresh() {
		if (refreshHandler != null) {
			refreshHandler.obtainMessage(1)
					.sendToTarget();
		}
	}

	/**
	 * Replaces any existing header, so repeated calls never stack headers. listView must be an
	 * ExtendedListView for the casts below. The header height is 0.618 of the smaller screen
	 * dimension, and the maximum is the full dimension. Example: a 1080 by 1920 screen gives 667
	 * px, with a maximum of 1080.
	 */
	public void addHeader() {
		if (listView == null) {
			return;
		}

		if (headerView != null) {
			listView.removeHeaderView(headerView);
			headerView = null;
		}
		headerView = (View) inflater.inflate(R.layout.header_image_holder,
				null);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);
		// Passing false makes the header not selectable as a list item.
		listView.addHeaderView(headerView, null, false);

		((ExtendedListView) listView).setHeaderViewHeight((int) (minSize * 0.618f));
		((ExtendedListView) listView).setHeaderViewMaxHeight(minSize);

		ImageView portrait = (ImageView) headerView
				.findViewById(R.id.header_image_holder);
		portrait.setOnClickListener(new OpenMainClickListener(
				this));

		RelativeLayout btn = (RelativeLayout) headerView
				.findViewById(R.id.header_left_layout);
		btn.setOnClickListener(new AllTabClickListener(this));

		btn = (RelativeLayout) headerView
				.findViewById(R.id.header_image_layout);
		btn.setOnClickListener(new PhotoTabClickListener(this));

		btn = (RelativeLayout) headerView
				.findViewById(R.id.header_comment_layout);
		btn.setOnClickListener(new DiaryTabClickListener(this));

		btn = (RelativeLayout) headerView
				.findViewById(R.id.header_record_layout);
		btn.setOnClickListener(new BodydataTabClickListener(
				this));

		// Bound last, after all listeners are attached; it needs the user that the constructor
		// loaded.
		bindHeader();
	}

	/**
	 * Replaces any existing footer, looks up its image and then lets updateFooter choose the image
	 * for the current count.
	 */
	public void addFooter() {
		if (listView == null) {
			return;
		}

		if (footerView != null) {
			listView.removeFooterView(footerView);
			footerView = null;
		}

		footerView = (View) inflater.inflate(R.layout.action_bottom, null);
		footerImage = footerView != null ? (ImageView) footerView
				.findViewById(R.id.action_bottom_image) : null;
		listView.addFooterView(footerView, null, false);
		updateFooter();
	}

	/**
	 * Counts only notes; the header and footer are added to the ListView separately and are not
	 * part of this count.
	 */
	@Override
	public int getCount() {
		return notes.size();
	}

	/**
	 * Position p maps to index size - 1 - p; for example, with 10 notes position 0 reads index 9.
	 * Out-of-range positions return null.
	 */
	@Override
	public Object getItem(int position) {
		// items are shown newest first
		int index = notes.size() - 1 - position;
		return index >= 0 && index < notes.size() ? notes.get(index) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the reversed index, so the same note gets a different id once notes are added.
		return notes.size() - 1 - position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions beyond the note list return null.
		if (position >= this.getCount()) {
			return null;
		}

		ViewHolder holder = null;

		// A view is reused only when its tag is a ViewHolder; otherwise the shared row layout is
		// inflated and tagged.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			int layout = R.layout.theme_all_note_layout;

			convertView = inflater.inflate(layout, null);
			holder = new ViewHolder(this);
			convertView.setTag(holder);
		}

		int listPos = notes.size() - 1 - position;
		NoteInfo note = notes.get(listPos);
		int type = Integer.valueOf(note.getType());

		// Called on every bind, but it only does work until a nonzero offset is stored.
		computeHeaderOffset();

		// The holder records the reversed index, the note and the final view type of the row it is
		// attached to.
		holder.setNoteListIndex(listPos);
		holder.setNoteInfo(note);

		SimpleDateFormat df = new SimpleDateFormat(this.dateFormat, Locale.CHINA);
		String curDate = df.format(new Date(note.getTime()));
		List<NoteInfo> photos = this.notesByDate.get(curDate);
		// several photos on the same day are shown as one group
		if (type == 1 && photos != null
				&& photos.size() > 1 && this.groupingEnabled) {
			// Example: two type 1 notes on the same day with grouping enabled are each bound as
			// the type 5 group view of that day.
			holder.setViewType(5);
			bindItemByType(convertView, 5, note);
		} else {
			holder.setViewType(type);
			bindItemByType(convertView, type, note);
		}

		return convertView;
	}

	/**
	 * Tag attached to each row view, holding the row's view type, its index into notes, its note
	 * and the adapter that created it.
	 */
	public static final class ViewHolder {
		public int viewType;
		public int noteListIndex;
		public NoteInfo noteInfo;

		final NoteListAdapter owner;

		public ViewHolder(NoteListAdapter owner) {
			super();
			this.owner = owner;
		}

		public NoteInfo getNoteInfo() {
			return noteInfo;
		}

		public int getNoteListIndex() {
			return noteListIndex;
		}

		public int getViewType() {
			return viewType;
		}

		public void setNoteInfo(NoteInfo noteInfo) {
			this.noteInfo = noteInfo;
		}

		public void setNoteListIndex(int noteListIndex) {
			this.noteListIndex = noteListIndex;
		}

		public void setViewType(int viewType) {
			this.viewType = viewType;
		}

		/**
		 * Two holders are equal when their view type, list index and notes all match, with the
		 * notes compared through their own equals.
		 */
		@Override
		public boolean equals(Object o) {
			ViewHolder rhs = (ViewHolder) o;

			return rhs != null
					&& getViewType() == rhs.getViewType()
					&& getNoteListIndex() == rhs.getNoteListIndex()
					&& getNoteInfo().equals(rhs.getNoteInfo());
		}
	}
}
