/*
 * Shows a grid of templates of the style type given in the "template_style_type" extra, and
 * downloads covers for the templates not yet stored. When the network is up, it asks RemoteTools
 * for the remote list through a RemoteTemplateCallback and shows a non-cancelable progress dialog.
 * If the network is down or the request returns false, it fills the grid from the local template
 * table instead. The grid's adapter reads the activity's lists, measured cell width and image
 * fetcher directly, and queues cover downloads through a lazily created RemotePicDownloadHelper. A
 * receiver for the "android.intent.action.babygue.template" action is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.bridarex.babygue.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.ImageUtils;
import com.bridarex.babygue.util.NetworkUtil;
import com.bridarex.babygue.util.RemotePicDownloadHelper;
import com.bridarex.babygue.util.remote.RemoteTemplate;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectTemplateActivity extends FragmentActivity
{
	private int templateStyleType;
		
	/**
	 * Templates shown in the grid, in display order; the adapter's count and rows come from this
	 * list.
	 */
	ArrayList<Template> localTemplates = new ArrayList();
	/**
	 * Every stored template; used only to decide whether a shown template counts as downloaded.
	 */
	private List<Template> dbTemplates = null;
	/**
	 * Remote entries searched by id for cover URLs; a template with no match here gets no cover
	 * download.
	 */
	List <RemoteTemplate> remoteTemplates = null;
	
	private GridView gridView = null;
	MyAdapter adapter = null;
		
	Bitmap placeholderBitmap = null;

	private ProgressDialog progressDialog = null;
	private RemotePicDownloadHelper downloadHelper = null;
	private TemplateBroadcastReceiver receiver = null;
	
	private void showProgress(int messageId) {
		progressDialog = new ProgressDialog(this, 0);
		progressDialog.setMessage(getResources().getString(messageId));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * Returns true when either the remote request was accepted or the local list was loaded.
	 */
	private boolean initTemplateList() 
	{

		templateStyleType = (int)getIntent().getIntExtra("template_style_type", 0);
		
		boolean bNetworkValid = NetworkUtil.isNetworkAvailable(getApplicationContext());
		Log.d("SelectTemplateActivity", "initTemplateList - networkAvailable: " + bNetworkValid);
		boolean bRet;
		// Short-circuit evaluation means the remote request is only attempted when the network is
		// available. When it is attempted and returns false, the local list is loaded instead and
		// no dialog is shown.
		if (!bNetworkValid || (bRet = loadRemoteTemplates()) == false) {
			bRet = loadLocalTemplates();	
		} else {
			showProgress(R.string.select_template_loading_remote_template);
		}

		return bRet;
	}
	
	/**
	 * Compares ids linearly against dbTemplates; a null dbTemplates means nothing counts as
	 * downloaded.
	 */
	private boolean isTemplateDownloaded(Template template) {
		if (template == null)
			return false;
		int count = dbTemplates != null ? dbTemplates.size() : 0;
		for (int i = 0; i < count; i++) {
			if (dbTemplates.get(i).getId().equals(template.getId())) {
				return true;
			}
		}
		return false;

	}
	
	/**
	 * Returns the remote entry whose non-null id equals the template's id, or null when there is
	 * none.
	 */
	RemoteTemplate findRemoteTemplate(Template template) {
		if (template == null)
			return null;
		int count = remoteTemplates != null ? remoteTemplates.size() : 0;
		for (int i = 0; i < count; i++) {
			if (remoteTemplates.get(i) != null && 
					remoteTemplates.get(i).getId() != null && 
					template.getId() != null &&
					remoteTemplates.get(i).getId().equals(template.getId())) {
				return remoteTemplates.get(i);
			}
		}
		return null;
	}
	
	private boolean loadRemoteTemplates() {
		return RemoteTools.getRemoteTemplatesByType(templateStyleType, new RemoteTemplateCallback(this));
	}

	/**
	 * getView calls this on every draw of a row that is not in the database. Once a valid file
	 * exists at the cover path, the call returns without queuing anything.
	 */
	void downloadCover(Template template) {
		ensureDownloadHelper();
		if (template == null || downloadHelper == null)
			return;
		// getView loads from this same path for templates not in the database, so a finished
		// download is picked up at the next draw.
		String coverPath = FileUtil.getImageDir() + "/" + template.getId() + "_Cover";
		if (FileUtil.isValidFile(coverPath))
			return;
		RemoteTemplate remoteTemplate = findRemoteTemplate(template);
		if (remoteTemplate != null) {
			String url = remoteTemplate.getCoverUrl();
			downloadHelper.addTask(url, coverPath);
		}
	}

	/**
	 * Appends the style's stored templates in reverse of the DAO's order (for example, A, B, C
	 * becomes C, B, A), then reloads dbTemplates; the list is not cleared first.
	 */
	boolean loadLocalTemplates()
	{
		List<Template> templateList = (ArrayList<Template>)TemplateDao.getInstance(getApplicationContext()).getTemplatesByStyleType(templateStyleType);
		int count = templateList != null ? templateList.size() : 0;
		for (int i = count - 1; i >= 0; i--) {
			localTemplates.add(templateList.get(i));
		}
		return refreshLocalTemplates();
	}

	/**
	 * Reloads all stored templates and notifies the adapter, so download marks and cover paths
	 * follow the database; always returns true.
	 */
	boolean refreshLocalTemplates() {
		dbTemplates = (ArrayList<Template>)TemplateDao.getInstance(getApplicationContext()).getAllTemplates();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		return true;
	}
	
	void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}
	
	/**
	 * Created on first use and dropped in onDestroy after cancelAll.
	 */
	private boolean ensureDownloadHelper() {
		if (downloadHelper == null)
			downloadHelper = new RemotePicDownloadHelper(new PicDownloadCallback(this));
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_select_template);
		ActionBarHelper.setupActionBar(getActionBar());
				
		// The fetcher and placeholder must be set before the grid draws, since the adapter reads
		// them from this activity.
		imageFetcher = ((MainApplication)getApplication()).getImageFetcher(this);
		placeholderBitmap = ((MainApplication)getApplication()).getBackgroundBitmap();
		
		gridView = (GridView)findViewById(R.id.select_template_grid);
		// The adapter is attached before initTemplateList so that refreshLocalTemplates can notify
		// it.
		adapter = new MyAdapter(this, getApplicationContext()); 
    	gridView.setAdapter(adapter);   
    	
    	gridView.setOnScrollListener(new TemplateScrollListener(this));
    	gridView.setOnItemClickListener(new TemplateItemClickListener(this));
    	
    	initTemplateList();
    	
    	receiver = new TemplateBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.babygue.template");
		registerReceiver(receiver, filter);
    	
	}
	
	@Override     
	public void onDestroy(){     
		super .onDestroy();   
		Log.d("SelectTemplateActivity", "onDestroy");
		if (imageFetcher != null) {
			// Teardown closes the fetcher's cache, cancels pending cover downloads, dismisses the
			// dialog, then unregisters the receiver registered in onCreate.
			imageFetcher.closeCache();   
		}
		if (downloadHelper != null) {
			downloadHelper.cancelAll();
			downloadHelper = null;
		}

		dismissProgress();
		progressDialog = null;

		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}     

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	finish();
	            return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.d("SelectTemplateActivity", "onPause");
		((MainApplication)getApplication()).pauseFetching();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("SelectTemplateActivity", "onResume");
		((MainApplication)getApplication()).resumeFetching();
		MobclickAgent.onResume(this);
	}
	
	ImageFetcherBase imageFetcher = null;
	
	/**
	 * Cover width in pixels; it stays 0 until a cell has been laid out, and every cover height is
	 * scaled from it.
	 */
	int itemWidth = 0;
	
	/**
	 * Attached to the grid's tree observer by getView while itemWidth is still unknown.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new TemplateLayoutListener(this); 
	
	/**
	 * Static class that holds the activity explicitly and reads its lists and fields directly:
	 * one cell per template (cover, name, "pages/photos", a download mark for templates not
	 * stored yet); covers load once the cell width is known.
	 */
	static class MyAdapter extends BaseAdapter{
		
		final SelectTemplateActivity activity;
		public MyAdapter(SelectTemplateActivity activity, Context context){
			this.activity = activity;
			this.context = context;
		}
		
		@Override
		public int getCount() 
		{
			return activity.localTemplates != null ? activity.localTemplates.size() : 0;
		}
		
		@Override
		public Object getItem(int position) {
			
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			
			return 0;
		}
		
		static final class ViewHolder {
			public TextView tv_name;
			public TextView tv_infos;
			public ImageView iv_download;
			public RecyclingImageView riv_cover;
			public RelativeLayout layout_parent;
		}
		private Context context = null;
		
		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Out-of-range positions yield a null view.
			if (position < 0 || position >= MyAdapter.this.getCount()) {
				convertView = null;
			}
			else 
			{
	
				ViewHolder holder;
				
				if (convertView == null) {
					
					convertView = LayoutInflater.from(context).inflate(R.layout.template_item_layout, null);
					holder = new ViewHolder();
					
					holder.tv_name = (TextView)convertView.findViewById(R.id.template_name);
					
					holder.tv_infos = (TextView)convertView.findViewById(R.id.template_desc);
					
					holder.iv_download = (ImageView)convertView.findViewById(R.id.icon_download);
					
					holder.riv_cover = (RecyclingImageView)convertView.findViewById(R.id.template_cover);
					holder.layout_parent = (RelativeLayout)convertView.findViewById(R.id.layout_parent_template_cover);
				
					convertView.setTag(holder);			
					
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
				
				ViewTreeObserver tvo = parent.getViewTreeObserver();
				
				// Removing before adding keeps at most one registration of the shared listener;
				// once a width is known, each call just removes it.
				if (activity.itemWidth <= 0) {
					tvo.removeGlobalOnLayoutListener(activity.layoutListener);
					tvo.addOnGlobalLayoutListener(activity.layoutListener);
				} else {
					tvo.removeGlobalOnLayoutListener(activity.layoutListener);
				}
				
				if (activity.itemWidth <= 0)
				{
					// getWidth is 0 before the view's first layout pass, so this only yields a
					// width for views that have already been laid out.
					int layoutWidth = holder.riv_cover.getWidth();
					activity.itemWidth = layoutWidth > 0 ? layoutWidth : 0;
				}
				
				Template template = (Template)activity.localTemplates.get(position);
				holder.tv_name.setText(template.getName());
				int pageNum = template.getPageNum();
				int photoNum = template.getPhotoNum();
				holder.tv_infos.setText(String.format("%d页/%d张",pageNum, photoNum));
				
				boolean bDownloaded = activity.isTemplateDownloaded(template);
				// The download mark is shown only for templates that are not in the database.
				holder.iv_download.setVisibility(View.VISIBLE);
				if (bDownloaded) {
					holder.iv_download.setVisibility(View.GONE);
				}
				
				// Stored templates use their thumbnail URI; the others use the downloaded cover
				// file, which may not exist yet.
				String coverPath = template.getCoverThumbUri();
				if (!bDownloaded) {
					coverPath = FileUtil.getImageDir() + "/" + template.getId() + "_Cover";
					activity.downloadCover(template);
				}

				// No cover is loaded until itemWidth is known.
				if (activity.itemWidth > 0 && activity.imageFetcher != null)
				{

					int scaledWidth = 0;
					int scaledHeight = 0;
					int picWidth = 0;
					int picHeight = activity.itemWidth;
					
					// Height keeps the image's aspect ratio at the cell width. For example, width
					// 300 with a 600x800 image gives 300 * 800 / 600 = 400. If either reported
					// dimension is not positive, the cell stays square at 300.
					int[] outDimens = ImageUtils.getImageSize(coverPath);
					picWidth = outDimens[0];
					picHeight = outDimens[1];
					
					scaledWidth = activity.itemWidth;
					if (picWidth > 0 && picHeight > 0)
						scaledHeight = activity.itemWidth * picHeight / picWidth;
					else 
						scaledHeight = activity.itemWidth;
					
					ViewGroup.LayoutParams layoutParams = holder.layout_parent.getLayoutParams();
					layoutParams.height = scaledHeight;
					holder.layout_parent.setLayoutParams(layoutParams);
					
					// The placeholder bitmap shows while the fetcher loads the cover scaled to the
					// cell.
					ImageFetcherBase.ImageData imageData = new ImageFetcherBase.ImageData(coverPath,  scaledWidth, scaledHeight, activity.placeholderBitmap);
					activity.imageFetcher.loadImage(imageData, holder.riv_cover);
				}
			}
			
			return convertView;
		}
	}
	
}
