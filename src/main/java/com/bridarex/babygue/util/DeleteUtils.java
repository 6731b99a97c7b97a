package com.bridarex.babygue.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.ImageDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Work;

/**
 * Static helpers used before creating, syncing or deleting notes and works. The single shared
 * toast is reused so repeated messages replace one another instead of stacking.
 */
public class DeleteUtils {
	private static Toast toast = null;
	
	/**
	 * to check whether work is synced, so that it may be deleted or ordered
	 * return: true for synced; false when read-only mode is on or work has unsynced changes
	 */
	public static boolean isWorkSynced(Activity activity, String accout, Work work)
	{
		boolean ret = false;
		
		// Read-only mode wins over every other check: the toast is shown and the method returns
		// false even when work is null.
		if(AppPreferences.getInstance(activity).isReadOnlyOn(accout))
		{
			showToast(activity, R.string.error_readonly_on);
		}
		else if(null!=work)
		{			
			// A work counts as outdated only when it was last modified strictly before the last
			// sync time. A change made after that sync would be lost by a delete, so the user is
			// offered a sync instead.
			if(Long.parseLong(work.getLastModified()) < AppPreferences.getInstance(activity).getLastSyncTimeForWork(accout))
				ret = true;
			else
			{
				new AlertDialog.Builder(activity)
				.setTitle(R.string.dialog_title_sync)
				.setMessage(R.string.message_work_modify_without_sync)
				.setPositiveButton(R.string.button_text_ok, new SyncDialogClickListener(activity))
				.create()
				.show();
			}
		}		
		
		return ret;
	}
	
	
	/**
	 * to check whether the creation is allowed or not
	 * return: true for allowed, false for not allowed
	 */
	public static boolean checkCreateAllowed(Context context ,int type)
	{
		// Creation is allowed unless read-only mode is on, or a sync is running and type is not 1.
		boolean ret = true;
		
		AppPreferences appPref = AppPreferences.getInstance(context);
		String account = appPref.getCurrentUserAccount();
		
		if(appPref.isReadOnlyOn(account))
		{
			showToast(context, R.string.error_readonly_on);
			ret = false;
		}
		else if(SyncTools.isSyncing(context) && type!=1)
		{
			// This message is the fallback for type values that no case below matches.
			int msgID = R.string.message_sync_work;
			
			switch(type)
			{
				case 2:
				{
					msgID = R.string.warning_cannot_modify_note_while_syncing;
					break;
				}
				
				case 3:
				{
					msgID = R.string.warning_cannot_delete_note_while_syncing;
					break;
				}
				
				case 4:
				{
					msgID = R.string.warning_cannot_new_work_while_syncing;
					break;
				}
				
				case 5:
				{
					msgID = R.string.warning_cannot_modify_work_while_syncing;
					break;
				}
				
				case 6:
				{
					msgID = R.string.warning_cannot_delete_work_while_syncing;
					break;
				}
			}
			
			showToast(context, msgID);
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * to delete notes from db and local file
	 * not notify the server
	 */
	public static boolean deleteNote(Context context, String accout, String noteID)
	{		
		boolean ret = true;
		NoteDao noteDao = NoteDao.getInstance(context);
		// The note is only flagged as deleted and updated, not removed from the database. That
		// keeps the deletion visible to the next sync.
		NoteInfo note = noteDao.findById(noteID);
		
		if(null==note)
			ret = false;
		else
		{
			//set delete flag for sync
			note.setIsDeleted(true);
			note.setLastModified(Long.toString(System.currentTimeMillis()));
			noteDao.updateNote(note);
			
			//delete comments
			CommentDao.getInstance(context).deleteByNoteId(noteID);
			
			//delete images record
			ImageDao.getInstance(context).deleteByNote(accout, noteID);
			
			// Only type 1 notes own image files on disk. For them both the detail and the
			// thumbnail are removed after their records are gone.
			if(Integer.parseInt(note.getType()) == 1)
			{
				//delete local file
				FileTools.deleteFile(note.getImageDetail());
				FileTools.deleteFile(note.getImageThumbnail());
			}
		}
		
		return ret;
	}
	
	/**
	 * The first call creates the toast with the application context of this context. Later calls
	 * only change its text and show it again.
	 */
	private static void showToast(Context context, int id)
	{
		if(toast==null)
		{
			toast = Toast.makeText(context.getApplicationContext(), id, Toast.LENGTH_SHORT);
			toast.show();
		}
		else
		{
			if(null!=toast)
			{
				toast.setText(id);
				toast.show();
			} 
		}
	}
	
	/**
	 * to delete work from application and local file
	 * not notify the server
	 */
	public static boolean deleteWork(Context context, String account, String workId)
	{
		boolean ret = false;
		WorkDao workDao = WorkDao.getInstance(context);
		// As with notes, the work row stays in the database with its delete flag set, so sync can
		// see it. Only the files on disk are removed.
		Work work = workDao.findById(workId);
		//confirm work exists
		if(null!=work)
		{
			//set delete flag for sync
			work.setIsDeleted(true);
			work.setLastModified(Long.toString(System.currentTimeMillis()));
			workDao.updateWork(work);
			
			//delete local file
			String path = FileTools.getTemplatePath(account) + "/" + work.getId();
			
			//delete template file
			FileTools.deleteFile(path + ".json");
			
			//delete cover/back cover/pages
			FileTools.deleteFile(path + "_cover");
			FileTools.deleteFile(path + "_backcover");
			
			// Page files are numbered from 1, so a work with 3 pages has files _page1 to _page3.
			int count = work.getPagesNum();
			for(int i=0; i<count; i++)
				FileTools.deleteFile(path + "_page"+(i+1));
			
			ret = true;
		}
		
		return ret;
	}
}
