/*
 * Receives a camerist fetch result: the success flag, the mapped infos, which may be null, and the
 * mapped error.
 */
package com.bridarex.kidsphotography.util.cloud;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;

public interface InfosCallback {
    public void onInfosLoaded(final boolean ok, final KidsPhotogInfos infos, final RemoteException re);
}
