package com.bridarex.kidsphotography.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridarex.babygue.R;

/**
 * Row holder for AddressGridAdapter, caching the R.id.tv text view.
 */
class ItemTextHolder
{
	TextView textView;
	final AddressGridAdapter parent;
	
	public ItemTextHolder(AddressGridAdapter ada, View itemView )
	{
		parent = ada;
		textView = (TextView) itemView
				.findViewById(R.id.tv);
	}
	
}
