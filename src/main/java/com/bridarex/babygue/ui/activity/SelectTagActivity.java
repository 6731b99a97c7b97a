/*
 * Shows the tag list for the account passed in the "account" extra. The layout's list view, the
 * application context and a TagSelectCallback bound to this activity are all handed to
 * TagListHelper, which fills the list. The home button returns RESULT_CANCELED, and onPause and
 * onResume report the screen to Umeng analytics.
 */
package com.bridarex.babygue.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.TagListHelper;
import com.bridarex.babygue.util.ActionBarHelper;
import com.umeng.analytics.MobclickAgent;

public class SelectTagActivity extends FragmentActivity {
	private ListView listView = null;
	private String account = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_tag);
		ActionBarHelper.setupActionBar(getActionBar());
		
		listView = (ListView) findViewById(R.id.select_tag_list_view);
		account = getIntent().getStringExtra("account");
		new TagListHelper(getApplicationContext(), account, listView, new TagSelectCallback(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	setResult(RESULT_CANCELED);
	            finish();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
