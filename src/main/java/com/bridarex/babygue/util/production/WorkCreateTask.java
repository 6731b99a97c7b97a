/*
 * Creates a new work from a template in the background. It places the given notes into empty photo
 * slots, saves every page to a file, then writes the work's JSON description and builds a Work
 * object. doInBackground runs generateWork, which picks a fresh UUID for the work id and path and
 * calls placeNotes; placeNotes creates the ProductionHelper that the later steps share.
 * onPostExecute hands the result to onGenerateFinished, which calls createWork only for a -1
 * result. WorkCallback receives the new Work, or null if any step fails.
 */
package com.bridarex.babygue.util.production;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.json.TemplateInfoParser;
import com.bridarex.babygue.util.json.WorkInfo;

import java.util.ArrayList;
import java.util.UUID;

public class WorkCreateTask extends AsyncTask {
	
	private Context context = null;
	private ProgressDialog progressDialog = null;
	
	private Template template = null;
	private String baseDir = null;
	/**
	 * Notes to place, cast to NoteInfo one by one; a null list counts as no notes.
	 */
	private ArrayList pages = null;
	
	/**
	 * Both are set by generateWork and stay empty until the task runs.
	 */
	private String workId = "";
	private String workPath = "";
	
	/**
	 * Created in placeNotes, then reused by generateWork and createWork.
	 */
	private ProductionHelper helper = null;
	private WorkCallback callback = null;
	
	
	/**
	 * Fills empty photo slots with notes in list order, moving forward page by page; returns true
	 * even when the slots run out and later notes stay unplaced.
	 */
	private boolean placeNotes() {
		boolean ret = false;
		helper = new ProductionHelper(context, this.template);
		
		if (helper != null) {
			helper.setViewSize(800, 600);
			
			int noteQty = 0;
			// pageSeek is not reset between notes, so each search starts at the page that took the
			// previous note and never goes back to an earlier page.
			int pageSeek = 0;
			int pageQty = 0;
			int currentSlot = -1;
			
			if (pages != null) {
				noteQty = pages.size();
			}
				
			pageQty = helper.getPageCount();
			
			for (int i = 0; i < noteQty; i++) {
				NoteInfo note = (NoteInfo) pages.get(i);
				
				// advance to the first page that still has an empty photo slot
				for (; pageSeek < pageQty; pageSeek ++) {
					currentSlot = helper.findEmptyPhotoIndex(pageSeek);
					if (currentSlot >= 0)
						break;
				}
				
				// No page has an empty slot left: stop here and report success, and the remaining
				// notes are not placed.
				if (!(pageSeek < pageQty && currentSlot >= 0))
					return true;
				
				helper.setCurrentPage(pageSeek);
				helper.setPhotoNote(currentSlot,note);
			}
			
			ret = true;
		} 
		
		return ret;
	}
	
	/**
	 * Writes the helper's WorkInfo, stamped with the template id and workId, to workPath +
	 * ".json". If that succeeds, it builds a Work from the template's page and photo counts and
	 * id, the JSON path and workPath + "_cover". Returns null otherwise.
	 */
	private Work createWork() {
		Work work = null;
		
		if (workId != null && workId.length() != 0
				&& template != null && helper != null) {
			WorkInfo workInfo = helper.buildWorkInfo();
			if (workInfo != null) {
				workInfo.templateId = template.getId();
				workInfo.workId = workId;
				
				String jsonFile = this.workPath + ".json";
				if (TemplateInfoParser.writeInfo(workInfo, jsonFile)) {
					work = Work.createWork(this.baseDir, "", template.getPageNum(), template.getPhotoNum(), template.getId(), System.currentTimeMillis(), jsonFile, this.workPath + "_cover", Long.toString(System.currentTimeMillis()), "");
					// Gives the Work the same UUID that names its files.
					work.setId(workId);
				}
			}
		}
		
		return work;		
	}


	public WorkCreateTask(Activity activity, Template template, String baseDir,ArrayList pages, WorkCallback callback) {
		super();
		
		this.context = activity;
		this.callback = callback;
		
		this.template = template;
		this.baseDir = baseDir;
		this.pages = pages;
	}
	
	/**
	 * Each run gets a new UUID, and so its own file names. Returns 0 if an input is missing or
	 * placeNotes fails, and -1 after every page has been saved.
	 */
	protected Integer generateWork(Void... params) {
		workId = UUID.randomUUID().toString();
		workPath = FileTools.getTemplatePath(baseDir) + "/" + workId;
		
		// placeNotes is the last condition, so the helper is built only after the template and
		// baseDir checks pass.
		if (template != null && baseDir != null && baseDir.length() != 0
				&& workId  != null && workId.length() != 0
				&& placeNotes()) {		
			int pageNum = helper.getPageCount();
			// Saves every page index from 0 to getPageCount()-1, unlike PageRenderTask, which
			// saves only a range.
			for (int i = 0; i < pageNum; i++) {
				String pageFileName = workPath;
				
				if (i == helper.getCoverIndex()) {
					pageFileName += "_cover";
				} else if (i == helper.getBackCoverIndex()) {
					pageFileName += "_backcover";
				} else {
					pageFileName += "_page" + (i + 1);
				}
				
				helper.setCurrentPage(i);
				helper.savePageToFile(pageFileName);
				
				try {
					// 100 ms pause between pages; an interrupt is printed and ignored.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			return 0;
		}
		
		return -1;
	}
	
	/**
	 * Main-thread completion: closes the dialog and builds the work only for a -1 result;
	 * otherwise the callback receives null.
	 */
	protected void onGenerateFinished(Integer result) {
		super.onPostExecute(result);		
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		Work work = null;
		if (result.intValue() == -1) {
			work = createWork();
		} 
		
		if (this.callback != null) {
			this.callback.onWorkCreated(work);
		}
	}
	
	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return generateWork(); // a raw execute() passes an Object[], which cannot be cast to Void[]
	}


	@Override
	protected void onPostExecute(Object result) {
		onGenerateFinished((Integer)result);
	}

	@Override
	protected void onPreExecute() {
		// A dialog that cannot be cancelled shows R.string.production_generating while the task
		// runs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context, 0);
			progressDialog.setCancelable(false);
		}
		
		if (progressDialog != null) {
			progressDialog.setMessage(context.getResources().getString(R.string.production_generating));
			progressDialog.setMax(100);
			progressDialog.show();
		}
		
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Copies the raw Object[] into an Integer[]; a value that is not an Integer makes
		// Arrays.copyOf throw ArrayStoreException.
		updateProgress(java.util.Arrays.copyOf(values, values.length, Integer[].class));
	}
}
