/*
 * Shows one print order passed as the "order" extra: name, status with its colours, page count,
 * material, size, prices, recipient details, order id, express number and creation time, plus a
 * pay button that is active only for status 1 (draft). A missing order makes the activity return
 * RESULT_CANCELED and finish before any view or image worker is created. The cover thumbnail is
 * loaded by a ThumbnailWorker with its own cache; onPause and onResume stop and restart its work
 * through the paused flag, and onDestroy closes the cache. Cover layout and pay clicks are handled
 * by separate listener classes given this activity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageCache.ImageCacheParams;
import com.bridarex.android.bitmapfun.util.ThumbnailWorker;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.order.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PreviewOrderActivity extends FragmentActivity {

    private LinearLayout contentLayout = null;
    private TextView statusText = null;
    RecyclingImageView coverImage = null;
    private TextView nameText = null;
    private TextView materialText = null;
    private TextView pagesText = null;
    private TextView sizeText = null;
    private TextView priceText = null;
    private TextView copiesText = null;
    private TextView totalPriceText = null;
    private TextView recipientText = null;
    private TextView phoneText = null;
    private TextView addressText = null;
    private TextView postCodeText = null;
    private TextView orderIdText = null;
    private TextView expressNoText = null;
    private TextView createTimeText = null;
    private View buttonPanel = null;
    private LinearLayout buttonRow = null;
    private Button payButton = null;

    ThumbnailWorker imageWorker = null;
    private Bitmap placeholderBitmap = null;
    /**
     * Starts true so the first onResume clears exit-early; each helper changes the worker only
     * when the flag shows a real state change.
     */
    private boolean paused = true;

    OrderInfo order = null;

    /**
     * Lets pending tasks run instead of waiting, tells them to exit early, then flushes the cache;
     * if the worker is already paused or absent only the flag is set.
     */
    private void pauseLoading() {
        if (!paused && imageWorker != null) {
            imageWorker.setPauseWork(false);
            imageWorker.setExitTasksEarly(true);
            imageWorker.flushCache();
        }
        paused = true;
    }

    /**
     * Re-enables tasks only after a pause; the flag is cleared even when no worker exists.
     */
    private void resumeLoading() {
        if (paused && imageWorker != null) {
            imageWorker.setExitTasksEarly(false);
        }
        paused = false;
    }

    /**
     * Expects a non-null order; onCreate calls it only after that check.
     */
    private void populateViews() {
        if (order == null) {
            contentLayout.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(View.VISIBLE);

        String name = order.getName();
        // A null or empty name is replaced with a fixed placeholder label.
        if (name == null || name.length() == 0) {
            name = "未命名";
        }

        nameText.setText(name);

        // Status starts with the unfinished colours; status 1 swaps the text to the unfinished
        // background colour on the draft background.
        statusText.setText(order.getStatusString(getApplicationContext()));
        statusText.setTextColor(getResources().getColor(
                R.color.order_status_unfinished_text_color));
        statusText.setBackgroundColor(getResources().getColor(
                R.color.order_status_unfinished_bg_color));
        if (order.getStatus() == 1) {// draft
            statusText.setTextColor(getResources().getColor(
                    R.color.order_status_unfinished_bg_color));

            statusText.setBackgroundColor(getResources().getColor(
                    R.color.order_status_draft_bg_color));
        }

        pagesText.setText(order.getPagesNum() + "页");
        materialText.setText(order.getMaterial());
        // Size reads like "20cm x 30cm" for width 20 and height 30.
        String sizeContent = order.getProductWidth() + "cm x "
                + order.getProductHeight() + "cm";

        sizeText.setText(sizeContent);

        priceText.setText("￥ " + order.getPrice());
        copiesText.setText("数量: " + order.getCopiesNum());

        totalPriceText.setText("￥ " + order.getTotalPrice());

        recipientText.setText("收货人: " + order.getRecipient());
        phoneText.setText("联系电话: " + order.getPhoneNum());
        addressText.setText("地址: " + order.getAddress());
        postCodeText.setText("邮政编码: " + order.getPostCode());
        orderIdText.setText("订单号: " + order.getId());

        // Express number is hidden unless the status is 4, when it is shown with its label.
        expressNoText.setVisibility(View.GONE);
        if (order.getStatus() == 4) {
            expressNoText.setText("快递单号: " + order.getExpressNo());
            expressNoText.setVisibility(View.VISIBLE);
        }

        // Creation time is epoch milliseconds formatted in 24-hour form, year-month-day then
        // hours, minutes and seconds, in the device time zone.
        String createTimeString = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(
                order.getCreateTime()));
        createTimeText.setText("下单时间: " + createTimeString);

        // The cover is handled after layout by a listener class, which has the view's final size
        // at that point.
        coverImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new PreviewOrderLayoutListener(this));

        // Button panel and row are visible only for status 1, the same status that enables the pay
        // button below.
        buttonPanel.setVisibility(View.GONE);
        buttonRow.setVisibility(View.GONE);
        if (order.getStatus() == 1) {
            buttonPanel.setVisibility(View.VISIBLE);
            buttonRow.setVisibility(View.VISIBLE);
        }

        // Defaults to a disabled button with the paid text and disabled colour; status 1 switches
        // it to enabled with the pay now text. The click listener is attached either way, but a
        // disabled button gets no clicks.
        payButton.setEnabled(false);
        payButton.setTextColor(getResources().getColor(
                R.color.default_text_disabled_color));
        payButton.setText(R.string.activity_preview_order_paid);

        if (order.getStatus() == 1) {
            payButton.setEnabled(true);
            payButton.setTextColor(getResources().getColor(
                    R.color.default_text_pressed_color));
            payButton.setText(R.string.activity_preview_order_pay_now);
        }

        payButton.setOnClickListener(new PreviewOrderPayClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_order);

        // getActionBar is passed without a null check, unlike the other preview screens.
        ActionBarHelper.setupActionBar(getActionBar());

        Intent intent = getIntent();
        order = intent.getParcelableExtra("order");

        // Without an order, the caller gets RESULT_CANCELED and no views or worker are set up;
        // onPause and onDestroy check imageWorker for null.
        if (order == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            contentLayout = (LinearLayout) findViewById(R.id.activity_order_layout);
            statusText = (TextView) findViewById(R.id.text_status);
            coverImage = (RecyclingImageView) findViewById(R.id.image_cover);
            nameText = (TextView) findViewById(R.id.text_name);
            materialText = (TextView) findViewById(R.id.text_material);
            pagesText = (TextView) findViewById(R.id.text_pages_num);
            sizeText = (TextView) findViewById(R.id.text_size);
            priceText = (TextView) findViewById(R.id.text_book_price);
            copiesText = (TextView) findViewById(R.id.text_copies_num);
            totalPriceText = (TextView) findViewById(R.id.text_total_price);

            recipientText = (TextView) findViewById(R.id.text_recipient);
            phoneText = (TextView) findViewById(R.id.text_phone_num);
            addressText = (TextView) findViewById(R.id.text_address);
            postCodeText = (TextView) findViewById(R.id.text_post_code);

            orderIdText = (TextView) findViewById(R.id.text_order_id);
            expressNoText = (TextView) findViewById(R.id.text_express_no);
            createTimeText = (TextView) findViewById(R.id.text_create_time);

            buttonPanel = findViewById(R.id.layout_button_panel);
            buttonRow = (LinearLayout) findViewById(R.id.button_row);
            payButton = (Button) findViewById(R.id.button_pay);

            // Thumbnails use a cache named "thumbs" whose memory part is a quarter of the
            // available memory cache budget.
            ImageCacheParams cacheParams = new ImageCacheParams(this,
                    "thumbs");
            cacheParams.setMemCacheSizePercent(0.25f);
            imageWorker = new ThumbnailWorker(this, 1);
            imageWorker.setImageFadeIn(true);
            imageWorker.addImageCache(getSupportFragmentManager(), cacheParams);
            // The application's background bitmap is shown in the cover view while the thumbnail
            // loads.
            placeholderBitmap = ((MainApplication) getApplication())
                    .getBackgroundBitmap();
            imageWorker.setLoadingImage(placeholderBitmap);

            populateViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("PreviewOrderActivity", "onDestroy");
        
        // Guarded because the worker exists only when an order was passed.
        if (imageWorker != null) {
            imageWorker.closeCache();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Going back through the home button also reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("PreviewOrderActivity", "onPause");
        
        // Image work stops before the analytics session pauses.
        pauseLoading();
        
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        Log.d("PreviewOrderActivity", "onResume");

        // Image loading restarts each time the screen returns to the foreground.
        resumeLoading();
        
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
