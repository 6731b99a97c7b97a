/*
 * Saves a voice-record note. A background thread copies the recorded file, then the main thread
 * saves a note with an optional comment and closes the screen with RESULT_OK, or with
 * RESULT_CANCELED when the copy failed.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.FileUtil;

class SaveRecordNoteTask extends AsyncTask<Void, Void, Integer> {
    final CreateRecordNoteActivity activity;
    String filePath;
    String title;

    public SaveRecordNoteTask(CreateRecordNoteActivity activity, String filePath, String title) {
        this.activity = activity;
        this.filePath = filePath;
        this.title = title;
    }

    protected Integer saveRecordFile(Void... params) {
        // The copy's boolean result becomes -1 on success and 0 on failure, the codes
        // onSaveFinished checks.
        return FileUtil.copyFile(filePath, title) ? -1 : 0;
    }

    protected void onSaveFinished(Integer result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        // The note is built from the account and title only; non-empty text from the note field
        // becomes one comment and raises the comment count by one before the note is saved.
        if (result == -1) {
            NoteDao noteDao = NoteDao.getInstance(activity);
            NoteInfo note = NoteInfo.createRecordNote(activity.user.getAccount(), title);
            String comment = activity.noteEditText.getText().toString();
            if (comment != null && comment.length() > 0) {
                note.setComment(note.getComment() + 1);
                CommentDao commentDao = CommentDao.getInstance(activity);
                Comment commentObj = Comment.createComment(note.getId(), activity.user.getAccount(), null, comment);
                commentDao.saveComment(commentObj);
            }
            noteDao.saveNote(note);
            activity.setResult(Activity.RESULT_OK);

        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return saveRecordFile(params);
    }

    protected void onPostExecute(Integer result) {
        onSaveFinished(result);
    }

}
