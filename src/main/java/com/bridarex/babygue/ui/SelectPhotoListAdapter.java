/*
 * Turns a baby's notes into collapsible sections and lays them out as list positions. Sections are
 * grouped by calendar month (mode 0), by theme (mode 1) or by age since the baby's birthday (mode
 * 2). Each section has one header, followed, when it is expanded, by rows of up to three notes
 * shown in a nested GridView. getCount, getItemViewType, getHeaderView and getRowView each walk
 * the same section list with the same ceil(n/3) row arithmetic, so they must stay in step. setData
 * supplies the notes and rebuilds the sections only when the content changed. Selected notes live
 * in one static list kept in ascending time order, and each add or remove through this class calls
 * onSelectionChanged on the hosting activity, which must be a SelectPhotoActivity.
 */
package com.bridarex.babygue.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.activity.SelectPhotoActivity;
import com.bridarex.babygue.util.DateHelper;
import com.bridarex.babygue.util.TagHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectPhotoListAdapter extends BaseAdapter {

	/**
	 * One section: year and month hold the grouping key (calendar or age), theme holds the theme
	 * name, and noteInfos holds the notes in the order they were grouped. When isExpended is
	 * false, the section contributes only its header to getCount.
	 */
	public class ItemData {
		public int year;
		public int month;
		public String theme;
		public boolean isExpended;
		public List<NoteInfo> noteInfos;

		public ItemData() {
			this.year = 0;
			this.month = 0;
			this.theme = "";
			this.isExpended = true;
			this.noteInfos = new ArrayList<NoteInfo>();
		}
	};

	/**
	 * Static, so every adapter instance shares one selection, and each constructor call clears it.
	 */
	static List<NoteInfo> selectedNotes = new ArrayList<NoteInfo>();
	User baby = null;
	private List<NoteInfo> notes = null;

	/**
	 * mode == 0 mean month mode == 1 mean tags mode == 2 mean age
	 */
	ArrayList<ItemData> items = new ArrayList<ItemData>();
	private int imageSize = 0;
	ImageFetcherBase imageFetcher = null;
	Bitmap loadingBitmap = null;
	Activity activity;
	int gridWidth = 0;

	private int spacing;
	int limit = 0;

	ArrayList<String> tagList = null;
	int mode = 0;

	/**
	 * Registered on the parent's view tree only while gridWidth is still unknown; see getRowView.
	 */
	private OnGlobalLayoutListener layoutListener = new GridWidthListener(this);

	public SelectPhotoListAdapter(Activity activity, ImageFetcherBase imageFetcher,
			int mode) {
		Log.d("SelectPhotoListAdapter", "mode: " + mode + " - constructor");
		this.activity = activity;
		this.imageFetcher = imageFetcher;
		this.mode = mode;
		this.imageSize = activity.getResources().getDimensionPixelSize(
				R.dimen.cpPhotoGridUnitWidth);
		this.spacing = activity.getResources().getDimensionPixelSize(R.dimen.cpPhotoGridSpacing);
		this.loadingBitmap = ((MainApplication) activity.getApplication()).getBackgroundBitmap();
		selectedNotes.clear();
	}

	/**
	 * Inserts before the first selected note with a strictly later time, keeping the list
	 * ascending by getTime, so equal times land after existing ones. Example: with times [10, 30],
	 * adding 20 gives addIndex 1 and [10, 20, 30]. A note already contained (by equals) is ignored
	 * and false is returned, with no notification.
	 */
	private boolean addNoteSorted(NoteInfo note) {
		boolean added = false;
		if (!selectedNotes.contains(note)) {
			int selectedCount = selectedNotes.size();
			int addIndex = -1;
			for (int i = 0; i < selectedCount; i++) {
				NoteInfo debug = selectedNotes.get(i);
				if (note.getTime() < debug.getTime()) {
					addIndex = i;
					break;
				}
			}
			if (addIndex < 0)
				selectedNotes.add(note);
			else
				selectedNotes.add(addIndex, note);
			((SelectPhotoActivity)activity).onSelectionChanged();
			added = true;
		}
		return added;
	}

	/**
	 * Only removes: a selected note is dropped through removeNoteAt, which notifies the activity,
	 * while an unselected note is left alone and false is returned.
	 */
	final boolean toggleNote(NoteInfo note) {
		boolean toggled = false;
		if (selectedNotes.contains(note)) {
			toggled = removeNoteAt(selectedNotes.indexOf(note));
		}
		return toggled;
	}

	/**
	 * Judges if the content is different, so the items are not rebuilt when the content is the same.
	 */
	private boolean needsRebuild(User baby, List<NoteInfo> notes) {
		// Rebuilds when there is no previous data or the list sizes differ. With equal sizes, any
		// element that differs by equals forces a rebuild; otherwise only a different baby does.
		boolean needed = true;
		if (this.baby == null || this.notes == null)
			return needed;

		if (notes.size() == this.notes.size()) {
			int count = notes.size();
			for (int i = 0; i < count; i++) {
				if (!notes.get(i).equals(this.notes.get(i))) {
					needed = true;
					return needed;
				}
			}
			needed = !(this.baby.equals(baby));
		}
		return needed;
	}

	/**
	 * It will build the items according to the mode. each mode has different items count
	 */
	private boolean rebuildItems() {
		// A mode other than 0, 1 or 2 leaves items empty, so getCount returns 0.
		boolean rebuilt = false;
		items.clear();
		if (mode == 0)
			rebuilt = groupByMonth();
		else if (mode == 2)
			rebuilt = groupByAge();
		else if (mode == 1)
			rebuilt = groupByTheme();

		return rebuilt;
	}

	/**
	 * Walks the notes from last to first and merges a note into the current section only when its
	 * year and month equal the previous note's, so notes of one month form a single section only
	 * if they are adjacent in the list. Date.getYear counts from 1900 and getMonth from 0;
	 * getHeaderView adds these back when formatting.
	 */
	private boolean groupByMonth() {
		int noteCount = notes.size();
		int lastY = 0, lastM = 0;
		ItemData item = null;
		for (int i = noteCount - 1; i >= 0; i--) {
			NoteInfo note = notes.get(i);
			Date tempDate = new Date(note.getTime());
			if (tempDate.getYear() == lastY && tempDate.getMonth() == lastM) {
				item = items.get(items.size() - 1);
				item.noteInfos.add(note);
			} else {
				// Add a new Item data
				item = new ItemData();
				item.year = tempDate.getYear();
				item.month = tempDate.getMonth();
				item.isExpended = true;
				lastY = tempDate.getYear();
				lastM = tempDate.getMonth();
				items.add(item);
				item.noteInfos.add(note);
			}
		}
		return true;
	}

	/**
	 * Uses the same adjacent-merge walk as groupByMonth, keyed on the first two values
	 * DateHelper.dateDifference returns for each note's time against the baby's birthday. lastY
	 * and lastM start at -9999 as the key the first note is compared against.
	 */
	private boolean groupByAge() {
		int noteCount = notes.size();

		int lastY = -9999;
		int lastM = -9999;
		ItemData item = null;

		for (int i = noteCount - 1; i >= 0; i--) {
			NoteInfo note = notes.get(i);

			Long beginDate = Long.valueOf(baby.getBaby_birthday());

			Long endDate = note.getTime();
			int[] difs = DateHelper.dateDifference(endDate, beginDate);
			// For a note dated before the birthday, the year part is negated, and the month part
			// is negated with one more month taken off when difs[2] is positive. Below -12 the
			// month wraps by adding 12 and lowering the year. Example: {0, 2, 10} becomes {0, -3,
			// 10}, and {0, 12, 1} gives month -13, wrapped to {-1, -1}.
			if (endDate < beginDate) {
				difs[0] = -difs[0];
				difs[1] = -(difs[1] + (difs[2] > 0 ? 1 : 0));
				if (difs[1] < -12) {
					difs[1] += 12;
					difs[0]--;
				}
			}

			if (difs[0] == lastY && difs[1] == lastM) {
				item = items.get(items.size() - 1);
				item.noteInfos.add(note);
			} else {
				// Add a new Item data
				item = new ItemData();
				item.year = difs[0];
				item.month = difs[1];
				item.isExpended = true;
				lastY = difs[0];
				lastM = difs[1];
				items.add(item);
				item.noteInfos.add(note);
			}
		}
		return true;
	}

	/**
	 * Creates one empty section per theme from TagHelper.getThemes in the same order, plus a final
	 * "其他" section at index tagCount for notes with no theme. This keeps a theme's index in
	 * tempTagList equal to its section index until the cleanup loop. A note with several themes is
	 * added to each matching section, and themes not in tempTagList are skipped.
	 */
	private boolean groupByTheme() {
		ArrayList<String> tempTagList = TagHelper.getThemes(activity, baby);
		int tagCount = tempTagList == null ? 0 : tempTagList.size();
		for (int i = 0; i < tagCount; i++) {
			ItemData temp = new ItemData();
			temp.theme = tempTagList.get(i);
			temp.isExpended = true;
			items.add(temp);
		}
		ItemData temp = new ItemData();
		temp.theme = "其他";
		temp.isExpended = true;
		items.add(temp);

		int noteCount = notes.size();
		for (int i = noteCount - 1; i >= 0; i--) {
			NoteInfo note = notes.get(i);
			ArrayList<String> tagList = TagHelper.getThemesForNote(activity, baby, note);
			if (tagList != null && tagList.size() > 0) {
				for (int j = 0; j < tagList.size(); j++) {
					int index = tempTagList.indexOf(tagList.get(j));
					if (index >= 0)
						items.get(index).noteInfos.add(note);
				}
			} else {
				items.get(tagCount).noteInfos.add(note);
			}
		}
		// Removes sections that received no notes; i advances only when nothing was removed, so
		// the element shifted into slot i is not skipped.
		for (int i = 0; i < items.size();) {
			if (items.get(i).noteInfos.size() == 0) {
				items.remove(i);
			} else {
				i++;
			}
		}
		return true;
	}

	public View getHeaderView(final int position, View convertView, ViewGroup parent) {
		View headerView = null;
		final TextButtonHolder holder;
		if (convertView != null && convertView.getTag() instanceof TextButtonHolder) {
			holder = (TextButtonHolder) convertView.getTag();
			headerView = convertView;
		} else {
			headerView = LayoutInflater.from(activity).inflate(R.layout.common_header_view_layout,
					null);
			holder = new TextButtonHolder();
			holder.titleView = (TextView) headerView.findViewById(R.id.cpHeaderTitle);
			holder.actionButton = (Button) headerView.findViewById(R.id.expandButton);
			headerView.setTag(holder);
		}
		// Find the item this header belongs to
		int count = -1;
		// count is the position of the current section's header, and an expanded section with n
		// notes then takes ceil(n/3) rows. Example: expanded sections of 4 and 2 notes put headers
		// at 0 and 3 and rows at 1, 2 and 4.
		int index = 0, len = items.size();
		for (; index < len; index++) {
			count++;
			if (count == position)
				break;
			ItemData item = items.get(index);
			if (item.isExpended)
				count += (item.noteInfos.size() / 3 + (item.noteInfos.size() % 3 > 0 ? 1 : 0));
		}

		if (index < len) {

			ItemData item = items.get(index);
			if (mode == 0)
				holder.titleView.setText(String.format("%d年%d月", 1900 + item.year, 1 + item.month));
			else if (mode == 2) {
				// A year and month of zero get the 出生 label, and a positive whole year with no
				// months gets N周岁. Otherwise the label is an optional 出生前 prefix when either part
				// is negative, then the years and the absolute months. Example: year 0, month -3
				// gives 出生前3个月, and year 1, month 2 gives 1岁2个月.
				if (item.month == 0 && item.year == 0) {
					holder.titleView.setText("出生");
				}
				else {
					String stringFormat = "";
					if (item.year > 0 && item.month == 0) {
						stringFormat = String.format("%d周岁", item.year);
					}
					else {
						if (item.year >= 0 && item.month >= 0 ) {
							stringFormat = "";
						}
						else
							stringFormat = "出生前";

						if (item.year > 0)
							stringFormat += String.format("%d岁", item.year);
						else if (item.year < 0)
							stringFormat += String.format("%d年", -item.year);
						if (item.month != 0)
							stringFormat += String.format("%d个月", Math.abs(item.month));
					}
					holder.titleView.setText(stringFormat);
				}
			} else if (mode == 1) {
				holder.titleView.setText(item.theme);
			}
			// A new listener is attached on every bind because a recycled header may now belong to
			// a different section index.
			holder.actionButton.setOnClickListener(new ItemExpandClickListener(this, index));

			if (!item.isExpended) {
				holder.actionButton.setBackgroundResource(R.drawable.icon_expand);
			} else {
				holder.actionButton.setBackgroundResource(R.drawable.icon_expand);
			}
		}
		return headerView;
	}

	public View getRowView(int rowType, final int position, View convertView, ViewGroup parent) {
		View rowView = null;

		final GridHolder holder;
		// A recycled row keeps its GridView and PhotoGridAdapter, and only the notes are swapped
		// below. The layout chosen by rowType (1 top, 2 middle, 3 end, other full) is set only
		// when inflating; ListView hands back views recycled under the same getItemViewType value.
		if (convertView != null && convertView.getTag() instanceof GridHolder) {
			holder = (GridHolder) convertView.getTag();
			rowView = convertView;
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			if (rowType == 1)
				rowView = inflater.inflate(R.layout.common_grid_column_top_layout, null);
			else if (rowType == 2)
				rowView = inflater.inflate(R.layout.common_grid_column_mid_layout, null);
			else if (rowType == 3)
				rowView = inflater.inflate(R.layout.common_grid_column_end_layout, null);
			else
				rowView = inflater.inflate(R.layout.common_grid_column_fullview_layout, null);
			holder = new GridHolder();
			holder.gridView = (GridView) rowView.findViewById(R.id.gridview);
			holder.adapter = new PhotoGridAdapter(this, activity);
			holder.gridView.setAdapter(holder.adapter);
			rowView.setTag(holder);
		}

		ArrayList<NoteInfo> testList = new ArrayList<NoteInfo>();
		int rowCount = 0, index = 0, len = items.size(), count = -1;

		for (index = 0; index < len; index++) {
			count++;
			ItemData item = items.get(index);
			if (item.isExpended) {
				// Base count
				rowCount = item.noteInfos.size() / 3 + (item.noteInfos.size() % 3 > 0 ? 1 : 0);
				// Skips sections whose rows do not contain position; collapsed sections add no
				// rows here, matching getCount.
				if (!(position > count && position <= count + rowCount)) {
					count += rowCount;
					continue;
				}
				// theIndex is the row's first note and max its last, at most two further on.
				// Example: with 7 notes, the third row gets theIndex 6, only one note remains, so
				// max is 6 and the row shows one photo.
				int theIndex = (position - count - 1) * 3;
				int max = theIndex + (item.noteInfos.size() - theIndex > 2 ? 2 : item.noteInfos.size() - theIndex - 1);
				for (; theIndex <= max; theIndex++) {
					testList.add(item.noteInfos.get(theIndex));
				}
				break;
			}
		}
		if (holder.adapter != null) {
			holder.adapter.setItems(testList);
			holder.adapter.notifyDataSetChanged();
		}

		holder.gridView.setOnScrollListener(new ScrollStateListener(this));

		holder.gridView.setOnItemClickListener(new PhotoItemClickListener(this));

		// The GridView's width gives the width of each of its three columns.
		ViewTreeObserver observer = parent.getViewTreeObserver();
		// While the width is unknown, the listener is removed before being added so it is
		// registered at most once; once gridWidth is set, it is taken off.
		if (gridWidth <= 0) {
			observer.removeGlobalOnLayoutListener(layoutListener);
			observer.addOnGlobalLayoutListener(layoutListener);
		} else
			observer.removeGlobalOnLayoutListener(layoutListener);
		Log.d("SelectPhotoListAdapter", "mode: " + mode + " - position: " + position + " gridviewwidth: " + holder.gridView.getWidth());
		// Columns are set only while the grid adapter reports none. numColumns is 3 once gridWidth
		// is known and 0 before, in which case nothing is set. Example: gridWidth 660 and spacing
		// 6 give (660 - 6) / 3 - 6 = 212 px per column.
		if (holder.adapter.getColumnCount() == 0) {
			if (gridWidth <= 0 && holder.gridView.getWidth() != 0)
				gridWidth = holder.gridView.getWidth();
			final int numColumns = (int) Math.floor(gridWidth > 0 ? 3 : 0);

			if (numColumns > 0) {
				final int columnWidth = ((int) Math.min(gridWidth - spacing, Float.MAX_VALUE))
						/ numColumns - spacing;
				holder.adapter.setColumnCount(numColumns);
				holder.adapter.setItemWidth(columnWidth);
			}
		}
		return rowView;
	}

	/**
	 * Returns the shared static list itself, so callers see later changes.
	 */
	public List<NoteInfo> getSelectedNotes() {
		return selectedNotes;
	}

	/**
	 * Out-of-range indexes, including -1 from indexOf, return false without notifying.
	 */
	public boolean removeNoteAt(int index) {
		boolean deleted = false;
		if (index >= 0 && index < selectedNotes.size()) {
			selectedNotes.remove(index);
			deleted = true;
			((SelectPhotoActivity)activity).onSelectionChanged();
		}
		return deleted;
	}

	public boolean setHighlights(int limit, ArrayList<String> tagList) {
		return setThemes(limit, tagList);
	}

	final boolean addNote(NoteInfo note) {
		return addNoteSorted(note);
	}

	final boolean removeNote(NoteInfo note) {
		return toggleNote(note);
	}

	/**
	 * A null tagList is replaced by an empty list, and the result is always true.
	 */
	public boolean setThemes(int limit, ArrayList<String> tagList) {
		this.limit = limit;
		this.tagList = tagList == null ? new ArrayList<String>() : tagList;
		return true;
	}

	public boolean setData(User baby, List<NoteInfo> notes) {
			// The new baby and notes are stored and the sections rebuilt only when needsRebuild
			// reports a change; otherwise the previous lists stay in use.
			if (needsRebuild(baby, notes)) {
				this.baby = baby;
				this.notes = notes;
				rebuildItems();

				int len = items.size();
			}
		return true;
	}

	@Override
	public int getCount() {
		// Counts one position per section header plus ceil(n/3) rows for each expanded section
		// with n notes.
		int count = 0, index = 0, len = items.size();
		Log.d("SelectPhotoListAdapter", "mode: " + mode + " - getCount");
		for (; index < len; index++) {
			count++;
			ItemData item = items.get(index);
			if (item.isExpended) {
				count += (item.noteInfos.size() / 3 + (item.noteInfos.size() % 3 > 0 ? 1 : 0));
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Log.d("SelectPhotoListAdapter", "mode: " + mode + " - getItem");
		return null;
	}

	@Override
	public long getItemId(int position) {
		Log.d("SelectPhotoListAdapter", "mode: " + mode + " - getItemId");
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a header, 4 the only row of a one-row section, and 1, 2, 3 the first, middle
		// and last rows of a longer one. Example: a section of 7 notes with its header at position
		// 0 gives types 1, 2 and 3 for positions 1 to 3. A position that matches nothing stays 0.
		int type = 0;
		int rowCount = 0, index = 0, len = items.size();
		int count = -1;
		for (; index < len; index++) {
			count++;

			if (count == position) {
				type = 0;
				break;
			}
			ItemData item = items.get(index);
			if (item.isExpended) {
				rowCount = item.noteInfos.size() / 3 + (item.noteInfos.size() % 3 > 0 ? 1 : 0);
				if (rowCount == 1) {
					if (count + 1 == position) {
						type = 4;
						break;
					}
				} else {
					if (count + 1 == position) {
						type = 1;
						break;
					} else if (count + rowCount == position) {
						type = 3;
						break;
					} else if (position > count + 1 && position < count + rowCount) {
						type = 2;
						break;
					}
				}
				count += rowCount;
			}
		}

		return type;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("SelectPhotoListAdapter", "mode: " + mode + " - getView: " + position +
				" convertView: " + convertView);
		View view = null;
		if (position >= 0 && position < getCount()) {
			int type = getItemViewType(position);
			if (type == 0)
				view = getHeaderView(position, convertView, parent);
			else
				view = getRowView(type, position, convertView, parent);
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Five types, 0 to 4, as produced by getItemViewType.
		return 5;
	}
}
