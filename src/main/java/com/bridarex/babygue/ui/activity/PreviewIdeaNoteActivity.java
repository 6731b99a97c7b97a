/*
 * Shows one idea note passed in by the launching intent: its date, location, text, an emotion icon
 * taken from the note's first stored comment, and an action bar title built from the baby's age at
 * the note's time. updateView is the one place that renders noteInfo; it runs once in onCreate and
 * again when the edit screen returns RESULT_OK, after the note is re-read from the database. The
 * edit path is bracketed by SyncTools: setBreakpoint runs before the editor starts and
 * eraseBreakpoint runs when its result comes back. Delete confirmation and share are handed to
 * separate listener and activity classes that receive this activity.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.DateHelper;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.SyncTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PreviewIdeaNoteActivity extends FragmentActivity {

    /**
     * Bound in onCreate before the first updateView call; updateView writes to all of them without
     * null checks, so it must not run earlier.
     */
    private TextView ideaText = null;
    private TextView locationText = null;
    private TextView dateText = null;
    private ImageView emotionImage = null;
    private LinearLayout locationLayout = null;

    /**
     * noteInfo is the note on screen and is replaced by a fresh database read after a successful
     * edit; currentUser supplies the birthday for the title and the account for sharing.
     */
    User currentUser = null;
    NoteInfo noteInfo = null;

    // maps the emotion of the first comment to its icon.
    private int getEmotionIconRes(List<Comment> comments) {
        if (comments != null && comments.size() > 0) {
            switch (comments.get(0).getEmotion()) {
                case 0:
                    return R.drawable.ic_emotion_0;
                case 1:
                    return R.drawable.ic_emotion_1;
                case 2:
                    return R.drawable.ic_emotion_2;
                case 3:
                    return R.drawable.ic_emotion_3;
                case 4:
                    return R.drawable.ic_emotion_4;
                case 5:
                    return R.drawable.ic_emotion_5;
                case 6:
                    return R.drawable.ic_emotion_6;
                case 7:
                    return R.drawable.ic_emotion_7;
                default:
                    break;
            }
        }
        // Fallback for a null or empty list and for any emotion outside 0 to 7; for example,
        // emotion 8 or -1 gets the same icon as emotion 2.
        return R.drawable.ic_emotion_2;
    }

    /**
     * getActionBar can be null when the theme has no action bar, so setup is skipped then; the
     * method returns true in either case.
     */
    private boolean setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.title_preview);
        }
        return true;
    }

    private void updateView() {
        // With no note, every text is cleared and the title falls back to the generic preview
        // title.
        if (noteInfo == null) {
            dateText.setText("");
            locationText.setText("");
            ideaText.setText("");

            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.title_preview);
            }

        } else {
            // The time is read as epoch milliseconds and formatted in the device time zone as a
            // four-digit year, two-digit month and two-digit day, each followed by its Chinese
            // unit character.
            String dateString = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                    .format(new Date(noteInfo.getTime()));
            dateText.setText(dateString);

            String location = noteInfo.getLocation();
            // A null or empty location hides the whole location row; the placeholder text is still
            // set on the hidden view.
            if (location != null && location.length() > 0) {
                locationLayout.setVisibility(View.VISIBLE);
                locationText.setText(location);
            } else {
                locationLayout.setVisibility(View.GONE);
                locationText.setText("来自星星?");
            }

            ideaText.setText(noteInfo.getIdea());
            // Comments are read again on every render, so after an edit the icon reflects the
            // latest first comment.
            List<Comment> comments = loadComments(noteInfo.getId());
            emotionImage.setImageResource(getEmotionIconRes(comments));

            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                // Title is the age description between the baby's birthday and the note time, so
                // currentUser must be non-null whenever noteInfo is.
                actionBar.setTitle(DateHelper.ageDescription(noteInfo.getTime(),
                        Long.valueOf(currentUser.getBaby_birthday())));
            }
        }
    }

    /**
     * The delete and cancel actions are handled by their own listener classes, each given this
     * activity.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_msg_delete_idea_note_confirmation)
                .setPositiveButton(R.string.dialog_del_btn, new PreviewIdeaNoteDeleteListener(this))
                .setNegativeButton(R.string.dialog_cancel_btn,
                        new PreviewIdeaNoteCancelListener(this)).create().show();
    }

    /**
     * load the comments associated with the note.
     * 
     * @param noteId
     *            the note's id.
     */
    public List<Comment> loadComments(String noteId) {
        // The second argument 2 is passed to getComments as is; getEmotionIconRes accepts a null
        // or empty result.
        CommentDao commentDao = CommentDao.getInstance(getApplicationContext());
        List<Comment> commentList = commentDao.getComments(noteId, 2);
        return commentList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 16 is the request code used when the editor is launched from the edit menu item.
            case 16:
                if (resultCode == RESULT_OK) {
                    // Re-reads the note by its id so the screen shows the edited content, then
                    // sends the custom note broadcast so any registered receiver learns of the
                    // change.
                    noteInfo = NoteDao.getInstance(getApplicationContext()).getNote(
                            noteInfo.getId());
                    Intent intent = new Intent("android.intent.action.babygue.note");
                    sendBroadcast(intent);

                    updateView();
                }
                
                // Runs whatever the result code, so cancelling the editor also clears the
                // breakpoint set before it was launched.
                SyncTools.eraseBreakpoint();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("PreviewIdeaNoteActivity", "onCreate");
        setContentView(R.layout.activity_preview_idea_note);

        setupActionBar();

        Intent intent = getIntent();
        // This screen reads the note under "noteInfo", while the editor is given it under
        // "note_info".
        noteInfo = intent.getParcelableExtra("noteInfo");
        currentUser = intent.getParcelableExtra("current_user");

        ideaText = (TextView) findViewById(R.id.text_idea_content);
        dateText = (TextView) findViewById(R.id.text_date);
        locationText = (TextView) findViewById(R.id.text_location);
        emotionImage = (ImageView) findViewById(R.id.icon_emotion);
        locationLayout = (LinearLayout) findViewById(R.id.layout_location);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, the upper bound for the background image's width.
        int maxWidth = dm.widthPixels;

        Drawable drawable = getResources().getDrawable(
                R.drawable.background_idea_note);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // adjust the size of image view according to the image's ratio.
        if (w > 0 && h > 0 && maxWidth > 0) {
            ImageView ideaImage = (ImageView) findViewById(R.id.image_idea_background);
            ViewGroup.LayoutParams params = ideaImage.getLayoutParams();
            // Width left after margin and padding on both sides, scaled by the drawable's aspect
            // ratio; for example, a 1080 px screen with 16 px margin and 8 px padding leaves 1080
            // - 48 = 1032, and a 600 by 300 drawable gives height 1032 * 300 / 600 = 516.
            // Multiplying before dividing keeps integer precision.
            params.height = (maxWidth
                    - (getResources().getDimensionPixelSize(
                            R.dimen.note_item_margin)
                            + getResources().getDimensionPixelSize(
                                    R.dimen.note_item_content_padding)) * 2)
                    * h / w;
            ideaImage.setLayoutParams(params);
        }

        updateView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_preview_idea_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                finish();
                break;
            }

            case R.id.idea_menu_item_edit: {
                // Nothing happens when canCreateNote refuses; the breakpoint is set only when the
                // editor really starts, pairing with the erase in onActivityResult.
                if (NoteOperations.canCreateNote(getApplicationContext(), 2)) {
                    SyncTools.setBreakpoint();
                    Intent intent = new Intent(this, CreateIdeaNoteActivity.class);
                    // isNewNote false makes the editor work on the existing note rather than a new
                    // one.
                    intent.putExtra("isNewNote", false);
                    intent.putExtra("note_info", noteInfo);
                    startActivityForResult(intent, 16);
                }
                
                break;
            }

            case R.id.idea_menu_item_share: {
                Intent intent = new Intent(this, ShareActivity.class);
                // Sharing needs the account from currentUser along with the note itself.
                intent.putExtra("account", currentUser.getAccount());
                intent.putExtra("note", noteInfo);
                startActivity(intent);
                break;
            }

            case R.id.idea_menu_item_delete: {
                showDeleteDialog();
                break;
            }

            default:
                // Items not handled here fall through to the framework's default handling and its
                // return value.
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session pause, paired with the resume call in onResume.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
