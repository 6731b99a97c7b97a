/*
 * Loads one user's themes with the number of photos under each and shows them in the given
 * ListView, with an icon, name and count per row and a footer view. The constructor stores its
 * arguments and calls setup, which fills tags and tagCounts through loadTags before the adapter is
 * attached. With a null context or list view or an empty user id, the constructor returns early
 * and nothing is set up. Row clicks go to a TagItemClickListener built with this helper.
 */
package com.bridarex.babygue.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.TagHelper;

import java.util.ArrayList;

public class TagListHelper {
	private Context context = null;
	private String userId = "";
	private ListView listView = null;
	ArrayList<String> tags = null;
	/**
	 * Parallel to tags: tagCounts[i] is TagHelper's count for tags.get(i), and it is null when
	 * there are no tags.
	 */
	int[] tagCounts = null;
	private MyAdapter adapter = null;
	String selectedTag = null;
	TagSelectListener listener = null;

	private class MyAdapter extends BaseAdapter {
		private Context context = null;

		public MyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// When loadTags finds no user, tags stays null and the list shows no rows.
			return tags == null ? 0 : tags.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.theme_list_item_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.tagIcon);
				viewHolder.text = (TextView) convertView.findViewById(R.id.text);
				viewHolder.usedNum = (TextView) convertView.findViewById(R.id.usedNum);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.text.setText(tags.get(position));
			// tagCounts is indexed by the same position as tags, which loadTags guarantees by
			// sizing it from tags.
			viewHolder.usedNum.setText(String.format("主题内照片 %d 张", tagCounts[position]));
			viewHolder.tagIcon.setImageResource(TagHelper.getTagIcon(tags.get(position)));
			return convertView;
		}

		public final class ViewHolder {
			public ImageView tagIcon;
			public TextView text;
			public TextView usedNum;
		}
	}

	public TagListHelper(Context context, String userId, ListView listView, TagSelectListener selectListener) {
		if (context == null || userId == null || userId.length() == 0 || listView == null)
			return;
		this.context = context;
		this.userId = userId;
		this.listView = listView;
		this.listener = selectListener;
		this.setup();
	}

	private void setup() {
		loadTags();

		adapter = new MyAdapter(this.context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TagItemClickListener(this));

		// The footer is added after setAdapter; it is not counted by MyAdapter.getCount.
		View footer = LayoutInflater.from(this.context).inflate(R.layout.theme_list_footer_layout, null);
		listView.addFooterView(footer);
	}

	private void loadTags() {
		if (this.userId == null || this.userId.length() == 0)
			return;
		User user = UserDao.getInstance(this.context).findById(userId);
		if (user == null)
			return;
		tags = TagHelper.getThemes(this.context, user);
		int count = tags != null ? tags.size() : 0;
		// Each count comes from a separate TagHelper.getTagCount call per theme.
		this.tagCounts = count > 0 ? new int[count] : null;
		for (int i = 0; i < count; i++) {
			tagCounts[i] = TagHelper.getTagCount(this.context, user, tags.get(i));
		}
	}
}
