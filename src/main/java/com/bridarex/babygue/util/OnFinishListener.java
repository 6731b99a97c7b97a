package com.bridarex.babygue.util;

/**
 * Called after a download has been stored at its local path.
 */
public interface OnFinishListener extends OnCompleteListener {
	public void onFinish();

	/** The download helpers call onComplete; for an OnFinishListener that is onFinish. */
	default void onComplete() {
		onFinish();
	}
}
