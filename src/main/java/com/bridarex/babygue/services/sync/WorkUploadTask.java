/*
 * Uploads a local work that has no remote copy yet. advance() uploads the cover (state 2, via
 * WorkCoverUploadCallback). It then saves a new RemoteWork that holds the cover (state 3, via
 * WorkUploadWriteCallback), which marks the local work uploaded. notifyListener deletes the
 * uploaded cover remotely on failure.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;

import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteWork;

public class WorkUploadTask {	
		
	private int state = 0;
	private Context context = null;
	private Work work = null;
	
	//远端缓存
	Object coverUploaded = null;
	
	private WorkUploadTaskListener listener = null;
	
	public WorkUploadTask(Context ctx, Work info, WorkUploadTaskListener l) {
		context = ctx;
		work = info;
		
		listener = l;
	}

	
	final boolean notifyListener(boolean result, String msg) {
		//如果失败，则删除远端临时生成的文件
		if (!result) {
			RemoteTools.deleteFile(coverUploaded);
		}
		
		if (listener != null) {
			listener.onResult(result, msg);
		}
		
		return true;
	}
	
		
	//驱动任务流程向前
	final boolean advance() {
		boolean ret = false;
		
		//移师状态
		int nextState = 0;
		// There is no state 1: from 0 the task goes straight to the cover upload.
		if (state == 0) {
			nextState = 2;
		} else if (state == 2) {
			nextState = 3;
		}
		
		//改进行动作
		if (nextState == 2) {
			ret = uploadCover();
		} else if (nextState == 3) {
			ret = uploadWork();
		}
		
		// The state moves even when the step failed to start. A cover upload that cannot start
		// falls through, by recursion, to writing the record with a null cover.
		state = nextState;
		//继续执行下一动作
		if (nextState != 3 && !ret) {
			ret = advance();
		}
		
		return ret;
	}
	
	
	//对拍摄脚本中的封面图像进行上传
	private boolean uploadCover() {
		String coverName = String.valueOf(work.getId()) + "_cover.jpg";
		return RemoteTools.uploadPhoto(work.getCoverUri(), coverName, new WorkCoverUploadCallback(this));
	}	
	

	//将数据写回远端存储
	private boolean uploadWork() {
        RemoteWork workObj = new RemoteWork();
        workObj.setDefaultAcl();
        // coverUploaded is null when the cover upload could not start.
        workObj.setCover(coverUploaded);

        SyncConverter.toRemoteWork(context, work, workObj);

        return RemoteTools.saveObject(workObj, new WorkUploadWriteCallback(this));
	}
	

	
	//更新本地数据库上传标志位
	final boolean markUploaded() {
		work.setIsUploaded(true);
		// Returns true only if a row was updated; WorkUploadWriteCallback does not check the
		// result.
		return (WorkDao.getInstance(context).updateWork(work) > 0);
	}
	
		
    //启动任务执行
    public boolean start() {
        if (work == null)
            return false;

        return advance();
    }

}
