/*
 * Builds one image row for each photo name in the album held by the KPShowWorks passed in, which
 * also supplies the image fetcher and the downloader. Each row's image height is set from the
 * screen width. A photo whose file is already on disk is loaded through the fetcher. Otherwise a
 * placeholder is shown and a download of that name to the same path is queued.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.kidsphotography.util.PicUrlHelper;

class ShowWorksAdapter extends BaseAdapter {
    private Context context;
    final KPShowWorks works;

    public ShowWorksAdapter(KPShowWorks showworks, Context context) {
    	works = showworks;
        this.context = context;

    }

    @Override
    public int getCount() {
    	// When the album is null the count is zero, so getView is not asked for rows and may read
    	// works.album without a check.
    	return (works.album != null) ? works.album.list_photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// item layout and its image view, given as raw resource ids
    	View view = LayoutInflater.from(works).inflate(R.layout.pg_caminfos_item_make_appointment, null);
		ImageView imgView = (ImageView)view.findViewById(R.id.pg_showworkphoto_img);
		LayoutParams para = imgView.getLayoutParams();
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
    	int pxSW = dm.widthPixels ;
    	int margin_dp8 = works.getResources().getDimensionPixelOffset(R.dimen.margin_size_normal);
    	// The height keeps the image at 85% of the usable width; for example, a 1080 px screen
    	// with a 24 px margin gives (1080 - 24) * 0.85 = 897.6, truncated to 897.
    	para.height = (int)((pxSW - margin_dp8) * 0.85);
    	imgView.setLayoutParams(para);

		String photoName = works.album.list_photos.get(position);
		String photoUrlLarge = photoName;
		// The photo name is both the PicUrlHelper key and the local file name under the kidsp
		// directory, so a finished download lands where the next getView looks for it.
		String photoPath = FileTools.getKidspDir() + "/" + photoUrlLarge;
		Log.e("getPhotoPath", position + "\n" + photoUrlLarge + "\n" + photoPath);
		
		if (FileTools.isFilePresent(photoPath) && works.imageFetcher != null) {
		    ImageData data = new ImageData(photoPath, pxSW, pxSW);
			works.imageFetcher.loadImage(data, imgView);
		} else {
			imgView.setImageResource(R.drawable.no_pic);

			// The downloader is created on first need, when a file is missing and none exists yet.
			if (works.downloadHelper == null) {
				works.initDownloader();
			}
			
			// The source is whatever PicUrlHelper holds for this name, or null if nothing was
			// stored under it.
			works.downloadHelper.addTask(PicUrlHelper.get(photoUrlLarge),
					photoPath);
		}
		
		return view;
    }
}
