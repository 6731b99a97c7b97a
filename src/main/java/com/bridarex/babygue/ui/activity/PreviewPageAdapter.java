/*
 * Adapter that turns the preview's page list into two-page spreads for the page flip view. The
 * count and every view depend on the activity's pagePaths list and its pagesLoaded and
 * pagesPrepared flags, which add a cover spread at slot 0 and a back cover spread at the last
 * slot. Each getView call resets every part of a recycled row to hidden, then shows only the parts
 * that slot needs and starts asynchronous image loads through the activity's image fetcher.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.BitmapUtils;

class PreviewPageAdapter extends BaseAdapter {

    final ProductionPreviewActivity activity;

    private Context context = null;


    public PreviewPageAdapter(ProductionPreviewActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }


    @Override
    public int getCount() {
        // Two pages per spread, rounded up: three paths give ceil(1.5) = 2 spreads, and with both
        // flags set the count becomes 4.
        int pageCount = (int) Math.ceil(activity.pagePaths.size() / 2d);
        pageCount += activity.pagesLoaded ? 1 : 0;
        pageCount += activity.pagesPrepared ? 1 : 0;

        return pageCount;
    }


    @Override
    public Object getItem(int arg0) {
        return null;
    }


    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int index, View view, ViewGroup group) {
        int pageCount = getCount();
        if (index < 0 || index >= pageCount) {
            return null;
        }

        PreviewViewHolder holder = null;
        // New rows are inflated once and their child views cached in a holder stored as the tag,
        // so recycled rows skip the lookups.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (ViewGroup) inflater.inflate(R.layout.item_page_list, null);

            holder = new PreviewViewHolder(this);
            holder.photoLeft = (RecyclingImageView) view.findViewById(R.id.imageview_page_listleft);
            holder.photoRight = (RecyclingImageView) view.findViewById(R.id.imageview_page_listright);
            holder.borderLeft = (ImageView) view.findViewById(R.id.imageview_listleft);
            holder.borderMiddle = (ImageView) view.findViewById(R.id.imageview_listmidd);
            holder.borderRight = (ImageView) view.findViewById(R.id.imageview_listright);
            holder.cornerFirst = (ImageView) view.findViewById(R.id.imageview_listfirst);
            holder.cornerLast = (ImageView) view.findViewById(R.id.imageview_listlast);
            holder.titleLayout = (RelativeLayout) view.findViewById(R.id.rellayout_page_listtext);
            holder.titleText = (TextView) view.findViewById(R.id.textView_page_listlefttitle);

            view.setTag(holder);
        } else {
            holder = (PreviewViewHolder) view.getTag();
        }

        // Everything is hidden first because a recycled row may still show the parts of the spread
        // it held before.
        holder.photoLeft.setVisibility(View.GONE);
        holder.photoRight.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.GONE);
        holder.borderMiddle.setVisibility(View.GONE);
        holder.borderLeft.setVisibility(View.GONE);
        holder.borderRight.setVisibility(View.GONE);
        holder.cornerFirst.setVisibility(View.GONE);
        holder.cornerLast.setVisibility(View.GONE);

        // The cover spread shows only the right-hand photo, the middle border, the first corner
        // and the title.
        if (activity.pagesLoaded && index == 0) {
            holder.photoRight.setVisibility(View.VISIBLE);
            holder.borderMiddle.setVisibility(View.VISIBLE);
            holder.cornerFirst.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            loadImage(holder.photoRight, activity.coverPath);

            // A null or empty edited name falls back to the text_edit string resource.
            if (activity.editedName != null && activity.editedName.length() > 0) {
                holder.titleText.setText(activity.editedName);
            } else {
                holder.titleText.setText(R.string.text_edit);
            }

            // Tapping the title opens the activity's name dialog.
            holder.titleText.setOnClickListener(new PreviewTitleClickListener(this));
        } else if (activity.pagesPrepared && index == pageCount - 1) {
            // The back cover spread shows only the left-hand photo with its left border and last
            // corner.
            holder.photoLeft.setVisibility(View.VISIBLE);
            holder.borderLeft.setVisibility(View.VISIBLE);
            holder.cornerLast.setVisibility(View.VISIBLE);
            loadImage(holder.photoLeft, activity.backCoverPath);
        } else {
            holder.photoLeft.setVisibility(View.VISIBLE);
            holder.photoRight.setVisibility(View.VISIBLE);
            holder.borderLeft.setVisibility(View.VISIBLE);
            holder.borderMiddle.setVisibility(View.VISIBLE);
            holder.borderRight.setVisibility(View.VISIBLE);

            // A content spread maps to pages (index - 1) * 2 and index * 2 - 1: spread 1 shows
            // pages 0 and 1, spread 2 shows pages 2 and 3.
            String leftPath = activity.pagePaths.get((index - 1) * 2);
            // With three paths, spread 2 asks for page 3, which is past the end, so the right
            // photo stays hidden.
            String rightPath = (index * 2 - 1 < activity.pagePaths.size()) ? activity.pagePaths.get(index * 2 - 1) : null;
            loadImage(holder.photoLeft, leftPath);
            if (rightPath != null) {
                loadImage(holder.photoRight, rightPath);
            } else {
                holder.photoRight.setVisibility(View.GONE);
            }
        }

        return view;
    }


    /**
     * Returns false without loading when the size read from the file is not positive or there is
     * no fetcher; otherwise it queues the load with the path, its size and the activity's
     * loadingBitmap and returns true.
     */
    private boolean loadImage(RecyclingImageView imageView, String path) {
        int[] size = BitmapUtils.getImageSize(path);
        int width = size[0];
        int height = size[1];

        if (width <= 0 || height <= 0 || activity.imageFetcher == null) {
            return false;
        }

        ImageData imageData = new ImageData(path, width, height, activity.loadingBitmap);
        activity.imageFetcher.loadImage(imageData, imageView);
        return true;
    }
}
