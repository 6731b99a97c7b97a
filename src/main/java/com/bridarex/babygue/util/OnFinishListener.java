package com.bridarex.babygue.util;

/**
 * Called after a download has been stored at its local path.
 */
public interface OnFinishListener {
	public void onFinish();
}
