// Stand-in for LeanCloud (com.avos.avoscloud), written for this project: callback, called on the
// main looper.
package com.avos.avoscloud;

public abstract class RequestPasswordResetCallback {
	public abstract void done(AVException e);
}
