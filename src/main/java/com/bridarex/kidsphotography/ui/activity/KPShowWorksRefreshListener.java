/*
 * When a refresh finishes, tells the picture adapter to redraw so that rows can pick up newly
 * saved files. Nothing happens before the adapter exists.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.util.OnFinishListener;

/**
 * 图片列表刷新回调。
 * 
 */
final class KPShowWorksRefreshListener implements OnFinishListener {
	final KPShowWorks activity;

	/**
	 * 构造函数。
	 * 
	 * @param activity
	 *            图片列表Activity。
	 */
	KPShowWorksRefreshListener(KPShowWorks activity) {
		this.activity = activity;
	}

	@Override
    public void onFinish() {
		if (activity.worksAdapter != null)
			activity.worksAdapter.notifyDataSetChanged();
	}
}
