/*
 * Manages up to two short text tags typed into an input field and shown as two removable rows.
 * addTag and removeTag change the list, tell the TagCountListener the new count and redraw the
 * rows. The key and editor-action listeners wired in the constructor call back into these methods.
 * getTags also returns text still pending in the field while fewer than two tags are stored.
 */
package com.bridarex.babygue.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;

import java.util.ArrayList;

public class ImageChooserView implements View.OnClickListener {

	private LinearLayout container = null;
	private RelativeLayout tagRow1 = null;
	private TextView tagText1 = null;
	private Button removeButton1 = null;

	private RelativeLayout tagRow2 = null;
	private TextView tagText2 = null;
	private Button removeButton2 = null;

	EditText input = null;

	private TagCountListener listener = null;
	ArrayList< String> tags = new ArrayList< String>();

	public ImageChooserView(final Context context,
			final LinearLayout container, final boolean keepBg,
			final TagCountListener l) {
		this.context = context;
		listener = l;

		this.container = container;
		tagRow1 = (RelativeLayout) container.findViewById(R.id.tag_row_1);
		tagText1 = (TextView) container.findViewById(R.id.tag_text_1);
		removeButton1 = (Button) container.findViewById(R.id.remove_tag_1);
		tagRow2 = (RelativeLayout) container.findViewById(R.id.tag_row_2);
		tagText2 = (TextView) container.findViewById(R.id.tag_text_2);
		removeButton2 = (Button) container.findViewById(R.id.remove_tag_2);

		input = (EditText) container.findViewById(R.id.tag_text_input);

		removeButton1.setOnClickListener(this);
		removeButton2.setOnClickListener(this);

		if (!keepBg)
			input.setBackgroundColor(context.getResources().getColor(
					R.color.input_form_background));

		//initialize the views
		input.setImeOptions(6);
		input.setOnEditorActionListener(new TagEditorActionListener(this));
		input.setOnKeyListener(new TagKeyListener(this));
		// Starts with no tags and runs refreshViews, so both rows are hidden and the hint and
		// 8-character limit are in place.
		tags.clear();
		refreshViews();

	}

	/**
	 * Out-of-range indexes, including -1 from an empty list, are ignored and return false.
	 */
	boolean removeTag(int index) {
		boolean result = false;
		if (index >= 0 && tags.size() > index) {
			tags.remove(index);
			notifyCountChanged();
			refreshViews();
			result = true;
		}
		return result;
	}

	/**
	 * Row 1 shows tags[0] and row 2 shows tags[1]. After index 0 is removed, the former second tag
	 * moves into row 1.
	 */
	private void refreshViews() {
		int count = tags.size();
		if (count < 1) {
			tagRow1.setVisibility(View.GONE);
		} else {
			tagRow1.setVisibility(View.VISIBLE);
			tagText1.setText(tags.get(0));

		}

		if (count < 2) {
			tagRow2.setVisibility(View.GONE);
		} else {
			tagRow2.setVisibility(View.VISIBLE);
			tagText2.setText(tags.get(1));
		}

		// With two tags the field is cleared and a zero-length filter blocks further typing. Below
		// two tags, input is capped at 8 characters.
		if (count >= 2) {
			input.setText("");
			input.setHint("");
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(0) });
		} else {
			input.setHint(R.string.set_extra_tag_and_notify);
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		}

	}

	private void notifyCountChanged() {
		if (listener != null)
			listener.onCountChanged(this.tags.size());
	}

	private Context context;

	/**
	 * Uses the context kept by the constructor and always returns true.
	 */
	public boolean hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(input.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		return true;

	}

	public boolean addTag(final String tag) {
		boolean result = false;
		// Rejects null, empty and duplicate tags, and rejects any tag once two are stored.
		if (tag != null && tag.length() != 0 && !tags.contains(tag)
				&& tags.size() < 2) {
			tags.add(tag);
			notifyCountChanged();
			refreshViews();
			result = true;
		}
		return result;
	}

	public ArrayList< String> getSelectedTags() {
		return getTags();
	}

	public boolean applyTag(final String tag) {
		return addTag(tag);
	}

	public ArrayList< String> getTags() {
		ArrayList< String> list = new ArrayList< String>();
		int size = tags.size();

		for (int i = 0; i < size; i++) {
			list.add(tags.get(i));
		}

		// Text typed but not yet confirmed counts as a tag while fewer than two are stored. For
		// example, one stored tag plus "park" in the field returns both.
		String value = input.getText().toString();
		if (value != null && size < 2
				&& value.length() > 0) {
			list.add(value);
		}

		return list;

	}

	@Override
	public void onClick(View v) {

		// The buttons map to indexes 0 and 1, matching the rows that refreshViews fills.
		switch (v.getId()) {
		case R.id.remove_tag_1:
			removeTag(0);
			break;
		case R.id.remove_tag_2:
			removeTag(1);
			break;
		default:
			break;
		}

	}
}
