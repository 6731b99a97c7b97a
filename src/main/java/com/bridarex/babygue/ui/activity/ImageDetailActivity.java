package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.WindowManager;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.FileTools;

import uk.co.senab.photoview.PhotoView;

/**
 * clase implements Image detail show feature.
 */
public class ImageDetailActivity extends FragmentActivity {
    private PhotoView photoView = null;

    private String imageUrl = "";

    private ImageFetcherBase imageFetcher = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show_detail);

        // The window is full screen so the photo can use the whole display.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBarUtil.init(this);

        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("image_url");

        // check parameter
        if (null == imageUrl || imageUrl.length() == 0 || !FileTools.isFilePresent(imageUrl)) {
            finish();
            return;
        }

        // init controls
        photoView = (PhotoView)findViewById(R.id.image_detail_photo_view);
        photoView.setOnViewTapListener(new PhotoTapListener(this));

        imageFetcher = ((MainApplication)getApplication()).getImageFetcher(this);
        ((MainApplication)getApplication()).resumeFetching();        // resume
        int[] imageSize = BitmapUtils.getImageSize(imageUrl);

        int imageWidth = imageSize[0];
        int imageHeight = imageSize[1];

        // Images whose size cannot be read, or is zero, are never loaded.
        if (imageWidth > 0 && imageHeight > 0) {
            if (null != imageFetcher) {
                // The scale is the square root of the pixel budget divided by the image area, and
                // it is applied to each side. For example, a 4000x3000 image gives
                // sqrt(2772000/12000000) ≈ 0.4806, so the image loads at about 1922x1441.
                final float standardSize = 2772000.0f;
                float scaleValue = (float)Math.sqrt(standardSize / imageWidth / imageHeight);

                // scale image down if it is larger than standardSize
                if (scaleValue > 0 && scaleValue < 1.0f) {
                    imageWidth = (int)(imageWidth * scaleValue);
                    imageHeight = (int)(imageHeight * scaleValue);
                }

                ImageData imageData = new ImageData(imageUrl, imageWidth, imageHeight, null);
                imageFetcher.loadImage(imageData, photoView);
            }
        }
    } // end of onCreate


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != imageFetcher) {
            // Releases the fetcher obtained from the application in onCreate.
            imageFetcher.release();
        }
        // photoView is not set when onCreate finished early
        if (null != photoView) {
            photoView.setImageDrawable(null);
        }
    } // end of onDestroy


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home: {           // return button in action bar
                finish();
                break;
            } // end of back button click

            default: {
                handled = super.onOptionsItemSelected(item);
            }

        }

        return handled;
    } // end of onOptionsItemSelected


    @Override
    protected void onPause() {
        super.onPause();
        ((MainApplication)getApplication()).flushImageCache();                // flush cache
        com.umeng.analytics.MobclickAgent.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MainApplication)getApplication()).resumeFetching();                // resume
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
