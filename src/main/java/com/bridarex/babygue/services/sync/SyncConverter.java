/*
 * Copies notes, works and templates between local database objects and their remote counterparts,
 * in both directions. The to* methods fill a remote object the caller supplies, looking up the
 * owning user and reading comments, tags and the work's data file. The from* methods fill a local
 * object the caller supplies, creating or updating comment rows as they go. Timestamps and note
 * types kept as text locally are parsed on the way out and written back as strings on the way in.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;

import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.TagHelper;
import com.bridarex.babygue.util.remote.RemoteNote;
import com.bridarex.babygue.util.remote.RemoteTemplate;
import com.bridarex.babygue.util.remote.RemoteWork;

import java.util.List;

public class SyncConverter {

	/**
	 * Returns without changes when either object is null. The user is looked up by the note's
	 * account; with no match the user id stays unset and TagHelper receives a null user.
	 */
	public static void toRemoteNote(Context context, NoteInfo note, RemoteNote remoteNote) {
		if (note == null || remoteNote == null) return;
		
		String noteId = note.getId();
		remoteNote.setNoteId(noteId);
		
		String userAccount = note.getAccount();
		User user = UserDao.getInstance(context).findByAccount(userAccount);
		if (user != null) {
			remoteNote.setUserId(user.getId());	
		}
		
		int noteType = 0;
		
		// local note types 4/2/1 map to remote types 3/2/1, all others to 0
		int type = Integer.parseInt(note.getType());
		if (type == 4) {
			noteType = 3;
		} else if (type == 2) {
			noteType = 2;
		} else if (type == 1) {
			noteType = 1;
		} else {
			noteType = 0;
		}
		
		remoteNote.setType(noteType);
		
		// Local type 4 carries height and weight as text, for example "75.5" becomes 75.5f. Null
		// text throws NullPointerException and non-numeric text throws NumberFormatException.
		if (type == 4) {
			float height = Float.parseFloat(note.getHeight());
			remoteNote.setHeight(height);
		
			float weight = Float.parseFloat(note.getWeight());
			remoteNote.setWeight(weight);
		} else if (type == 2) {
			String idea = note.getIdea();
			remoteNote.setContent(idea);
		} else if (type == 1) {
			// For type 1 the content is the first comment of kind 1 for this note; with none, the
			// content stays unset.
			List<Comment> results = CommentDao.getInstance(context).getComments(noteId, 1);
			Comment comment = null;
			if (results != null && results.size() > 0) {
				comment = results.get(0);
			}
			if (comment != null) {
				remoteNote.setContent(comment.getComment());
			}
		}
		
		// The emotion comes from the first kind-2 comment, whatever the note type. Without one the
		// value 2 is sent, which is the same value fromRemoteNote treats as needing no emotion
		// row.
		List<Comment> results = CommentDao.getInstance(context).getComments(noteId, 2);
		Comment emotionComment = null;
		if (results != null && results.size() > 0) {
			emotionComment = results.get(0);
		}
		if (emotionComment != null) {
			remoteNote.setEmotion(emotionComment.getEmotion());	
		} else {
			remoteNote.setEmotion(2);
		}
		
		// copy location
		remoteNote.setLocation(note.getLongitude(), note.getLatitude());
		
		remoteNote.setTags(TagHelper.getTags(context, user, note));
		
		long time = note.getTime();
		remoteNote.setTime(time);
		
		long lastModified = Long.parseLong(note.getLastModified());
		remoteNote.setLastModified(lastModified);
		remoteNote.setDeleted(note.getIsDeleted()); // true or false 
	}
	
	/**
	 * Convert work to remote work object.
	 */
	public static void toRemoteWork(Context context, Work work, RemoteWork remoteWork) {
		if (work == null || remoteWork == null) {
			return;
		}
		
		String userAccount = work.getAccount();
		User user = UserDao.getInstance(context).findByAccount(userAccount);
		if (user != null) {
			remoteWork.setUserId(user.getId());
		}
		
		remoteWork.setWorkId(work.getId());
		
		remoteWork.setName(work.getName());
		
		remoteWork.setTemplateId(work.getTemplateId());		
		
		remoteWork.setPagesNum(work.getPagesNum());
		remoteWork.setPhotosNum(work.getPhotosNum());
		
		// The work's payload is the full text of its data file, sent as the data field.
		String dataText = FileUtil.readText(work.getDataFileUri());
		remoteWork.setData(dataText);
		
		remoteWork.setProductionTime(work.getProductionTime());
		
		long lastModified = Long.parseLong(work.getLastModified());
		remoteWork.setLastModified(lastModified);
		remoteWork.setDeleted(work.getIsDeleted());
	}
	
	/**
	 * Updates the note in place and writes comment rows through CommentDao as a side effect. The
	 * user comes from the account already set on the note, not from the remote object; if no user
	 * matches, the method returns before any field changes.
	 */
	public static void fromRemoteNote(Context context, RemoteNote remoteNote, NoteInfo note) {
		if (note == null || remoteNote == null) return;
		
		CommentDao ndao = CommentDao.getInstance(context);

		String userAccount = note.getAccount();
		User user = UserDao.getInstance(context).findByAccount(userAccount);
		if (user == null) {
			return;
		}
		
		String noteId = remoteNote.getNoteId();
		note.setId(noteId);
		
		long time = remoteNote.getTime();
		note.setTime(time);
		long lastModified = remoteNote.getLastModified();
		note.setLastModified(String.valueOf(lastModified));
		
		note.setLatitude(remoteNote.getLatitude());
		note.setLongitude(remoteNote.getLongitude());
		
		note.setIsUploaded(true);
		note.setIsDeleted(remoteNote.isDeleted());
		
		// remote types 3/2/1 map to local note types 4/2/1, all others to 1
		int type = remoteNote.getType();
		int noteType = 1;
		if (type == 3) {
			noteType = 4;
		} else if (type == 2) {
			noteType = 2;
		} else if (type == 1) {
			noteType = 1;
		} else {
			noteType = 1;
		}
		note.setType(String.valueOf(noteType));
		
		// Content fields follow the remote type. Type 3 fills height and weight, so 75.5f is
		// stored as "75.5"; type 2 fills the idea text; type 1 reconciles the text comment.
		if (type == 2) {
			String idea = remoteNote.getContent();
			note.setIdea(idea);
		} else if (type == 3) {
			float height = remoteNote.getHeight();
			note.setHeight(String.valueOf(height));
			
			float weight = remoteNote.getWeight();
			note.setWeight(String.valueOf(weight));
		} else if (type == 1) {
			String comment = remoteNote.getContent();
			
			// The first kind-1 comment holds the text. If there is none and the remote content is
			// non-empty, a new comment is inserted and the note's comment value is raised by one.
			// If there is one whose text differs, it is updated in place. Null or empty remote
			// content never creates a row.
			boolean newComment = false;
			
			List<Comment> results = ndao.getComments(noteId, 1);
			Comment twt = null;
			if (results != null && results.size() > 0) {
				twt = results.get(0);
			}
			if (results == null || results.size() == 0) {
				if (comment != null && comment.length() > 0) {
					newComment = true;
					twt = Comment.createComment(noteId, user.getAccount(), null, comment);
				}
			} else {
				if (twt != null && twt.getComment() != null && comment != null && !twt.getComment().equals(comment)) {
					twt.setComment(comment);
					ndao.update(twt);					
				}
			}
			
			if (newComment) {
				note.setComment(note.getComment()+1);
				ndao.insert(twt);
			}	
		}
				
		// The remote emotion is compared with the stored kind-2 comment, or with 2 when no such
		// comment exists. For example, no row and remote 2 changes nothing, while no row and
		// remote 3 inserts an emotion comment and raises the note's comment value by one. An
		// existing row with a different value is updated.
		int emotion = remoteNote.getEmotion();
		int emotionColor = 2;
		List<Comment> results = ndao.getComments(noteId, 2);
		if (results != null && results.size() > 0) {
			emotionColor = results.get(0).getEmotion();
		}
		
		if (emotionColor != emotion) {
			if (results != null && results.size() > 0) {
				Comment e = results.get(0);
				if (e != null) {
					e.setEmotion(emotion);
					ndao.update(e);	
				}
			} else {
				note.setComment(note.getComment()+1);
				ndao.insert(Comment.createEmotion(noteId, user.getAccount(), emotion));
			}
		} 		
		
		TagHelper.applyTags(context, user, note, remoteNote.getTags());	
	}
	
	/**
	 * Convert remote template to local template.
	 * 
	 * @param remoteTemplate
	 * @param localTemplate
	 */
	public static void fromRemoteTemplate(Context context, RemoteTemplate remoteTemplate, Template localTemplate) {
		if (remoteTemplate == null || localTemplate == null) {
			return;
		}
		
		// copy from remote template to local template.
		
		String filePath = FileUtil.getTemplatesDir() + "/" + remoteTemplate.getTemplateId();
		// File locations are built from the template id and nothing is downloaded here. For id
		// "t1" the cover is <templates dir>/t1_Cover and the parameter file is <templates
		// dir>/t1.json.
		localTemplate.setId(remoteTemplate.getTemplateId());
		
		localTemplate.setName(remoteTemplate.getName());
		
		localTemplate.setPageNum(remoteTemplate.getPageNum());
		localTemplate.setPhotoNum(remoteTemplate.getPhotoNum());
		localTemplate.setCoverThumbUri(filePath + "_Cover");
		localTemplate.setParamFileUri(filePath + ".json");
		
		localTemplate.setTime(String.valueOf(remoteTemplate.getCreatedAt()));
		localTemplate.setType(remoteTemplate.getType());
		localTemplate.setApplicability(remoteTemplate.getApplicability());
	}
	
	/**
	 * As with notes, the user comes from the work's existing account, and a missing user leaves
	 * the work untouched.
	 */
	public static void fromRemoteWork(Context context, RemoteWork remoteWork, Work work) {
		if (work == null || remoteWork == null) {
			return;
		}
		
		String userAccount = work.getAccount();
		
		User user = UserDao.getInstance(context).findByAccount(userAccount);
		if (user == null) {
			return;
		}
		
		work.setId(remoteWork.getWorkId());
		work.setName(remoteWork.getName());
		work.setTemplateId(remoteWork.getTemplateId());
		work.setPagesNum(remoteWork.getPagesNum());
		work.setPhotosNum(remoteWork.getPhotosNum());
		
		work.setProductionTime(remoteWork.getProductionTime());
		work.setIsUploaded(true);
		work.setIsDeleted(remoteWork.isDeleted());
		
		work.setLastModified(String.valueOf(remoteWork.getLastModified()));
		
		// The data and cover paths sit under the account directory given by
		// FileUtil.getTemplatePath and are named by the remote work id, so id w7 gives .../w7.json
		// and .../w7_cover.
		String filePath = FileUtil.getTemplatePath(userAccount);
		filePath += "/"+work.getId();
		
		work.setDataFileUri(filePath + ".json");
		work.setCoverUri(filePath + "_cover");		
	}

	// Names other callers use for the fromRemote* methods above.
	public static void applyRemoteNote(Context context, RemoteNote remoteNote, NoteInfo note) { fromRemoteNote(context, remoteNote, note); }
	public static void applyRemoteWork(Context context, RemoteWork remoteWork, Work work) { fromRemoteWork(context, remoteWork, work); }
	public static void applyRemoteTemplate(Context context, RemoteTemplate remoteTemplate, Template localTemplate) { fromRemoteTemplate(context, remoteTemplate, localTemplate); }
}
