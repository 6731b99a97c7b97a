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
import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ImageUtils;

/**
 * Adapter for the pages of the work book
 */
class WorkPageAdapter extends BaseAdapter {
    final ShowWorkBookActivity activity;

    private Context context = null;

    public WorkPageAdapter(ShowWorkBookActivity activity, Context context) {
        super();

        this.activity = activity;
        this.context = context;
    }

    /**
     * Loads an image into the view
     * @param v The view for the image
     * @param path The path to the image to load
     * @return True if the image size is known and a fetcher is available
     */
    private boolean loadPageImage(RecyclingImageView v, String path) {

        // Load the image resource
        boolean success = false;
        // A zero or negative size, or a null fetcher, loads nothing, and the view keeps whatever
        // it last showed.
        int[] imgDimensions = ImageUtils.getImageSize(path);
        int width = imgDimensions[0];
        int height = imgDimensions[1];

        if ((width > 0) && (height > 0) && (activity.imageFetcher != null)) {
            ImageFetcherBase.ImageData imgData = new ImageFetcherBase.ImageData(path, width, height, activity.placeholderBitmap);
            activity.imageFetcher.loadImage(imgData, v);
            success = true;
        }

        return success;
    }

    /**
     * Number of spreads, plus the front and back cover when present
     */
    @Override
    public int getCount() {

        // Work out the total number of pages we have
        int size = (int) Math.ceil(((double) activity.pagePaths.size()) / 2.0);

        size += (activity.pagesReady ? 1 : 0);
        size += (activity.coversReady ? 1 : 0);

        return size;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Updates the view for a particular page. Old views are re-used when available.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View view = null;

        int size = getCount();

        // Out-of-range positions return null instead of a view.
        if ((position >= 0) && (position < size)) {
            // Create our view holder
            PageViewHolder holder = null;

            // Determine if we're re-using an old view, or creating a new one
            if (convertView == null) {
                // Create our layout for a page
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The inflated layout carries all parts for every page kind; each bind makes only
                // the parts it needs visible.
                ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.photo_item_2page, null);

                holder = new PageViewHolder(this);

                holder.page1Content = (RecyclingImageView)layout.findViewById(R.id.page1Content);
                holder.page2Content = (RecyclingImageView)layout.findViewById(R.id.page2Content);
                holder.backPage1 = (ImageView)layout.findViewById(R.id.back_page1);
                holder.page2Button1 = (ImageView)layout.findViewById(R.id.page2Button1);
                holder.page2Button2 = (ImageView)layout.findViewById(R.id.page2Button2);
                holder.backTitle = (ImageView)layout.findViewById(R.id.back_title);
                holder.backBack = (ImageView)layout.findViewById(R.id.back_back);
                holder.titleButtonBar = (RelativeLayout)layout.findViewById(R.id.title_button_bar);
                holder.titleName = (TextView)layout.findViewById(R.id.titleName);

                layout.setTag(holder);

                view = layout;
            } else {
                view = convertView;
                holder = (PageViewHolder)view.getTag();
            }

            // Hide all parts first
            holder.page1Content.setVisibility(View.GONE);
            holder.page2Content.setVisibility(View.GONE);
            holder.titleButtonBar.setVisibility(View.GONE);
            holder.backPage1.setVisibility(View.GONE);
            holder.page2Button1.setVisibility(View.GONE);
            holder.page2Button2.setVisibility(View.GONE);
            holder.backTitle.setVisibility(View.GONE);
            holder.backBack.setVisibility(View.GONE);

            // The front cover shows coverPath in the right-hand slot together with the title bar.
            if ((activity.pagesReady) && (position == 0)) {
                // Show the overlay and title
                holder.page2Content.setVisibility(View.VISIBLE);
                holder.page2Button1.setVisibility(View.VISIBLE);
                holder.backTitle.setVisibility(View.VISIBLE);
                holder.titleButtonBar.setVisibility(View.VISIBLE);

                // Show the cover image
                loadPageImage(holder.page2Content, activity.coverPath);

                // Set the title
                if ((activity.workName != null) && (activity.workName.length() > 0)) {
                    // An empty or null name falls back to the default work name string.
                    holder.titleName.setText(activity.workName);
                } else {
                    holder.titleName.setText(R.string.default_work_name);
                }

                // Tapping the title opens the rename dialog.
                holder.titleName.setOnClickListener(new InfoClickListener(this));
            } else if ((activity.coversReady) && (position == size - 1)) {
                // Show the overlay
                holder.page1Content.setVisibility(View.VISIBLE);
                // The back cover shows backCoverPath in the left-hand slot only.
                holder.backPage1.setVisibility(View.VISIBLE);
                holder.backBack.setVisibility(View.VISIBLE);

                // Backcover image
                loadPageImage(holder.page1Content, activity.backCoverPath);
            } else {
                // Show the overlay
                holder.page1Content.setVisibility(View.VISIBLE);
                holder.page2Content.setVisibility(View.VISIBLE);
                holder.backPage1.setVisibility(View.VISIBLE);
                holder.page2Button1.setVisibility(View.VISIBLE);
                holder.page2Button2.setVisibility(View.VISIBLE);

                // E.g. position 2 loads paths 2 and 3 on the left and the right.
                String page1 = activity.pagePaths.get(((position - 1) * 2));
                String page2 = (((position * 2) - 1) < activity.pagePaths.size()) ? activity.pagePaths.get((position * 2) - 1) : null;

                // Load the images
                loadPageImage(holder.page1Content, page1);
                // Load results are ignored; a failed load leaves the slot as it was.
                if (page2 != null) {
                    loadPageImage(holder.page2Content, page2);
                } else {
                    holder.page2Content.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }
}
