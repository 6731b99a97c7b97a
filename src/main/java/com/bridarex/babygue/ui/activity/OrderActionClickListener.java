/*
 * Starts payment for one entry of the order activity's merged order list when its action button is
 * pressed. An entry may be an OrderInfo or a CamOrderInfo, and either kind with a status above 1
 * is skipped. The entry's kind decides the title, subtitle and hair-order flag passed to the pay
 * launcher, whose result goes to an OrderSubmitResultCallback holding this listener.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.View;

import com.bridarex.babygue.util.order.OrderInfo;
import com.bridarex.babygue.util.pay.PayLauncher;
import com.bridarex.kidsphotography.util.order.CamOrderInfo;

class OrderActionClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;

    private final int position;

    OrderActionClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.d("MyOrderActivity", "btn_operation pressed.");
        // Guards against a position that has gone stale after the list changed.
        if (position < 0 || position >= adapter.activity.mergedOrders.size()) {
            return;
        }

        Object o = adapter.activity.mergedOrders.get(position);
        if ((o instanceof OrderInfo) && ((OrderInfo) o).getStatus() > 1) {
            return;
        }
        if ((o instanceof CamOrderInfo) && ((CamOrderInfo) o).getStatus() > 1) {
            return;
        }

        // For any other entry type these defaults stay unchanged, so the check below returns
        // before payment.
        boolean isHairOrder = false;
        float totalPrice = 0;
        String id = "";
        String title = "";
        String subTitle = "";
        if (o instanceof OrderInfo) {
            OrderInfo order = (OrderInfo) o;
            totalPrice = order.getTotalPrice();
            id = order.getId();
            title = "宝宝成长相册-" + order.getName();
            subTitle = "宝宝格" + order.getMaterial();
            isHairOrder = false;
        } else if (o instanceof CamOrderInfo) {
            CamOrderInfo order = (CamOrderInfo) o;
            totalPrice = order.getTotalPrice();
            id = order.getId();
            title = "预约摄影师-" + order.getCamName();
            subTitle = "宝宝格摄影师服务平台";
            isHairOrder = true;
        }
        // A zero or negative total or an empty id stops here, so an order priced 0 never reaches
        // the launcher.
        if (totalPrice <= 0 || id.length() == 0) {
            return;
        }
        PayLauncher.pay(adapter.activity, isHairOrder, id, title, subTitle, totalPrice, 0,
                new OrderSubmitResultCallback(this));
    }
}
