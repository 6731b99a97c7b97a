/*
 * Pushes a local work's changes onto its existing remote copy. advance() runs a state machine. It
 * fetches the RemoteWork by id when none was given (state 1, via WorkFetchCallback). Unless the
 * work is marked deleted, it uploads the local cover (state 2, via CoverUploadCallback). Finally
 * it rewrites the remote record (state 3, via WorkWriteCallback). Each callback re-enters
 * advance() or reports failure through notifyListener.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;

import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteWork;

public class WorkSyncTask {	
		
	private int state = 0;
	private Context context = null;
	private Work work = null;
	RemoteWork remoteWork = null;
	
    //远端缓存
    Object coverThumbData = null;	
    	
	private SyncListener listener = null;
	
	public WorkSyncTask(Context ctx, Work info, RemoteWork remote, SyncListener l) {
		context = ctx;
		work = info;
		remoteWork = remote;
		
		listener = l;
	}

	
	final boolean notifyListener(boolean result, String msg) {		
		if (listener != null)
		{
			listener.onResult(result, msg);
		}
		return true;
	}
		
	//驱动任务流程向前
	final boolean advance() {
        boolean ret = false;

        //移师状态
        int nextState = 0;
        // Deleted works skip the cover upload and go straight to the record write, for example
        // from 0 to 3.
        if (state == 0) {
            if (remoteWork == null) {
                nextState = 1;
            } else if (!work.getIsDeleted()) {
                nextState = 2;
            } else {
                nextState = 3;
            }
        } else if (state == 1) {
            if (!work.getIsDeleted()) {
                nextState = 2;
            } else {
                nextState = 3;
            }
        } else if (state == 2) {
            nextState = 3;
        }

        //改进行动作
        if (nextState == 1) {
            ret = fetchRemoteWork();
        } else if (nextState == 2) {
            ret = uploadCover();
        } else if (nextState == 3) {
            ret = uploadWork();
        }

        // The state moves even when the step failed to start.
        state = nextState;
        //继续执行下一动作
        if (nextState == 2 && !ret) {
            ret = advance();
        }

        return ret;
	}	
	
	//获取远端存在的数据镜像
	private boolean fetchRemoteWork() {
		if (work == null)
            return false;
		
		return RemoteTools.getWorkById(work.getId(), new WorkFetchCallback(this));
	}
	
	//对拍摄脚本中的封面图像进行上传
	private boolean uploadCover() {
		String coverName = String.valueOf(work.getId()) + "_cover.jpg";
		return RemoteTools.uploadPhoto(work.getCoverUri(), coverName, new CoverUploadCallback(this));
	}	
	
	//将数据写回远端存储
	private boolean uploadWork() {
		boolean ret = false;
		// Both the local work and the remote copy are needed. When a new cover was uploaded, the
		// old remote cover file is deleted and replaced before the record is converted and saved.
		if (work != null
			&& remoteWork != null) {
			//封面图像
			if (coverThumbData != null) {
				//清除原远端数据文件。
				//当前一轮封面图像上传成功后，该文件已无用
				RemoteTools.deleteFile(remoteWork.getCover());
				
				remoteWork.setCover(coverThumbData);
			}
			
			SyncConverter.toRemoteWork(context, work, remoteWork);
			ret = RemoteTools.saveObject(remoteWork, new WorkWriteCallback(this));
		}
		
		return ret;
	}
		
    //启动任务执行
    public boolean start() {
        if (work == null)
            return false;

        return advance();
    }

}
