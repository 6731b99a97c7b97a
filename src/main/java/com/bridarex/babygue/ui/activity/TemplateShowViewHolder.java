/*
 * Per-row tag for the template list, holding the adapter, the layout type set through setPosition,
 * and the bound style. Two holders are equal when both the type and the style are equal; a null
 * style matches only another null style.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.db.pojo.TemplateStyle;

class TemplateShowViewHolder {
	final TemplateShowAdapter adapter;
	
	TemplateShowViewHolder(TemplateShowAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	private int position;
	
	public void setPosition(int pos)
	{
		position = pos;	
	}
	
	private TemplateStyle style;
	
	public void setStyle(TemplateStyle style)
	{
		this.style = style;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		
		TemplateShowViewHolder that = (TemplateShowViewHolder) o;

		return (position == that.position && (style != null ? style
				.equals(that.style) : that.style == null));
		
	}

}
