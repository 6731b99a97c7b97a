/*
 * Reconciles the current user's works with the server in one asynchronous run. startSync loads
 * local works changed since the last work sync, and the first doNextStep requests remote works
 * changed since then; the callback stores them and calls doNextStep again. Each later doNextStep
 * reports progress and handles one work, local works first and then remote ones. It either starts
 * an upload, update or download task whose callback calls doNextStep, or skips the work and calls
 * doNextStep directly. finishSyncWork ends the run, saving the start time as the new last sync
 * time on success.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;
import android.util.Log;

import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.remote.RemoteWork;
import com.bridarex.babygue.util.remote.WorkListListener;

import java.util.Date;
import java.util.List;

public class WorkSync {
	
	private Context context = null;
	
	/**
	 * Both times bound the change queries. currentSyncTime, taken at start, becomes the next
	 * lastSyncTime only after a successful run.
	 */
	private long lastSyncTime = 0;
	private long currentSyncTime = 0;
	private boolean stopRequested = false;
	
	private boolean downloadedWork = false;
	
	/**
	 * Step 0 fetches the remote list and step 1 processes works. Phase 1 walks localWorks and
	 * phase 2 walks remoteWorks.
	 */
	private int step = 0;
	private int phase = 0;
	
	private User user = null;
	private List<Work> localWorks = null;
	/**
	 * Package-private so that RemoteWorkListFetchCallback can store the fetched list.
	 */
	List<RemoteWork> remoteWorks = null;
	private WorkDao workDao = null;
	
	/**
	 * index is the position of the last handled work in the current phase, -1 before the first.
	 * processedCount counts works handled without a task since the last break.
	 */
	private int index = -1;
	private int processedCount = 0;
	
	private WorkSyncListener listener = null;
	private WorkSyncHandler handler = new WorkSyncHandler(this, this);
	
	public WorkSync(Context context, WorkSyncListener listener) {
		this.context = context;
		this.listener = listener;
		
		workDao = WorkDao.getInstance(this.context);
	}
	
	private RemoteWork findRemoteWork(String workId) {
		int rwnum = remoteWorks != null? remoteWorks.size(): 0;
		RemoteWork remoteWork = null;

		for (int i=0; i<rwnum; i++) {
			RemoteWork r = remoteWorks.get(i);
			if (r.getWorkId().equals(workId)) {
				remoteWork = r;
				break;
			}
		}
		
		return remoteWork;
	}
		
	final void finishSyncWork(boolean success, String error) {
		Log.d("SyncWork", "finishSyncWork: "+ success +" - "+error);
		
		if (success) {
			AppPreferences.getInstance(context).setLastSyncTimeForWork(user.getAccount(), currentSyncTime);
		}
		
		if (listener != null) {
			listener.onFinished(success, error, downloadedWork);
		}
	}
	
	/**
	 * Works never uploaded are uploaded, or skipped if deleted. For uploaded works, an equal
	 * timestamp or both copies deleted means skip, a newer remote copy goes to syncRemoteWork, and
	 * otherwise, including when there is no remote copy, WorkSyncTask updates the server. For
	 * example, local 1000 and remote 2000 leads to a download, while local 3000 and remote 2000
	 * leads to an update.
	 */
	private boolean syncLocalWork(Work localWork) {
		Log.d("SyncWork", "accessLocalWork");
		
		if (localWork == null) {
			finishSyncWork(false, "error!!!");
			return false;
		}
		
		
		if (!localWork.getIsUploaded()) {		
			if (!localWork.getIsDeleted()) {
				Log.d("SyncWork", "will uploadWork");
				WorkUploadTask uploader = new WorkUploadTask(context, localWork, new WorkUploadCallbackImpl(this));
				boolean started = uploader.start();
				if (!started) {
					finishSyncWork(false, "failed to upload Work");
				}
			} else {
				Log.d("SyncWork", "pass because localwork is un-uploaded and is deleted");
				processedCount++;
				doNextStep();
			}
			
		} else {
			RemoteWork remoteWork = findRemoteWork(localWork.getId());
			if (remoteWork != null && (remoteWork.getLastModified() == Long.parseLong(localWork.getLastModified()) 
					|| (remoteWork.isDeleted() && localWork.getIsDeleted()))) {
				Log.d("SyncWork", "pass because of equal");
				processedCount++;
				doNextStep();
				return true;
			}
			
			if (remoteWork != null && remoteWork.getLastModified() > Long.parseLong(localWork.getLastModified())) {
				return syncRemoteWork(remoteWork);
			} else {
				Log.d("SyncWork", "will update Remote Work");
				WorkSyncTask updater = new WorkSyncTask(context, localWork, remoteWork, new WorkUpdateCallbackImpl(this));
				boolean started = updater.start();
				if (!started) {
					finishSyncWork(false, "failed to update remote Work");
				}
			}
		}
		
		return true;
	}
	
	private boolean syncRemoteWork(RemoteWork remoteWork) {
		
		if (remoteWork == null) {
			finishSyncWork(false, "error!!!");
			return false;
		}
		
		// A remote work with no local row is downloaded unless it is deleted remotely. If the task
		// already reports done right after starting, the work is counted and the run advances
		// here.
		Work localWork = workDao.findById(remoteWork.getWorkId());
		if (localWork == null) {
			if (!remoteWork.isDeleted()) {	
				// will download work!
				Log.d("SyncWork", "will download work");
				
				WorkDownloadTask downloader = new WorkDownloadTask(context, remoteWork, new WorkDownloadCallbackImpl(this));
				boolean started = downloader.start();
				if (!started) {
					finishSyncWork(false, "failed to download work");
				} else {
					downloadedWork = true;
					if (downloader.isDone()) {
						processedCount++;
						doNextStep();
					}
				}
			} else {
				Log.d("SyncWork", "pass because remote work is deleted");
				processedCount++;
				doNextStep();				
			}

		} else {
			if (remoteWork.getLastModified() == Long.parseLong(localWork.getLastModified()) 
					|| (remoteWork.isDeleted() && localWork.getIsDeleted())) {
				Log.d("SyncWork", "pass because of equal");
				processedCount++;
				doNextStep();
				return true;
			}
			
			// When the remote copy is newer, the local files and row are removed and the recursive
			// call then finds no row and downloads. Otherwise syncLocalWork handles the work, and
			// it cannot send it back here because the remote copy is not newer.
			if (remoteWork.getLastModified() > Long.parseLong(localWork.getLastModified())) {
				// will delete local work and download again.
				Log.d("SyncWork", "will delete local work and download again.");
				downloadedWork = true;					
				
				NoteOperations.deleteWork(this.context, localWork.getAccount(), localWork.getId());
				WorkDao workdao = WorkDao.getInstance(this.context);
				workdao.delete(localWork.getId());

				return syncRemoteWork(remoteWork);
			} else {
				return syncLocalWork(localWork);
			}
		}
		
		return true;
	}
	
	/**
	 * Runs on each startSync so that one WorkSync can be reused.
	 */
	private void resetState() {
		step = 0;
		phase = 0;
		stopRequested = false;
		downloadedWork = false;
		
		user = null;
		
		if (localWorks != null) {
			localWorks.clear();
			localWorks = null;
		}

		if (remoteWorks != null) {
			remoteWorks.clear();
			remoteWorks = null;
		}
		
		index = -1;
		processedCount = 0;
	}

	final boolean doNextStep() {	
		Log.d("SyncWork", "doNextStep()");
		
		boolean ret = false;
		
		if (stopRequested) {
			finishSyncWork(false, "stop request!");
			return false;
		}
		
		// After 50 works handled without a task, the next step is posted to the handler instead of
		// called directly. This stops long runs of skips from deepening the call stack, and the
		// run resumes from handleMessage.
		if (processedCount >= 50) {
			Log.d("SyncWork", "send a break message with count: "+processedCount);
			processedCount = 0;
			handler.obtainMessage(WorkSyncHandler.MSG_TYPE_TAKE_BREAK).sendToTarget();
			ret = true;
		} else {
			if (step == 0) {	
				// step becomes 1 only if the request was sent. This result is what startSync
				// returns on the first call.
				ret = fetchRemoteWorks();
				if (ret) {
					step = 1;
				}
			} else if (step == 1) {
				reportProgress();
				processNextWork();
			}
		}
		
		return ret;
	}
	
	/**
	 * Example with 2 local and 3 remote works: index goes 0, 1 in phase 1. At index 1 the phase
	 * turns to 2 with index -1, then goes 0, 1, 2, and at index 2 the run finishes. With no local
	 * works, phase 2 starts at once because index -1 equals lsize-1.
	 */
	private boolean processNextWork() {
		
		int lsize = localWorks != null? localWorks.size(): 0;
		int rsize = remoteWorks != null? remoteWorks.size(): 0;
		
		if ((remoteWorks == null || remoteWorks.size() == 0) && 
				(localWorks == null ||localWorks.size() == 0)) {
			// nothing to do.
			finishSyncWork(true, "");
			return true;
		}
		
		if (phase == 0) {
			phase = 1;
		}
		
		if (phase == 1) {
			if (index == lsize-1) {
				phase = 2;
				index = -1;
			}
		}
		
		if (phase == 2) {
			if (index == rsize-1) {
				finishSyncWork(true, "");
				return true;
			}
		}
		
		index++;
		if (phase == 1) {
			String workId = localWorks.get(index).getId();
			Work work = workDao.findById(workId);
			
			return syncLocalWork(work);
		} else {
			RemoteWork rwork = remoteWorks.get(index);			
			return syncRemoteWork(rwork);
		}
		
	}
	
	private boolean fetchRemoteWorks() {

		Log.d("SyncWork", "fetchRemoteWorks()");
		
		// Async callback
		WorkListListener listener = new RemoteWorkListFetchCallback(this);
		
		return com.bridarex.babygue.util.remote.RemoteTools.getRemoteWorksSince(
				user.getId(), lastSyncTime, listener);
	}
	
	/**
	 * Runs before index advances, so it reports works already handled: index+1 in phase 1 and
	 * lsize+index+1 in phase 2, over the total, using integer division. For example, 2 local and 3
	 * remote works in phase 2 at index 0 gives 3*100/5 = 60.
	 */
	private void reportProgress() {

		if (listener != null) {
			int lsize = localWorks != null? localWorks.size(): 0;
			int rsize = remoteWorks != null? remoteWorks.size(): 0;
			
			int percent = 0;
			if (phase == 2) {
				percent = lsize;
			} else {
				percent = 0;
			}
			
			int total = lsize+rsize;
			if (total > 0) {
				percent = (percent+index+1) * 100 / total;
			} else {
				percent = 100;
			}
			
			listener.onProgress(percent);
		}

	}
	
	private User loadCurrentUser() {

		String account = AppPreferences.getInstance(context).getCurrentUserAccount();
		if (account == null || account.equals("")) {
			return null;
		}
		
		UserDao userDao = UserDao.getInstance(context);
		
		return userDao.findByAccount(account);
	}

	/**
	 * The reset, start time, user and lastSyncTime must all be set before doNextStep sends the
	 * fetch. Returns false when there is no current user or the fetch could not start.
	 */
	public boolean startSync() {
		
		Log.d("SyncWork", "startSync()");
		
		resetState();
		
		currentSyncTime = System.currentTimeMillis();
		
		user = loadCurrentUser();
		if (user == null) {
			return false;
		}
		
		lastSyncTime = AppPreferences.getInstance(context).getLastSyncTimeForWork(user.getAccount());
		Log.d("SyncWork", "LastSyncTime: "+new Date(lastSyncTime).toLocaleString()
				+" currSyncTime: "+new Date(currentSyncTime).toLocaleString());
		
		localWorks = workDao.getWorksSince(user.getAccount(), lastSyncTime);
		Log.d("SyncWork", "localWorksNum: "+((localWorks!=null)?localWorks.size():0));
		
		boolean ret = doNextStep();
		
		return ret;
	}
	
	/**
	 * Only sets the flag; a running task continues, and the next doNextStep ends the run as
	 * failed.
	 */
	public boolean stopSync() {
		Log.d("SyncWork", "stopSync()");
		stopRequested = true;
		
		return true;
	}
}
