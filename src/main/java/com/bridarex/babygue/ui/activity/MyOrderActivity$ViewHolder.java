package com.bridarex.babygue.ui.activity;

import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;

/**
 * Row views for one order entry, kept in the row's tag.
 */
public final class MyOrderActivity$ViewHolder {
	public RecyclingImageView riv_cover;
	public TextView tv_workName;
	public TextView tv_copiesNum;
	public TextView tv_totalPrice;
	public TextView btn_operation;
	public TextView tv_expressNo;
	public TextView tv_pageNum;
	public TextView tv_orderStatus;
	/**
	 * Index into mergedOrders, used by the delete context menu.
	 */
	public int position;
	final MyOrderActivity activity;
	public MyOrderActivity$ViewHolder(MyOrderActivity activity) {
		this.activity = activity;
	}
	
}
