/*
 * Reads an account and either a Work or a NoteInfo from the intent extras, then loads the matching
 * template groups; onCreate finishes at once if the input or the groups are missing. The current
 * selection is the pair groupIndex/templateIndex, which selectTemplate changes. previewTemplate
 * renders a template and opens ImageDetailActivity, and previewOpen blocks the apply action until
 * that activity returns. Sharing renders the selected template to a JPEG in the share directory
 * and passes the path to ShareTools.showOneKeyShare.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.share.ShareTemplate;
import com.bridarex.babygue.util.share.ShareTemplateGroup;
import com.bridarex.babygue.util.share.ShareTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a share template for a work or a note, preview it, and share the rendered
 * image. adapters holds one ShareTemplateAdapter per template group, at the same index.
 */
public class ShareActivity extends Activity {
	ArrayList adapters = new ArrayList();
	
	private String account = "";
	Work work = null;
	private NoteInfo note = null;
	/**
	 * Note type parsed in onCreate; only 1 and 2 load templates, and the value stays 1 for works.
	 */
	int shareType = 1;

	List<ShareTemplateGroup> templateGroups = null;
	int groupIndex = 0;
	int templateIndex = 0;
	boolean previewOpen = false;
	
	/**
	 * Template cell size in pixels, computed at the end of onCreate.
	 */
	int itemWidth = 0;
	int itemHeight = 0;
	
	/**
	 * Returns null only for a null template, an empty string when rendering or saving fails, and
	 * otherwise the saved file path; both callers treat null and empty the same way.
	 */
	private String renderShareImage(ShareTemplate template) {

		// init
		String resultImageFile = null;

		if (template == null)
			return resultImageFile;

		// render
		Bitmap shareBitmap = null;
		// A work renders from the account alone; a note also needs the User row for that account.
		if (work != null)
			shareBitmap = ShareTools.renderWorkBitmap(getApplicationContext(), account, work, template);
		else {
			UserDao userDao = UserDao.getInstance(getApplicationContext());
			User user = userDao.findByAccount(account);
			shareBitmap = ShareTools.renderNoteBitmap(getApplicationContext(), user, note, template);
		}
		
		if (shareBitmap != null) {
			String sharePath = FileTools.getShareDir() + "/share_" + AppPreferences.getInstance(this).nextShareIndex() + ".jpg";
			if (BitmapUtils.saveBitmapWithFormat(shareBitmap, sharePath, Bitmap.CompressFormat.JPEG, 80))
				resultImageFile = sharePath;
			else 
				resultImageFile = "";
			
			// The bitmap is recycled after writing, whether or not the save succeeded.
			shareBitmap.recycle();
		}
		else 
			resultImageFile = "";
		
		
		return resultImageFile;
	}
	
	private void shareSelectedTemplate() {

		// init the params
		int groupCount = 0;
		if (this.templateGroups != null)
			groupCount = this.templateGroups.size();
		
		// Out-of-range indices, including a null group list, make sharing a silent no-op.
		if (this.groupIndex < 0 || this.groupIndex >= groupCount)
			return;
		
		ShareTemplateGroup group = (ShareTemplateGroup)this.templateGroups.get(this.groupIndex);
		int templateCount = 0;
		if (group != null && group.list_templates != null)
			templateCount = group.list_templates.size();
		if (this.templateIndex < 0 || this.templateIndex >= templateCount)
			return;
		
		ShareTemplate template = (ShareTemplate)group.list_templates.get(this.templateIndex);
		
		// render and share
		String shareImagePath = renderShareImage(template);
		
		if (shareImagePath != null && shareImagePath.length() > 0) {
			// A work is shared with a fixed title and a note with an empty one; a failed render
			// shows a toast instead.
			if (work != null)
				ShareTools.showOneKeyShare(this, "我的作品", "", shareImagePath, null);
			else 
				ShareTools.showOneKeyShare(this, "", "", shareImagePath, null);
		} else
			Toast.makeText(this, R.string.share_image_load_error, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Does nothing when the pair is out of range or already selected. Otherwise it stores both
	 * indices and notifies the adapter of the new group and of the old group, so both refresh.
	 */
	final void selectTemplate(int groupIndex, int templateIndex) {
		// init the params
		int groupCount = 0;
		if (this.templateGroups != null)
			groupCount = this.templateGroups.size();
		
		if (groupIndex < 0 || groupIndex >= groupCount)
			return;
		
		ShareTemplateGroup group = (ShareTemplateGroup)this.templateGroups.get(groupIndex);
		int templateCount = 0;
		if (group != null && group.list_templates != null)
			templateCount = group.list_templates.size();
		if (templateIndex < 0 || templateIndex >= templateCount)
			return;
		
		if (this.templateIndex != templateIndex || this.groupIndex != groupIndex) {
			int oldGroupIndex = this.groupIndex;
			this.groupIndex = groupIndex;
			this.templateIndex = templateIndex;
			
			ShareTemplateAdapter newGP = ((ShareTemplateAdapter)this.adapters.get(groupIndex));
			if (newGP != null)
				newGP.notifyDataSetChanged();
			ShareTemplateAdapter oldGP = null;
			if (oldGroupIndex >= 0 && oldGroupIndex < groupCount)
				oldGP = ((ShareTemplateAdapter)this.adapters.get(oldGroupIndex));
			if (oldGP != null)
				oldGP.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Renders the template without changing the selection. On success previewOpen is set and the
	 * image opens with request code 0, which onActivityResult uses to clear the flag.
	 */
	final void previewTemplate(int groupIndex, int templateIndex) {
		// init the params
		int groupCount = 0;
		if (this.templateGroups != null)
			groupCount = this.templateGroups.size();
		
		if (groupIndex < 0 || groupIndex >= groupCount)
			return;
		
		ShareTemplateGroup group = (ShareTemplateGroup)this.templateGroups.get(groupIndex);
		int templateCount = 0;
		if (group != null && group.list_templates != null)
			templateCount = group.list_templates.size();
		if (templateIndex < 0 || templateIndex >= templateCount)
			return;

		ShareTemplate template = (ShareTemplate)group.list_templates.get(templateIndex);
		
		String shareImagePath = renderShareImage(template);
		
		if (shareImagePath != null && shareImagePath.length() > 0) {
			this.previewOpen = true;
			
			Intent intent = new Intent(this, ImageDetailActivity.class);
			intent.putExtra("image_url", shareImagePath);
			startActivityForResult(intent, 0);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 
		super.onActivityResult(requestCode, resultCode, intent);
	    switch (requestCode) {
	    case 0:
	    	this.previewOpen = false;
	    	break;

	    default:
	    	break;
	    }
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDivider(getResources().getDrawable(R.drawable.menu_divider));
        listView.setVerticalScrollBarEnabled(false);
        setContentView(listView);
        
        ActionBarUtil.setup(getActionBar());

        Intent intent = getIntent();
        this.account = intent.getStringExtra("account");
        this.work = (Work) intent.getParcelableExtra("work");
        this.note = (NoteInfo) intent.getParcelableExtra("note");
        // && binds tighter than ||, so this finishes when the account is missing or when neither a
        // work nor a note was passed.
        if (this.account == null || this.account.length() == 0 || this.work == null && this.note == null) {
    		finish();
    		return;
        }
        
        if (this.work != null)
        	this.templateGroups = ShareTools.getWorkTemplates(getApplicationContext());
        else {
        	// The note type must be numeric or parseInt throws NumberFormatException; values other
        	// than 1 and 2 leave templateGroups null, so the check below finishes.
        	this.shareType = Integer.parseInt(this.note.getType());
        	if (this.shareType == 2)
        		this.templateGroups = ShareTools.getIdeaNoteTemplates(getApplicationContext());
        	else if (this.shareType == 1)
        		this.templateGroups = ShareTools.getPhotoNoteTemplates(getApplicationContext());
        }
        
        if (this.templateGroups == null || this.templateGroups.size() == 0) {
        	finish();
        	return;
        }

        ShareTemplateListAdapter adapter = new ShareTemplateListAdapter(this, getApplicationContext());
        listView.setAdapter(adapter);
        
        int groupCount = this.templateGroups.size();
        // adapters is filled in group order, so index i in it matches index i in templateGroups.
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
        	ShareTemplateAdapter gp = new ShareTemplateAdapter(this, getApplicationContext(), groupIndex);
        	this.adapters.add(gp);
        }
        
        int padding = getResources().getDimensionPixelSize(R.dimen.share_template_padding);
        // Three cells per row, with six paddings taken from the width. Example: a width of 1080
        // and padding of 10 give (1080 - 60) / 3 = 340 wide and 340 + 20 = 360 high.
        this.itemWidth = (getResources().getDisplayMetrics().widthPixels - padding * 6) / 3;
        this.itemHeight = this.itemWidth + padding * 2;
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The apply menu appears only when there are templates.
		if (this.templateGroups != null && this.templateGroups.size() > 0) {
			getMenuInflater().inflate(R.menu.activity_share, menu);
			return true;
		} else
			return super.onCreateOptionsMenu(menu);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    case R.id.action_apply:
	    	// Apply is ignored while a preview is open.
	    	if (!this.previewOpen)
	    		shareSelectedTemplate();
	        return true;
	    	
	    case android.R.id.home:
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
