/*
 * Synchronizes the current user's works between the local database and the remote service.
 * startSync resets state, loads the local works modified since the saved sync time and starts the
 * remote fetch. From then on doNextStep drives everything, called by task listeners or inline when
 * an item needs no network work. Local works are handled first, then remote ones, and each is
 * compared by client modification time.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;
import android.util.Log;

import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteWork;

import java.util.Date;
import java.util.List;

public class WorkSyncer 
{
	private Context context = null;
	private long lastSyncTime = 0;
	private long currentSyncTime = 0;
	private boolean stopRequested = false;
	private boolean changed = false;
	private int step = 0;
	private int phase = 0;		//0-->not started, 1-->local works, 2-->remote works
	private User user = null;
	private List localWorks = null;
	List remoteWorks = null;
	private WorkDao workDao = null;
    /**
     * Index into the current phase's list; -1 means the next advanceWork visits index 0.
     */
    private int localIndex = -1;
    /**
     * Counts items finished inline since the last break; items handed to an asynchronous task are
     * not counted.
     */
    private int processedCount = 0;
    
	private SyncProgressListener listener = null;
    
    /**
     * Bound to the constructing thread's Looper, so that thread must have one.
     */
    private BreakHandler handler = new BreakHandler(this, this);
    
	public WorkSyncer(Context ctx, SyncProgressListener l)
	{
		context = ctx;
		listener = l;
		workDao = WorkDao.getInstance(context);
	}
	
	private RemoteWork findRemoteWork(String remoteId)
	{
		int total = (remoteWorks!=null)?remoteWorks.size():0;
		for(int i=0; i<total; ++i)
		{
			RemoteWork remote = (RemoteWork) remoteWorks.get(i);
			if( remote.getUid().equals(remoteId) )
				return remote;
		}
		return null;
	}
	
	/**
	 * On success the run's start time is saved as the account's sync time, so works modified
	 * during the run fall into the next window.
	 */
	final void finishSyncWork(boolean success, String message)
	{
		Log.d("SyncWork", "finishSyncWork: "+success+" - "+message);

		if( success )
		{
			AppPreferences.getInstance(context).setLastSyncTimeForWork(user.getAccount(), currentSyncTime);
		}
		if(listener!=null)
			listener.onFinished(success, message, changed);
	}
	
	/**
	 * Un-uploaded works are uploaded unless they are deleted; uploaded ones are compared with
	 * their remote copy. Returns false only for a null work; other paths continue inline or
	 * through a task listener.
	 */
	private boolean syncLocalWork(Work localWork)
	{
		Log.d("SyncWork", "accessLocalWork");
		String workId = null;
		if( localWork == null )
		{
			finishSyncWork(false, "error!!!");
			return false;
		}
		//NOTE: work can be deleted by user now.
		if( !localWork.getIsUploaded() )
		{
			if( ! localWork.getIsDeleted() )	
			{
				Log.d("SyncWork", "will uploadWork");
				WorkUploadTask task = new WorkUploadTask(context, localWork,
	                                    new WorkUploadListener(this));
				if( !task.start() ){
					finishSyncWork(false, "failed to upload Work");
					return true;
				}		            	
			}
			else
			{
				Log.d("SyncWork", "pass because localwork is un-uploaded and is deleted");
				++processedCount;
				doNextStep();
			}
		}
		else
		{
			//ask cloud whether same as local, update new one if not same.
			workId = localWork.getId();
			RemoteWork remoteWork = findRemoteWork(workId);
			// getLastModified must parse as a long, otherwise NumberFormatException propagates
			// out.
			if( remoteWork != null 
				&& ((remoteWork.getClientModifyTime()==Long.parseLong(localWork.getLastModified())||
			    	(remoteWork.isActive()&&localWork.getIsDeleted()))))
			{
				Log.d("SyncWork", "pass because of equal");
				++processedCount;
				doNextStep();
			}
			else 
			{
				//NOTE: work can be delete by others.
				if(remoteWork!= null )
				{
					// A newer remote copy is handed to syncRemoteWork for download.
					if(remoteWork.getClientModifyTime()>Long.parseLong(localWork.getLastModified())){
						return this.syncRemoteWork(remoteWork);
					}
				}
					
				// Reached when no remote copy was fetched or the local copy is newer; remoteWork
				// may be null.
				Log.d("SyncWork", "will update Remote Work");
				WorkSyncTask updateTask = new WorkSyncTask(context, 
			                                   localWork, remoteWork, new RemoteWorkUpdateListener(this));
			    if( ! updateTask.start() ){
			    	finishSyncWork(false, "failed to update remote Work");
			    	return true;
			    }
			}				
		}
		return true;
	}
	
	private boolean syncRemoteWork(RemoteWork remoteWork)
	{
		if( remoteWork == null )
		{
			finishSyncWork(false, "error!!!");
			return false;
		}
		Work localWork = workDao.findById(remoteWork.getUid());
		if( localWork == null )
		{
			//NOTE: work can be delete by user and others.
			if ( remoteWork.isActive() )
			{
				Log.d("SyncWork", "pass because remote work is deleted");
				processedCount++;
				doNextStep();	
			}
			else
			{
				Log.d("SyncWork", "will download work");
				WorkDownloadTask downloadTask = new WorkDownloadTask(context, remoteWork, new WorkDownloadListener(this));
			    if( !downloadTask.start() ){
			    	finishSyncWork(false, "failed to download work");
			    	return true;
			    } 
			    else
			    {
			    	// changed is set once the download starts, before it is known to succeed.
			    	this.changed = true;
			    	if( downloadTask.isDone() ) {
			    		++processedCount;
			    	    doNextStep();	
			    	}
			    }
			}					
		}
		else
		{
			//ask local whether same as remote, update new one if not same.
			if( (remoteWork.getClientModifyTime()==Long.parseLong(localWork.getLastModified()))||
				(remoteWork.isActive() && localWork.getIsDeleted()) ){
				Log.d("SyncWork", "pass because of equal");
				++processedCount;
				doNextStep();				
			}
			else
			{
				// The local files and record are removed first, so the recursive call takes the
				// no-local-record branch.
				if(remoteWork.getClientModifyTime()>Long.parseLong(localWork.getLastModified()))
				{
					Log.d("SyncWork", "will delete local work and download again.");
					//delete all including db's record
					changed = true;
					DeleteUtils.deleteWork(this.context, localWork.getAccount(), localWork.getId());
					WorkDao.getInstance(context).deleteById(localWork.getId());
					return syncRemoteWork(remoteWork);
				}
				return syncLocalWork(localWork);
			}
			
		}
		return true;
	}
	
	private void resetState()
	{
		step = 0;
		phase = 0;
    	stopRequested = false;
		changed = false;
		user = null;
		if( localWorks != null )
		{
			localWorks.clear();
			localWorks = null;
		}
		if( remoteWorks != null )
		{
			remoteWorks.clear();
			remoteWorks = null;
		}
		localIndex = -1;
		processedCount = 0;
	}
	
	/**
	 * Returns true only when a break message was posted or the remote fetch was started.
	 */
	final boolean doNextStep()
	{
		boolean done = false;

		Log.d("SyncWork", "doNextStep()");
		if( stopRequested ) {
			finishSyncWork(false, "stop request!");
			return done;
		}
		// Inline skips recurse through doNextStep, so after 50 of them the chain continues from
		// the message loop, which unwinds the stack.
		if( processedCount >= 50 ) {
			//continue from the handler after a batch of steps
			Log.d("SyncWork", "send a break message with count: "+processedCount);
			processedCount = 0;
			handler.obtainMessage(0/*BREAK_MESSAGE*/).sendToTarget();
			done = true;
		}
		else if( step == 0 ){
			done = fetchRemoteWorks();
			if( done )
				step = 1;
		}
		else if( step == 1  ) {
			reportProgress();
			advanceWork();
		}
		return done;
	}
	
	/**
	 * Example with 2 local and 3 remote works: phase 1 visits local indexes 0 and 1. The next call
	 * sees localIndex 1, switches to phase 2 and resets it to -1. Remote indexes 0 to 2 follow,
	 * and the call that sees 2 finishes successfully. An empty local list switches on the first
	 * call, since its last index is -1.
	 */
	private boolean advanceWork()
	{
		boolean done = true;
		if((remoteWorks==null||remoteWorks.size()==0)&&(localWorks==null||localWorks.size()==0))
		{
			finishSyncWork(true, "");
			return true;
		}
		
		int local = (localWorks!=null)?localWorks.size():0;
		int cloud = (remoteWorks!=null)?remoteWorks.size():0;
		int total = local-1;
		int endOfLocal = cloud-1;
				
		if( phase == 0 )
		{
			phase = 1;	//local works
		}
		if( phase == 1 && localIndex == total)
		{
			phase = 2;	//remote works
			localIndex = -1;
		}
		if( phase == 2 && localIndex == endOfLocal)
		{
			finishSyncWork(true, "");
			return true;
		}
	    
		localIndex++;
		if( phase == 1 )
		{
			Work localWork = (Work) localWorks.get(localIndex);
		    // Re-read so that the latest stored state is synced; a null result ends the run as a
		    // failure.
		    localWork = workDao.findById(localWork.getId());
		    this.syncLocalWork(localWork);
		}
		else 
		{
			RemoteWork remoteWork = (RemoteWork) remoteWorks.get(localIndex);
			this.syncRemoteWork(remoteWork);
		}

		return done;
	}
	
	private boolean fetchRemoteWorks()
	{
		Log.d("SyncWork", "fetchRemoteWorks()");

		return RemoteTools.getWorksFromLastModifiedAt(user.getId(), lastSyncTime, new RemoteWorksFetchListener(this));
	}
	
	/**
	 * Example in phase 2 at localIndex 0 with 2 local and 3 remote works: current is 1 + 2 = 3 of
	 * 5, so 60 percent.
	 */
	private void reportProgress()
	{
		if(listener != null ) {
			int total = 0;
			int current = 0;
			int local = (localWorks!=null)?localWorks.size():0;
			int cloud = (remoteWorks!=null)?remoteWorks.size():0;
			if( local + cloud > 0 ){
				current = localIndex+1;
				if( phase == 2 )
					current += local;
				total = local + cloud;
				int percent = current*100/total;
				listener.onProgress(percent);
			}
			else
			{
				listener.onProgress(100);
			}
		}
	}
	
    private User currentUser()
    {
        String account = AppPreferences.getInstance(context).getCurrentUserAccount();
        if( account != null && !account.equals("") )
             return UserDao.getInstance(context).findByAccount(account);
        return null;
    }
	
    /**
     * Returns true only if a user is found and the fetch started; with no user the listener is not
     * called.
     */
    public boolean startSync()
    {
    	boolean started = false;
		Log.d("SyncWork", "startSync()");
    	//To reset
    	this.resetState();
    	currentSyncTime = System.currentTimeMillis();
    	user = currentUser();
	    if(user!=null)
	    {
			this.lastSyncTime = AppPreferences.getInstance(context).getLastSyncTimeForWork(user.getAccount());
						
			Log.d("SyncWork", "LastSyncTime: " + new Date(lastSyncTime).toLocaleString()+
					" currSyncTime: " + new Date(currentSyncTime).toLocaleString());
			localWorks = workDao.findByAccountModifiedAfter(user.getAccount(), this.lastSyncTime);
			
			Log.d("SyncWork", "localWorksNum: "+((localWorks!=null)?localWorks.size():0));
			
		    started = doNextStep();
	    }
		
	    return started;
    }
    
    /**
     * Only sets a flag; the next doNextStep call, inline or from a listener, finishes the run as
     * failed.
     */
    public boolean stopSync()
    {
    	Log.d("SyncWork", "stopSync()");
		stopRequested = true;
		return true;
    }
}
