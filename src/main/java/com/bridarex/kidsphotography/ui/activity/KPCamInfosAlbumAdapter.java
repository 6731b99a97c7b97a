/*
 * Builds the album grid for one photographer on the photographer-info screen. The album list is
 * read once, in the constructor, from the activity's photogInfos by camerist.id. getView fills a
 * recycled row through KPCamInfosAlbumViewHolder with each album's name, shooting date and cover.
 * A cover found on local disk is loaded through the activity's imageFetcher. A missing cover is
 * cleared from the row and handed to picDownloadHelper, using the same local path as the download
 * target.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.kidsphotography.db.pojo.CamAlbum;
import com.bridarex.kidsphotography.util.FileStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class KPCamInfosAlbumAdapter extends BaseAdapter {
    final KPCamInfosActivity activity;
    /**
     * Set once in the constructor and never re-read by the adapter itself. A null list is reported
     * as zero rows by getCount.
     */
    ArrayList<CamAlbum> albums;
    private Context context;

    // 初始化Adapter
    public KPCamInfosAlbumAdapter(KPCamInfosActivity activity, Context context) {
    	this.activity = activity;
        this.context = context;
        this.albums = activity.photogInfos.getAlbumsByCamerist(activity.camerist.id);
    }

    public int getCount() {
    	return (albums != null) ? albums.size() : 0;
    }

    /**
     * Returns null and 0 for every position. KPCamInfosItemClickListener looks the album up again
     * by position instead of calling these methods.
     */
    public Object getItem(int item) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // 新建或重用一个View对象以显示单个条目
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A new formatter is built on each call. Date(long) treats phoTime as milliseconds since
    	// the epoch.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        KPCamInfosAlbumViewHolder holder;
        // With no recycled row, a row is inflated and its three child views are cached in a holder
        // stored as the view's tag. Recycled rows read that tag back and skip the findViewById
        // lookups.
        if (convertView == null) {
            // 生成条目的View对象
            activity.getLayoutInflater();
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_album, null);
            
			holder = new KPCamInfosAlbumViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.photograph_name_textview);
			holder.dateView = (TextView) convertView.findViewById(R.id.photograph_date_textview);
			holder.coverView = (ImageView) convertView.findViewById(R.id.photograph_image_view);
			convertView.setTag(holder);
        } else {
        	holder = (KPCamInfosAlbumViewHolder) convertView.getTag();
        }
        
        // 获取当前位置的相册对象
        activity.album = albums.get(position);
        
        if (activity.album != null) {
            // 设置相册名字
            holder.titleView.setText(activity.album.name);

            String dateStr = sdf.format(new Date(activity.album.phoTime));
            holder.dateView.setText("拍摄于" + dateStr);
            
			// The cover height is 85% of the screen width minus the item padding. For example,
			// screenWidth 1080 and padding 40 give (1080 - 40) * 0.85 = 884 pixels after the int
			// cast.
			ViewGroup.LayoutParams lp = holder.coverView.getLayoutParams();
			int paddingWidth =  activity.getResources().getDimensionPixelOffset(R.dimen.show_work_item_padding);
			lp.height = (int)((activity.screenWidth - paddingWidth) * .85);
			holder.coverView.setLayoutParams(lp);
            
            // 显示封面
            String coverUri = albums.get(position).cover;
            // The cover's relative name is joined to the kids directory. The same path is the
            // download target below, so once that file exists, a later bind takes the local
            // branch.
            String coverFilePath = FileUtil.getKidsDir() + '/' + coverUri;
            // Without an imageFetcher, even a valid local file takes the download branch.
            if (FileUtil.isValidFile(coverFilePath) && activity.imageFetcher != null) {
    			ImageData data = new ImageData(coverFilePath, activity.screenWidth, activity.screenWidth, activity.background);
    			activity.imageFetcher.loadImage(data, holder.coverView);
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous album's
                // cover while this one is missing.
                holder.coverView.setImageDrawable(null);
                if (activity.picDownloadHelper != null) {
                    activity.picDownloadHelper.download(FileStore.getRemoteUrl(coverUri), coverFilePath);
                }
            }
        }

        return convertView;
    }

}
