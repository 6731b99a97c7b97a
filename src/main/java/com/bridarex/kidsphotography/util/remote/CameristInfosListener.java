/*
 * Receives the outcome of a camerist load: a success flag, the converted data (which may be null)
 * and the mapped error.
 */
package com.bridarex.kidsphotography.util.remote;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;

public interface CameristInfosListener {
	public void onResult(boolean succ, KidsPhotogInfos infos, RemoteException ex);
}
