/*
 * Supplies a fixed grid or list of nine filter entries, each with a label and an icon, and marks
 * one as selected. Items can be forced into squares of a given size. Both setters call
 * notifyDataSetChanged, so visible rows rebind with the new size or selection. getItem returns
 * null and getItemId returns 0, so callers have to work by position.
 */
package com.bridarex.babygue.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;

public class FiltersListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * iconIds and textIds are parallel arrays indexed by position; getCount uses textIds.length,
	 * so the two must keep the same length.
	 */
	private int[] iconIds =  new int[] {
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon,
			R.drawable.icon
	};
	private int[] textIds = new int[] { 
			R.string.list_no_filter,  
			R.string.list_filter1,  
			R.string.list_filter2,  
			R.string.list_filter3,  
			R.string.list_filter4,  
			R.string.list_filter5,  
			R.string.list_filter6,  
			R.string.list_filter7,  
			R.string.list_filter8 
	};
	/**
	 * An itemSize of 0 keeps the layout's own size; selectedPosition starts at the first entry,
	 * the no-filter item.
	 */
	private int itemSize = 0, selectedPosition = 0;
	
	public FiltersListAdapter(Context context){
		this.context = context;
	}
	
	public void setItemSize(int itemSize){
		this.itemSize = itemSize;
		notifyDataSetChanged();
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return textIds.length;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end gives a null view instead of an index error.
		if (position >= getCount()){
			convertView = null;
		}
		else{
			// Views are inflated only when none is recycled; the holder stored in the tag saves
			// repeated findViewById calls on reuse.
			if (convertView == null){
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.filters_list_item, null);
				
				ViewHolder holder = new ViewHolder();
				holder.text = (TextView)convertView.findViewById(R.id.textView);
				holder.icon = (ImageView)convertView.findViewById(R.id.iconView);
				holder.selectedTag = (ImageView)convertView.findViewById(R.id.selectedTag);
				holder.layout = (RelativeLayout)convertView.findViewById(R.id.filtersItem);
				convertView.setTag(holder);
				
			}
			
			ViewHolder holder = (ViewHolder)convertView.getTag();
			holder.text.setText(textIds[position]);
			holder.icon.setImageResource(iconIds[position]);
			// Both branches set visibility because a recycled view keeps the tag state from its
			// last position.
			if (position == selectedPosition) {  // 显示选定标志
				holder.selectedTag.setVisibility(View.VISIBLE);
			}
			else {
				holder.selectedTag.setVisibility(View.GONE);
			}
			
			// 按指定尺寸调整项的大小，同时修改标题、图标和选定标志的宽度，以便居中对齐
			if (itemSize > 0){
				holder.layout.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
				// Text, icon and tag get the inner width so they centre; for example, itemSize 120
				// with 10 px padding on each side gives 100.
				int width = itemSize - holder.layout.getPaddingLeft() - holder.layout.getPaddingRight();
				
				ViewGroup.LayoutParams lp = holder.text.getLayoutParams();
				lp.width = width;
				holder.text.setLayoutParams(lp);
				lp = holder.icon.getLayoutParams();
				lp.width = width;
				holder.icon.setLayoutParams(lp);
				lp = holder.selectedTag.getLayoutParams();
				lp.width = width;
				holder.selectedTag.setLayoutParams(lp);
			}
		}
		
		return convertView;
	}
	
	public final class ViewHolder{
		public ImageView icon, selectedTag;
		public RelativeLayout layout;
		public TextView text;
	}
	
}
