/*
 * Opens a work from the works list: the clicked display position is mapped to the reversed works
 * index, its template is looked up, and ShowWorkBookActivity is started with the work and the
 * current account.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.Work;

class WorksItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyWorksActivity activity;
	
	WorksItemClickListener(MyWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View v, int pos, long id) {
		int count = this.activity.worksAdapter.getCount();
		if (pos >= 0 && pos < count) {
			Work work = this.activity.works.get(count - pos - 1);

			String templateId = work.getTemplateId();
			Template template = TemplateDao.getInstance(this.activity.getApplicationContext()).getTemplate(templateId);
			// Without a stored template the work is not opened; the activity's onTemplateMissing
			// runs instead.
			if (template == null) {
				// 模板数据没有初始化, 返回
				this.activity.onTemplateMissing();
				return;
			}

			Intent intent = new Intent(this.activity, ShowWorkBookActivity.class);
			intent.putExtra("work", work);
			intent.putExtra("account", this.activity.currentUser.getAccount());
			this.activity.startActivity(intent);
		}
	}
}
