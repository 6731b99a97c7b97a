/*
 * Imports a list of picked photos as photo notes on a background thread, with a spinner dialog
 * shown over the host activity until it finishes. First it builds one NotePhotoInfo per path,
 * matched by index, holding a fresh UUID, output file paths, and the EXIF time and location (-300
 * meaning no location). Each existing source photo is then cropped, rotated, saved as a JPEG and
 * inserted as a tagged note. On the UI thread afterwards, the dialog is dismissed and
 * GpsManagerService is started for each inserted note that has a location. A broadcast follows
 * only if processing succeeded.
 */
package com.bridarex.babygue.util;

import com.bridarex.babygue.services.GpsManagerService;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The result is 0 when the photo list was processed and 1 when there was nothing to process.
 */
public class ImportPhotoNoteTask extends
		AsyncTask<Void, Void, Integer> {

	//========================================================================
	// Classes and constants
	//========================================================================
	
	private static final String TAG = ImportPhotoNoteTask.class.getSimpleName();
	
	class NotePhotoInfo {
		public NotePhotoInfo(String id, String detailPath, String thumbPath, 
				long dateInMilli, double longitude, double latitude) 
		{
			this.noteId = id;
			// -300 is the "no location" marker, but the arguments assigned below replace it, so
			// callers pass -300 themselves when EXIF gives no coordinates.
			this.longitude = -300;
			this.latitude = -300;
			this.detailFile = detailPath;
			this.thumbFile = thumbPath;
			this.timeMillis = dateInMilli;
			this.longitude = longitude;
			this.latitude = latitude;
		}
		
		public String getNoteId() {
			return this.noteId;
		}
		
		public double getLongitude() {
			return this.longitude;
		}
		
		public double getLatitude() {
			return this.latitude;
		}
		
		public String getDetailFile() {
			return this.detailFile;
		}
		
		public String getThumbFile() {
			return this.thumbFile;
		}
		
		public long getTimeMillis() {
			return this.timeMillis;
		}
		
		public String noteId;
		public String detailFile;
		public String thumbFile;
		public long timeMillis;
		public double longitude;
		public double latitude;
	}
	
	//========================================================================
	// Members
	//========================================================================
	
	private Context context;
	/**
	 * Held weakly, so get() can return null once the activity is gone, and every use checks for
	 * that.
	 */
	private WeakReference activityRef;
	private String userId;
	private ArrayList photoPaths;
	private ArrayList tags;
	private ArrayList photoInfos;
	/**
	 * Filled on the background thread with notes that were inserted and have both coordinates,
	 * then read in handleResult on the UI thread.
	 */
	private ArrayList successfulPhotos = new ArrayList();
	
	private ProgressDialog progressDialog = null;

	//========================================================================
	// Constructors
	//========================================================================
	
	public ImportPhotoNoteTask(Context appCtx, Activity hostActivity, String uid, 
			ArrayList photos, ArrayList tagArr)
	{
		context = appCtx;
		activityRef = new WeakReference(hostActivity);
		userId = uid;
		photoPaths = photos;
		tags = tagArr;
		
		photoInfos = new ArrayList();
	}
	
	//========================================================================
	// Override methods
	//========================================================================

	@Override
	protected void onPreExecute() {
		// The dialog is built once and only while the activity is still reachable; without it the
		// import still runs, just with no progress UI.
		if ( (progressDialog == null) && (activityRef != null) && (activityRef.get() != null) )
		{
            progressDialog = new ProgressDialog((Context)activityRef.get(), ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }
		
        if (progressDialog != null) {
        	progressDialog.setMessage(context.getResources().getString(R.string.msg_importing_photos));
        	progressDialog.show();
        }
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return processPhotos(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	//========================================================================
	// Private methods
	//========================================================================
	
	protected Integer processPhotos(Void... params) {
		// Stays 1 only when createPhotoInfos fails or the lists differ in size; a run where every
		// photo is skipped still returns 0.
		int ret = 1;
		
		// create infos
		if ((true == createPhotoInfos()) && (photoPaths.size() == photoInfos.size()))
		{
			int count = photoPaths.size();
			for (int i=0; i<count; i++)
			{
				String path = (String)photoPaths.get(i);
				NotePhotoInfo info = (NotePhotoInfo)photoInfos.get(i);
				
				if ((path != null) && (info != null))
				{
					String detailPath = info.getDetailFile();
					String thumbPath = info.getThumbFile();
					
					// Paths that are missing or are not regular files are skipped, and no note is
					// made for them.
					File sourceFile = new File(path);
					if ( sourceFile.exists() && sourceFile.isFile() ) {
					} else {
						continue;
					}
					
					Boolean result = false;
					// Worked example: if photoSize[0] is greater than photoSize[1], the crop
					// target is 800 wide by 600 tall; otherwise it is 600 wide by 800 tall.
					int size_c = 800;
					int size_w = 600;
					int[] photoSize = BitmapUtils.getImageSize(path);
					if (photoSize[0] > photoSize[1]) {
						size_w = 800;
						size_c = 600;
					}
					// The EXIF rotation is read from the source file and applied after cropping,
					// so the saved JPEG is upright.
					int rotation = BitmapUtils.getExifRotation(path);
					try {
						Bitmap photo = BitmapUtils.loadCenterCrop(path, new Rect(0, 0, size_w, size_c));
						if ((photo != null) && (rotation != 0))
						{
							photo = BitmapUtils.rotate(photo, rotation, true);
						}
						if (photo != null)
						{
							result = BitmapUtils.saveBitmapWithFormat(photo, detailPath, Bitmap.CompressFormat.JPEG, 50);
							// The bitmap is freed right after saving so that large imports do not
							// hold pixel memory for long.
							photo.recycle();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "create detail bitmap failed: "+e.getMessage());
						result = false;
					}

					if (result) {
						String thumbPhotoPath = thumbPath;
	
						NoteInfo note = NoteInfo.createPhotoNote(userId, path, detailPath, thumbPhotoPath);
						// Reusing the UUID from createPhotoInfos keeps the note id equal to the id
						// later put in the service intent.
						note.setId(info.getNoteId());
						note.setTime(info.getTimeMillis());
						note.setLastModified(String.valueOf(System.currentTimeMillis()));
						note.setLatitude(info.getLatitude());
						note.setLongitude(info.getLongitude());
						
						// Tags are applied only when the user account is found, and the note is
						// inserted either way.
						User userObj = UserDao.getInstance(context).findByAccount(userId);
						if (userObj != null)
						{
							TagHelper.setTagsOfNote(context, userObj, note, tags);
						}
						
						long noteId = NoteDao.getInstance(context).insertNote(note);
						// Tracked for every saved detail image, whatever insertNote returned.
						AnalyticsTracker.trackAddNote(context, 1);

						// Add to list to start GpsManagerService for notes that have a location.
						if (noteId >= 0 )
						{
							// Both coordinates must differ from the -300 marker; the service is
							// then started for the note in handleResult.
							if ((info.getLatitude() != -300) && (info.getLongitude() != -300))
							{
								successfulPhotos.add(info);
							}
						}
					}
				}
			}
			ret = 0;
		}
		
		return ret;
	}
	
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
		
		// If the activity has been collected by now, no service is started for the located notes.
		if ( (activityRef != null) && (activityRef.get() != null) )
		{			
			Activity activity = (Activity)activityRef.get();
			// hand each located note to GpsManagerService
			int count = (successfulPhotos != null)? successfulPhotos.size() : 0;
			for (int i=0; i<count; i++)
			{
				NotePhotoInfo info = (NotePhotoInfo)successfulPhotos.get(i);
				Intent serviceIntent = new Intent(activity, GpsManagerService.class);
		    	serviceIntent.putExtra("operation", 2);
		    	serviceIntent.putExtra("noteId", info.getNoteId());
		    	serviceIntent.putExtra("latitude", info.getLatitude());
		    	serviceIntent.putExtra("longitude", info.getLongitude());
		    	activity.startService(serviceIntent);
			}
		}
		
		// Only a successful run broadcasts, so listeners are not told about imports that never
		// started.
		if (result == 0)
		{
			sendNoteBroadcast();
		}
	}
	
	/**
	 * Returns false for a null or empty path list; otherwise it adds one info per path, in order.
	 * Time defaults to now and location to -300. Because getLatLong runs after the date parse in
	 * the same try, an unparsable date also drops the location.
	 */
	private boolean createPhotoInfos() {
		boolean result = false;
		
		if ((photoPaths != null) && (photoPaths.size() > 0))
		{
			int count = photoPaths.size();
			for (int i=0; i<count; i++)
			{
				String path = (String)photoPaths.get(i);
				double longitude = -300;
				double latitude = -300;
				long timeInMilli = System.currentTimeMillis();	
				// Fetch photo time and location from photo Exif information.
				try {
					ExifInterface exifInterface = new ExifInterface(path);
					String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
					if (dateTime != null) {
						Log.d(TAG, "Get Datetime = "+dateTime);
						// EXIF dates use colons in the date part; the parser uses the device's
						// default time zone.
						SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINA);
						Date date = dateFormatter.parse(dateTime);
						if (date != null)
						{
							timeInMilli = date.getTime();
						}
					}
					float[] latLong = new float[2];
					if (exifInterface.getLatLong(latLong))
					{
						latitude = latLong[0];
						longitude = latLong[1];
					}
				} catch (IOException e) {
					Log.e(TAG, "Get exifInterface error!");
					e.printStackTrace();
				} catch (ParseException e) {
					Log.e(TAG, "Parse dateTime error!");
				}

				// One UUID names both the note and its two files.
				String photoId = UUID.randomUUID().toString();
				String detailFile =	buildDetailFile(photoId);
				String thumbFile =	buildThumbFile(photoId);
				
				NotePhotoInfo info = new NotePhotoInfo(photoId, detailFile, thumbFile, timeInMilli, longitude, latitude);
				photoInfos.add(info);
			}
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns null when the file cannot be created, and that null becomes the info's detail path.
	 */
	private String buildDetailFile(String uid) {
		String detailFileName = FileTools.getTemplatePath(userId) + "/" + uid + "_detail";
		if (FileTools.createFile(detailFileName))
		{
			return detailFileName;
		}
		
		return null;
	}
	
	/**
	 * Only builds the path; no file is created here.
	 */
	private String buildThumbFile(String uid) {
		String thumbFileName = FileTools.getTemplatePath(userId) + "/" + uid + "_thumbnail";
		return thumbFileName;
	}
	
	private void sendNoteBroadcast() {
		// Broadcast that a new photo note was added
		Intent broadcastIntent = new Intent("android.intent.action.babygue.note");
		broadcastIntent.putExtra("withNewPhotoNote", true);
		context.sendBroadcast(broadcastIntent);
	}
}
