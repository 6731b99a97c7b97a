/*
 * Binds MyWorksActivity.works to list rows in reverse order, so the last work in the list shows
 * first. Cover size is shared through the activity's coverImageWidth and coverImageHeight, taken
 * from a bound cover view; while either is zero or less the activity's layoutListener stays
 * registered so a later layout can rebind the rows. Once both are known and imageFetcher exists,
 * each cover container's height is set from the image's aspect ratio and the image is loaded at
 * that size. Edit and menu buttons get listeners carrying the display position.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class WorksAdapter extends BaseAdapter {
	
	final MyWorksActivity activity;

	private final Context context;

	public WorksAdapter(MyWorksActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.works == null ? 0 : activity.works.size();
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
	public View getView(int pos, View convertView, ViewGroup parent) {
		Log.d("MyWorksActivity", "getView(): " + pos + " coverImageWidth: " + activity.coverImageWidth
				+ " coverImageHeight: " + activity.coverImageHeight + " convertView: " + convertView);

		View v = convertView;
		int count = getCount();
		if (pos >= count) {
			v = null;
			return v;
		}

		WorksViewHolder holder;
		if (null == v) {
			v = LayoutInflater.from(context).inflate(R.layout.works_item, null);
			holder = new WorksViewHolder();
			holder.title = (TextView) v.findViewById(R.id.work_title);
			holder.coverContainer = (RelativeLayout) v.findViewById(R.id.work_cover_container);
			holder.cover = (RecyclingImageView) v.findViewById(R.id.work_cover);
			holder.menuButton = (ImageView) v.findViewById(R.id.work_more);
			holder.editButton = (ImageView) v.findViewById(R.id.work_edit);

			v.setTag(holder);
		} else {
			holder = (WorksViewHolder) v.getTag();
		}

		holder.position = pos;

		holder.title.setVisibility(View.VISIBLE);

		// Display position pos maps to index count - pos - 1; with 3 works, row 0 shows works[2].
		Work work = this.activity.works.get(count - pos - 1);
		
		holder.title.setText(work.getName());

		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
		long productionTime = work.getProductionTime();
		String productionTimeString = format.format(new Date(productionTime));

		// Before the first layout the cover view measures 0 by 0, so the sizes stay unknown until
		// a bind after layout.
		if (this.activity.coverImageWidth <= 0 || this.activity.coverImageHeight <= 0) {
			this.activity.coverImageWidth = holder.cover.getWidth();
			this.activity.coverImageHeight = holder.cover.getHeight();

            Log.d("MyWorksActivity", "coverImageWidth: " + this.activity.coverImageWidth + " coverImageHeight: " + this.activity.coverImageHeight);
            DisplayMetrics dm = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		}

		final ViewTreeObserver observer = parent.getViewTreeObserver();

		// Add or remove OnGlobalLayoutListener.
		if (this.activity.coverImageWidth > 0 && this.activity.coverImageHeight > 0) {
			// Removed before any add so repeated binds never register it twice.
			observer.removeGlobalOnLayoutListener(this.activity.layoutListener);
		} else {
			observer.removeGlobalOnLayoutListener(this.activity.layoutListener);
			observer.addOnGlobalLayoutListener(this.activity.layoutListener);
		}

		String imageUrl = work.getCoverUri();
		if (this.activity.coverImageWidth > 0 && this.activity.coverImageHeight > 0 && null != this.activity.imageFetcher) {
			// Set image loader.
			int[] imgWH = ImageUtils.getImageSize(imageUrl);
			int imgWidth = imgWH[0];
			int imgHeight = imgWH[1];
			int wantedWidth = this.activity.coverImageWidth;
			int wantedHeight = this.activity.coverImageHeight;
			float scale = 1.1f;
			// Height follows the image's aspect ratio scaled by 1.1, with integer division before
			// the scale: an 800 by 1200 image at width 300 gives 1200*300/800 = 450, times 1.1 =
			// 495. If the image size is unknown, the measured cover height is kept.
			if (imgWidth > 0 && imgHeight > 0) {
				wantedHeight = (int) (imgHeight * wantedWidth / imgWidth * scale);
			}

			ViewGroup.LayoutParams params = holder.coverContainer.getLayoutParams();
			params.height = wantedHeight;
			holder.coverContainer.setLayoutParams(params);

			ImageData imageData = new ImageData(imageUrl,
					wantedWidth, wantedHeight, this.activity.placeholderBitmap);
			this.activity.imageFetcher.loadImage(imageData, holder.cover);
		}

		// Listeners get the display position and convert it to a works index themselves.
		holder.editButton.setOnClickListener(new WorkEditListener(this, pos));
		holder.menuButton.setOnClickListener(new WorkMenuListener(this, pos));
		return v;
	}
}
