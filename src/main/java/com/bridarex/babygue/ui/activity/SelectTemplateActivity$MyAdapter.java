package com.bridarex.babygue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.FileTools;

class SelectTemplateActivity$MyAdapter extends BaseAdapter{
    private Context context = null;
    final SelectTemplateActivity activity;

    public SelectTemplateActivity$MyAdapter(SelectTemplateActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One cell per template; getItem and getItemId are not used by this screen.
        return (activity.templates!= null)? activity.templates.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Guards against a position left over after the list changed.
        if (position < 0 || position >= getCount()) {
            return null;
        }

        SelectTemplateActivity$MyAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_template, null);
            holder = new SelectTemplateActivity$MyAdapter$ViewHolder(this);

            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.tv_infos = (TextView)convertView.findViewById(R.id.tv_infos);
            holder.iv_download = (ImageView)convertView.findViewById(R.id.iv_download);
            holder.riv_cover = (RecyclingImageView)convertView.findViewById(R.id.riv_cover);
            holder.layout_parent = (RelativeLayout)convertView.findViewById(R.id.layout_parent);

            convertView.setTag(holder);
        } else {
            holder = (SelectTemplateActivity$MyAdapter$ViewHolder)convertView.getTag();
        }

        ViewTreeObserver vto = holder.riv_cover.getViewTreeObserver();
        // The cell width is unknown until the first layout, so the listener waits for it and is
        // removed once the width is known.
        if (activity.imageWidth <= 0) {
            vto.addOnGlobalLayoutListener(activity.layoutListener);
        } else {
            vto.removeGlobalOnLayoutListener(activity.layoutListener);
        }

        if (activity.imageWidth <= 0) {
            final int w = holder.riv_cover.getWidth();

            activity.imageWidth = (w <= 0)? 0 : w;
        }

        Template template = activity.templates.get(position);
        holder.tv_name.setText(template.getName());

        int pgcnt = template.getPageNum();
        int photocnt = template.getPhotoNum();
        holder.tv_infos.setText(String.format("%d页/%d张", pgcnt, photocnt));

        boolean downloaded = activity.isDownloaded(template);
        holder.iv_download.setVisibility(View.VISIBLE);
        if (downloaded) {
            holder.iv_download.setVisibility(View.GONE);
        }

        String cover = template.getCoverThumbUri();
        // Templates not yet downloaded show the cached remote cover and start its download if the
        // file is missing.
        if (!downloaded) {
            cover = FileTools.getImagesDir() + "/" + template.getId() + "_Cover";
            activity.downloadCover(template);
        }

        // Nothing loads until the width is known; the layout listener then triggers a redraw.
        if (activity.imageWidth > 0 && activity.imageFetcher != null) {
            int coverWidth = activity.imageWidth;     // Just for default
            int coverHeight = activity.imageWidth;

            // Keeps the cover's aspect ratio at the cell width; a 300x400 cover in a 150 wide cell
            // gets height 400*150/300 = 200. An unreadable size falls back to a square.
            int[] coverSize = BitmapUtils.getImageSize(cover);
            if (coverSize[0] > 0 && coverSize[1] > 0) {
                coverWidth = activity.imageWidth;
                coverHeight = coverSize[1] * coverWidth / coverSize[0];
            }

            ViewGroup.LayoutParams lp = holder.layout_parent.getLayoutParams();
            lp.height = coverHeight;
            holder.layout_parent.setLayoutParams(lp);

            ImageFetcherBase.ImageData imgData = new ImageFetcherBase.ImageData(cover, coverWidth, coverHeight, activity.loadingBitmap);
            activity.imageFetcher.loadImage(imgData, holder.riv_cover);
        }

        return convertView;
    }
}
