/*
 * Lists TemplateStyle entries for the template screen, alternating two layouts inside one inflated
 * item_template view. Even positions show the compact block and odd positions the full block, with
 * the other block hidden. getView reuses a row whose tag is a TemplateShowViewHolder, records the
 * style and layout type on that holder, and then binds the matching block. Each bind fills the
 * picture, name, specifications and introduction. It also attaches new open and select click
 * listeners that carry the style and reach the activity through this adapter.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.TemplateStyle;

import java.util.List;

class TemplateShowAdapter extends BaseAdapter {
	final TemplateShowActivity activity;
	
	private Context context;

	private List<TemplateStyle> templates;

	/**
	 * The raw List is stored as given and read back as TemplateStyle. Its elements must therefore
	 * be TemplateStyle instances, or getStyle throws ClassCastException.
	 */
	public TemplateShowAdapter(TemplateShowActivity activity, Context context,
			List templates) {
		this.activity = activity;
		this.context = context;
		this.templates = templates;
	}
	
	/**
	 * Both blocks live in the same row, so each bind method must set both visibilities. If one
	 * were skipped, a recycled row could show both blocks or neither.
	 */
	private void bindFullItem(View v, final TemplateStyle style) {
		View compact = v.findViewById(R.id.item_template_compact);
		compact.setVisibility(View.GONE);
		
		View full = v.findViewById(R.id.item_template_full);
		full.setVisibility(View.VISIBLE);

		ImageView imageView = (ImageView) v
				.findViewById(R.id.template_background_full);
		
		TextView nameView = (TextView) v
				.findViewById(R.id.template_name_full);
		TextView specificationsView = (TextView) v
				.findViewById(R.id.template_specifications_full);
		TextView introductionView = (TextView) v
				.findViewById(R.id.template_introduction_full);

		TextView openTemplateView = (TextView) v
				.findViewById(R.id.template_open_full);
		
		TextView selectTemplateView = (TextView) v
				.findViewById(R.id.template_select_full);

		imageView.setImageResource(style.getBgResId());
		nameView.setText(style.getName());
		specificationsView.setText(style.getSpecifications());
		introductionView.setText(style.getIntroduction());
		// The new listeners replace any set on a recycled row, so a click acts on the style bound
		// now rather than an earlier one.
		openTemplateView.setOnClickListener(new TemplateStyleOpenClickListener(this, style));
		selectTemplateView.setOnClickListener(new TemplateSelectClickListener(this, style));
	}

	/**
	 * Mirror of bindFullItem for even positions: it shows the compact block, hides the full one,
	 * and fills the compact views with the B listener variants.
	 */
	private void bindCompactItem(View v, final TemplateStyle style) {
		View compact = v.findViewById(R.id.item_template_compact);
		compact.setVisibility(View.VISIBLE);
		
		
		View full = v.findViewById(R.id.item_template_full);
		full.setVisibility(View.GONE);
		ImageView imageView = (ImageView) v
				.findViewById(R.id.template_background_compact);
		
		TextView nameView = (TextView) v
				.findViewById(R.id.template_name_compact);
		TextView specificationsView = (TextView) v
				.findViewById(R.id.template_specifications_compact);
		TextView introductionView = (TextView) v
				.findViewById(R.id.template_introduction_compact);

		TextView openTemplateView = (TextView) v
				.findViewById(R.id.template_open_compact);
		
		TextView selectTemplateView = (TextView) v
				.findViewById(R.id.template_select_compact);

		imageView.setImageResource(style.getBgResId());
		nameView.setText(style.getName());
		specificationsView.setText(style.getSpecifications());
		introductionView.setText(style.getIntroduction());
		openTemplateView.setOnClickListener(new TemplateStyleOpenClickListenerB(this, style));
		selectTemplateView.setOnClickListener(new TemplateSelectClickListenerB(this, style));
	}

	@Override
	public int getCount() {
		return templates.size();
	}

	@Override
	public Object getItem(int position) {
		return getStyle(position);
	}

	/**
	 * List.get throws IndexOutOfBoundsException for a position outside the list.
	 */
	public TemplateStyle getStyle(int position) {
		return templates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		int size = getCount();

		// Positions at or past the end return null instead of a view.
		if (position >= size)
		{
			return null;
		}
		
		// Only a row tagged with a holder is reused. Anything else is inflated anew and given a
		// holder, so the cast below always finds one.
		if (convertView == null || !(convertView.getTag() instanceof TemplateShowViewHolder)) {
			v = LayoutInflater.from(context).inflate(R.layout.item_template,
					null);
			TemplateShowViewHolder viewHolder = new TemplateShowViewHolder(this);
			v.setTag(viewHolder);
		} else {
			v = convertView;
		}

		TemplateShowViewHolder viewHolder = (TemplateShowViewHolder) v.getTag();

		TemplateStyle style = getStyle(position);
		// The holder stores this 0 or 1 type, not the list position. For example, position 4 gives
		// type 0 and the compact block, and position 5 gives type 1 and the full block.
		int type = position % 2;
		viewHolder.setStyle(style);
		viewHolder.setPosition(type);
		
		switch (type) {
		case 0:
			bindCompactItem(v, style);
			break;
		case 1:
			bindFullItem(v, style);
			break;
		}
		return v;
	}
}
