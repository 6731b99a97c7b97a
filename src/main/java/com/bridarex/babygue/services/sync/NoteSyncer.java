/*
 * Reconciles the current user's notes with the server during one sync run. startNoteSync loads the
 * user and the locally changed notes, and the step machine then requests the remote notes. After
 * that, each note is compared by client modification time and is uploaded, pushed, downloaded,
 * updated locally or skipped. The listener classes read and write this object's package-private
 * fields (context, remoteNotes, the counters, hasChanged) and call doNextStep or finishSync when
 * their work ends. finishSync is the exit: it stores the sync time only on success and reports to
 * the callback when one is set.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.services.GpsManagerService;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.MissingImageFinder;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.remote.RemoteNote;
import com.bridarex.babygue.util.remote.RemoteTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Syncs the logged-in user's notes as a chain of steps. Each step either finishes the sync or
 * starts async work whose listener calls doNextStep again. Local notes changed since the last
 * sync are walked first, then the remote ones.
 */
public class NoteSyncer {
	/**
	 * Package-private so the listeners can pass it to SyncTools.markSyncText.
	 */
	Context				context					= null;

	/**
	 * Read per account from preferences at start; both the local and the remote notes are
	 * requested as changed since this time.
	 */
	private long		lastSyncTime			= 0;
	/**
	 * Taken when the run starts and saved as the next lastSyncTime only when the run succeeds.
	 */
	private long		currentSyncTime			= 0;
	private boolean		stopRequested			= false;
	boolean				hasChanged				= false;
	/**
	 * Becomes 1 once the remote fetch request has been issued; from then on each doNextStep
	 * handles one more note.
	 */
	private int			stepState				= 0;			// 0 - obtain server
																// notes....

	private int			phase					= 0;			// 0 - none, 1 - local
																// notes, 2 - remote
																// notes
	private User		user					= null;
	/**
	 * Only the ids are used: each note is reread from the database when its turn comes.
	 */
	private List<NoteInfo> localNotes			= null;
	/**
	 * Set by RemoteNotesFetchListener; may be null, which the readers here treat as an empty list.
	 */
	List<RemoteNote>	remoteNotes				= null;

	private NoteDao		noteDatabase			= null;

	/**
	 * finishSync starts GpsManagerService for each of these ids whose note is still in the
	 * database.
	 */
	private List<String>	downloadedNoteIds		= new ArrayList<String>();

	/**
	 * Index within the list of the current phase; -1 means no note of that phase has been started
	 * yet.
	 */
	private int			currentIndex			= -1;
	/**
	 * Local notes waiting for their first upload, as counted by countPending.
	 */
	int					pendingCount			= 0;
	/**
	 * Live remote notes with no local row, as counted by countPending.
	 */
	int					remoteMissingCount		= 0;
	/**
	 * Notes finished by upload or download, shown through markSyncText; reset to zero when the
	 * remote phase begins.
	 */
	int					doneCount				= 0;

	/**
	 * Notes handled synchronously since the last break; doNextStep posts a break once this reaches
	 * 50.
	 */
	private int			processedCount			= 0;

	private SyncTaskCallback callback			= null;
	/**
	 * SyncHandler uses Handler's no-argument constructor, which binds to the constructing thread's
	 * Looper, so break messages run on the thread that built this syncer and that thread needs a
	 * Looper.
	 */
	private SyncHandler handler					= new SyncHandler(this, this);

	public NoteSyncer(Context context, SyncTaskCallback callback) {
		this.context = context;
		this.callback = callback;

		noteDatabase = NoteDao.getInstance(this.context);
	}

	/**
	 * Linear search by note id; returns null when the list is missing or holds no match.
	 */
	private RemoteNote findRemoteNote(String noteId) {
		int count = remoteNotes == null ? 0 : remoteNotes.size();

		for (int i = 0; i < count; i++) {
			RemoteNote rnNote = remoteNotes.get(i);
			if (rnNote.getNoteId().equals(noteId))
				return rnNote;
		}

		return null;
	}

	void finishSync(boolean success, String errorMsg) {
		Log.d("SyncNote", "finishSyncNote: " + success + " - " + errorMsg);
		if (success)
			AppPreferences.getInstance(context).setLastSyncTimeForNote(user.getAccount(), currentSyncTime);

		// retrieval location for updated notes
		int count = downloadedNoteIds == null ? 0 : downloadedNoteIds.size();
		// This loop also runs on failure, so notes downloaded before an error still get a location
		// request.
		for (int i = 0; i < count; i++) {
			String noteId = downloadedNoteIds.get(i);
			NoteInfo lnObject = noteDatabase.getNote(noteId);
			// A downloaded note that is no longer in the database is skipped.
			if (lnObject != null) {
				Intent service = new Intent(context, GpsManagerService.class);
				service.putExtra("operation", 2);
				service.putExtra("noteId", noteId);
				service.putExtra("latitude", lnObject.getLatitude());
				service.putExtra("longitude", lnObject.getLongitude());

				context.startService(service);
			}
		}

		if (callback != null)
			callback.onFinished(success, errorMsg, hasChanged);
	}

	/**
	 * Decides the action for one local note. It returns false only for a null note, after ending
	 * the sync. Every other branch continues with doNextStep, ends the sync, or leaves the
	 * continuation to a listener.
	 */
	private boolean syncLocalNote(NoteInfo lnObject) {
		Log.d("SyncNote", "accessLocalNote");
		if (lnObject == null) {
			finishSync(false, "error!!!");
			return false;
		}

		if (!lnObject.getIsUploaded()) {
			if (!lnObject.getIsDeleted()) {
				Log.d("SyncNote", "will uploadNote");
				NoteUploadTask uploader;

				uploader = new NoteUploadTask(context, lnObject, new NoteUploadListener(this));
				if (uploader != null) {
					// A false result with isFailed() set skips the note, and false without it ends
					// the sync; true leaves the next step to NoteUploadListener.
					boolean eachCompleted = uploader.start();

					if (!eachCompleted && !uploader.isFailed()) {
						finishSync(false, "failed to upload note");
					} else if (!eachCompleted) {
						Log.d("SyncNote", "pass because of original photo missed.");
						processedCount++;
						doNextStep();
					}
				} else {
					finishSync(false, "unable to new UploadNote object.");
				}
			} else {
				Log.d("SyncNote", "pass because note un-upload and isdeleted");
				processedCount++;
				doNextStep();
			}
		} else {
			RemoteNote rnNote = findRemoteNote(lnObject.getId());

			// getLastModified must hold a decimal long, or Long.parseLong throws
			// NumberFormatException. A note deleted on both sides counts as in sync whatever its
			// times are.
			if (rnNote != null && (rnNote.getClientLastModified() == Long.parseLong(lnObject.getLastModified()) || rnNote.isDeleted() && lnObject.getIsDeleted())) {
				Log.d("SyncNote", "pass because of equal");
				processedCount++;
				doNextStep();
			} else {
				// Only a strictly newer remote copy goes to syncRemoteNote, which calls back here
				// only for an older remote copy, so the two methods cannot keep recursing into
				// each other.
				if (rnNote != null && rnNote.getClientLastModified() > Long.parseLong(lnObject.getLastModified())) {
					return syncRemoteNote(rnNote);
				}

				Log.d("SyncNote", "will updateRemoteNote");
				// rnNote can be null here when the fetched list holds no copy of this note;
				// NoteUpdateListener continues the chain.
				if (!new NoteSyncTask(context, lnObject, rnNote, new NoteUpdateListener(this)).start()) {
					finishSync(false, "failed to update remote note");
				}
			}
		}
		return true;
	}

	/**
	 * Copies the remote note into the local one and saves it; a remote deletion then also deletes
	 * the note through NoteOperations. Returns whether a row was updated.
	 */
	private boolean updateLocalNote(NoteInfo lnObject, RemoteNote rnNote) {
		if (lnObject == null || rnNote == null)
			return false;

		SyncConverter.fromRemoteNote(context, rnNote, lnObject);
		int row = noteDatabase.updateNote(lnObject);

		// the remote note was deleted
		if (row > 0 && rnNote.isDeleted()) {
			String accessToken = AppPreferences.getInstance(context).getCurrentUserAccount();
			NoteOperations.deleteNote(context, accessToken, lnObject.getId());
		}

		return (row > 0 ? true : false);
	}

	/**
	 * Counterpart of syncLocalNote for one fetched remote note, matched to the local note by id; a
	 * null note ends the sync and returns false.
	 */
	private boolean syncRemoteNote(RemoteNote rnNote) {
		Log.d("SyncNote", "accessRemoteNote");
		if (rnNote == null) {
			finishSync(false, "error!!!");
			return false;
		}

		NoteInfo lnObject = noteDatabase.getNote(rnNote.getNoteId());
		if (lnObject == null) {
			if (!rnNote.isDeleted()) {
				Log.d("SyncNote", "will downloadNote");
				NoteDownloadTask downloader = new NoteDownloadTask(context, rnNote, new NoteDownloadListener(this));

				if (!downloader.start()) {
					finishSync(false, "failed to download note");
				} else {
					hasChanged = true;
					// notes with coordinates get their location refreshed when the sync finishes
					if (rnNote.getLatitude() != -300.0 && rnNote.getLongitude() != -300.0) {
						downloadedNoteIds.add(rnNote.getNoteId());
					}

					// isDone() means the download finished inside start(), so this method
					// continues the chain itself; otherwise NoteDownloadListener does.
					if (downloader.isDone()) {
						processedCount++;
						// counted as NoteDownloadListener counts the downloads that finish later
						doneCount++;
						SyncTools.markSyncText(context, pendingCount, pendingCount, doneCount, remoteMissingCount);
						doNextStep();
					}
				}
			} else {
				Log.d("SyncNote", "pass because remotenote is deleted");
				processedCount++;
				doNextStep();
			}
		} else if (rnNote.getClientLastModified() != Long.parseLong(lnObject.getLastModified()) && (!rnNote.isDeleted() || !lnObject.getIsDeleted())) {
			// The times differ and at least one side is live; an older remote copy means the local
			// note is newer, so it goes through syncLocalNote to be pushed.
			if (rnNote.getClientLastModified() <= Long.parseLong(lnObject.getLastModified())) {
				return syncLocalNote(lnObject);
			}

			Log.d("SyncNote", "will update local note");
			if (!updateLocalNote(lnObject, rnNote)) {
				finishSync(false, "unable to update local note");
			} else {
				hasChanged = true;
				processedCount++;
				doNextStep();
			}
		} else {
			Log.d("SyncNote", "pass because of equal");
			processedCount++;
			doNextStep();
		}
		return true;
	}

	/**
	 * Clears the per-run state; lastSyncTime, pendingCount, remoteMissingCount and doneCount are
	 * not touched here.
	 */
	private void resetState() {
		stepState = 0;
		phase = 0;
		stopRequested = false;
		hasChanged = false;
		user = null;

		if (localNotes != null) {
			localNotes.clear();
			localNotes = null;
		}

		if (remoteNotes != null) {
			remoteNotes.clear();
			remoteNotes = null;
		}

		currentIndex = -1;
		processedCount = 0;

		downloadedNoteIds.clear();
	}

	/**
	 * Advances the run by one step. The result is true in the stop and break cases and when the
	 * fetch starts; in the note-walking case it stays false. startNoteSync returns it, and
	 * NoteSyncer's listeners ignore it.
	 */
	final boolean doNextStep() {
		boolean next = false;
		Log.d("SyncNote", "doNextStep()");
		if (stopRequested) {
			finishSync(false, "stop request!");

			next = true;
		} else if (processedCount >= 50) {
			// Each note handled synchronously calls doNextStep from inside doNextStep, so the
			// stack grows with every one; after 50, the chain resumes from a handler message on a
			// fresh stack.
			Log.d("SyncNote", "send a break message with count: " + processedCount);
			processedCount = 0;

			// continue from the handler after a batch of notes
			Message msg = handler.obtainMessage(0);
			msg.sendToTarget();

			next = true;
		} else {
			if (stepState == 0) {
				// A false result leaves stepState at 0. RemoteNotesFetchListener stores the list
				// and calls doNextStep to start walking the notes.
				next = fetchRemoteNotes();
				if (next)
					stepState = 1;
			} else if (stepState == 1) {
				// Progress is reported before the index moves, so it counts only the notes already
				// handled.
				reportProgress();
				syncNextNote();
			}
		}

		return next;
	}

	/**
	 * Steps currentIndex through localNotes in phase 1, then through remoteNotes in phase 2, and
	 * dispatches one note. Example with 2 local notes and 1 remote note: local indices 0 and 1 are
	 * synced. The next call sees 1 == 2-1, switches to phase 2 at -1 and syncs remote index 0. The
	 * call after that sees 0 == 1-1 and finishes.
	 */
	private boolean syncNextNote() {
		// no notes to be synced
		if ((remoteNotes == null || remoteNotes.size() == 0) && (localNotes == null || localNotes.size() == 0)) {
			finishSync(true, "");
			return true;
		}

		int localCount = localNotes == null ? 0 : localNotes.size();
		int remoteCount = remoteNotes == null ? 0 : remoteNotes.size();

		// first enumerate the local notes
		if (phase == 0)
			phase = 1;

		// With no local notes, the index -1 equals 0-1, so phase 2 begins on the first call.
		if (phase == 1 && currentIndex == (localCount - 1)) {
			phase = 2;
			currentIndex = -1;

			doneCount = 0;
		}

		// finish
		if (phase == 2 && currentIndex == (remoteCount - 1)) {
			finishSync(true, "");
		} else {
			currentIndex++;

			if (phase == 1) {
				// The note is reread by id so its current database state is used; if it has since
				// vanished, syncLocalNote ends the sync with an error.
				String noteId = localNotes.get(currentIndex).getId();
				NoteInfo lnObject = noteDatabase.getNote(noteId);
				syncLocalNote(lnObject);
			} else {
				RemoteNote rnNote = remoteNotes.get(currentIndex);
				syncRemoteNote(rnNote);
			}
		}

		return true;
	}

	private boolean fetchRemoteNotes() {
		Log.d("SyncNote", "fetchRemoteNotes");
		return RemoteTools.getRemoteNotesSince(user.getId(), lastSyncTime, new RemoteNotesFetchListener(this));
	}

	/**
	 * Integer percentage of handled notes over all notes. Example with 3 local notes and 1 remote
	 * note: phase 1 at index 0 gives 1*100/4 = 25, and phase 2 at index 0 adds the 3 local notes,
	 * (0+1+3)*100/4 = 100.
	 */
	private void reportProgress() {
		if (callback != null) {
			int localCount = localNotes == null ? 0 : localNotes.size();
			int remoteCount = remoteNotes == null ? 0 : remoteNotes.size();

			int percentage = 100;
			if (localCount + remoteCount > 0) {
				int off = (phase == 2 ? localCount : 0);
				percentage = ((currentIndex + 1 + off) * 100) / (localCount + remoteCount);
			}

			callback.onProgress(percentage);
		}
	}

	/**
	 * A null or empty stored account yields null, which makes startNoteSync return false.
	 */
	private User loadUser() {
		User userInfo = null;

		String accessToken = AppPreferences.getInstance(context).getCurrentUserAccount();
		if (accessToken != null && accessToken.equals("") == false)
			userInfo = UserDao.getInstance(context).getUserByAccount(accessToken);

		return userInfo;
	}

	/**
	 * Counts the notes still to upload and the remote notes still to download, for the sync text;
	 * null entries are skipped. Each remote note costs one database lookup.
	 */
	final void countPending() {
		int count = localNotes == null ? 0 : localNotes.size();

		pendingCount = 0;
		for (int i = 0; i < count; i++) {
			NoteInfo localNote = localNotes.get(i);
			if (localNote == null)
				continue;

			if (!localNote.getIsDeleted() && !localNote.getIsUploaded()) {
				pendingCount++;
			}
		}

		count = remoteNotes == null ? 0 : remoteNotes.size();
		remoteMissingCount = 0;
		for (int i = 0; i < count; i++) {
			RemoteNote remoteNote = remoteNotes.get(i);
			if (remoteNote == null)
				continue;

			if (!remoteNote.isDeleted() && noteDatabase.getNote(remoteNote.getNoteId()) == null) {
				remoteMissingCount++;
			}
		}
	}

	/**
	 * Returns false when no user is logged in or the remote fetch could not be requested;
	 * otherwise the run continues through the listeners and ends in finishSync.
	 */
	public boolean startNoteSync() {
		Log.d("SyncNote", "startSync()");
		resetState();

		currentSyncTime = System.currentTimeMillis();
		user = loadUser();
		if (user == null) // no user logged,can't sync...
			return false;

		lastSyncTime = AppPreferences.getInstance(context).getLastSyncTimeForNote(user.getAccount());
		Log.d("SyncNote", "lastSyncTime: " + new Date(lastSyncTime).toLocaleString() + " currSyncTime: " + new Date(currentSyncTime).toLocaleString());

		localNotes = noteDatabase.getNotesSince(user.getAccount(), lastSyncTime);
		Log.d("SyncNote", "localNotesNum: " + (localNotes == null ? 0 : localNotes.size()));

		MissingImageFinder.find(context, user.getAccount(), null);
		
		return (doNextStep() ? true : false);
	}

	public boolean startSync() {
		return startNoteSync();
	}

	public boolean stopSync() {
		return requestStop();
	}

	/**
	 * Only sets a flag. It takes effect at the next doNextStep call, so async work already
	 * running completes first.
	 */
	public boolean requestStop() {
		Log.d("SyncNote", "stopSync()");
		stopRequested = true;

		return true;
	}
}
