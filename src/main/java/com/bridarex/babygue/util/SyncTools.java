/*
 * Keeps the sync status, an overall progress percentage and a progress text in AppPreferences so
 * they survive restarts, plus a breakpoint flag that lives only in this process.
 */
package com.bridarex.babygue.util;

import android.content.Context;
import android.util.Log;

public class SyncTools {

	private static boolean breakpointSet = false; //判断是否有记录进度的起点, 只是一个VM周期的标志
	
	public static int getSyncStatus(Context ctx){
		AppPreferences prefs = AppPreferences.getInstance(ctx);
		int ret = prefs.getSyncStatus();
		return ret;
	}
	
	/**
	 * 设置一个起点
	 */
	public static void setBreakpoint(){
		Log.d("SyncTools", "setBreakpoint");
		breakpointSet = true;
	}
	
	public static void saveSyncStatus(Context ctx, int status){
		AppPreferences prefs = AppPreferences.getInstance(ctx);
		Log.d("SyncTools", "setSyncStatus(" + status + ") result: " + prefs.setSyncStatus(status));
	}
	
	public static boolean markSyncProgress(Context ctx, int step, int progressOfThisStep){
		
		// Steps 1, 2 and 3 take 10, 55 and 35 percent of the total. With integer division, step 2
		// at 50 gives 10 + 2750/100 = 37, and step 3 at 100 gives 100. Step 0 gives 0, and any
		// other step leaves -1, the same value getSyncProgress returns when nothing is stored.
		int progress = -1;
		
		// 各步骤按所占比例折算为总进度
		if(step == 1){ 
			progress = 0 + progressOfThisStep * 10 / 100;
		}
		else if(step == 2){
			progress = 10 + progressOfThisStep * 55 / 100;
		}
		else if(step == 3){
			progress = 65 + progressOfThisStep * 35 / 100;
		}
		else if(step == 0){
			progress = 0;
		}
		
		Log.d("SyncTools", "markSyncProgress: " + progress);
		
		AppPreferences sp = AppPreferences.getInstance(ctx);
		
		// The write is skipped when the value is unchanged, and that case reports true.
		if(progress != sp.getSyncProgress()){
			boolean result = sp.setSyncProgress(progress);
			return result;
		}else{
			return true;
		}

	}
	
	public static boolean markSyncText(Context ctx, int articleUploaded, int articleTotal, int momoUploaded, int momoTotal){
				
		String text = "已上传" + articleUploaded + "/" + articleTotal + ", 已下载" + momoUploaded + "/" + momoTotal;
		
		Log.d("SyncTools", "markSyncText: " + text);
		
		AppPreferences sp = AppPreferences.getInstance(ctx);
		
		return sp.setSyncText(text);
	}
	
	
	/**
	 * 清除起点
	 */
	public static void eraseBreakpoint(){
		Log.d("SyncTools", "eraseBreakpoint");
		breakpointSet = false;
	}
	
	public static boolean isSyncing(Context ctx){
		int syncStatus = getSyncStatus(ctx);
		Log.d("SyncTools", "getSyncStatus: " + syncStatus);
		// Only status 1 counts as syncing.
		boolean ret = syncStatus == 1;
		return ret;
	}
	
	public static void resetSync(Context ctx){
		saveSyncStatus(ctx, 0);
		// Step 4 is outside 0..3, so this stores -1.
		markSyncProgress(ctx, 4, 0);
		// Stores the all-zero text "已上传0/0, 已下载0/0".
		markSyncText(ctx, 0, 0, 0, 0);
		breakpointSet = false;
	}

	// Name other callers use for saveSyncStatus.
	public static void setSyncStatus(Context ctx, int status){ saveSyncStatus(ctx, status); }
}
