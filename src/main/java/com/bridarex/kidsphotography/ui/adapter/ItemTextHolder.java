package com.bridarex.kidsphotography.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridarex.babygue.R;

/**
 * Row holder for AddressAdapter, caching the R.id.tv text view.
 */
class ItemTextHolder
{
	TextView textView;
	final AddressAdapter parent;
	
	public ItemTextHolder(AddressAdapter ada, View itemView )
	{
		parent = ada;
		textView = (TextView) itemView
				.findViewById(R.id.tv);
	}
	
}
