/*
 * Wraps the app's default SharedPreferences in one shared object that stores sync state, one-shot
 * guide flags, the last GPS fix, account names and per-user settings. getInstance must run first,
 * because it fills the static prefs that every instance method reads. Global values use the fixed
 * keys below. Per-user values put the userId in front of the key, so "42" and KEY_READ_ONLY_ON
 * give "42read_only_on", and a null userId gives a "null" prefix. Every setter writes through
 * commit() and returns its boolean result, so the write has finished when the call returns.
 */
package com.bridarex.babygue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class AppPreferences {

    //user dependent fields:
    private static final String KEY_LAST_USER_ACCOUNT = "LastUserAccount";
    /**
     * The two account keys are stored without a userId prefix, while the four sync-time keys after
     * them are always prefixed with the userId passed to their accessors.
     */
    private static final String KEY_CURRENT_USER_ACCOUNT = "CurrentUserAccount";
    private static final String KEY_LAST_SYNC_TIME_USER = "LastSyncTimeForUser";
    private static final String KEY_LAST_SYNC_TIME_TOTAL = "LastSyncTimeForTotal";
    private static final String KEY_LAST_SYNC_TIME_MOMO = "LastSyncTimeForNote";
    private static final String KEY_LAST_SYNC_TIME_WORK = "LastSyncTimeForWork";
    //user independent fields:
    private static final String KEY_SYNC_STATUS = "syncStatus";
    private static final String KEY_DEFAULT_DATA_PRESETTED = "default_data_presetted_1";
    private static final String KEY_SOFTWARE_NEW_GUIDE_SHOWED = "softwareNewGuideShowed_1";
    private static final String KEY_HOME_NEW_GUIDE_SHOWED = "homeNewGuideShowed_1";
    private static final String KEY_PRODUCTION_NEW_GUIDE_SHOWED = "productionNewGuideShowed_1";
    private static final String KEY_PRODUCTION_PREVIEW_NEW_GUIDE_SHOWED = "productionPreviewNewGuideShowed_1";
    private static final String KEY_SHOW_WORK_BOOK_NEW_GUIDE_SHOWED = "showWorkBookNewGuideShowed_1";    
    private static final String KEY_MYWORKS_NEW_GUIDE_SHOWED = "myWorksNewGuideShowed_1";
    private static final String KEY_HOME_NEW_FUNC_SHOWED = "homeNewFuncShowed";
   
    private static final String KEY_MY_ORDERS_NEW_GUIDE_SHOWED = "myOrdersNewGuideShowed";
   
    private static final String KEY_NEW_ORDER_NEW_GUIDE_SHOWED = "newOrderNewGuideShowed";
    private static final String KEY_CAM_SERVER_GUIDE_SHOWED = "camServerGuideShowed";
    private static final String KEY_TEMPLATE_STYLE_DATA_DOWNLOADED = "template_style_data_downloaded";
    private static final String KEY_GPS_LOCATION = "GpsLocation";
    private static final String KEY_GPS_LOCATION_DESC = "GpsLocationDesc";
    
    private static final String KEY_MISSED_ORIGINAL_PHOTO_LIST = "MissedOriginalPhotoList";
    private static final String KEY_SYNC_PROGRESS = "SyncProgress";
    private static final String KEY_SYNC_TEXT = "SyncText";
    /**
     * Holds a counter that stays in 0..9 and is advanced only by nextShareIndex.
     */
    private static final String KEY_SHARE_INDEX = "ShareIndex";
    
    //user dependent params:
    private static final String KEY_BACKGROUND_SETTED = "backgroundSettedFlag";
    /**
     * These keys, and KEY_BACKGROUND_SETTED above, are always read and written as userId + key, so
     * each user has a separate value.
     */
    private static final String KEY_READ_ONLY_ON = "read_only_on";
    private static final String KEY_RECIPIENTS = "recipients";
    private static final String KEY_SYNC_ONLY_ON_WIFI = "sync_only_on_wifi";
    private static final String KEY_SHOW_SYNC_WARN_AFTER_IMPORT_PHOTOS = "show_sync_warn_after_import_photos";
    private static final String KEY_HOME_MENU_WORKS_MARKED = "home_menu_works_marked";
    
    /**
     * Holds the context from the most recent getInstance call; it is used only there, to look up
     * prefs.
     */
    private static Context appContext;
    
    /**
     * Static and replaced on every getInstance call, so all callers share the store of the latest
     * context passed in.
     */
    private static SharedPreferences prefs;
    
    private static AppPreferences instance=null;
    
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AppPreferences() {

	}
    
    public static AppPreferences getInstance(Context context){
    	// Locking the class stops two concurrent first calls from creating two instances. prefs is
    	// still refreshed on every call, not only on the first.
    	synchronized (AppPreferences.class) {
	    	appContext = context;
	    	prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
			if(instance==null) {
				instance=new AppPreferences();
            }      
        }
    	return instance;
    }
    
    /**
     * Reads 0 until a status is saved, and SyncTools.isSyncing treats 0 as not syncing.
     */
    public int getSyncStatus(){
    	return prefs.getInt(KEY_SYNC_STATUS, 0);
    }
    
    /**
     * Reads -1 when no progress was ever stored; SyncTools also stores -1 when it resets.
     */
    public int getSyncProgress(){
    	return prefs.getInt(KEY_SYNC_PROGRESS, -1);
    }
    
    public String getSyncText(){
    	return prefs.getString(KEY_SYNC_TEXT, "");
    }
    
    /**
     * Returns the stored index and saves the next one modulo 10, so successive calls give 0, 1, …,
     * 9 and then start at 0 again. A stored 9 returns 9 and leaves 0 behind, and a fresh store
     * starts at 0.
     */
    public int nextShareIndex(){
    	int ret = prefs.getInt(KEY_SHARE_INDEX, 0);
    	int nextIndex = (ret + 1) % 10;
    	prefs.edit().putInt(KEY_SHARE_INDEX, nextIndex).commit();
    	return ret;
    }
    
    /**
     * This flag and the other guide and preset flags start false. Their setters can only write
     * true, so once set they stay set until the preferences are cleared.
     */
    public boolean isTemplateStyleDataDownloaded(){
    	return prefs.getBoolean(KEY_TEMPLATE_STYLE_DATA_DOWNLOADED, false);
    }

    public boolean setTemplateStyleDataDownloaded(){
    	return prefs.edit().putBoolean(KEY_TEMPLATE_STYLE_DATA_DOWNLOADED, true).commit();
    }
    
    public boolean isDefaultDataPresetted(){
    	return prefs.getBoolean(KEY_DEFAULT_DATA_PRESETTED, false);
    }
    
    public boolean setGpsLocation(double latitude, double longitude){
    	// Locale.US forces '.' as the decimal mark, so the ',' that joins latitude and longitude
    	// is the only comma and getGpsLocation can split on it. %f keeps six decimals, so 31.2 and
    	// 121.5 become "31.200000,121.500000".
    	String location = String.format(Locale.US, "%f,%f", latitude, longitude);
       	return prefs.edit().putString(KEY_GPS_LOCATION, location).commit();
    }
    
    public boolean setSyncStatus(int status){
        return prefs.edit().putInt(KEY_SYNC_STATUS, status).commit();
    }
    
    /**
     * Null is refused with false and nothing is written. An empty string is stored, unlike
     * setLastUserAccount, which refuses both.
     */
    public boolean setCurrentUserAccount(String account){
     	if(account==null) {
     		return false;
     	}
     	return prefs.edit().putString(KEY_CURRENT_USER_ACCOUNT, account).commit();
    }
    
    public boolean setLastSyncTimeForUser(String userId, long time){
    	return prefs.edit().putLong(userId+KEY_LAST_SYNC_TIME_USER, time).commit();
    }
    
    /**
     * The userId argument is not part of the key, so one list is shared by all users and each call
     * replaces whatever any user stored before.
     */
    public boolean setMissedOriginalPhotoList(String userId, String missedOriginalPhotoList){
    	return prefs.edit().putString(KEY_MISSED_ORIGINAL_PHOTO_LIST, missedOriginalPhotoList).commit();
    }
    
    public boolean setReadOnlyOn(String userId, boolean readOnlyOn){
    	return prefs.edit().putBoolean(userId+KEY_READ_ONLY_ON, readOnlyOn).commit();
    }
    
    public boolean setDefaultDataPresetted(){
    	return prefs.edit().putBoolean(KEY_DEFAULT_DATA_PRESETTED, true).commit();
    }
    
    public boolean setSyncProgress(int progress){
    	return prefs.edit().putInt(KEY_SYNC_PROGRESS, progress).commit();
    }
    
    public boolean setLastUserAccount(String account){
    	if(account==null||account.equals("")) {
    		return false;
    	}
    	return prefs.edit().putString(KEY_LAST_USER_ACCOUNT, account).commit();
    }
       
    public boolean setLastSyncTimeForNote(String userId, long time){
    	return prefs.edit().putLong(userId+KEY_LAST_SYNC_TIME_MOMO, time).commit();
    }
    
    public boolean setRecipients(String userId, String recipients){
    	return prefs.edit().putString(userId+KEY_RECIPIENTS, recipients).commit();
    }
    
    public boolean setSyncOnlyOnWifi(String userId, boolean syncOnlyOnWifi){
    	return prefs.edit().putBoolean(userId+KEY_SYNC_ONLY_ON_WIFI, syncOnlyOnWifi).commit();
    }
    
    /**
     * Returns null when no account was ever set, whereas getLastUserAccount returns "" in that
     * case.
     */
    public String getCurrentUserAccount(){
    	return prefs.getString(KEY_CURRENT_USER_ACCOUNT, null);
    }
  
    public boolean isBackgroundSetted(String userId){
    	return prefs.getBoolean(userId+KEY_BACKGROUND_SETTED, false);
    }
    
    public boolean setLastSyncTimeForWork(String userId, long time){
    	return prefs.edit().putLong(userId+KEY_LAST_SYNC_TIME_WORK, time).commit();
    }
    
    public boolean setHomeMenuWorksMarked(String userId, boolean marked){
    	return prefs.edit().putBoolean(userId+KEY_HOME_MENU_WORKS_MARKED, marked).commit();
    }
    
    public String getLastUserAccount(){
    	return prefs.getString(KEY_LAST_USER_ACCOUNT, "");
    }
    
    /**
     * Can only write true; no method in this class sets the flag back to false.
     */
    public boolean setBackgroundSetted(String userId){
    	return prefs.edit().putBoolean(userId+KEY_BACKGROUND_SETTED, true).commit();
    }    
    
    public boolean setLastSyncTimeForTotal(String userId, long time){
    	return prefs.edit().putLong(userId+KEY_LAST_SYNC_TIME_TOTAL, time).commit();
    }
   
    public boolean isSoftwareNewGuideShowed(){
    	return prefs.getBoolean(KEY_SOFTWARE_NEW_GUIDE_SHOWED, false);
    }
    
    /**
     * A null or empty description is refused with false and leaves any earlier description in
     * place.
     */
    public boolean setGpsLocationDesc(String desc){
    	if(desc==null||desc.length()<=0){
    		return false;
    	}
    	return prefs.edit().putString(KEY_GPS_LOCATION_DESC, desc).commit();
    }
    
    /**
     * 0 means no sync time has been recorded for this user; setLastSyncTimeForWork and
     * getLastSyncTimeForWork follow the same rule.
     */
    public long getLastSyncTimeForNote(String userId){
    	return prefs.getLong(userId+KEY_LAST_SYNC_TIME_MOMO, 0L);
    }
    
    public boolean setSoftwareNewGuideShowed(){
    	return prefs.edit().putBoolean(KEY_SOFTWARE_NEW_GUIDE_SHOWED, true).commit();
    }
    
    public long getLastSyncTimeForWork(String userId){
    	return prefs.getLong(userId+KEY_LAST_SYNC_TIME_WORK, 0L);
    }
    
    public boolean isHomeNewGuideShowed(){
    	return prefs.getBoolean(KEY_HOME_NEW_GUIDE_SHOWED, false);
    }
    
    public boolean setHomeNewGuideShowed(){
    	return prefs.edit().putBoolean(KEY_HOME_NEW_GUIDE_SHOWED, true).commit();
    }
    
    public boolean setSyncText(String text){
    	return prefs.edit().putString(KEY_SYNC_TEXT, text).commit();
    }
    
    /**
     * Ignores userId as well and reads the same shared key that setMissedOriginalPhotoList writes;
     * returns "" when nothing is stored.
     */
    public String getMissedOriginalPhotoList(String userId){
    	return prefs.getString(KEY_MISSED_ORIGINAL_PHOTO_LIST, "");
    }
    
    public boolean isCamServerGuideShowed(){
    	return prefs.getBoolean(KEY_CAM_SERVER_GUIDE_SHOWED, false);
    }
    
    public String getRecipients(String userId){
    	return prefs.getString(userId+KEY_RECIPIENTS, "");
    }
    
    public boolean setCamServerGuideShowed(){
    	return prefs.edit().putBoolean(KEY_CAM_SERVER_GUIDE_SHOWED, true).commit();
    }
    
    public boolean isHomeNewFuncShowed(){
    	return prefs.getBoolean(KEY_HOME_NEW_FUNC_SHOWED, false);
    }

    public boolean isReadOnlyOn(String userId){
    	return prefs.getBoolean(userId+KEY_READ_ONLY_ON, false);
    }
   
    public boolean setHomeNewFuncShowed(){
    	return prefs.edit().putBoolean(KEY_HOME_NEW_FUNC_SHOWED, true).commit();
    }
    
    /**
     * Reads true until a value has been saved for this user.
     */
    public boolean isSyncOnlyOnWifi(String userId){
    	return prefs.getBoolean(userId+KEY_SYNC_ONLY_ON_WIFI, true);
    }    
   
    
    public boolean isProductionPreviewNewGuideShowed(){
    	return prefs.getBoolean(KEY_PRODUCTION_PREVIEW_NEW_GUIDE_SHOWED, false);
    }

    /**
     * Reads true until a value has been saved for this user.
     */
    public boolean isHomeMenuWorksMarked(String userId){
    	return prefs.getBoolean(userId+KEY_HOME_MENU_WORKS_MARKED, true);
    }    
    
    public boolean setProductionPreviewNewGuideShowed(){
    	return prefs.edit().putBoolean(KEY_PRODUCTION_PREVIEW_NEW_GUIDE_SHOWED, true).commit();
    }
    
    
    /**
     * Reads true until setShowSyncWarnAfterImportPhotos has run for this user.
     */
    public boolean isShowSyncWarnAfterImportPhotos(String userId){
    	return prefs.getBoolean(userId+KEY_SHOW_SYNC_WARN_AFTER_IMPORT_PHOTOS, true);
    }    
   
    
    public boolean isProductionNewGuideShowed(){
    	return prefs.getBoolean(KEY_PRODUCTION_NEW_GUIDE_SHOWED, false);
    }
    
    /**
     * Stores false, so one call turns the warning off for this user; nothing in this class writes
     * true again.
     */
    public boolean setShowSyncWarnAfterImportPhotos(String userId){
    	return prefs.edit().putBoolean(userId+KEY_SHOW_SYNC_WARN_AFTER_IMPORT_PHOTOS, false).commit();
    }    
   
    
    public boolean setProductionNewGuideShowed(){
    	return prefs.edit().putBoolean(KEY_PRODUCTION_NEW_GUIDE_SHOWED, true).commit();
    }
    
    public boolean isShowWorkBookNewGuideShowed(){
    	return prefs.getBoolean(KEY_SHOW_WORK_BOOK_NEW_GUIDE_SHOWED, false);
    }
    
    public boolean setShowWorkBookNewGuideShowed(){
    	return prefs.edit().putBoolean(KEY_SHOW_WORK_BOOK_NEW_GUIDE_SHOWED, true).commit();
    }
    
    public boolean isMyOrdersNewGuideShowed(){
    	return prefs.getBoolean(KEY_MY_ORDERS_NEW_GUIDE_SHOWED, false);
    }
    
    public boolean setMyOrdersNewGuideShowed(){
    	return prefs.edit().putBoolean(KEY_MY_ORDERS_NEW_GUIDE_SHOWED, true).commit();
    }
    
    public boolean isMyWorksNewGuideShowed(){
    	return prefs.getBoolean(KEY_MYWORKS_NEW_GUIDE_SHOWED, false);
    }
    
    public boolean setMyWorksNewGuideShowed(){
    	return prefs.edit().putBoolean(KEY_MYWORKS_NEW_GUIDE_SHOWED, true).commit();
    }
    
    public boolean isNewOrderNewGuideShowed(){
    	return prefs.getBoolean(KEY_NEW_ORDER_NEW_GUIDE_SHOWED, false);
    }
    
    public boolean setNewOrderNewGuideShowed(){
    	return prefs.edit().putBoolean(KEY_NEW_ORDER_NEW_GUIDE_SHOWED, true).commit();
    }
   
    
    /**
     * Returns null when no location has been saved or the string has fewer than two fields.
     * Otherwise it returns [latitude, longitude] in the order setGpsLocation wrote them.
     * Double.parseDouble throws NumberFormatException if a field is not a number.
     */
    public double[] getGpsLocation(){
    	double[] location = null;
    	
    	String locationStr = prefs.getString(KEY_GPS_LOCATION, "");    	
    	if(locationStr!=null&&locationStr.length()>0){    		
    		String[] fields = locationStr.split(",");
    		if(fields!=null&&fields.length>=2){
    			location = new double[]{ Double.parseDouble(fields[0]), Double.parseDouble(fields[1])};
    		}
    	}
    	
    	return location;
    }
    
    public String getGpsLocationDesc(){  	
       	return prefs.getString(KEY_GPS_LOCATION_DESC, "");
    }

    // Names other callers use for the methods above.
    public String getCurrentAccount(){ return getCurrentUserAccount(); }
    public boolean setCurrentAccount(String account){ return setCurrentUserAccount(account); }
}
