package com.bridarex.babygue.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;

import java.util.List;

/**
 * Per-note action menu that writes emotion, comment and delete results straight to the database.
 */
public class NoteActionMenu implements View.OnClickListener, View.OnTouchListener {

	private RelativeLayout menuLayout;
	private NoteInfo note;
	private User user;
	private boolean shown;
	private boolean hiding;

	private NoteActionListener listener;

	private AlphaAnimation hideAnimation;

	private CommentDao commentDao;
	private NoteDao noteDao;

	/**
	 * Each account keeps one emotion record per note. The first one adds a comment row and raises
	 * the note's count, and later ones only change the icon.
	 */
	private void saveEmotion(int emotionIcon) {
		// Check if there is existing record
		List<Comment> commentList = commentDao.findByNoteAndAccount(note.getId(), user.getAccount());
		// If several records match, only the first one is updated.
		if (commentList.isEmpty()) {
			// If no existing record, create a new comment and add it to db
            Comment comment = Comment.createEmotion(note.getId(), user.getAccount(), emotionIcon);
			commentDao.insert(comment);
			// Update reference count in the note
			note.setComment(note.getComment() + 1);
			noteDao.update(note);
		} else {
			// If there is existing record, only update the emotion icon
			Comment comment = commentList.get(0);
			comment.setEmotion(emotionIcon);
			commentDao.update(comment);
		}
		// Send note changed notification
		if (listener != null) {
			listener.onNoteChanged();
		}
		// Hide the menu and complete operation
		hide();
	}

	public void hide() {
		// Guarded so a second hide during the fade does not restart it.
		if (shown && !hiding) {
			// note and user are cleared here, so they must not be used after hide.
			note = null;
			user = null;
			// Start animation and wait for completion
			menuLayout.startAnimation(hideAnimation);
			hiding = true;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.action_emotion_smile:
                saveEmotion(2);
                break;
            case R.id.action_emotion_angry:
                saveEmotion(1);
                break;
            case R.id.action_emotion_heart:
                saveEmotion(6);
                break;
            case R.id.action_emotion_kiss:
                saveEmotion(7);
                break;
            case R.id.action_like:
                saveEmotion(0);
                break;
            case R.id.action_comment:
                // Create a mock comment
                Comment comment = Comment.createComment(note.getId(), user.getAccount(), null, "Test Comment");
                commentDao.insert(comment);
                // Increase note comment count and update note comment status
                note.setComment(note.getComment() + 1);
                noteDao.update(note);
                // Notify state change and hide menu
                if (listener != null) {
                    listener.onNoteChanged();
                }
                hide();
                // Returns instead of breaking. This case already hid the menu itself.
                return;
            case R.id.action_delete:
                // Delete the note and its comments
                noteDao.delete(note.getId());
                commentDao.deleteByNoteId(note.getId());
                // Notify state change and hide action menu
                if (listener != null) {
                    listener.onNoteChanged();
                }
                hide();
                return;
            default:
                return;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// An outside touch while shown hides the menu and consumes the event.
		if (shown) {
			hide();
			return true;
		}
		return false;
	}
}
