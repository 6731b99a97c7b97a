/*
 * Saves a photo note in two phases. A background thread decodes, rotates and writes a compressed
 * JPEG copy of the source image, then the main thread builds the note, stores its comments and
 * tags, saves it and closes the screen. The result code is -1 when the copy was written and 0
 * otherwise, and the screen finishes either way with RESULT_OK or RESULT_CANCELED.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.ImageUtils;
import com.bridarex.babygue.util.TagHelper;
import com.bridarex.babygue.util.UmengReporter;

import java.io.File;
import java.util.ArrayList;

class SavePhotoNoteTask extends AsyncTask<Void, Void, Integer> {

    final CreatePhotoNoteActivity activity;
    String sourcePath;
    String detailPath;
    String caption;

    public SavePhotoNoteTask(CreatePhotoNoteActivity activity, String sourcePath, String detailPath, String caption) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.detailPath = detailPath;
        this.caption = caption;
    }

    protected Integer compressDetailImage(Void... params) {
        File file = new File(sourcePath);
        // A missing path or a directory yields 0, which the finish step treats as a cancelled
        // save.
        if (!file.exists() || !file.isFile()) {
            return 0;
        }
        Boolean result = false;
        int[] size = ImageUtils.getImageSize(sourcePath);
        // Decoder bounds are maxSide by minSide: 600 by 800 by default, swapped to 800 by 600 when
        // size[0] is larger than size[1], as for {4000, 3000}.
        int maxSide = 600;
        int minSide = 800;
        if (size[0] > size[1]) {
            maxSide = 800;
            minSide = 600;
        }
        int rotation = ImageUtils.getExifRotation(sourcePath);
        try {
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(sourcePath, new Rect(0, 0, maxSide, minSide));
            // EXIF rotation is applied only when it is nonzero and only to a bitmap that decoded.
            if (bitmap != null && rotation != 0) {
                bitmap = ImageUtils.rotateBitmap(bitmap, rotation, true);
            }
            if (bitmap != null) {
                result = ImageUtils.saveBitmap(bitmap, detailPath, Bitmap.CompressFormat.JPEG, 50);
                // Recycled right after saving to release its pixel memory before the task returns.
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(CreatePhotoNoteActivity.TAG, "create detail bitmap failed: " + e.getMessage());
            result = false;
        }
        // Maps true to -1 and false to 0, the codes onSaveFinished compares against.
        return result ? -1 : 0;
    }

    protected void onSaveFinished(Integer result) {
        super.onPostExecute(result);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // A note reaches the database only when the detail image was written.
        if (result == -1) {
            NoteDao noteDao = NoteDao.getInstance(activity.getApplicationContext());
            NoteInfo note = NoteInfo.createPhotoNote(activity.user.getAccount(), sourcePath, detailPath, caption);
            // The activity's id must be set before the comments are built, since each comment is
            // tied to note.getId().
            note.setId(activity.noteId);
            note.setTime(activity.noteTime);
            note.setLocation(activity.location);
            note.setLastModified(String.valueOf(System.currentTimeMillis()));
            // Saved coordinates use index 0 as latitude and index 1 as longitude; a null array
            // leaves both unset.
            double[] lngLat = AppPreferences.getInstance(activity.getApplicationContext()).getGpsLocation();
            if (lngLat != null) {
                note.setLatitude(lngLat[0]);
                note.setLongitude(lngLat[1]);
            }
            //保存默认喜好
            CommentDao commentDao = CommentDao.getInstance(activity.getApplicationContext());
            // The emotion comment is always saved and counted, so every saved photo note's comment
            // count is at least one above its starting value.
            Comment emotionComment = Comment.createEmotion(note.getId(), activity.user.getAccount(), activity.emotion);
            commentDao.saveComment(emotionComment);
            note.setComment(note.getComment() + 1);

            //保存描述
            String description = activity.commentInput.getText().toString();
            // A non-empty description adds a second comment and a second count increment.
            if (description != null && description.length() > 0) {
                note.setComment(note.getComment() + 1);
                Comment commentComment = Comment.createComment(note.getId(), activity.user.getAccount(), null, description);
                commentDao.saveComment(commentComment);
            }
            // Tags are saved before the note itself; without a tag editor a null list is passed to
            // TagHelper.
            ArrayList<String> selectedTags = activity.tagEditor != null ? activity.tagEditor.getSelectedTags() : null;
            TagHelper.saveTags(activity.getApplicationContext(), activity.user, note, selectedTags);
            noteDao.saveNote(note);

            UmengReporter.reportNoteType(activity.getApplicationContext(), 1);
            UmengReporter.reportPhotoTextLen(activity.getApplicationContext(), description.length());
            activity.setResult(Activity.RESULT_OK);

        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        // The keyboard is hidden and the screen finished on both outcomes.
        activity.hideKeyboard();
        activity.finish();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return compressDetailImage(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onSaveFinished(result);
    }
}
