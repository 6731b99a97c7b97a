/*
 * Lists ShareActivity's template groups, one row per group. Each row holds an optional tag label
 * and a grid whose height and adapter are set for that group. Rows are inflated once and reused
 * through a ShareGroupViewHolder kept as the view's tag.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.share.ShareTemplateGroup;

class ShareGroupAdapter extends BaseAdapter {
    final ShareActivity activity;

    private Context context = null;

    public ShareGroupAdapter(ShareActivity activity, Context context) {
        super();

        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        int size = 0;

        if (activity.templateGroups != null) {
            size = activity.templateGroups.size();
        }

        return size;
    }

    @Override
    public Object getItem(int arg0) {
        // No item object is exposed, so callers index templateGroups by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View view = null;

        // An out-of-range position returns a null view.
        if ((position >= 0) && (position < getCount())) {
            ShareGroupViewHolder holder = null;

            if (convertView == null) {
                holder = new ShareGroupViewHolder(this);

                view = View.inflate(context, R.layout.share_grid, null);

                holder.tagView = (TextView) view.findViewById(R.id.taglabel);
                holder.gridView = (GridView) view.findViewById(R.id.body);
                holder.gridView.setSelector(new ColorDrawable(0x00000000));

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShareGroupViewHolder) view.getTag();
            }

            ShareTemplateGroup group = activity.templateGroups.get(position);

            // The label is hidden first because a reused row may still show the previous group's
            // tag.
            holder.tagView.setVisibility(View.GONE);
            if ((group.tag != null) && (group.tag.length() > 0)) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(group.tag);
            }

            int size = 0;
            if (group.list_templates != null) {
                size = group.list_templates.size();
            }

            // Three templates per row, rounded up: 7 templates give 2 + 1 = 3 rows, so the grid is
            // 3 × itemHeight tall, and an empty or null list gives 0.
            int rows = (size / 3) + ((size % 3) > 0 ? 1 : 0);

            ViewGroup.LayoutParams p = holder.gridView.getLayoutParams();
            p.height = rows * activity.itemHeight;
            holder.gridView.setLayoutParams(p);

            // The activity's adapter for this row is bound and refilled with the group's
            // templates; a null entry leaves the grid's current adapter in place.
            ShareTemplateAdapter adapter = (ShareTemplateAdapter) activity.adapters.get(position);
            if (adapter != null) {
                holder.gridView.setAdapter(adapter);
                adapter.setTemplates(group.list_templates);
                adapter.notifyDataSetChanged();
            }

            // A new listener carrying this position is set on every bind, so a reused row reports
            // clicks for the group it now shows.
            holder.gridView.setOnItemClickListener(new ShareGroupItemClickListener(this, position));
        }

        return view;
    }
}
