/*
 * WorkCreateTask passes the new Work here, or null when creation fails.
 */
package com.bridarex.babygue.util.production;

import com.bridarex.babygue.db.pojo.Work;

public interface WorkCallback {
	void onWorkCreated(Work work);
}
