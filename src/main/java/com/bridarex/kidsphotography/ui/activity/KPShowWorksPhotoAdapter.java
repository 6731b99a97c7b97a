/*
 * Supplies the picture grid for one album on KPShowWorks, taking the row count and file names from
 * activity.album.list_photos. Each row gets a thumbnail sized from the screen width. The picture
 * is loaded through the activity's imageFetcher when the file exists locally. Otherwise the row
 * shows the background drawable while the picture is queued on the activity's download helper,
 * which is started the first time it is needed.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.kidsphotography.util.FileStore;

class KPShowWorksPhotoAdapter extends BaseAdapter {
    final KPShowWorks activity;
    private Context context;

    public KPShowWorksPhotoAdapter(KPShowWorks activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (activity.album != null) {
            // A null album gives zero rows.
            return activity.album.list_photos.size();
        }
        return 0;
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
        LayoutInflater mInflater = LayoutInflater.from(activity);
        // A new row is inflated on every call and the passed-in convertView is not reused, so each
        // bind allocates fresh views.
        convertView = mInflater.inflate(R.layout.gridview_item_show_work, null);
        ImageView thumbView = (ImageView) convertView.findViewById(R.id.thumb_image_view);
        
		int viewWidth = context.getResources().getDisplayMetrics().widthPixels;
		
		ViewGroup.LayoutParams lp = thumbView.getLayoutParams();
		int paddingWidth =  activity.getResources().getDimensionPixelOffset(R.dimen.show_work_item_padding);
		// The height is 85% of the screen width minus the item padding. For example, (720 - 40) *
		// 0.85 = 578 pixels after the int cast.
		lp.height = (int) ((viewWidth - paddingWidth) * 0.85);
		thumbView.setLayoutParams(lp);
		
		String pictureName = activity.album.list_photos.get(position);
		String imagePath = FileUtil.getKidsDir() + '/' + pictureName;
		if (FileUtil.isValidFile(imagePath) && activity.imageFetcher != null) {
			// Decoding is requested at the screen width in both dimensions.
			ImageData data = new ImageData(imagePath, viewWidth, viewWidth);
			activity.imageFetcher.loadImage(data, thumbView);
		} else {
			thumbView.setImageResource(R.drawable.background);
			// startDownload must create downloadHelper, because the next line uses it without a
			// further check.
			if (activity.downloadHelper == null) {
				activity.startDownload();
			}
            activity.downloadHelper.download(FileStore.getRemoteUrl(pictureName), imagePath);
        }
		
        return convertView;
    }

}
