/*
 * Checks the notes linked to a work's photos. loadWorkInfo reads and parses the work's JSON data
 * file, the page walks gather relativeNoteId values from each content page and from the cover, and
 * hasUnsyncedNotes looks those IDs up in NoteDao. Each public method parses the file again, so
 * every result reflects the file as it is at call time.
 */
package com.bridarex.babygue.util;

import android.content.Context;

import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.json.WorkInfo;
import com.bridarex.babygue.util.json.WorkInfoParser;
import com.bridarex.babygue.util.json.WorkPhoto;

import java.util.ArrayList;

public class WorkNoteUtils {

	/**
	 * 检测文件包里面的关联笔记是否已同步
	 */
	public static boolean hasUnsyncedNotes(Context ctx, Work work){

		boolean ret = false;

		ArrayList<String> relativeNoteIds = collectRelativeNoteIds(work);
		// Missing work data, no linked notes or no NoteDao all count as nothing pending and give
		// false.
		if(relativeNoteIds == null || relativeNoteIds.size() == 0){
			return false;
		}
		NoteDao noteDao = NoteDao.getInstance(ctx);
		if(noteDao == null){
			return false;
		}

		// The scan stops at the first note that is missing, is marked deleted, or is not uploaded
		// and has an origin path that FileUtil.isValidFile rejects. Uploaded notes and notes
		// without an origin path are skipped.
		for(int i = 0, size = relativeNoteIds.size(); i < size; i++){
			NoteInfo note = noteDao.getNoteById(relativeNoteIds.get(i));
			if(note == null){
				ret = true;
				break;
			}
			if(note.getIsDeleted()){
				ret = true;
				break;
			}
			String origin = note.getImageOrigin();
			if(note.getIsUploaded() || origin == null || origin.length() == 0){
				continue;
			}
			if(!FileUtil.isValidFile(origin)){
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * 检测作品集中所有图片是否都有关联的笔记
	 */
	public static boolean allPhotosHaveNotes(Work work){

		boolean ret = false;

		WorkInfo workInfo = loadWorkInfo(work);
		if(workInfo == null){
			return false;
		}

		// Set to true before the walk, so a work with no photos counts as fully linked; the first
		// photo without an ID returns false.
		ret = true;

		int listPagesSize = workInfo.list_pages == null ? 0 : workInfo.list_pages.size();
		// pageTotal is the number of content pages plus two slots. With 3 pages, indexes 0 to 2
		// are pages, 3 is the cover and 4 is skipped.
		int pageTotal = listPagesSize + 2;

		for(int i = 0; i < pageTotal; i++){
			ArrayList<WorkPhoto> list_photos = null;
			if(i == pageTotal - 2){

				list_photos = workInfo.cover.list_photos;

			}else if(i == pageTotal - 1){

				continue;
			}
			else{
				list_photos = workInfo.list_pages.get(i).list_photos;
			}

			int listPhotoSize = list_photos == null ? 0 : list_photos.size();

			for(int j = 0; j < listPhotoSize; j++){

				WorkPhoto photo = list_photos.get(j);

				if(photo.relativeNoteId == null || photo.relativeNoteId.length() == 0){
					return false;
				}
			}
		}

		return ret;
	}

	/**
	 * 收集作品集中图片关联的笔记ID
	 */
	public static ArrayList<String> collectRelativeNoteIds(Work work){
		// Returns null when the data cannot be loaded and an empty list when no photo has an ID.
		// IDs keep page order with the cover last, and repeated IDs are kept.
		ArrayList<String> ret = null;

		WorkInfo workInfo = loadWorkInfo(work);
		if(workInfo == null){
			return null;
		}

		ret = new ArrayList<String>();

		int listPagesSize = workInfo.list_pages == null ? 0 : workInfo.list_pages.size();
		int pageTotal = listPagesSize + 2;

		for(int i = 0; i < pageTotal; i++){
			ArrayList<WorkPhoto> list_photos = null;
			if(i == pageTotal - 2){
				list_photos = workInfo.cover.list_photos;
			}else if(i == pageTotal - 1){
				continue;
			}else{
				list_photos = workInfo.list_pages.get(i).list_photos;
			}

			int listPhotoSize = list_photos == null ? 0 : list_photos.size();
			for(int j = 0; j < listPhotoSize; j++){
				WorkPhoto photo = list_photos.get(j);
				if(photo.relativeNoteId == null || photo.relativeNoteId.length() == 0){
					continue;
				}
				else{
					ret.add(photo.relativeNoteId);
				}
			}
		}

		return ret;
	}

	private static WorkInfo loadWorkInfo(Work work){

		WorkInfo ret = null;

		// A null work or a work without a data file path yields null without touching the disk.
		String jsonFile = work != null ? work.getDataFileUri() : null;
		if(jsonFile == null || jsonFile.isEmpty()){
			return ret;
		}

		String jsonData = FileUtil.readText(jsonFile);
		ret = WorkInfoParser.parse(jsonData);

		return ret;

	}
}
