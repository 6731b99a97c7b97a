/*
 * Supplies the cells of one share group's grid from the list given through setTemplates. Each cell
 * shows a cover decoded from the app's assets and a check mark. The check mark is drawn as checked
 * when this adapter's group and the cell position match the activity's selected group and
 * template. Cells are reused through a ShareTemplateViewHolder kept as the view's tag.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.share.ShareTemplate;

import java.io.InputStream;
import java.util.List;

class ShareTemplateAdapter extends BaseAdapter {
    final ShareActivity activity;

    /**
     * The group this adapter serves, compared with the activity's groupIndex to decide which cell
     * shows as checked.
     */
    int groupIndex = 0;

    private Context context = null;

    /**
     * Held by reference from setTemplates; a null list gives a count of zero.
     */
    private List<ShareTemplate> templates = null;

    public ShareTemplateAdapter(ShareActivity activity, Context context, int groupIndex) {
        super();

        this.activity = activity;
        this.context = context;
        this.groupIndex = groupIndex;
    }

    public void setTemplates(List<ShareTemplate> templates) {
        this.templates = templates;
    }

    @Override
    public int getCount() {
        int size = 0;

        if (templates != null) {
            size = templates.size();
        }

        return size;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View view = null;

        if ((position >= 0) && (position < getCount())) {
            ShareTemplateViewHolder holder = null;

            if (convertView == null) {
                holder = new ShareTemplateViewHolder(this);

                view = View.inflate(context, R.layout.share_cover_w, null);

                holder.coverView = (ImageView) view.findViewById(R.id.cover);
                holder.checkView = (ImageView) view.findViewById(R.id.check);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShareTemplateViewHolder) view.getTag();
            }

            ViewGroup.LayoutParams p = holder.coverView.getLayoutParams();
            // The cover's height is set to the activity's itemWidth on every bind.
            p.height = activity.itemWidth;
            holder.coverView.setLayoutParams(p);

            ShareTemplate tpl = templates.get(position);
            Bitmap bitmap = null;

            // A missing or empty file name leaves bitmap null, which clears any cover that a
            // reused cell still shows.
            if ((tpl.coverFile != null) && (tpl.coverFile.length() > 0)) {
                try {
                    // The asset folder is chosen with a work taking precedence, then shareType 2,
                    // then 1; any other type reads from share/ itself.
                    String folder = "share/";

                    if (activity.work != null) {
                        folder = "share/work/";
                    } else if (activity.shareType == 2) {
                        folder = "share/idea/";
                    } else if (activity.shareType == 1) {
                        folder = "share/photo/";
                    }

                    // The stream is closed in finally even when decoding throws; any failure to
                    // open or decode is printed and leaves the cover empty.
                    InputStream istr = context.getAssets().open(folder + tpl.coverFile);
                    try {
                        bitmap = BitmapFactory.decodeStream(istr);
                    } finally {
                        istr.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            holder.coverView.setImageBitmap(bitmap);

            // The unchecked image is set first, so a reused cell does not keep an earlier check
            // mark.
            holder.checkView.setImageResource(R.drawable.share_cover_check);
            if ((activity.groupIndex == groupIndex) && (activity.templateIndex == position)) {
                holder.checkView.setImageResource(R.drawable.share_cover_checked);
            }

            // A fresh listener on each bind ties the check mark to the current position.
            holder.checkView.setOnClickListener(new ShareTemplateClickListener(this, position));
        }

        return view;
    }
}
