/*
 * Builds the app's storage folders under external storage and app-private files, and wraps common
 * file tasks: create, copy, rename, delete, read and write text or bytes, and list style detail
 * files. The directory getters cache their path in static fields after the first successful
 * ensureDir. On failure they reset the field to null, so a later call retries. Most helpers report
 * failure through a false, null or empty return, often after printing or logging the error, rather
 * than throwing.
 */
package com.bridarex.babygue.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

public class FileUtil {
	/**
	 * Cached directory paths; null means the path is not yet built or the last attempt to create
	 * it failed.
	 */
	private static String appDir = null;
	private static String imageDir = null;
	private static String styleDir = null;
	private static String templateDir = null;
	private static String photoDirCache;
	private static String kidsDir = null;
	private static String cameraDir = null;

	public static String getAppDir() {

		if (appDir != null)
			return appDir;

		// Built from the current external storage root each time the cache is empty.
		String sdcard = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		appDir = sdcard + "/Babygue";

		if (!ensureDir(appDir)) {
			appDir = null;
		}

		return appDir;
	}
	
	public static boolean renameFile(String srcPath, String desPath)
	{
		File srcFile = new File(srcPath);
		if (srcFile.exists() && srcFile.isFile()) 
		{
			File desFile = new File(desPath);
			return srcFile.renameTo(desFile);
		}
		else 
			return false;
	}
	
	public static String getImageDir() {
		if (imageDir != null)
			return imageDir;

		imageDir = getAppDir() + "/images";

		if (!ensureDir(imageDir)) {
			imageDir = null;
		}

		return imageDir;
	}
	
	/**
	 * Resolves to the same images folder as getImageDir but caches it in its own field.
	 */
	public static String getPhotoDir() {
		if (photoDirCache != null)
			return photoDirCache;

		photoDirCache = getAppDir() + "/images";

		if (!ensureDir(photoDirCache)) {
			photoDirCache = null;
		}

		return photoDirCache;
	}

	public static String getTemplatePath(String name) {
		if (name.contains("@weibo.babygue.tpl")) {
			name = name.replace("@weibo.babygue.tpl", "@weibo");
		} else if (name.contains("@qq.babygue.tpl")) {
			name = name.replace("@qq.babygue.tpl", "@qq");
		} else if (name.contains("@weixin.babygue.tpl")) {
			name = name.replace("@weixin.babygue.tpl", "@weixin");
		}
		String templateDir = getAppDir() + "/" + name;

		return ensureDir(templateDir) ? templateDir : null;
	}

	public static String getTemplatesDir() {
		if (templateDir != null)
			return templateDir;

		templateDir = getAppDir() + "/templates";

		if (!ensureDir(templateDir)) {
			templateDir = null;
		}

		return templateDir;
	}
	
	public static String getKidsDir() {
		if (kidsDir != null)
			return kidsDir;

		kidsDir = getAppDir() + "/kidsp";

		if (!ensureDir(kidsDir)) {
			kidsDir = null;
		}

		return kidsDir;
	}

	/**
	 * Appends to getTemplatePath's result, so it goes through the same suffix mapping.
	 */
	public static String getPortraitDir(String templateName) {
		return getTemplatePath(templateName) + "/portrait";
	}

	public static String getBackgroundDir(String templateName) {
		return getTemplatePath(templateName) + "/background";
	}

	/**
	 * Lives in app-private storage, so a Context is needed on the first call; later calls return
	 * the cached path and ignore the argument.
	 */
	public static String getStyleDir(Context context) {
		if (styleDir != null)
			return styleDir;

		styleDir = context.getFilesDir() + "/templateStyle";

		if (!ensureDir(styleDir)) {
			styleDir = null;
		}

		return styleDir;

	}

	/**
	 * True when the path already exists or mkdirs creates it along with all missing parents.
	 */
	public static Boolean ensureDir(String dir) {
		Boolean result = false;

		File file = new File(dir);
		if (!file.exists()) {
			result = file.mkdirs();
		} else {
			result = true;
		}

		return result;
	}
	
	/**
	 * True when the file already exists or createNewFile returns without throwing; an IOException
	 * is printed and yields false.
	 */
	public static Boolean createFile(String pathFile) {
		Boolean result = false;
		File file = new File(pathFile);
		if(!file.exists()) {
			try {
				file.createNewFile();
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Returns the existing temp portrait file for reuse, or a freshly created empty one, and null
	 * if creation fails.
	 */
	public static File getTempPortraitFile() {
		File file = null;
		String pathFile = getImageDir() + "/tempPortrait.png";
		File portraitFile = new File(pathFile);
		if (!portraitFile.exists()) {
			try {
				Boolean newCreated = portraitFile.createNewFile();
				if (newCreated) {
					file = portraitFile;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			file = portraitFile;
		}
		return file;
	}

	/**
	 * Same pattern as the portrait temp file, with its own fixed name in the images folder.
	 */
	public static File getTempBackgroundFile() {
		File file = null;
		String pathFile = getImageDir() + "/tempBackground.png";
		File backgroundFile = new File(pathFile);
		if (!backgroundFile.exists()) {
			try {
				Boolean newCreated = backgroundFile.createNewFile();
				if (newCreated) {
					file = backgroundFile;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			file = backgroundFile;
		}
		return file;
	}

	/**
	 * Names a new JPEG with a random UUID in a bbg_photos folder at the storage root. Only the
	 * folder is created, not the file, and null means the folder could not be made.
	 */
	public static File newPhotoFile() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String fullPath = path + "/bbg_photos";
		File result;
		if (!ensureDir(fullPath)) {
			result = null;
		} else {
			fullPath = fullPath + "/" + UUID.randomUUID().toString() + ".jpg";
			result = new File(fullPath);
		}
		return result;
	}

	/**
	 * Cached on the first call; unlike the other getters it never creates the folder.
	 */
	public static String getCameraDir() {
		if (null == cameraDir) {
			cameraDir = Environment.getExternalStorageDirectory()
					+ "/DCIM/宝宝照片";
		}
		return cameraDir;
	}

	/**
	 * Requires a non-empty path naming an existing regular file; directories give false.
	 */
	public static boolean isValidFile(String path) {
		if (path == null || path.length() == 0)
			return false;

		File file = new File(path);
		if (!file.isFile() || !file.exists())
			return false;

		return true;
	}

	/**
	 * String.getBytes() encodes with the platform default charset.
	 */
	public static boolean writeText(String textStr, String strFile) {
		return writeBytes(textStr.getBytes(), strFile);
	}

	/**
	 * Null or empty data returns false without touching the target.
	 */
	public static boolean writeBytes(byte[] byteStr, String strFile) {
		if (byteStr == null || byteStr.length == 0)
			return false;

		boolean resultCode = false;

		File fileResult = new File(strFile);
		// Any existing file is removed first, so its old content is gone even if the write then
		// fails.
		if (fileResult.exists()) {
			fileResult.delete();
		}
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(fileResult);
			try {
				fileOutputStream.write(byteStr);
				fileOutputStream.flush();
			} finally {
				fileOutputStream.close();
			}
			resultCode = true;
		} catch (Exception e) {
			Log.e("FileTools", e.getMessage());
			e.printStackTrace();
		}

		return resultCode;
	}

	/**
	 * Returns true whenever a regular file existed at the path; directories and missing paths give
	 * false.
	 */
	public static boolean deleteFile(String strFile) {
		boolean bRet = false;
		File file = new File(strFile);
		if (file.isFile() && file.exists()) {
			file.delete();
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Decodes the file as UTF-8. An empty or null path, or any read error, returns an empty
	 * string, with the error logged at debug level.
	 */
	public static String readText(String strFile) {
		if (strFile == null || strFile.length() == 0)
			return "";

		String res = "";
		try {
			FileInputStream fin = new FileInputStream(strFile);
			try {
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				res = EncodingUtils.getString(buffer, "UTF-8");
			} finally {
				fin.close();
			}
		} catch (Exception e) {
			Log.d("FileTools", e.getMessage());
		}
		return res;
	}

	/**
	 * Returns null for an empty path or any error, so callers must check the result before use.
	 */
	public static byte[] readBytes(String strFile) {
		if (strFile == null || strFile.length() == 0)
			return null;

		byte[] bytes;
		try {
			FileInputStream fileInputStream = new FileInputStream(strFile);
			try {
				bytes = new byte[fileInputStream.available()];
				fileInputStream.read(bytes);
			} finally {
				fileInputStream.close();
			}
		} catch (Exception e) {
			Log.d("FileTools", e.getMessage());
			bytes = null;
		}

		return bytes;

	}

	/**
	 * Lines are joined without separators, so an asset with the lines a and b yields "ab". Any
	 * failure returns an empty string.
	 */
	public static String readAssetText(Context context, String strAssetName) {
		if (context == null || strAssetName == null
				|| strAssetName.length() == 0)
			return "";

		String res = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(
					context.getResources().getAssets().open(strAssetName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			try {
				String line = "";
				while ((line = bufReader.readLine()) != null)
					res += line;
			} finally {
				bufReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = "";
		}
		return res;
	}

	/**
	 * Copies a readable regular file byte for byte, creating the destination's parent folders and
	 * replacing any existing destination. Returns false on null paths, a missing or unreadable
	 * source, or any I/O error.
	 */
	public static Boolean copyFile(String sPath, String dPath) {
		Boolean bRet = false;
		if (sPath == null || dPath == null)
			return false;

		File file = new File(sPath);
		File destFile = new File(dPath);
		if (!file.exists() || !file.isFile() || !file.canRead()) {
			return false;
		}
		if (!destFile.getParentFile().exists()) {
			destFile.getParentFile().mkdirs();
		}

		if (destFile.exists()) {
			destFile.delete();
		}
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				FileOutputStream fos = new FileOutputStream(destFile);
				try {
					// Copies in 1 KB chunks until read reports no more bytes.
					byte[] buf = new byte[1024];
					int count = -1;
					while ((count = fis.read(buf)) > 0) {
						fos.write(buf, 0, count);
					}
				} finally {
					fos.close();
				}
			} finally {
				fis.close();
			}
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}

	/**
	 * Broadcasts a media-scan request for the copied target so media apps can index it. The return
	 * value is the copy result alone.
	 */
	public static boolean copyAndScan(Context context, String srcPath,
			String targetPath, String transactionId) {
		boolean resultCode = false;
		if (context != null && srcPath != null && srcPath.length() != 0
				&& targetPath != null && targetPath.length() != 0
				&& copyFile(srcPath, targetPath)) {
			resultCode = true;
			File f = new File(targetPath);
			if (f != null && f.exists()) {
				Intent mediaScanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(Uri.fromFile(f));
				context.sendBroadcast(mediaScanIntent);
			}
		}
		return resultCode;
	}

	/**
	 * Lists names in the same templateStyle folder that getStyleDir uses, keeping files whose
	 * trimmed name starts with templateID + "_detail". For templateID "12", "12_detail_a.png"
	 * matches. Names are returned untrimmed, and a missing folder gives an empty list.
	 */
	public static ArrayList<String> listDetailFiles(Context context,
			String templateID) {
		ArrayList<String> result = new ArrayList<String>();
		String path = context.getFilesDir() + "/templateStyle";
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files == null)
			return result;
		String preFix = templateID + "_detail";
		for (int i = 0; i < files.length; i++) {
			if (!files[i].isDirectory()) {
				String fileName = files[i].getName();
				String temp = fileName.trim();
				if (temp.startsWith(preFix)) {
					result.add(fileName);
				}
			}
		}
		return result;
	}

}
