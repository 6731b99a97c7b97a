/*
 * Lists ShareActivity's template groups, one row per group, each with an optional tag label and a
 * GridView of that group's templates. Row height is computed from the template count, so the inner
 * grid shows all its items without scrolling. Each row binds the ShareTemplateAdapter at the same
 * index in activity.adapters, so templateGroups and adapters must line up by position.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.share.ShareTemplateGroup;

class ShareTemplateListAdapter extends BaseAdapter {
	final ShareActivity activity;

    private Context context = null;

    public ShareTemplateListAdapter(ShareActivity activity, Context context) {
        this.activity = activity;
    	this.context = context;
    }

    @Override
    public int getCount() {
        return (activity.templateGroups == null) ? 0 : activity.templateGroups.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers use the position, which getItemId returns as the id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions return null rather than throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }

    	ShareGroupViewHolder grid = null;
        
        // A new row inflates the layout and caches its views in a holder set as the view's tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
        	grid = new ShareGroupViewHolder(this);
            convertView = View.inflate(context, R.layout.share_template_group, null);
            
            grid.tagView = (TextView)convertView.findViewById(R.id.share_template_group_tag);
            grid.gridView = (GridView)convertView.findViewById(R.id.share_template_grid_view);
            grid.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            
            convertView.setTag(grid);
        } else {
        	grid = (ShareGroupViewHolder)convertView.getTag();
        }
        
        ShareTemplateGroup group = activity.templateGroups.get(position);
        // Hidden first because a recycled row may still show an earlier group's tag.
        grid.tagView.setVisibility(View.GONE);
        if (group.tag != null && group.tag.length() > 0) {
        	grid.tagView.setVisibility(View.VISIBLE);
        	grid.tagView.setText(group.tag);
        }
        
        int templateNum = (group.list_templates == null) ? 0 : group.list_templates.size();
        // three templates per row
        int rowCount = templateNum / 3 + ((templateNum % 3 > 0) ? 1 : 0);
        
        ViewGroup.LayoutParams params = grid.gridView.getLayoutParams();
        params.height = rowCount * activity.itemHeight;
        grid.gridView.setLayoutParams(params);
        
        ShareTemplateAdapter adapter = (ShareTemplateAdapter)activity.adapters.get(position);
        if (adapter != null) {
            grid.gridView.setAdapter(adapter);
            
            adapter.setTemplates(group.list_templates);
            adapter.notifyDataSetChanged();
        }
        
        // A new click listener carrying this row's position is set on every bind, replacing any
        // listener left from recycling.
        grid.gridView.setOnItemClickListener(new ShareGroupItemClickListener(this, position));
        
        return convertView;
    }
}
