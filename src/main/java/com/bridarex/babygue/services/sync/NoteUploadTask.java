/*
 * Uploads a local note that has no remote copy yet, driven by the states in advance(). A type-1
 * note first gets a large JPEG rendered on LargeImageThread (state 1), with the result coming back
 * through UploadHandler. That image is then uploaded with ImageUploadCallback (state 2). Types 2
 * and 4 go straight to saving a new RemoteNote (state 3), and NoteWriteDbCallback then sets the
 * local uploaded flag. Each callback calls advance() again or notifyListener on failure, which
 * also deletes any uploaded image remotely. Other types, and a type-1 note whose original file is
 * missing, set the failed flag instead.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;

import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.NoteIdStore;
import com.bridarex.babygue.util.remote.RemoteNote;
import com.bridarex.babygue.util.remote.RemoteTools;

import java.io.File;

//多项目上传任务类
public class NoteUploadTask {
    /**
     * Log tag shared with LargeImageThread, UploadHandler and NoteWriteDbCallback.
     */
    static final String TAG = NoteUploadTask.class.getSimpleName();

    private int state = 0;
    /**
     * Marks a note that was skipped; it is read through isFailed().
     */
    private boolean failed = false;
    private Context context = null;
    NoteInfo noteInfo = null;

    //生成的大图文件路径及其远端保存数据
    String tempImagePath = "";
    /**
     * Set by ImageUploadCallback. It stays null for types 2 and 4, whose record is then written
     * with a null image.
     */
    Object uploadedImage = null;

    private RemoteNote remoteNote = null;

    private UploadListener listener = null;

    /**
     * Created together with the task, so it is bound to the Looper of the thread that constructs
     * the task. LargeImageThread posts its result here.
     */
    UploadHandler uploadHandler = new UploadHandler(this);


    public NoteUploadTask(Context ctx, NoteInfo info, UploadListener l) {
        context = ctx;
        noteInfo = info;

        listener = l;

        // The file name is fixed, so every task writes to the same temporary path.
        tempImagePath = FileTools.getImagesDir() + "/" + "tempUploadImage.jpg"; //缩放临时图片	
    }

    //根据是否成功状态，进行如下收尾操作：
    //  如果失败，则删除远端临时生成的文件
    //  通知侦听者
    final boolean notifyListener(boolean result, String msg) {
        if (!result) {
            // On failure, the image already uploaded has no record pointing to it, so it is
            // removed remotely.
            RemoteTools.deleteFile(uploadedImage);
        }

        if (listener != null) {
            listener.onResult(result, msg);
        }

        return true;
    }


    //驱动任务流程向前
    final boolean advance() {
        boolean ret = false;

        int nextState = 0;
        if (state == 0) {
            int type = Integer.valueOf(noteInfo.getType());
            // Types 2 and 4 have no image to upload, so they skip to the record write; for
            // example, type 4 goes from 0 to 3.
            if (type == 2 || type == 4) {
                nextState = 3;
            } else if (type == 1) {
                nextState = 1;
            } else {
                // Record and video notes have no remote form: skipped, as a missing original is.
                failed = true;
            }
        } else if (state == 1) {
            nextState = 2;
        } else if (state == 2) {
            nextState = 3;
        }

        if (nextState == 1) {
            // True here only means the thread was started. The real result returns through
            // UploadHandler, which calls advance() again.
            ret = createLargeImage();
        } else if (nextState == 2) {
            ret = uploadImage();
        } else if (nextState == 3) {
            ret = uploadNoteRecord();
        }

        // The state moves only when the step started, so a failed step can be retried from the
        // same state.
        if (ret) state = nextState;
        return ret;
    }

    private boolean createLargeImage() {
        File file = new File(noteInfo.getImageOrigin());
        // When the original is missing, a type-1 note is kept locally by saveLocalCopy().
        // advance() then returns false, so start() reports failure.
        if (!file.exists() || !file.isFile()) {
            failed = true;
            saveLocalCopy();
            return false;
        }

        return createLargeImageAsync();
    }


    //async call createLargeImage() with thread
    private boolean createLargeImageAsync() {
        new LargeImageThread(this).start();
        return true;
    }


    //上传创建完成的大图数据至远端去
    private boolean uploadImage() {
        String objName = String.valueOf(noteInfo.getId()) + ".jpg";

        int[] imageSize = new int[2];
        imageSize[0] = noteInfo.getImageOriWidth();
        imageSize[1] = noteInfo.getImageOriHeight();

        // The return value of the upload call is not checked, and the step always counts as
        // started; ImageUploadCallback reports the outcome.
        RemoteTools.uploadPhotoWithSize(imageSize, tempImagePath, objName, new ImageUploadCallback(this));

        return true;
    }
		

	//将数据写回远端存储
	private boolean uploadNoteRecord() {
		// A fresh remote object is built each time, so this creates a new remote note rather than
		// updating an existing one.
		RemoteNote detail = new RemoteNote();
		detail.setDefaultAcl();
        detail.setImage(uploadedImage);

		SyncConverter.toRemoteNote(context, noteInfo, detail);
		
		return RemoteTools.saveObject(detail, new NoteWriteDbCallback(this));
	}
	

    //更新本地数据库上传标志位
    final boolean writeLocalDb() {
        noteInfo.setIsUploaded(true);
        // Returns true only if the update changed at least one row.
        return (NoteDao.getInstance(context).updateNote(noteInfo) > 0);
    }
	

    //如果是模板创建，则本地实施数据复制保存
    private boolean saveLocalCopy() {
        boolean ret = false;

        if (noteInfo != null) {
            int type = Integer.valueOf(noteInfo.getType());
            // Only type-1 notes are kept: their id is recorded in NoteIdStore and lastModified is
            // set to the current time in milliseconds.
            if (type == 1) {
                NoteIdStore.addNoteId(context, noteInfo);

                //更新最近修改的时间
                noteInfo.setLastModified(String.valueOf(System.currentTimeMillis()));
                NoteDao.getInstance(context).updateNote(noteInfo);

                ret = true;
            }
        }

        return ret;
    }


    //启动任务执行
    public boolean start() {
        if (noteInfo == null)
            return false;

        return advance();
    }

    /**
     * True after an unsupported type or a missing original; start() also returns false in those
     * cases.
     */
    public boolean isFailed() { return failed; }

}
