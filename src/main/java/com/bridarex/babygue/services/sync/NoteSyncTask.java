/*
 * Pushes a local note's changes onto its existing remote copy. advance() is a small state machine.
 * When no RemoteNote is given, it first fetches the note by id (state 1); NoteFetchCallback stores
 * the result and calls advance() again. It then converts the local note into the remote object and
 * saves it (state 2), and NoteWriteCallback reports the outcome to the listener.
 */
package com.bridarex.babygue.services.sync;

import android.content.Context;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.remote.RemoteNote;
import com.bridarex.babygue.util.remote.RemoteTools;

public class NoteSyncTask {
    private int state = 0;
    private Context context = null;
    private NoteInfo noteInfo = null;
    /**
     * Package-visible so that NoteFetchCallback can set it after the fetch.
     */
    RemoteNote remoteNote = null;

    private SyncListener listener = null;

    public NoteSyncTask(Context ctx, NoteInfo info, RemoteNote remote, SyncListener l) {
        context = ctx;
        noteInfo = info;
        remoteNote = remote;

        listener = l;
    }

    final boolean notifyListener(boolean result, String msg) {
        if (listener != null) {
            listener.onResult(result, msg);
        }

        return true;
    }

    final boolean advance() {
        boolean ret = false;

        //移师状态
        int nextState = 0;
        // From state 0 the fetch is skipped when the caller already supplied the remote note.
        if (state == 0) {
            if (remoteNote == null) {
                nextState = 1;
            } else {
                nextState = 2;
            }
        } else if (state == 1) {
            nextState = 2;
        }

        //改进行动作
        if (nextState == 1) {
            ret = fetchRemoteNote();
        } else if (nextState == 2) {
            ret = uploadNote();
        }

        // The state moves only when the step's request was issued. At state 2 no step remains, so
        // a further call returns false.
        if (ret) state = nextState;
        return ret;
    }


    private boolean fetchRemoteNote() {
        if (noteInfo == null)
            return false;

        return RemoteTools.getNoteById(noteInfo.getId(), new NoteFetchCallback(this));
    }

    private boolean uploadNote() {
        boolean ret = false;

        //直接写回远端数据，不需要重新上传数据
        if (noteInfo != null && remoteNote != null) {
            SyncConverter.toRemoteNote(context, noteInfo, remoteNote);
            ret = RemoteTools.saveObject(remoteNote, new NoteWriteCallback(this));
        }

        return ret;
    }


	public boolean start() {
		if (noteInfo == null)
			return false;
		
		return advance();
	}

}
