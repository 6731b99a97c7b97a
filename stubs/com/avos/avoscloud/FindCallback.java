// Stand-in for LeanCloud (com.avos.avoscloud), written for this project: callback, called on the
// main looper.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
	public abstract void done(List<T> list, AVException e);
}
