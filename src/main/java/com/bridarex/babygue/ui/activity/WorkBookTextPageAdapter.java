/*
 * Adapter that shows a work book as two-page spreads in a bookshelf-style layout. An optional
 * cover item shows the cover on the right with the work name over it, spreads show two page
 * images, and an optional back cover shows on the left. Each item reuses a view holder, hides
 * every element, then shows only the images and divider pieces that item needs. Images are fetched
 * asynchronously at their own pixel size, with the activity's default bitmap as placeholder.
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

class WorkBookTextPageAdapter extends BaseAdapter {
	
	final ShowWorkBookActivity activity;
	
    private Context context = null;

    public WorkBookTextPageAdapter(ShowWorkBookActivity activity, Context context) {
    	this.activity = activity;
        this.context = context;
    }
    
    /**
     * Returns false without fetching when either image dimension is not positive or there is no
     * fetcher.
     */
    private boolean loadImage(RecyclingImageView view, String path) {
        boolean loaded = true;
        
        int[] imageSize = BitmapUtils.getImageSize(path);
        int target_width = imageSize[0];
        int target_height = imageSize[1];
        if (target_width > 0 && target_height > 0 && activity.imageFetcher != null) {
            ImageData data = new ImageData(path, target_width, target_height, activity.defaultBitmap);
            activity.imageFetcher.loadImage(data, view);
        } else {
            loaded = false;
        }
        
        return loaded;
    }

    @Override
    public int getCount() {
        // Pages are paired, so an odd count rounds up. Five pages give 3 spreads, plus one each
        // for pagesBuilt and pagesPrepared, 5 items in all.
        int mainCount = (int) Math.ceil(activity.pagePaths.size() / 2.0);
        return mainCount + (activity.pagesBuilt ? 1 : 0) + (activity.pagesPrepared ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View pageView = null;
        int pageCount = getCount();
        // Out-of-range positions return null.
        if (position >= 0 && position < pageCount) {
            WorkBookTextViewHolder refs;
            // A fresh view is inflated and its child views are cached in a holder stored as the
            // tag; recycled views read that holder back.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                pageView = (ViewGroup) inflater.inflate(R.layout.workbook_text_item, null);

                // The holder keeps references to the layout's two images, five dividers, bookshelf
                // layout and overlay text.
                refs = new WorkBookTextViewHolder(this);
                refs.leftImage = (RecyclingImageView) pageView.findViewById(R.id.page_image_left);
                refs.rightImage = (RecyclingImageView) pageView.findViewById(R.id.page_image_right);
                refs.dividerTop = (ImageView) pageView.findViewById(R.id.divider_top);
                refs.dividerTopDouble = (ImageView) pageView.findViewById(R.id.divider_top_double);
                refs.dividerMiddle = (ImageView) pageView.findViewById(R.id.divider_middle);
                refs.dividerBottom = (ImageView) pageView.findViewById(R.id.divider_bottom);
                refs.dividerBottomDouble = (ImageView) pageView.findViewById(R.id.divider_bottom_double);
                refs.bookshelfLayout = (RelativeLayout) pageView.findViewById(R.id.divider_bookshelf_double);
                refs.overlayText = (TextView) pageView.findViewById(R.id.overlay_text);
                
                pageView.setTag(refs);
            } else {
                pageView = convertView;
                refs = (WorkBookTextViewHolder) convertView.getTag();
            }
            
            // initially hide all page elements
            refs.leftImage.setVisibility(View.GONE);
            refs.rightImage.setVisibility(View.GONE);
            refs.bookshelfLayout.setVisibility(View.GONE);
            refs.dividerTop.setVisibility(View.GONE);
            refs.dividerTopDouble.setVisibility(View.GONE);
            refs.dividerMiddle.setVisibility(View.GONE);
            refs.dividerBottom.setVisibility(View.GONE);
            refs.dividerBottomDouble.setVisibility(View.GONE);
            
            // Each branch turns on only its own pieces. The reset above matters because recycled
            // views keep the visibility of their previous item. The cover sits on the right under
            // the top double divider and bookshelf, and its title falls back to a fixed string
            // when no name is set.
            if (activity.pagesBuilt && position == 0) {
                refs.rightImage.setVisibility(View.VISIBLE);
                refs.dividerTopDouble.setVisibility(View.VISIBLE);
                refs.dividerBottom.setVisibility(View.VISIBLE);
                refs.bookshelfLayout.setVisibility(View.VISIBLE);
                loadImage(refs.rightImage, activity.coverPath);
                if (activity.workName != null && activity.workName.length() > 0) {
                    refs.overlayText.setText(activity.workName);
                } else {
                    refs.overlayText.setText(R.string.workbook_nameless);
                }
                // Tapping the title opens the name edit dialog.
                refs.overlayText.setOnClickListener(new WorkBookTextClickListener(this));
            } else if (activity.pagesPrepared && position == pageCount - 1) {
                // The back cover, which is the last item, shows on the left.
                refs.leftImage.setVisibility(View.VISIBLE);
                refs.dividerTop.setVisibility(View.VISIBLE);
                refs.dividerBottomDouble.setVisibility(View.VISIBLE);
                loadImage(refs.leftImage, activity.backCoverPath);
            } else {
                refs.leftImage.setVisibility(View.VISIBLE);
                refs.rightImage.setVisibility(View.VISIBLE);
                refs.dividerTop.setVisibility(View.VISIBLE);
                refs.dividerTopDouble.setVisibility(View.VISIBLE);
                refs.dividerMiddle.setVisibility(View.VISIBLE);
                
                // A built cover takes item 0, so item 1 shows pages 0 and 1, and item 2 shows pages 2
                // and 3.
                int index = 2 * (position - (activity.pagesBuilt ? 1 : 0));
                String leftPath = activity.pagePaths.get(index);
                loadImage(refs.leftImage, leftPath);
                // An odd page count leaves the last spread without a right page; with 5 pages and
                // a cover, item 3 loads index 4 and hides the right image.
                if (index + 1 < activity.pagePaths.size()) {
                    String rightPath = activity.pagePaths.get(index + 1);
                    loadImage(refs.rightImage, rightPath);
                } else {
                    refs.rightImage.setVisibility(View.GONE);
                }
            }
        }
        
        return pageView;
    }
}
