/*
 * Receives progress percentages and the final outcome of a sync.
 */
package com.bridarex.babygue.services.sync;

public interface SyncProgressListener 
{
    void onProgress(int progress);
    
    void onFinished(boolean successful, String msg, boolean changed);
}
