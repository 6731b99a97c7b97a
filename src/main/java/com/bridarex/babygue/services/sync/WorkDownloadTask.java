/*
 * Creates a local copy of one remote work. start() writes the work's script as a .json file under
 * the account's template path and inserts a Work built from the RemoteWork. It then tries to
 * download the cover next to the script, using a "_cover" suffix. State 2 means the cover download
 * is pending and CoverDownloadCallback will report to the listener. State 3 means nothing is
 * pending.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;

import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteWork;

//作品下载任务
public class WorkDownloadTask {		
	/**
	 * Stays 0 until the work is saved.
	 */
	private int state = 0;
	
	private Context context = null;
	private RemoteWork remoteWork = null;
	
	private Object coverImage = null;
	private String coverPath = "";
	
	private Work work = null;
		
	DownloadListener listener = null;
	
	public WorkDownloadTask(Context ctx, RemoteWork r, DownloadListener l) {
		context = ctx;
		remoteWork = r;
		
		listener = l;
	}
	
	
	//获取相关项并保存完毕
	private boolean saveWork() {
		boolean ret = false;
		work = new Work();
		
		//复制通用的属性
        String account = AppPreferences.getInstance(context).getCurrentUserAccount();
        work.setAccount(account);

		//缓存工作脚本
        String imagePath = FileTools.getTemplatePath(account) + "/" + remoteWork.getUid();
        coverPath = imagePath + "_cover";

		String jsonPath = imagePath + ".json";
		String content = remoteWork.getWorkScript();
		// If the script file cannot be written, nothing is inserted and start() returns false.
		if (FileTools.writeText(content, jsonPath)) {
			SyncConverter.applyRemoteWork(context, remoteWork, work);
			
			//保存至本地数据库
			ret = (WorkDao.getInstance(context).insertWork(work) < 0) ? false : true;
		}

		return ret;
	}

	
	//下载封面图
	private boolean downloadCover() {
		coverImage = remoteWork.getCover();
		// A work without a cover returns false here, which start() treats as finished (state 3),
		// not as a failure.
		if (coverImage == null)
			return false;
		
		return RemoteTools.downloadFile(coverImage, coverPath, new CoverDownloadCallback(this));
	}
	
	
	//启动任务执行。
	public boolean start() {
		if (remoteWork == null)
			return false;
		
		boolean ret = saveWork();
		if (ret) {
		    // ret reflects only the save, so a missing cover or a download that cannot start still
		    // returns true.
		    if (downloadCover()) {
                state = 2;
            } else {
                state = 3;
            }
        }
		
		//结束
		return ret;
	}

    //返回该任务是否已经完成了
    //- 当指定进入到完成阶段
    // - 返回True，否则false
    public boolean isDone() { return (state == 3); }

}
