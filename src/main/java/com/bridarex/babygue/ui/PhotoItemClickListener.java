package com.bridarex.babygue.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.NoteInfo;

import java.util.List;

/**
 * Toggles a photo in the shared selection when a grid cell is tapped. The selection is capped at
 * adapter.limit photos.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final SelectPhotoListAdapter adapter;

	PhotoItemClickListener(final SelectPhotoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(final AdapterView< ? > parent, final View v,
			final int position, final long id) {
		ImageView imagePre = (ImageView) v
				.findViewById(R.id.activity_selectphoto_gird_view_item_checked);
		// Clicks from any other adapter type are ignored.
		if (parent.getAdapter() instanceof PhotoGridAdapter) {

			PhotoGridAdapter imageAdapter = (PhotoGridAdapter) parent
					.getAdapter();
			if (imageAdapter == null)
				return;
			List<NoteInfo> notes = imageAdapter.getNotes();
			if (notes == null || position < 0 || position >= notes.size())
				return;

			//get the note according to the position
			NoteInfo note = notes.get(position);
			if (SelectPhotoListAdapter.selectedNotes.contains(note)) {
				// The check mark changes only if the add or remove succeeds and the cell has one.
				if (adapter.removeNote(note) && imagePre != null)
					imagePre.setVisibility(View.GONE);
			} else {
				// At the limit a toast is shown instead.
				if (SelectPhotoListAdapter.selectedNotes.size() < adapter.limit) {
					if (adapter.addNote(note) && imagePre != null)
						imagePre.setVisibility(View.VISIBLE);
				} else {
					String message = "您最多只能选择" + adapter.limit + "张照片";
					Toast.makeText(adapter.activity.getApplicationContext(),
							message, Toast.LENGTH_SHORT).show();
				}

			}
		}

	}
}
