/*
 * Supplies square photo cells for a grid inside the select-photo list, drawing each NoteInfo from
 * a raw list. It reads shared state from its owning SelectPhotoListAdapter: the image fetcher and
 * loading bitmap, the baby's birthday, the static selected-note set and the tag list. Cells stay
 * unfilled until a positive thumbnail height arrives through setItemWidth or setThumbHeight, which
 * then triggers a redraw.
 */
package com.bridarex.babygue.ui;

import android.content.Context;
import android.util.Log;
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
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.DateUtils;

import java.util.List;

class PhotoGridAdapter extends BaseAdapter {

	public List getNotes() {
		return notes;
	}

	private List notes = null;
	private int thumbHeight = 0;
	private final Context context;

	final SelectPhotoListAdapter owner;

	public PhotoGridAdapter(final SelectPhotoListAdapter owner,
			final Context context) {
		this.owner = owner;
		this.context = context;
	}

	private int columnCount = 0;

	/**
	 * Ignores zero, negative or unchanged heights, so repeated layout passes do not cause redraws.
	 */
	public void setThumbHeight(int height) {
		if (height != thumbHeight && height > 0) {
			thumbHeight = height;
			notifyDataSetChanged();
		}
	}

	public void setItems(List notes) {
		setNotes(notes);
	}

	/**
	 * The width is used as the height, which gives square cells.
	 */
	public void setItemWidth(int width) {
		setThumbHeight(width);
	}

	/**
	 * Does not notify the grid; callers must call notifyDataSetChanged after swapping lists.
	 */
	public void setNotes(List notes) {
		this.notes = notes;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	@Override
	public int getCount() {
		Log.d("SelectPhotoListAdapter", "mode: "
				+ owner.mode + " - ImageAdapter getCount");
		return notes != null ? notes.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		Log.d("SelectPhotoListAdapter", "mode: "
				+ owner.mode + " - ImageAdapter getItem");
		return (position < 0 || notes == null || position >= notes.size()) ? null
				: notes.get(position);
	}

	@Override
	public long getItemId(final int position) {
		Log.d("SelectPhotoListAdapter", "mode: "
				+ owner.mode + " - ImageAdapter getItemId");

		// Positions serve as ids, which matches hasStableIds returning false.
		return position;
	}

	@Override
	public int getItemViewType(final int position) {
		Log.d("SelectPhotoListAdapter", "mode: "
				+ owner.mode + " - ImageAdapter getItemViewType");
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup container) {
		Log.d("SelectPhotoListAdapter", "mode: "
				+ owner.mode + " - ImageAdapter getView: " + position
				+ " convertView: " + convertView);
		if (position >= getCount()) return null;

		RecyclingImageView imageView = null;
		TextView highlightLabel = null;
		TextView dayLabel = null;
		ImageView checkImage = null;
		ImageView warnImage = null;
		RelativeLayout container_bg = null;
		View view = convertView;
		NoteInfo note = (NoteInfo) notes.get(position);

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(
					R.layout.activity_selectphoto_grid_view_item, null);
		}

		imageView = (RecyclingImageView) view
				.findViewById(R.id.activity_selectphoto_grid_view_item_image);
		highlightLabel = (TextView) view
				.findViewById(R.id.activity_selectphoto_grid_view_item_label_big);
		dayLabel = (TextView) view
				.findViewById(R.id.activity_selectphoto_grid_view_item_label_small);

		checkImage = (ImageView) view
				.findViewById(R.id.activity_selectphoto_gird_view_item_checked);

		warnImage = (ImageView) view
				.findViewById(R.id.activity_selectphoto_gird_view_item_warn);
		container_bg = (RelativeLayout) view
				.findViewById(R.id.activity_select_photo_gird_view_item_container);

		// Before a height is known, the view is returned without an image, labels or markers.
		if (thumbHeight <= 0) {
			return view;
		}
		//apply the thumbnail height
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		// Heights are reset only when they differ, which avoids extra layout requests on recycled
		// views.
		if (lp.height != thumbHeight) {
			lp.height = thumbHeight;
			imageView.setLayoutParams(lp);
		}

		ViewGroup.LayoutParams hp = highlightLabel.getLayoutParams();
		if (hp.height != thumbHeight) {
			hp.height = thumbHeight;
			highlightLabel.setLayoutParams(hp);
		}

		ViewGroup.LayoutParams cp = container_bg.getLayoutParams();
		if (cp.height != thumbHeight) {
			cp.height = thumbHeight;
			container_bg.setLayoutParams(cp);
		}

		//取图片
		if (owner.imageFetcher != null) {
			// Requests an image of thumbHeight by thumbHeight, with the owner's loading bitmap
			// shown until it arrives.
			ImageData data = new ImageData(note.getImageDetail(),
					thumbHeight, thumbHeight,
					owner.loadingBitmap);
			owner.imageFetcher.loadImage(data, imageView);
		}

		long beaby_birth = Long.valueOf(owner.baby.getBaby_birthday());
		long noteTime = Long.valueOf(note.getTime());
		int days = DateUtils.daysBetween(beaby_birth, noteTime);
		// Within the first 366 days the label shows a day number, so a note taken 40 days after
		// birth shows day 40. Later notes get their age text from DateUtils.
		if (days <= (366)) {
			dayLabel.setText(String.format("第%d天", days));
		} else {
			dayLabel.setText(DateUtils.describeAge(noteTime, beaby_birth));
		}
		dayLabel.setVisibility(View.VISIBLE);
		// Each marker is reset to hidden before it is set, because a recycled view keeps the
		// previous cell's markers.
		checkImage.setVisibility(View.GONE);

		if (SelectPhotoListAdapter.selectedNotes.contains(note))
			checkImage.setVisibility(View.VISIBLE);

		warnImage.setVisibility(View.GONE);
		//warn if the res of image data is too low.
		int minEdge = Math.min(1200, 1600);
		if (note.getImageOriWidth() < minEdge ||
				note.getImageOriHeight() < minEdge) {
			warnImage.setVisibility(View.VISIBLE);
		}

		highlightLabel.setVisibility(View.GONE);
		// The highlight label appears only for notes whose id is in the owner's tag list.
		if (owner.tagList.contains(note.getId())) {
			highlightLabel.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		Log.d("SelectPhotoListAdapter", "mode: "
				+ owner.mode + " - ImageAdapter getViewTypeCount");
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		Log.d("SelectPhotoListAdapter", "mode: "
				+ owner.mode + " - ImageAdapter hasStableIds");
		return false;
	}
}
