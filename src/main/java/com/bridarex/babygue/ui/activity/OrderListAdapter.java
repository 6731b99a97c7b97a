/*
 * Binds the order list rows of MyOrderActivity from its displayItems, which may hold book orders
 * (OrderInfo) and photographer orders (CamOrderInfo). Row views are reused through a
 * MyOrderActivity.ViewHolder stored as the view tag. The activity's loadingCount serves as the
 * cover image size: while it is zero or less, the activity's layoutListener stays registered on
 * the parent's ViewTreeObserver, and once a bound cover has a measured size it is set to the
 * larger side and passed to imageWorker. Covers load only after that, and each row's button gets
 * an OrderButtonListener for its position.
 */
package com.bridarex.babygue.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.order.OrderInfo;
import com.bridarex.kidsphotography.util.order.CamOrderInfo;

class OrderListAdapter extends BaseAdapter {
	
	final MyOrderActivity activity;
	
	private Context context = null;
	
	public OrderListAdapter(MyOrderActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (activity.displayItems != null) {
			count = activity.displayItems.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Always null; rows are read straight from activity.displayItems instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
		if (pos >= getCount()) {
			v = null;
			return v;
		}

		MyOrderActivity.ViewHolder holder;
		if (null == v) {
			v = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			holder = activity. new ViewHolder();
			holder.tv_orderStatus = (TextView) v.findViewById(R.id.order_status);
			holder.tv_expressNo = (TextView) v.findViewById(R.id.express_number);
			
			holder.tv_workName = (TextView) v.findViewById(R.id.works_name);
			
			holder.tv_pageNum = (TextView) v.findViewById(R.id.works_page_num);
			holder.tv_copiesNum = (TextView) v.findViewById(R.id.works_copies_num);
			holder.tv_totalPrice = (TextView) v.findViewById(R.id.works_total_price);
			holder.btn_operation = (TextView) v.findViewById(R.id.operation_btn);
			
			holder.riv_cover = (RecyclingImageView) v.findViewById(R.id.works_cover);
			
			v.setTag(holder);
		} else {
			holder = (MyOrderActivity.ViewHolder) v.getTag();
		}

		holder.position = pos;

		final ViewTreeObserver observer = parent.getViewTreeObserver();
		// Add or remove OnGlobalLayoutListener.
		if (activity.loadingCount <= 0) {
			observer.removeGlobalOnLayoutListener(activity.layoutListener);
			observer.addOnGlobalLayoutListener(activity.layoutListener);
		} else {
			observer.removeGlobalOnLayoutListener(activity.layoutListener);
		}

		if (activity.loadingCount <= 0) {
			int width = holder.riv_cover.getWidth();
			int height = holder.riv_cover.getHeight();

			if (width > 0 && height > 0) {
				// Example: a cover measured 180 by 240 sets loadingCount to 240. Before the first
				// layout both sides are 0, so nothing changes here.
				activity.loadingCount = width > height ? width : height;

				// Update image loading parameters, maximum of width and height.
				activity.imageWorker.setImageSize(activity.loadingCount);
			}
		}

		// Get order item.
		Object orderItem = activity.displayItems.get(pos);
		if (orderItem instanceof OrderInfo) {
			OrderInfo orderInfo = (OrderInfo) orderItem;

			// Set order status.
			holder.tv_orderStatus.setText(orderInfo.getStatusString(activity.getApplicationContext()));
			// The color is reset to black first because a reused view may still carry the red of
			// an earlier row; status 1 shows red.
			holder.tv_orderStatus.setTextColor(activity.getResources().getColor(R.color.black));
			if (orderInfo.getStatus() == 1) {
				holder.tv_orderStatus.setTextColor(activity.getResources().getColor(R.color.red));
			}

			// Set book name.
			String name = orderInfo.getName();
			if (null == name || name.length() == 0) {
				name = "未命名";
			}
			holder.tv_workName.setText(name);

			// Set page number.
			holder.tv_pageNum.setText(orderInfo.getPagesNum() + "页");

			// Set copy number.
			holder.tv_copiesNum.setText("数量: " + orderInfo.getCopiesNum());

			// Set total price.
			holder.tv_totalPrice.setText("￥ " + orderInfo.getTotalPrice());

			// Set express number.
			holder.tv_expressNo.setVisibility(View.GONE);
			// The express view starts hidden and is shown only for status 4 with a non-empty
			// express number, status 0 (wait-print text) or status 3 (wait-delivery text); any
			// other status leaves it hidden.
			String expressNo = orderInfo.getExpressNo();
			if (orderInfo.getStatus() == 4 && null != expressNo && expressNo.length() > 0) {
				holder.tv_expressNo.setText(expressNo);
				holder.tv_expressNo.setVisibility(View.VISIBLE);
			} else if (orderInfo.getStatus() == 0) {
				holder.tv_expressNo.setText(R.string.order_wait_print);
				holder.tv_expressNo.setVisibility(View.VISIBLE);
			} else if (orderInfo.getStatus() == 3) {
				holder.tv_expressNo.setText(R.string.order_wait_delivery);
				holder.tv_expressNo.setVisibility(View.VISIBLE);
			}

			// Set work cover.
			String coverUri = orderInfo.getCoverUri();
			// Covers are requested only once loadingCount holds a measured size; before that the
			// row binds without loading an image.
			if (activity.loadingCount > 0) {
				activity.imageWorker.loadImage(coverUri, holder.riv_cover);
			}

			// Set operation button.
			holder.btn_operation.setEnabled(false);
			// The button is disabled with the check-status text by default; only status 1 enables
			// it with the continue-pay text.
			holder.btn_operation.setText(R.string.order_check_status);
			if (orderInfo.getStatus() == 1) {
				holder.btn_operation.setEnabled(true);
				holder.btn_operation.setText(R.string.order_continue_pay);
			}
		} else if (orderItem instanceof CamOrderInfo) {
			CamOrderInfo orderInfo = (CamOrderInfo) orderItem;

			// Set order status.
			holder.tv_orderStatus.setText(orderInfo.getStatusString(activity.getApplicationContext()));
			holder.tv_orderStatus.setTextColor(activity.getResources().getColor(R.color.black));
			// Photographer orders show red for status 1 or 2.
			if (orderInfo.getStatus() == 1
					|| orderInfo.getStatus() == 2) {
				holder.tv_orderStatus.setTextColor(activity.getResources().getColor(R.color.red));
			}

			// Set book name.
			holder.tv_workName.setText("摄影师预约拍摄");

			// Set page number.
			holder.tv_pageNum.setText(orderInfo.getSuiteInfo());

			// Set copy number.
			holder.tv_copiesNum.setText("时长: " + orderInfo.getTimeSpan() + "小时");

			// Set total price.
			holder.tv_totalPrice.setText("￥ " + orderInfo.getTotalPrice());

			// Set express number.
			holder.tv_expressNo.setVisibility(View.VISIBLE);
			// For photographer orders the express slot always shows the order id.
			holder.tv_expressNo.setText("订单号:" + orderInfo.getId());

			// Set work cover.
			String coverUri = orderInfo.getCoverUri();
			if (activity.loadingCount > 0) {
				activity.imageWorker.loadImage(coverUri, holder.riv_cover);
			}

			// Set operation button.
			holder.btn_operation.setEnabled(false);
			holder.btn_operation.setText(R.string.order_check_status);
			if (orderInfo.getStatus() == 1) {
				holder.btn_operation.setEnabled(true);
				holder.btn_operation.setText(R.string.order_continue_pay);
			}
		}

		// A new listener per bind ties the button to this row's current position, since recycled
		// views move between positions.
		holder.btn_operation.setOnClickListener(new OrderButtonListener(this, pos));

		return v;
	}
}
