/*
 * Creates a local copy of one remote note. start() inserts a NoteInfo built from the RemoteNote
 * into the database. For a type-1 note with an image, it also starts downloading the detail image
 * to a file under the account's template path. The state field records progress: 3 means finished
 * with nothing pending, and 2 means the detail download is in flight and DetailDownloadCallback
 * will report to the listener. If that download fails, the callback deletes the inserted row
 * through isNoteSaved().
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;

import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.HttpDownloader;
import com.bridarex.babygue.util.remote.RemoteNote;
import com.bridarex.babygue.util.remote.RemoteTools;

//远程多项目下载任务
public class NoteDownloadTask {

	/**
	 * 0 before a successful start, 2 while the detail image downloads, 3 once finished with no
	 * download pending.
	 */
	private int state = 0;
	private Context context = null;
	private RemoteNote remoteNote = null;
	
	private Object detailImage = null;
	private String detailPath = "";
	
	private NoteInfo noteInfo = null;
		
	NoteDownloadListener listener = null;
	
	public NoteDownloadTask(Context ctx, RemoteNote r, NoteDownloadListener l) {
		context = ctx;
		remoteNote = r;
		
		listener = l;
	}
	
	
	//1) 获取相关项并保存完毕
	private boolean saveNote() {
		boolean ret = true;
		noteInfo = new NoteInfo();
		
		//复制通用的属性
        AppPreferences prefs = AppPreferences.getInstance(context);
        String account = prefs.getCurrentUserAccount();
        noteInfo.setAccount(account);
		
        if (remoteNote.getType() == 1) {
            // The detail file path is the template directory, then the remote uid, then "_detail".
            // The note stores this path before the file exists.
            String imagePath = FileTools.getTemplatePath(account) + "/" + remoteNote.getUid();
            detailPath = imagePath + "_detail";

            detailImage = remoteNote.getImage();
            noteInfo.setImageDetail(detailPath);

            //计算其尺寸
            int[] imageSize = RemoteTools.getPhotoSize(detailImage);
            noteInfo.setImageOriWidth(imageSize[0]);
            noteInfo.setImageOriHeight(imageSize[1]);
        }

		// The converter fills the remaining fields after the account and image fields are set. The
		// insert that follows treats any non-negative result as saved.
		SyncConverter.applyRemoteNote(context, remoteNote, noteInfo);
		
		//保存至本地数据库
		ret = (NoteDao.getInstance(context).insertNote(noteInfo) < 0) ? false : true;
		
		return ret;
	}
	
	//1.1 移除数据库中的备份
	final boolean isNoteSaved() {
		boolean ret = false;
		
		// There is nothing to delete if saveNote() never ran. The method returns true only when at
		// least one row was removed.
		if (noteInfo != null) {
			NoteDao dao = NoteDao.getInstance(context);
			ret = (dao.deleteById(noteInfo.getId()) > 0) ? true : false;
		}
		
		return ret;
	}
	
	//2) 下载详尽说明图
	private boolean downloadDetail() {
		boolean ret = false;

		// Without a remote image, or with a null or empty URL, no download starts and the result
		// is false.
		if (detailImage != null) {
			String url = RemoteTools.getPhotoDetailUrl(detailImage);
			if (url != null && url.length() != 0) {
				// startDownload only tells whether the download began; the outcome arrives later
				// through DetailDownloadCallback.
				ret = (new HttpDownloader(url, detailPath, new DetailDownloadCallback(this))).startDownload();
			}
		}

		return ret;
	}


	//启动任务执行
	public boolean start() {
		if (remoteNote == null)
			return false;
		
		boolean ret = true;
		ret = saveNote();
		
		//行动状态
		if (ret) {
			// Any type other than 1, 2 or 3 leaves state at 0 while start() still returns true.
			int type = remoteNote.getType();
			// Types 2 and 3 carry no detail image, so they are finished right after the insert.
			if (type == 2 || type == 3) {
				state = 3;
			} else if (type == 1) {
                if (detailImage == null) {
                    state = 3;
                } else {
                    // If the download cannot start, start() returns false and state stays 0, while
                    // the inserted row remains in the database.
                    ret = downloadDetail();
                    if (ret) {
                        state = 2;
                    }
                }
			}
		}

		//结束
		return ret;
	}

    //返回该任务是否已经完成了
    //- 当指定进入到完成阶段
    //- 返回True，否则false
    public boolean isDone() { return (state == 3); }
	
}
