/*
 * Feeds the horizontal strip in SelectPhotoActivity with thumbnails of the notes selected on the
 * current page. It keeps no list of its own and asks the activity's currentSelectedList on every
 * getCount and getView call, so a notifyDataSetChanged after any selection change is enough to
 * update the strip. Each bound row gets click listeners tied to its position for the thumbnail and
 * the delete icon.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.NoteInfo;

import java.util.List;

class SelectedPhotoListAdapter extends BaseAdapter {
	final SelectPhotoActivity activity;
	/**
	 * Context used only to inflate row layouts.
	 */
	private Context context = null;

	public SelectedPhotoListAdapter(SelectPhotoActivity _outerActivity, Context _context) {
		activity = _outerActivity;
		context = _context;
	}
	
	@Override
	public int getCount() {
		List currentSelectedList = activity.currentSelectedList();
		int count = currentSelectedList != null ? currentSelectedList.size() : 0;
		Log.d("SelectPhotoActivity", "SelectedPhotoListAdapter getCount: " + count);
		return count;
	}

	@Override
	public Object getItem(int position) {
		Log.d("SelectPhotoActivity", "SelectedPhotoListAdapter getItem");
		// The strip relies on position alone, so no item or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		Log.d("SelectPhotoActivity", "SelectedPhotoListAdapter getItemId");
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("SelectPhotoActivity", "SelectedPhotoListAdapter getView: position=" + position);
		// Positions outside the current selection yield no view.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		
		SelectedPhotoViewHolder holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_select_listitem, null);

			holder = new SelectedPhotoViewHolder(this);
			holder.riv_photo = (RecyclingImageView)convertView.findViewById(R.id.photo_thumbnail);
			holder.icon_delete = (ImageView)convertView.findViewById(R.id.photo_delete);

			// Computed once and stored on the activity: 2/9 of the screen width, so a
			// 1080-pixel-wide screen gives 240.
			if (activity.thumbnailSize <= 0) {
				int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
				activity.thumbnailSize = screenWidth * 2 / 9;
			}

			ViewGroup.LayoutParams params = holder.riv_photo.getLayoutParams();
			// Square thumbnail of the shared size.
			params.height = params.width = activity.thumbnailSize;
			holder.riv_photo.setLayoutParams(params);
			
			convertView.setTag(holder);
		} else {
			holder = (SelectedPhotoViewHolder)convertView.getTag();
		}
		
		List selected = activity.currentSelectedList();
		NoteInfo note = selected != null ?  (NoteInfo)selected.get(position) : null;
		
		if (note != null && activity.imageFetcher != null) {
			// Loads the note's image at thumbnail size, showing the activity's loading bitmap
			// until it arrives.
			ImageFetcherBase.ImageData data = new ImageFetcherBase.ImageData(note.getImageDetail(), activity.thumbnailSize, activity.thumbnailSize, activity.loadingBitmap);
			activity.imageFetcher.loadImage(data, holder.riv_photo);
		} 
		
		// New listeners are set on every bind, so a recycled row carries its current position and
		// not the one it was first created for.
		holder.riv_photo.setOnClickListener(new SelectedPhotoDeleteClickListener(this, position));
		holder.icon_delete.setOnClickListener(new SelectedPhotoRemoveListener(this, position));
		
		return convertView;
	}

	
}
