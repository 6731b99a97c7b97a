/*
 * Re-renders an inclusive range of pages of an existing work in the background, saving each page
 * through the ProductionHelper, then rewrites the work's JSON description. onPreExecute shows a
 * progress dialog that cannot be cancelled. doInBackground runs renderPages, and onPostExecute
 * passes its result to onRenderFinished on the main thread. renderPages sets workPathPrefix, and
 * saveWorkInfo reuses it, so saveWorkInfo is only called after a render returns -1. RenderCallback
 * receives the whole outcome as one boolean.
 */
package com.bridarex.babygue.util.production;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.json.TemplateInfoParser;
import com.bridarex.babygue.util.json.WorkInfo;

public class PageRenderTask extends AsyncTask {
	
	private Context context = null;
	private ProgressDialog progressDialog = null;
	
	private Work work = null;
	private String baseDir = null;
	private ProductionHelper helper = null;
	/**
	 * String resource shown in the progress dialog; the shorter constructor passes
	 * R.string.production_handling.
	 */
	private int messageResId = R.string.production_handling;
	
	/**
	 * Inclusive, zero-based page range; renderPages checks both ends against
	 * 0..helper.getPageCount()-1.
	 */
	private int startPage = -1;
	private int endPage = -1;
	
	/**
	 * Work path without an extension, set in renderPages; the page files and the .json file both
	 * start with it.
	 */
	private String workPathPrefix = "";
	
	private RenderCallback callback = null;
	
	
	/**
	 * Builds a WorkInfo from the helper, stamps it with the work's template id and id, and writes
	 * it to workPathPrefix + ".json"; returns false if work, helper or the WorkInfo is null, or if
	 * the write fails.
	 */
	private boolean saveWorkInfo() {
		boolean ret = false;
		WorkInfo workInfo = null;
		
		if (work != null && helper != null) {
			workInfo = helper.buildWorkInfo();
			if (workInfo != null) {
				workInfo.templateId = work.getTemplateId();
				workInfo.workId = work.getId();
				if (TemplateInfoParser.writeInfo(workInfo, workPathPrefix + ".json")) {
					ret = true;
				}
			}
		}
		
		return ret;		
	}

	public PageRenderTask(Activity activity, Work work, String baseDir,int startIndex, int endIndex, ProductionHelper helper, RenderCallback callback) {
		this(activity, work, baseDir, startIndex, endIndex, helper, R.string.production_handling, callback);
	}
	
	/**
	 * The Activity also serves as the Context for the progress dialog and for resource lookup.
	 */
	public PageRenderTask(Activity activity, Work work, String baseDir,int startIndex, int endIndex, ProductionHelper helper, int messageResId, RenderCallback callback) {
		super();
		this.messageResId = messageResId;
		
		this.context = activity;
		this.callback = callback;
		
		this.work = work;
		this.baseDir = baseDir;
		this.helper = helper;
		this.startPage = startIndex;
		this.endPage = endIndex;
	}
	
	/**
	 * Returns -1 after saving every page in the range, or 0 without rendering when an input is
	 * missing or the range is invalid; e.g. with 10 pages, range 3..12 returns 0 and range 5..3
	 * returns 0.
	 */
	protected Integer renderPages(Void... params) {
		if (this.work != null && this.baseDir != null && this.baseDir.length() != 0
				&& this.helper != null && this.endPage >= this.startPage
				&& this.startPage >= 0 && this.startPage < this.helper.getPageCount()
				&& this.endPage >= 0 && this.endPage < this.helper.getPageCount()) {				
			// The same 800x600 view size is set before every page in the range is rendered.
			this.helper.setViewSize(800, 600);
			this.workPathPrefix = FileTools.getTemplatePath(baseDir) + "/" + this.work.getId();
			
			for (int i = this.startPage; i <= this.endPage; i++) {
				String pageFileName = this.workPathPrefix;
				
				// The cover check runs first, then the back cover; any other index i gets
				// _page(i+1), so index 2 is saved as <prefix>_page3.
				if (i == this.helper.getCoverIndex()) {
					pageFileName += "_cover";
				} else if (i == this.helper.getBackCoverIndex()) {
					pageFileName += "_backcover";
				} else {
					pageFileName += "_page" + (i + 1);
				}
				
				// Selects page i on the helper before saving it under the name just built.
				this.helper.setCurrentPage(i);
				this.helper.savePageToFile(pageFileName);
				
				try {
					// Pauses 100 ms between pages; an interrupt only prints its trace, and the
					// loop goes on.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			return 0;
		}
		
		// -1 is the success code that onRenderFinished tests for.
		return -1;
	}
	
	/**
	 * Runs on the main thread through onPostExecute: closes the dialog, writes the JSON only after
	 * a -1 result, and reports false for a 0 result or a failed write.
	 */
	protected void onRenderFinished(Integer result) {
		super.onPostExecute(result);		
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		boolean renderResult = false;
		if (result.intValue() == -1) {
			renderResult = saveWorkInfo();
		} 
		
		if (this.callback != null) {
			this.callback.onRenderResult(renderResult);
		}
	}
	
	/**
	 * Nothing in this class calls publishProgress, so this only forwards to the base method.
	 */
	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return renderPages(); // a raw execute() passes an Object[], which cannot be cast to Void[]
	}


	@Override
	protected void onPostExecute(Object result) {
		onRenderFinished((Integer)result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is created once and cannot be cancelled, so the user cannot close it before
		// rendering ends.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context, 0);
			progressDialog.setCancelable(false);
		}
		
		if (progressDialog != null) {
			progressDialog.setMessage(context.getResources().getString(messageResId));
			progressDialog.setMax(100);
			progressDialog.show();
		}
		
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Copies the raw Object[] into an Integer[]; Arrays.copyOf throws ArrayStoreException if
		// any value is not an Integer.
		updateProgress(java.util.Arrays.copyOf(values, values.length, Integer[].class));
	}
}
