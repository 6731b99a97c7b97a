/*
 * Supplies a list view with one row per album of the activity's current camerist, using the list
 * read from photogInfos when the adapter is built. Each row shows the album name, its shooting
 * date as a Chinese year-month-day string, and a cover whose height follows the screen width. A
 * cover that exists locally is loaded through the activity's image fetcher. A missing cover is
 * queued on the activity's download helper instead, so a later refresh can show it once the file
 * arrives.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.kidsphotography.db.pojo.CamAlbum;
import com.bridarex.kidsphotography.util.PicUrlHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class CamAlbumAdapter extends BaseAdapter {

	final KPCamInfosActivity activity;
	private Context context;
	
	/**
	 * Assigned only in the constructor, so it does not reload when photogInfos changes; null
	 * yields zero rows through getCount.
	 */
	ArrayList albums;
	public CamAlbumAdapter(KPCamInfosActivity activity,Context context)
	{
		super();
		this.activity = activity;
		
		albums=activity.photogInfos.getAlbumsByCamerist(activity.camerist.id);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return albums!=null ? albums.size() : 0;
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
    	AlbumViewHolder holder; 
    	// Inflates the row and caches its views in a holder on first use; a recycled row gets its
    	// holder back from the tag.
    	if(convertView==null){
    		activity.getLayoutInflater();
    		convertView = LayoutInflater.from(context).inflate(2130903146, null);
    		holder = new AlbumViewHolder(CamAlbumAdapter.this);
    		holder.title = (TextView)convertView.findViewById(R.id.cam_list_item_name);
    		holder.date = (TextView)convertView.findViewById(R.id.cam_list_item_date);    		
    		//cover
    		holder.cover =(ImageView)convertView.findViewById(R.id.cam_list_item_image);
    		convertView.setTag(holder);
    	} else {
    		holder = (AlbumViewHolder)convertView.getTag();
    	}
    	
    	// Each bind overwrites the shared activity.album field, so that field holds the last row
    	// drawn, not a row the user selected.
    	activity.album = (CamAlbum)albums.get(pos);
    	
    	if(activity.album!=null){
    		holder.title.setText(activity.album.name);
			String date = format.format(new Date(activity.album.phoTime));
			holder.date.setText("拍摄于"+date);
			
    		ViewGroup.LayoutParams lp = holder.cover.getLayoutParams();
			int dimen = activity.getResources().getDimensionPixelOffset(2131296434);
			// For example, screenWidth 1080 and dimen 40 give a cover height of (1080 - 40) * 0.85
			// = 884 px.
			lp.height = (int)((activity.screenWidth - dimen)*0.85);
			holder.cover.setLayoutParams(lp);

    		//cover
    		String picName = ((CamAlbum)albums.get(pos)).cover;

    		// The same path is both the download target and the load source, so after the download
    		// finishes, the next bind finds the file.
    		String picPath=FileTools.getKidspDir()+"/"+picName;
    		// When the file is absent or there is no fetcher, nothing is loaded in this pass; a
    		// download is queued only if a downloadHelper exists.
    		if(!FileTools.isFilePresent(picPath)||activity.imageFetcher==null){
    			if(activity.downloadHelper!=null){
    				activity.downloadHelper.addTask(PicUrlHelper.get(picName), picPath);
    			}
    		}else{
    			// Passes the local path, the screen width twice and the activity's background
    			// bitmap to the fetcher, which loads into the recycled cover view.
    			ImageFetcherBase.ImageData picdata = new ImageFetcherBase.ImageData(picPath,activity.screenWidth,activity.screenWidth,activity.backgroundBitmap);
    			activity.imageFetcher.loadImage(picdata, holder.cover);
    		}
    	}

		return convertView;
	}
}
