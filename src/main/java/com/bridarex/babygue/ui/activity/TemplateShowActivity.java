/*
 * Lists five template styles and drives the chain of screens that turns a chosen template into a
 * new work. Styles are built from string and drawable resources into a list that
 * TemplateShowAdapter receives. A result on request 3 carries a template and starts photo
 * selection as request 1; the selected notes then go with the template to
 * ProductionPreviewActivity as request 2. A successful request 2 opens MyWorksActivity with the
 * new work. A sync breakpoint is set when photo selection starts and erased when the chain is
 * cancelled or production returns.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.TemplateStyle;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.SyncTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TemplateShowActivity extends FragmentActivity {

	private static final String TAG = TemplateShowActivity.class.getSimpleName();

	private ListView listView = null;

	/**
	 * Filled by loadStyles before the adapter is created, and handed to it.
	 */
	private ArrayList<TemplateStyle> styles = new ArrayList<TemplateStyle>();
	private TemplateShowAdapter styleAdapter = null;

	/**
	 * Obtained from the application in onCreate; its cache is cleared in onDestroy.
	 */
	ImageFetcherBase imageFetcher = null;
	private Bitmap placeholderBitmap = null;

	/**
	 * Template of the chain in progress; request 1's result needs it after photo selection
	 * returns.
	 */
	private Template selectedTemplate = null;

	/**
	 * Returns without doing anything else when NoteOperations.canCreateNote is false. Otherwise it
	 * sets the breakpoint before launching, and SelectPhotoActivity is capped at the template's
	 * photo count.
	 */
	private void startPhotoSelection(Template template) {
		// check if we can create note
		if (!NoteOperations.canCreateNote(this.getApplicationContext(), 4)) {
			return;
		}

		// set breakpoint
		SyncTools.setBreakpoint();

		selectedTemplate = template;

		if (selectedTemplate != null) {
			Intent intent = new Intent(TemplateShowActivity.this, SelectPhotoActivity.class);
			intent.putExtra("maxCanSelect", template.getPhotoNum());
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Clears and rebuilds the list on each call. Each style takes a name, an intro, a number from
	 * 1 to 5, three groups of three strings, a summary (empty for the first three) and a sample
	 * drawable. It always returns true.
	 */
	private boolean loadStyles() {

		styles.clear();

		Resources res = this.getResources();

		// first is mengsi style
		TemplateStyle mengsi = TemplateStyle.createTemplateStyle(res.getString(R.string.name_style_mengsi),
				res.getString(R.string.intro_style_mengsi), 1,
				res.getString(R.string.intro_name_mengsi_adv1), res.getString(R.string.intro_mengsi_adv1),
				res.getString(R.string.image_intro_mengsi_adv1), res.getString(R.string.intro_name_mengsi_adv2),
				res.getString(R.string.intro_mengsi_adv2), res.getString(R.string.image_intro_mengsi_adv2),
				res.getString(R.string.intro_name_mengsi_adv3), res.getString(R.string.intro_mengsi_adv3),
				res.getString(R.string.image_intro_mengsi_adv3), "", R.drawable.html5_hd_style_sample);
		styles.add(mengsi);

		// second is polly style
		TemplateStyle polly = TemplateStyle.createTemplateStyle(res.getString(R.string.name_style_polly),
				res.getString(R.string.intro_style_polly), 2,
				res.getString(R.string.intro_name_polly_adv1), res.getString(R.string.intro_polly_adv1),
				res.getString(R.string.image_intro_polly_adv1), res.getString(R.string.intro_name_polly_adv2),
				res.getString(R.string.intro_polly_adv2), res.getString(R.string.image_intro_polly_adv2),
				res.getString(R.string.intro_name_polly_adv3), res.getString(R.string.intro_polly_adv3),
				res.getString(R.string.image_intro_polly_adv3), "", R.drawable.comical_sunday_cartoon_sample);
		styles.add(polly);

		// third is smile style
		TemplateStyle smile = TemplateStyle.createTemplateStyle(res.getString(R.string.name_style_smile),
				res.getString(R.string.intro_style_smile), 3,
				res.getString(R.string.intro_name_smile_adv1), res.getString(R.string.intro_smile_adv1),
				res.getString(R.string.image_intro_smile_adv1), res.getString(R.string.intro_name_smile_adv2),
				res.getString(R.string.intro_smile_adv2), res.getString(R.string.image_intro_smile_adv2),
				res.getString(R.string.intro_name_smile_adv3), res.getString(R.string.intro_smile_adv3),
				res.getString(R.string.image_intro_smile_adv3), "", R.drawable.smile_sample);
		styles.add(smile);

		// gay
		TemplateStyle gay = TemplateStyle.createTemplateStyle(res.getString(R.string.name_style_gay),
				res.getString(R.string.intro_style_gay), 4,
				res.getString(R.string.intro_name_gay_adv1), res.getString(R.string.intro_gay_adv1),
				res.getString(R.string.image_intro_gay_adv1), res.getString(R.string.intro_name_gay_adv2),
				res.getString(R.string.intro_gay_adv2), res.getString(R.string.image_intro_gay_adv2),
				res.getString(R.string.intro_name_gay_adv3), res.getString(R.string.intro_gay_adv3),
				res.getString(R.string.image_intro_gay_adv3), res.getString(R.string.summarize_gay),
				R.drawable.gay_sample);
		styles.add(gay);

		// lulu
		TemplateStyle lulu = TemplateStyle.createTemplateStyle(res.getString(R.string.name_style_lulu),
				res.getString(R.string.intro_style_lulu), 5,
				res.getString(R.string.intro_name_lulu_adv1), res.getString(R.string.intro_lulu_adv1),
				res.getString(R.string.image_intro_lulu_adv1), res.getString(R.string.intro_name_lulu_adv2),
				res.getString(R.string.intro_lulu_adv2), res.getString(R.string.image_intro_lulu_adv2),
				res.getString(R.string.intro_name_lulu_adv3), res.getString(R.string.intro_lulu_adv3),
				res.getString(R.string.image_intro_lulu_adv3), res.getString(R.string.summarize_lulu),
				R.drawable.lulu_sample);
		styles.add(lulu);

		// return if it has contents
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code is one step of the chain; every path that ends the chain erases the
		// breakpoint set in startPhotoSelection.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// When no notes come back, the preview starts without the noteinfo_list extra.
				ArrayList<Parcelable> notes = data.getParcelableArrayListExtra("selectedNotesResult");
				if (selectedTemplate != null) {
					// The account comes from preferences for the current user, not from an intent
					// extra.
					String account = AppPreferences.getInstance(this).getCurrentUserAccount();

					Intent intent = new Intent(TemplateShowActivity.this, ProductionPreviewActivity.class);
					intent.putExtra("template", selectedTemplate);
					intent.putExtra("account", account);
					if (notes != null) {
						intent.putParcelableArrayListExtra("noteinfo_list", notes);
					}
					this.startActivityForResult(intent, 2);
				} else {
					// erase breakpoint
					SyncTools.eraseBreakpoint();
				}
			} else {
				// erase breakpoint
				SyncTools.eraseBreakpoint();
			}
			break;
		case 2:
			// erase breakpoint
			SyncTools.eraseBreakpoint();
			// The breakpoint is erased for any result of request 2; only success opens the works
			// screen, adding the new work when one came back.
			if (resultCode == Activity.RESULT_OK) {
				Work work = data.getParcelableExtra("production_result");
				// start main screen
				Intent intent = new Intent(TemplateShowActivity.this, MyWorksActivity.class);
				if (work != null) {
					intent.putExtra("work_newed", work);
				}
				startActivity(intent);
			}
			break;
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				// A non-null template restarts the chain at photo selection; a cancelled result
				// leaves the breakpoint alone, since none has been set at this step.
				Template template = data.getParcelableExtra("template");
				if (template != null)
					startPhotoSelection(template);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_template_show);
		ActionBarHelper.setupActionBar(this.getActionBar());

		// load style list
		if (loadStyles()) {
			// initialize image fetcher
			imageFetcher = ((MainApplication) this.getApplication()).getImageFetcher(this);
			placeholderBitmap = ((MainApplication) this.getApplication()).getBackgroundBitmap();
		}

		// setup list view
		listView = (ListView) this.findViewById(R.id.list_show_style);
		// The adapter receives this activity twice and the styles list built above.
		styleAdapter = new TemplateShowAdapter(this, this, styles);
		listView.setAdapter(styleAdapter);
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// Drops the shared fetcher's cached images when this screen is destroyed.
		if (imageFetcher != null) {
			imageFetcher.clearCache();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean consumed = true;

		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			this.finish();
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		((MainApplication) this.getApplication()).pauseFetching();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");

		super.onResume();

		((MainApplication) this.getApplication()).resumeFetching();
		MobclickAgent.onResume(this);
	}


}
