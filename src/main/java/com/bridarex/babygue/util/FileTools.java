package com.bridarex.babygue.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

/**
 * used to operate the files
 *
 *some common operation is realised here
 *
 */
public class FileTools {

	/**
	 * These directory paths are cached once they have been created. A null entry means not
	 * resolved yet, or that creating the directory failed, in which case the next call retries.
	 */
	private static String rootDir = null;
	private static String imagesDir = null;
	private static String templatesDir = null;
	private static String photosDir = null;
	private static String kidspDir = null;

	/**
	 * to copy a single file
	 * 
	 * @param oriPath
	 *            strat path
	 * @param targetPath
	 *            target path
	 */
	public static Boolean copyFile(String oriPath, String targetPath)
	{
		Boolean bRet = false;
		if (oriPath != null && targetPath != null) {
			File oriFile = new File(oriPath);
			File targetFile = new File(targetPath);
			// Returns false without copying when the source is missing, is not a regular file, or
			// cannot be read. Any existing target is deleted first, so a failed copy can leave no
			// target at all.
			if (oriFile.exists() && oriFile.isFile() && oriFile.canRead()) // files
			{
				if (!targetFile.getParentFile().exists()) {
					targetFile.getParentFile().mkdirs();
				}
				if (targetFile.exists()) {
					targetFile.delete();
				}
				FileInputStream iStream = null;
				FileOutputStream oStream = null;
				try {
					iStream = new FileInputStream(oriFile);
					oStream = new FileOutputStream(targetFile);
					byte[] buffer = new byte[1024];
					int readCount = 0;
					// An exception part way through closes the streams and returns false.
					while ((readCount = iStream.read(buffer)) > 0) {
						oStream.write(buffer, 0, readCount);
					}
					iStream.close();
					oStream.close();
					bRet = true;
				} catch (Exception e1) {
					e1.printStackTrace();
				} finally {
					closeQuietly(iStream);
					closeQuietly(oStream);
				}

			}
		} else {
			bRet = false;
		}
		return bRet;
	}

	/**
	 * to check whether the root path is correct, make dir if necessary
	 * if necessary, create the dir for the root dir
	 * 
	 * @return the root dir or null if error in external storage maintance
	 */
	public static String getRootDir()
	{
		if(rootDir==null)
		{
			// The path is built from the external storage root. When the directory cannot be
			// created, null is cached, so the next call tries again.
			rootDir = Environment.getExternalStorageDirectory()+"/Babygue";
			
			if(!ensureDir(rootDir))
			{
				rootDir = null;
			}
		}
		return rootDir;
	}

	/*
	 * to make the dir and its parent dirs if it does not exist
	 * 
	 * @param strDirName - the dir's full path
	 */
	public static Boolean ensureDir(String strDirName)
	{
		Boolean bRet = true;
		File file = new File(strDirName);
		if (!file.exists()) {
			// mkdirs creates any missing parent directories too. It returns false if the directory
			// could not be made.
			bRet = file.mkdirs(); // all the parent dirs will create automatic
		}
		return bRet;
	}

	public static boolean isFilePresent(String strFilename)
	{
		boolean bRet = false;
		if (strFilename != null && strFilename.length() != 0) {
			File file = new File(strFilename);
			if (file != null && file.isFile() && file.exists()) {
				bRet = true;
			}
		}
		return bRet;
	}

	public static boolean deleteFile(String strFileName)
	{
		boolean bRet = false;
		File file = new File(strFileName);
		// Returns true whenever a regular file existed, even if the delete itself failed.
		// Directories are never removed.
		if (file.isFile() && file.exists()) {
			file.delete();
			bRet = true;
		}
		return bRet;
	}

	/**
	 * to check whether the templat path is correct, make dir if necessary
	 * 
	 * @param accout
	 *            name for template path
	 * @return the templat path or null if error in external storage maintance
	 */
	
	public static String getTemplatePath(String accout)
	{
		String tmp = accout;
		if(accout.contains("@weibo.babygue.tpl"))  //shorten third-party account suffixes
    		tmp = accout.replace("@weibo.babygue.tpl", "@weibo");
    	else if(accout.contains("@qq.babygue.tpl"))
    		tmp = accout.replace("@qq.babygue.tpl", "@qq");
    	else if(accout.contains("@weixin.babygue.tpl"))
    		tmp = accout.replace("@weixin.babygue.tpl", "@weixin");
    	
		// If the root directory is unavailable, this path starts with the text "null". ensureDir
		// would then try to create that literal path.
		String path = getRootDir() + "/" + tmp;
		
		if(!ensureDir(path))
			path = null;
			
		return path;
	}
	
	public static String getPortraitDir(String account)
	{		
		// No directory is created here. The result carries "null" in its text when getTemplatePath
		// fails.
		return getTemplatePath(account) + "/" + "portrait" ;	
	}
	
	public static String getBackgroundDir(String account)
	{		
		return getTemplatePath(account) + "/" + "background";	
	}
	
	/**
	 * to get the templates dir, if not exist create one
	 * 
	 * @return the correct path to the templates dir
	 */
	public static String getTemplatesDir()
	{
		if(templatesDir==null)
		{
			templatesDir = getRootDir()+ "/" + "templates";
			
			if(!ensureDir(templatesDir))
			{
				templatesDir = null;
			}
		}
		
		return templatesDir;
	}
	
	/**
	 * to get the camera photogallery path, if not exist create one
	 * 
	 * @return the correct path to the gallery dir
	 */
	public static String getImagesDir()
	{
		if(imagesDir==null)
		{			
			// Only a directory that was actually created is cached. This matters because
			// getPhotosDir resolves to the same "images" folder.
			String galleryDir = getRootDir()+ "/" + "images";
			
			if(ensureDir(galleryDir))
				imagesDir = galleryDir;			
		}
		
		return imagesDir;
	}
	
	public static String getPhotosDir()
	{
		if(photosDir==null)
		{
			photosDir = getRootDir()+ "/" + "images";			
			if(!ensureDir(photosDir))
				photosDir = null;			
		}
		
		return photosDir;
	}

	/**
	 * to get handle of the asset file
	 * 
	 * @param context
	 *            - context containing this asset
	 * @param assetName
	 *            - the file's name to read
	 * @return the content of the file as a string
	 */
	public static String readAsset(Context context, String assetName)
	{
		String ret = "";
		if (context != null && assetName != null && assetName.length() != 0) 
		{
			InputStreamReader isr = null;
			try
			{
				isr = new InputStreamReader(context
						.getResources().getAssets().open(assetName));
				BufferedReader br = new BufferedReader(isr);
				String line;
				while ((line = br.readLine()) != null) {
					// Line breaks are dropped, so the lines of the asset are joined without
					// separators.
					ret += line;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = "";
			} finally {
				closeQuietly(isr);
			}
		}
		return ret;
	}
	
	public static boolean renameFile(String oldName,String newName)
	{
		boolean result = false;
		
		File file = new File(oldName);
		if(file.exists() && file.isFile())
		{			
			File newfile = new File(newName);
			
			result = file.renameTo(newfile);
		}		
		
		return result;
	}
	
	/**
	 * to write database json string to a file and it will override the existed file
	 * 
	 * @param filePath - the text files full path
	 * @param bytes - the text to write
	 * @return boolean - the result of the write action
	 */
	public static boolean writeBytes(byte[] bytes, String filePath)
	{
		boolean result = false;
		// Null or empty data writes nothing and returns false. The existing file is deleted first,
		// so it is replaced rather than appended to.
		if(bytes!=null && bytes.length!=0)
		{
			File file = new File(filePath);
			
			if(file.exists())
				file.delete();
			
			FileOutputStream ouput = null;
			try
			{
				ouput = new FileOutputStream(file);
				
				ouput.write(bytes);
				ouput.flush();
				ouput.close();
				
				result = true;
			}
			catch (Exception e) {
				Log.e("FileTools", e.getMessage());
				e.printStackTrace();
			} finally {
				closeQuietly(ouput);
			}
		}
		
		return result;
	}

	/**
	 * to read the text from a file
	 * 
	 * @param filePath
	 *            - the text files full path
	 * @return the text in the file or empty means file not present or error
	 *         open
	 */
	public static String readText(String filePath)
	{
		String result = "";
		if (filePath != null && filePath.length() != 0) {
			FileInputStream input = null;
			try {
				input = new FileInputStream(filePath);
				
				// The buffer size comes from available(), and a single read fills it. That is
				// enough for a local file that is read in one piece.
				byte[] buff = new byte[input.available()];
				input.read(buff);
				result = EncodingUtils.getString(buff, "UTF-8");
				
				input.close();
			} catch (Exception e) {
				Log.d("FileTools", e.getMessage());
			} finally {
				closeQuietly(input);
			}
		}
		return result;
	}
	
	public static byte[] readBytes(String filePath)
	{		
		byte[] buff = null;
		
		if (filePath != null && filePath.length() != 0) {
			FileInputStream input = null;
			try {
				input = new FileInputStream(filePath);
				
				buff = new byte[input.available()];
				input.read(buff);				
				
				input.close();
			} catch (Exception e) {
				Log.d("FileTools", e.getMessage());
				buff = null;
			} finally {
				closeQuietly(input);
			}
		}
		
		return buff;
	}

	public static Boolean createFile(String strFileName)
	{
		Boolean bRet = true;
		File file = new File(strFileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				bRet = false;
			}
		}
		return bRet;
	}
	
	/**
	 * to write text string to a file and it will override the existed file
	 * 
	 * @param filePath - the text files full path
	 * @param xmlData - the text to write
	 * @return boolean - the result of the write action
	 */
	public static boolean writeText(String xmlData, String filePath)
	{
		// This uses the platform default charset, while readText decodes as UTF-8.
		return writeBytes(xmlData.getBytes(), filePath);
	}
	
	public static String getKidspDir()
	{		
		if(kidspDir==null)
		{
			kidspDir = getRootDir()+"/"+"kidsp";
			
			if(!ensureDir(kidspDir))
			{
				kidspDir = null;
			}
		}
		return kidspDir;
	}
	
	public static File getTempPortraitFile()
	{
		File ret = null;
		
		String location = getImagesDir()+"/"+"tempPortrait.png";
		File file = new File(location);
		if(!file.exists())
		{
			try 
			{
				// The file is returned if it already exists, so old contents of the temp image may
				// still be there.
				if(!file.createNewFile())
					return ret;
			} catch (IOException e) {
				e.printStackTrace();
				return ret;
			}
		}
		
		ret = file;
		return ret;
	}
	
	public static File getTempBackgroundFile()
	{
		File ret = null;
		
		String location = getImagesDir()+"/"+"tempBackground.png";
		File file = new File(location);
		if(!file.exists())
		{
			try 
			{
				if(!file.createNewFile())
					return ret;
			} catch (IOException e) {
				e.printStackTrace();
				return ret;
			}
		}
		
		ret = file;
		return ret;
	}
	
	public static File createPhotoFile()
	{
		File photoFile = null;
		String storageDir =Environment.getExternalStorageDirectory() + "/bbg_photos";
		
		if(!FileTools.ensureDir(storageDir))
			return photoFile;
		
		UUID uuid = UUID.randomUUID();
		
		// A random UUID gives each photo a unique name. Only the path is built here; the file is
		// not created.
		String location = storageDir+"/"+uuid.toString() + ".jpg";
		
		File file = new File(location);
		photoFile = file;
		
		return photoFile;
	}

	// Names other callers use for the methods above.
	public static String getPortraitPath(String account) { return getPortraitDir(account); }
	public static String getBackgroundPath(String account) { return getBackgroundDir(account); }

	static void closeQuietly(Closeable c)
	{
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** <root>/share, created when missing; share images are written there. */
	public static String getShareDir()
	{
		String dir = getRootDir() + "/share";
		return ensureDir(dir) ? dir : null;
	}
}
