/*
 * Synchronizes the logged-in user's profile with the remote account through a numbered step
 * machine driven by doNextStep. After the fetch, step 1 compares client modification times. If the
 * local side is newer, any portrait and background files are uploaded and then the remote account
 * is saved. If the remote side is newer, the local row is overwritten and the images are
 * downloaded. Each remote call gets a listener that stores its result in the package-private
 * fields and calls doNextStep again, or finishSync on failure.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;
import android.util.Log;

import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;

import java.io.File;

public class UserSyncer {
	Context context = null;
	private long currentSyncTime = 0;
	private boolean stopRequested = false;
	/**
	 * Set once the remote copy is found newer; finishSync passes it to the callback as the changed
	 * flag.
	 */
	private boolean remoteNewer = false;
	/**
	 * Step reached after each request starts: 1 after the fetch, 3 after a portrait upload, 4
	 * after a background upload, 2 after the account save, 5 after a portrait download, 6 after a
	 * background download.
	 */
	private int step = 0;

	User user = null;
	RemoteUser remoteUser = null;
	/**
	 * PortraitUploadListener sets portrait after a successful upload; updateRemoteUser puts both
	 * fields on the account.
	 */
	Object portrait = null;
	Object background = null;
	/**
	 * The remote account's image references before the save; step 2 deletes them.
	 */
	private Object oldPortrait = null;
	private Object oldBackground = null;
	private SyncServiceFinishCallback callback = null;
	
	public UserSyncer(Context context, SyncServiceFinishCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * On success the time is stored per account, so user must be loaded by then.
	 */
	final void finishSync(boolean success, String errorMsg) {
		Log.d("SyncUser", "finishSyncUser: " + success + " - " + errorMsg);
		if (success) {
			AppPreferences.getInstance(context).setLastSyncTimeForUser(user.getAccount(), currentSyncTime);
		}

		if (callback != null) {
			callback.onFinished(success, errorMsg, remoteNewer);
		}
	}

	/**
	 * oldPortrait and oldBackground are not cleared here; updateRemoteUser overwrites them before
	 * step 2 reads them.
	 */
	private void resetState() {
		step = 0;
		stopRequested = false;
		user = null;
		remoteUser = null;
		portrait = null;
		background = null;
		remoteNewer = false;
	}

	/**
	 * Starts at most one remote request per call. A false result means a request could not start,
	 * the local update failed, or the step is unknown; the listeners then end the sync with a
	 * failure.
	 */
	final boolean doNextStep() {
		boolean next = true;

		Log.d("SyncUser", "doNextStep");
		if (stopRequested) {
			finishSync(false, "stop request!");
		} else if (step == 0) {
			next = fetchRemoteUser();
			if (next) {
				step = 1;
			}
		} else if (step == 1) {
			// Both sides must hold decimal longs; a non-numeric local value makes Long.parseLong
			// throw NumberFormatException.
			long lastModifiedLocal = Long.parseLong(user.getLastModified());
			long lastModifiedRemote = remoteUser.getClientLastModified();
			
			if(lastModifiedLocal == lastModifiedRemote)
			{
				finishSync(true, "");
			}
			else if(((lastModifiedLocal > lastModifiedRemote) ? 1 : 0) == 1)
			{
				// The order is portrait, then background, then the account save, and any image
				// without a local file is skipped; steps 3 and 4 pick up after each upload.
				if(hasLocalPortrait() )
				{
					next = uploadPortrait();
					if(next)
						step = 3;
				}
				else if(hasLocalBackground())
				{
					next = uploadBackground();
					if(next)
						step = 4;
				}
				else 
				{
					next = updateRemoteUser();
					if (next)
						step = 2;
				}
			}
			else 
			{
				remoteNewer = true;
				
				// The local row is overwritten before any download; if no row is updated, next is
				// false and no download starts.
				next = updateLocalUser();
				if (next) 
				{
					if(hasRemotePortrait() )
					{
						next = downloadPortrait();
						if(next)
							step = 5;
					}
					else if(hasRemoteBackground())
					{
						next = downloadBackground();
						if(next)
							step = 6;
					}
					else {
						finishSync(true, "");
					}
				}
			}
		} else if (step == 3) // upload background
		{
			if(hasLocalBackground() )
			{
				next = uploadBackground();
				if(next)
					step = 4;
			}
			else 
			{
				next = updateRemoteUser();
				if (next)
					step = 2;
			}
		} else if (step == 4) {
			next = updateRemoteUser();
			if (next)
				step = 2;
		} else if (step == 2) {
			// Reached after RemoteUserUpdateListener reports a successful save.
			if (oldPortrait != null)
				RemoteTools.deleteRemoteFile(oldPortrait);
			if (oldBackground != null)
				RemoteTools.deleteRemoteFile(oldBackground);
			finishSync(true, "");
		} else if (step == 5) // download background
		{
			if(hasRemoteBackground())
			{
				next = downloadBackground();
				if(next)
					step = 6;
			}
			else
				finishSync(true, "");	
		} else if (step == 6) {
			finishSync(true, "");
		} else {
			next = false;
		}

		return next;
	}

	private boolean fetchRemoteUser() {
		Log.d("SyncUser", "fetchRemoteUser");
		// The listener rereads the local user and stores the remote account before re-entering at
		// step 1.
		return RemoteTools.getRemoteAccount(user.getAccount(), new RemoteUserFetchListener(this));
	}

	/**
	 * Records the old remote image files, which are deleted once the save succeeds, and fills the
	 * current remote account from the local user. portrait and background stay null unless they
	 * were uploaded in this run.
	 */
	private boolean updateRemoteUser() {
		Log.d("SyncUser", "updateRemoteUser");

		oldPortrait = remoteUser.getPortrait();
		oldBackground = remoteUser.getBackground();

		RemoteUser tsAccount = RemoteTools.getCurrentUser();
		if (tsAccount == null) {
			return false;
		}

		// The type is chosen by which suffix the account string contains; any other account counts
		// as local.
		int accountType = RemoteUser.ACCOUNT_TYPE_LOCAL;
		if (user.getAccount().contains("@weibo.babygue.tpl")) {
			accountType = RemoteUser.ACCOUNT_TYPE_WEIBO;
		} else if (user.getAccount().contains("@qq.babygue.tpl")) {
			accountType = RemoteUser.ACCOUNT_TYPE_QQ;
		} else if(user.getAccount().contains("@weixin.babygue.tpl")){
			accountType = RemoteUser.ACCOUNT_TYPE_WEIXIN;
		}

		tsAccount.setAccountType(accountType);
		tsAccount.setBabyBirthday(user.getBaby_birthday());
		tsAccount.setBabyName(user.getBaby_name());
		// Only the exact string "female" maps to a girl; any other value, null included, becomes a
		// boy.
		tsAccount.setBabySex("female".equals(user.getBaby_sex()) ? RemoteUser.SEX_GIRL : RemoteUser.SEX_BOY);
		tsAccount.setRelationship(user.getRelationship());
		tsAccount.setPortrait(portrait);
		tsAccount.setBackground(background);
		tsAccount.setClientLastModified(Long.parseLong(user.getLastModified()));

		return RemoteTools.saveRemoteAccount(tsAccount, new RemoteUserUpdateListener(this));
	}

	/**
	 * Image fields are set to the account's portrait or background path when the remote has one,
	 * else to an empty string; these are the same paths the downloads write to. Returns whether a
	 * row was updated.
	 */
	private boolean updateLocalUser() {
		Log.d("SyncUser", "updateLocalUser");

		String account = user.getAccount();
		String portrait = (remoteUser.getPortrait() != null ? FileUtil.getPortraitDir(account) : "");
		String background = (remoteUser.getBackground() != null ? FileUtil.getBackgroundDir(account) : "");

		user.setBaby_birthday(remoteUser.getBabyBirthday());
		user.setBaby_name(remoteUser.getBabyName());
		// Any value other than SEX_BOY is stored as "female".
		user.setBaby_sex(remoteUser.getBabySex() == RemoteUser.SEX_BOY ? "male" : "female");
		user.setRelationship(remoteUser.getRelationship());
		user.setPortrait(portrait);
		user.setBackground(background);
		user.setLastModified(String.valueOf(remoteUser.getClientLastModified()));

		int row = UserDao.getInstance(context).updateUser(user);

		return (row > 0 ? true : false);
	}

	private boolean uploadPortrait() {
		Log.d("SyncUser", "uploadUserPortrait");

		// Example: user id 7 gives "7_portrait.jpg".
		String fileName = user.getId() + "_portrait.jpg";
		return RemoteTools.uploadFile(user.getPortrait(), fileName, new PortraitUploadListener(this));
	}

	private boolean uploadBackground() {
		Log.d("SyncUser", "uploadUserBackground");

		String fileName = user.getId() + "_background.jpg";
		return RemoteTools.uploadFile(user.getBackground(), fileName, new BackgroundUploadListener(this));
	}

	private boolean downloadPortrait() {
		Log.d("SyncUser", "downloadUserPortrait");

		String filePath = FileUtil.getPortraitDir(user.getAccount());
		return RemoteTools.downloadFile(remoteUser.getPortrait(), filePath, new PortraitDownloadListener(this));
	}

	private boolean downloadBackground() {
		Log.d("SyncUser", "downloadUserBackground");

		String filePath = FileUtil.getBackgroundDir(user.getAccount());
		return RemoteTools.downloadFile(remoteUser.getBackground(), filePath, new BackgroundDownloadListener(this));
	}

	/**
	 * A null or empty stored account yields null, which makes startSync return false.
	 */
	private User loadUser() {
		User userInfo = null;

		String account = AppPreferences.getInstance(context).getCurrentUserAccount();
		if (account != null && account.equals("") == false)
			userInfo = UserDao.getInstance(context).getUserByAccount(account);

		return userInfo;
	}

	private boolean hasRemotePortrait(){
		return (remoteUser.getPortrait()!=null);
	}
	
	private boolean hasRemoteBackground() {
		return (remoteUser.getBackground()!=null);
	}

	/**
	 * The portrait path must not be null, since the File constructor throws NullPointerException
	 * for null.
	 */
	private boolean hasLocalPortrait(){
		File file = new File(user.getPortrait());
		
		return file.exists() && file.isFile();
	}
	
	private boolean hasLocalBackground() {
		File file = new File(user.getBackground());
		
		return file.exists() && file.isFile();
	}

	/**
	 * Returns false when no user is logged in or the remote fetch cannot be requested.
	 */
	public boolean startSync() {
		Log.d("SyncUser", "startSync");
		resetState();

		currentSyncTime = System.currentTimeMillis();
		user = loadUser();
		if (user == null) // no user logged,can't sync...
			return false;

		return doNextStep();
	}

	/**
	 * Only sets a flag; the next doNextStep ends the sync with a failure, so a request already
	 * running completes first.
	 */
	public boolean stopSync() {
		Log.d("SyncUser", "stopSync");
		stopRequested = true;

		return true;
	}
}
