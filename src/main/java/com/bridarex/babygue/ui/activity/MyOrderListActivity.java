package com.bridarex.babygue.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * The order list of MyOrderActivity (same loading, paying, deleting and previews) with a filter
 * row: all orders (mode 0), book orders (1) or photographer orders (2).
 */
public class MyOrderListActivity extends MyOrderActivity {

	int filterMode = 0;
	ArrayList mergedItems = mergedOrders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RadioGroup filter = (RadioGroup) findViewById(com.bridarex.babygue.R.id.order_filter);
		if (filter != null) {
			filter.setVisibility(View.VISIBLE);
			filter.setOnCheckedChangeListener(new OrderFilterListener(this));
		}
	}

	final void refreshView() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
