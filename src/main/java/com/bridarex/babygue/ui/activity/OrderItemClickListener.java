/*
 * Opens a preview screen for a tapped order in MyOrderActivity, choosing the screen by the item's
 * type. An OrderInfo goes to PreviewOrderActivity and a CamOrderInfo to KPPreviewCamOrderActivity,
 * which also gets the current user. Both are started for result with request code 16.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridarex.babygue.util.order.OrderInfo;
import com.bridarex.kidsphotography.ui.activity.KPPreviewCamOrderActivity;
import com.bridarex.kidsphotography.util.order.CamOrderInfo;

class OrderItemClickListener
        implements AdapterView.OnItemClickListener {

    final MyOrderActivity activity;

    OrderItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position,
                            long id) {
        // List positions include header views, so they are subtracted; with one header, position 3
        // maps to index 2 and a tap on the header gives -1, which is ignored.
        int visibleItemPos =
                position - activity.listView.getHeaderViewsCount();
        // A null displayItems counts as empty, so no tap opens anything.
        int count = activity.displayItems != null ? activity.displayItems
                .size() : 0;
        if (visibleItemPos >= 0 && visibleItemPos < count) {
            Object info = activity.displayItems.get(visibleItemPos);
            // Items of any other type fall through both checks and open nothing.
            if (info instanceof OrderInfo) {
                Intent intent = new Intent(activity, PreviewOrderActivity
                        .class);
                intent.putExtra("order", (OrderInfo)
                        info);
                activity.startActivityForResult(intent,
                        16);
            } else if (info instanceof CamOrderInfo) {
                Intent intent = new Intent(activity, KPPreviewCamOrderActivity
                        .class);
                intent.putExtra("order", (CamOrderInfo)
                        info);
                intent.putExtra("localuser", activity.currentUser);
                activity.startActivityForResult(intent,
                        16);
            }
        }
    }
}
