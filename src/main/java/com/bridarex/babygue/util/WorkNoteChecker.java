/*
 * Inspects a work's photo-to-note links by reading the work's JSON data file and parsing it with
 * TemplateInfoParser. Photos on every listed page and on the cover are visited. getRelativeNoteIds
 * collects their note ids for hasPendingNotes, which looks each one up in NoteDao;
 * allPhotosHaveNotes checks that every photo carries an id.
 */
package com.bridarex.babygue.util;

import android.content.Context;

import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.json.TemplateInfoParser;
import com.bridarex.babygue.util.json.WorkInfo;
import com.bridarex.babygue.util.json.WorkPage;
import com.bridarex.babygue.util.json.WorkPhoto;

import java.util.ArrayList;

public class WorkNoteChecker {

	/**
	 * Returns true on the first id whose note is missing or deleted, or is not uploaded while its
	 * origin image path is set but the file is absent. Returns false when there are no ids or no
	 * dao.
	 */
	public static boolean hasPendingNotes(Context context, Work work) {
		boolean result = false;
		ArrayList noteIds = getRelativeNoteIds(work);
		if (noteIds != null && noteIds.size() != 0) {
			NoteDao noteDao = NoteDao.getInstance(context);
			if (noteDao != null) {
				int numIds = noteIds.size();
				for (int idx = 0; idx < numIds; ++idx) {
					String noteId = (String) noteIds.get(idx);
					NoteInfo noteInfo = noteDao.getNoteById(noteId);
					if (noteInfo == null) {
						result = true;
						break;
					}
					if (noteInfo.getIsDeleted()) {
						result = true;
						break;
					}
					String originPhotoUri = noteInfo.getImageOrigin();
					if (!noteInfo.getIsUploaded() &&
							originPhotoUri != null && originPhotoUri.length() > 0 &&
							!FileTools.isFilePresent(originPhotoUri)) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns false when the work info cannot be loaded and true when it has no photos at all.
	 */
	public static boolean allPhotosHaveNotes(Work work) {
		boolean result = false;

		WorkInfo workInfo = getWorkInfo(work);
		if (workInfo != null) {
			int pageCount = workInfo.list_pages == null ? 0 : workInfo.list_pages.size();
			// Indexes 0 to n-1 are pages, n is the cover and n+1 is skipped. Example: 3 pages give
			// a pageCount of 5, with idx 0 to 2 as pages, 3 as the cover and 4 skipped.
			pageCount += 2;
			for (int idx = 0; idx < pageCount; ++idx) {
				ArrayList photoList = null;
				if (idx == (pageCount - 2)) { // cover page
					photoList = workInfo.cover.list_photos;
				} else if (idx == (pageCount - 1)) { // last slot has no photos
					continue;
				} else {
					WorkPage page = (WorkPage)workInfo.list_pages.get(idx);
					photoList = page.list_photos;
				}

				int photoCount = photoList == null ? 0 : photoList.size();
				for (int pIdx = 0; pIdx < photoCount; ++pIdx) {
					WorkPhoto photo = (WorkPhoto)photoList.get(pIdx);
					String noteId = photo.relativeNoteId;
					if (noteId == null || noteId.length() == 0) {
						return false;
					}
				}
			}
			return true;
		}

		return result;
	}

	/**
	 * Returns null when no work info loads; otherwise returns a possibly empty list that keeps
	 * duplicate ids in page-then-cover order.
	 */
	public static ArrayList getRelativeNoteIds(Work work) {
		WorkInfo workInfo = getWorkInfo(work);
		if (workInfo != null) {
			ArrayList noteIds = new ArrayList();
			int pageCount = workInfo.list_pages == null ? 0 : workInfo.list_pages.size();
			pageCount += 2;
			for (int idx = 0; idx < pageCount; ++idx) {
				ArrayList photoList = null;
				if (idx == (pageCount - 2)) { // cover page
					photoList = workInfo.cover.list_photos;
				} else if (idx == (pageCount - 1)) { // last slot has no photos
					continue;
				} else {
					WorkPage page = (WorkPage)workInfo.list_pages.get(idx);
					photoList = page.list_photos;
				}

				int photoCount = photoList == null ? 0 : photoList.size();
				for (int pIdx = 0; pIdx < photoCount; ++pIdx) {
					WorkPhoto photo = (WorkPhoto)photoList.get(pIdx);
					String noteId = photo.relativeNoteId;
					if (noteId != null && noteId.length() > 0) {
						noteIds.add(noteId);
					}
				}
			}
			return noteIds;
		}

		return null;
	}

	/**
	 * A null work or an empty data path yields null; otherwise the file text is read and parsed.
	 */
	private static WorkInfo getWorkInfo(Work work) {
		String workFilePath = work != null ? work.getDataFileUri() : null;
		WorkInfo workInfo = null;
		if (workFilePath != null && !workFilePath.isEmpty()) {
			String workJson = FileTools.readText(workFilePath);
			workInfo = TemplateInfoParser.parse(workJson);
		}

		return workInfo;
	}

}
