/*
 * Static entry points to the cloud backend for accounts, templates, works, notes and files. Most
 * methods build an AVQuery or SDK request, start it in the background with one of this package's
 * callback classes, and return at once. A false return means the input was refused or the request
 * could not be made; otherwise the result reaches the listener later. The wrappers near the end
 * adapt the screens' listener types through method references. Image width and height travel as
 * AVFile metadata, written on upload and read back for sizes and thumbnail urls.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.bridarex.babygue.util.ImageUtils;

import java.io.File;
import java.util.Date;

public class RemoteTools {
	
	/**
	 * Returns the SDK's cached current user as a RemoteUser; it may be null, which changePassword
	 * checks for.
	 */
	public static RemoteUser getCurrentUser() {
		return AVUser.getCurrentUser(RemoteUser.class);
	}
	
	/**
	 * Finds up to 1000 templates of the given type whose suitVersion is at most the string "1.0",
	 * newest timeStamp first. The list goes to the listener unchanged.
	 */
	public static boolean getRemoteTemplatesByType(int type, TemplateListListener listener) {
        AVQuery<RemoteTemplate> query = AVQuery.getQuery(RemoteTemplate.class);
        query.whereLessThanOrEqualTo("suitVersion", "1.0");
        query.whereEqualTo("type", type);
        query.orderByDescending("timeStamp");
        query.setLimit(1000);
        query.findInBackground(new TemplateListCallback(listener));
        
        return true;
	}
	
	/**
	 * Saves the given user's changes in the background; a null user returns false and no callback
	 * follows.
	 */
	public static boolean saveRemoteAccount(RemoteUser currentUser, SaveAccountListener listener) {
		if (null == currentUser) {
			return false;
		}
		
		currentUser.saveInBackground(new SaveAccountCallback(listener));
		
		return true;
	}
	
	/**
	 * Registers a new account in the background; a null user returns false and no callback
	 * follows.
	 */
	public static boolean signUpRemoteAccount(RemoteUser user, BooleanErrorCallback listener) {
		if (null == user) {
			return false;
		}
		
		user.signUpInBackground(new AccountSignUpCallback(listener));
		return true;
	}
	
	/**
	 * The argument must be an AVFile or null, otherwise the cast throws. The method returns true
	 * even for null, and deletion is only queued through deleteEventually.
	 */
	public static boolean deleteRemoteFile(Object file) {
		AVFile avFile = (AVFile) file;
		if (null != avFile) {
			avFile.deleteEventually();
		}
		
		return true;
	}
	
	/**
	 * object must be an AVObject for the cast; the callback reports only success and the mapped
	 * error.
	 */
	public static boolean saveRemoteObject(Object object, SaveObjectListener listener) {
		if (null == object) {
			return false;
		}
		
		((AVObject)object).saveInBackground(new SaveObjectCallback(listener));
		return true;
	}
	
	/**
	 * Fetches the file contents in the background. The same listener receives progress values and
	 * then the bytes. A non-empty decryptFilepath is where FileDownloadCallback writes those
	 * bytes.
	 */
	public static boolean downloadFile(Object file, String decryptFilepath, ProgressDataCallback listener) {
		if (null == file) {
			return false;
		}
		
		// The screens may pass a file's url (RemoteTemplate.getCoverUrl) instead of the file.
		AVFile avFile = (file instanceof String) ? new AVFile(null, (String) file, null) : (AVFile) file;
		avFile.getDataInBackground(new FileDownloadCallback(decryptFilepath, listener), new DownloadProgressCallback(listener));
		return true;
	}
	
	/**
	 * Works owned by uid and updated strictly after lastUpdated, in milliseconds since the epoch.
	 * This is a single query capped at 1000 results, with no paging as notes have.
	 */
	public static boolean getRemoteWorksSince(String uid, long lastUpdated, WorkListListener listener) {
		AVQuery<RemoteWork> query = AVQuery.getQuery(RemoteWork.class);
		query.whereEqualTo("owner", uid);
		query.whereGreaterThan("updatedAt", new Date(lastUpdated));
		query.setLimit(1000);
		query.findInBackground(new WorkListFindCallback(listener));
		
		return true;
	}
	
	/**
	 * Notes go through NotesFetcher, so more than 1000 can arrive in pages. The NoteListCallback
	 * is wrapped in LoggingNoteListCallback to serve as the fetcher's listener. Returns false,
	 * with no callback, for a null or empty uid.
	 */
	public static boolean getRemoteNotesSince(String uid, long lastUpdatedUtc, NoteListCallback listener) {
		NotesFetcher fetcher = 
				new NotesFetcher(uid, lastUpdatedUtc, 
						new LoggingNoteListCallback(listener));
		return fetcher.fetchNotes();
	}
	
	/**
	 * Looks a template up by its uid field, under the same suitVersion bound as the type query;
	 * TemplateByIdCallback keeps only the first match.
	 */
	public static boolean getRemoteTemplateById(String uid, TemplateListener listener) {
		AVQuery<RemoteTemplate> query = AVQuery.getQuery(RemoteTemplate.class);
		query.whereLessThanOrEqualTo("suitVersion", "1.0");
		query.whereEqualTo("uid", uid);
		query.setLimit(1000);
		query.findInBackground(new TemplateByIdCallback(listener));
		
		return true;
	}
	
	/**
	 * Looks a style up by its uid field; only the first match reaches the listener.
	 */
	public static boolean getRemoteTemplateStyleById(String uid, TemplateStyleListener listener) {
		AVQuery<RemoteTemplateStyle> query = AVQuery.getQuery(RemoteTemplateStyle.class);
		query.whereEqualTo("uid", uid);
		query.setLimit(1000);
		query.findInBackground(new TemplateStyleByIdCallback(listener));
		
		return true;
	}
	
	/**
	 * Matches works whose uid field equals workId, with no limit set here; the whole list is
	 * passed on.
	 */
	public static boolean getRemoteWorkByWorkId(String workId, WorkListListener listener) {
		AVQuery<RemoteWork> query = AVQuery.getQuery(RemoteWork.class);
		query.whereEqualTo("uid", workId);
		query.findInBackground(new WorkByIdCallback(listener));
		
		return true;
	}
	
	/**
	 * Requests a password reset for username in the background; a null or empty name returns false
	 * with no callback.
	 */
	public static boolean resetPassword(String username, ResetPasswordListener listener) {
		if (null == username || 0 == username.length()) {
			return false;
		}
		
		AVUser.requestPasswordResetInBackground(username, new ResetPasswordCallback(listener));
		return true;
	}
	
	/**
	 * Reports through AccountCheckCallback whether any user has this username; the username itself
	 * is not validated here.
	 */
	public static boolean checkRemoteAccountExisted(String username, BooleanResultCallback listener) {
		AVQuery<AVUser> aq = AVQuery.getUserQuery();
		aq.whereEqualTo("username", username);
		aq.findInBackground(new AccountCheckCallback(listener));
		
		return true;
	}
	
	/**
	 * The uid argument is matched against the username field; the first matching user, or null,
	 * goes to the listener.
	 */
	public static boolean getRemoteAccount(String uid, UserResultCallback listener) {
		AVQuery<RemoteUser> query = AVQuery.getQuery(RemoteUser.class);
		query.whereEqualTo("username", uid);
		query.findInBackground(new RemoteUserQueryCallback(listener));
		
		return true;
	}
	
	/**
	 * Matches notes by their uid field in one unpaged query, unlike getRemoteNotesSince, which
	 * filters by owner.
	 */
	public static boolean getRemoteNotesByUid(String uid, NoteListCallback listener) {
		AVQuery<RemoteNote> query = AVQuery.getQuery(RemoteNote.class);
		query.whereEqualTo("uid", uid);
		query.findInBackground(new NoteFindCallback(listener));
		
		return true;
	}
	
	/**
	 * Always returns true; the user or error arrives through LoginCallback, whose cast relies on
	 * RemoteUser.class being passed here.
	 */
	public static boolean remoteLogin(String username, String password, LoginListener listener) {
		AVUser.logInInBackground(username, password, new LoginCallback(listener), RemoteUser.class);
		return true;
	}
	
	/**
	 * Uploads with no known size, so uploadImageFile reads the size from the image file itself.
	 */
	public static boolean uploadFile(String localFilepath, String cloudFilename, ObjectResultCallback listener) {
		return uploadImageFile(null, localFilepath, cloudFilename, listener);
	}
	
	/**
	 * All three strings must be non-empty and username must match the current user, or false comes
	 * back with no callback. The method then logs in again with oldPassword and hands both
	 * passwords to ModifyPasswordLoginCallback.
	 */
	public static boolean changePassword(String username, 
			String oldPassword, 
			String newPassword, ChangePasswordListener listener) {
		if (null == username || 0 == username.length()
			|| null == oldPassword || 0 == oldPassword.length()
			|| null == newPassword || 0 == newPassword.length()) {
			return false;
		}
		
		RemoteUser currentUser = getCurrentUser();
		if (null == currentUser) {
			return false;
		}
		
		// Only the logged-in user's own password can be changed this way.
		if (!currentUser.getUsername().equals(username)) {
			return false;
		}
		
		AVUser.logInInBackground(username, oldPassword, new ModifyPasswordLoginCallback(oldPassword, newPassword, listener), RemoteUser.class);
		return true;
	}
	
	/**
	 * A size of two positive values is used as given. Otherwise the size is read from the file and
	 * swapped for 90 or 270 degree rotations: a 4000x3000 file rotated 90 is stored as width 3000,
	 * height 4000.
	 */
	public static boolean uploadImageFile(int[] imageSize, String localFilepath, String cloudFilename, ObjectResultCallback listener) {
		File localFile = new File(localFilepath);
		if (!localFile.exists() || !localFile.isFile()) {
			return false;
		}
		
		int[] locallySize = ImageUtils.getImageSize(localFilepath);
		if (null == imageSize || 2 != imageSize.length
			|| 0 >= imageSize[0]
			|| 0 >= imageSize[1]) {
			// The swap below changes the array returned by getImageSize in place.
			imageSize = locallySize;
			int rotate = ImageUtils.getImageRotation(localFilepath);
			if (90 == rotate || 270 == rotate
					|| -90 == rotate || -270 == rotate) {
				int temp = imageSize[0];
				imageSize[0] = imageSize[1];
				imageSize[1] = temp;
			}
		}
		
		// The cloud name falls back to the local file name, for example photo.jpg, when
		// cloudFilename is null or empty.
		String filename = localFile.getName();
		if (null != cloudFilename && 0 < cloudFilename.length()) {
			filename = cloudFilename;
		}
		
		try {
			AVFile file = AVFile.withAbsoluteLocalPath(filename, localFilepath);
			
			// Size metadata is written only when both sides are positive, so an unreadable size
			// stores none.
			if (0 < imageSize[0] && 0 < imageSize[1]) {
				file.addMetaData(WITDH_PROPERTY_NAME, imageSize[0]);
				file.addMetaData(HEIGHT_PROPERTY_NAME, imageSize[1]);
			}

			file.saveInBackground(new FileUploadCallback(file, listener));
		} catch (Exception e) {
			Log.d("RemoteTools", "uploadfile " + localFilepath + " failed: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Cancels a transfer of the given AVFile; returns false only for null.
	 */
	public static boolean cancelFileTransfer(Object file) {
		if (null == file) {
			return false;
		}
		
		((AVFile)file).cancel();
		return true;
	}
	
	/**
	 * Returns width and height from the metadata. Both values are read before either is stored, so
	 * a failure on either leaves [0, 0], and a non-positive value also becomes 0.
	 */
	public static int[] getPhotoSize(Object file) {
		int[] ret = new int[] {0, 0};
		AVFile avFile = (AVFile)file;
		if (null != avFile) {
			try {
				int width = (Integer)avFile.getMetaData(WITDH_PROPERTY_NAME);
				int height = (Integer)avFile.getMetaData(HEIGHT_PROPERTY_NAME);
				
				ret[0] = (0 >= width) ? 0 : width;
				ret[1] = (0 >= height) ? 0 : height;
				Log.d("RemoteTools", "getPhotoSize - width: " + ret[0] + " height: " + ret[1]);
			} catch (Exception e) {
				Log.e("RemoteTools", "getPhotoDetailUrl - getMetaData failed: " + e.getMessage());
				
			}
		}
		
		return ret;
	}
	
	/**
	 * Chooses a thumbnail of 600x800 for portrait or square images and 800x600 for landscape ones;
	 * a 3000x4000 photo gets 600x800. Without usable size metadata it returns the full file url,
	 * and null input returns an empty string.
	 */
	public static String getPhotoDetailUrl(Object file){
		if (null == file) {
			return "";
		}
		
		int thumbnailWidth = 800;
		int thumbnailHeight = 600;
		
		AVFile avFile = (AVFile)file;
		int width = 0;
		int height = 0;
		try {
			width = (Integer)avFile.getMetaData(WITDH_PROPERTY_NAME);
			height = (Integer)avFile.getMetaData(HEIGHT_PROPERTY_NAME);
		} catch (Exception e) {
			Log.e("RemoteTools", "getPhotoDetailUrl - getMetaData failed: " + e.getMessage());
			
		}
		
		if (0 < width && 0 < height) {
			if (width <= height) {
				thumbnailWidth = 600;
				thumbnailHeight = 800;
			} else {
				thumbnailWidth = 800;
				thumbnailHeight = 600;
			}
			
			return avFile.getThumbnailUrl(false, thumbnailWidth, thumbnailHeight,
					50, "jpg");
		}
		
		return avFile.getUrl();
	}
	
	// The names below are the ones the screens and sync tasks call; each joins a method above.
	
	public static boolean login(String username, String password, UserCallback listener) {
		// listener::onResult turns the UserCallback into the LoginListener that remoteLogin
		// expects.
		return remoteLogin(username, password, listener::onResult);
	}
	
	public static boolean checkAccountExisted(String username, AccountExistedListener listener) {
		return checkRemoteAccountExisted(username, listener::onResult);
	}
	
	public static boolean addAccount(RemoteUser user, AddAccountListener listener) {
		return signUpRemoteAccount(user, listener::onResult);
	}
	
	public static boolean modifyPassword(String username, String oldPassword, String newPassword, ModifyPasswordResultListener listener) {
		return changePassword(username, oldPassword, newPassword, listener::onResult);
	}
	
	public static boolean uploadPhoto(String localFilepath, String cloudFilename, UploadListener listener) {
		// A null size makes the upload measure the image file itself.
		return uploadPhotoWithSize(null, localFilepath, cloudFilename, listener);
	}
	
	public static boolean uploadPhotoWithSize(int[] imageSize, String localFilepath, String cloudFilename, UploadListener listener) {
		return uploadImageFile(imageSize, localFilepath, cloudFilename, listener::onUploaded);
	}
	
	public static boolean saveObject(Object object, SaveObjectResultListener listener) {
		return saveRemoteObject(object, listener::onResult);
	}
	
	public static boolean deleteFile(Object file) {
		return deleteRemoteFile(file);
	}
	
	public static boolean cancelFile(Object file) {
		return cancelFileTransfer(file);
	}
	
	public static boolean getNoteById(String uid, RemoteListCallback listener) {
		// This is the unpaged uid match of getRemoteNotesByUid, not the paged owner query.
		return getRemoteNotesByUid(uid, listener::onResult);
	}
	
	public static boolean getWorkById(String uid, WorkListCallback listener) {
		return getRemoteWorkByWorkId(uid, listener::onResult);
	}
	
	public static boolean getWorksFromLastModifiedAt(String uid, long lastUpdated, WorkListCallback listener) {
		return getRemoteWorksSince(uid, lastUpdated, listener::onResult);
	}
	
	public static boolean getTemplateById(String uid, RemoteTemplateCallback listener) {
		return getRemoteTemplateById(uid, listener::onResult);
	}
	
	/**
	 * As the ProgressDataCallback form, for the DownloadListener callers.
	 */
	public static boolean downloadFile(Object file, String decryptFilepath, final DownloadListener listener) {
		// A single method reference cannot forward both progress and completion, so an anonymous
		// ProgressDataCallback relays each. listener is called without a null check, so it must
		// not be null.
		return downloadFile(file, decryptFilepath, new ProgressDataCallback() {
			public void reportProgress(int percentDone) {
				listener.onProgress(percentDone);
			}
			
			public void complete(boolean result, byte[] buffer, RemoteException e) {
				listener.onResult(result, buffer, e);
			}
		});
	}
	
	/**
	 * These keys are shared by uploadImageFile, getPhotoSize and getPhotoDetailUrl; changing them
	 * would hide the sizes stored on files already uploaded.
	 */
	private static final String WITDH_PROPERTY_NAME = "width";
	private static final String HEIGHT_PROPERTY_NAME = "height";
}
