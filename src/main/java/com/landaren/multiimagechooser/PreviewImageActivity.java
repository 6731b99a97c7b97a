/*
 * Full-screen pager for previewing an album's images and toggling their selection, returning the
 * modified list to the caller. onCreate reads the list and start index from the intent, counts the
 * items already selected, and hands the image paths to BasePictureActivity's photo pager in
 * reverse order. onPageSetupDone, also run after each toggle, refreshes the count, the included
 * label and the select icon for the current page. The select button toggles isSelected on that
 * page's item within a 50-image limit. Back or done puts the list, with an action code, into the
 * result.
 */
package com.landaren.multiimagechooser;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.activity.BasePictureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends BasePictureActivity implements View.OnClickListener {
	private ViewPager viewPager2;
	private RelativeLayout topBar = null;	
	private RelativeLayout bottomBar = null;
	private ImageView backButton = null;
	private TextView doneButton = null;
	private TextView countText = null;
	private ImageView selectButton = null;
	private TextView includedLabel = null;

	private List imageList = null; 
	/**
	 * Number of items with isSelected set; counted in onCreate and adjusted by each toggle.
	 */
	private int selectedCount = 0;	// 选中的数量
	
	private int maxSelection = 50;	//最大选择数量
	
	private void setResultAction(int action) {
		Intent intent = new Intent();
		
		// The list carries every item's updated isSelected flag; action 0 comes from back and 1
		// from done.
		intent.putExtra("extra_imagelist", (Serializable) imageList);
		intent.putExtra("extra_result_action", action);
		
		setResult(RESULT_OK, intent);	
	}
	
	final void hideControls() {
		topBar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		topBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out_fast));
		bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out_slow));
	}
	
	final void showControls() {
		topBar.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		topBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in_fast));
		bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in_slow));
	}

	
	@Override
	protected void onPageSetupDone() {
		int total = 0;
		if (imageList != null) {
			total = imageList.size();
		}
		
		int pos = getCurrentPosition();
		if (pos >= 0 && pos < total) {
			
			countText.setText(String.valueOf(selectedCount));
			
			// Pages run in reverse list order, so page pos maps to item total - pos - 1; with 5
			// items, page 0 is item 4.
			ImageItem imageItem = (ImageItem) imageList.get(total - pos - 1);
			
			includedLabel.setVisibility(View.GONE);
			if (imageItem.isIncluded) {
				includedLabel.setVisibility(View.VISIBLE);
			}
			selectButton.setImageResource(R.drawable.publish_unselected);
			if (imageItem.isSelected) {
				selectButton.setImageResource(R.drawable.publish_selected);
			}
		}
	}
	
	@Override
	public void onViewTap(View view, float x, float y) {
		// Tapping toggles the low-profile system UI flag; the SystemUiVisibilityListener set in
		// onCreate receives the resulting change.
		if ((viewPager2.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
    		viewPager2.setSystemUiVisibility(0);
    	}
    	else {
    		viewPager2.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    	}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This runs for key down and key up alike, and each call rebuilds the same result
			// before the default handling.
			setResultAction(0);
		}
		
		return super.dispatchKeyEvent(event);
	}
	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_button) {
			setResultAction(0);
			finish();
		}
		else if (v.getId() == R.id.done_button) {
			setResultAction(1);
			finish();
		}
		else if (v.getId() == R.id.selectButton) {
			int total = 0;
			if (imageList != null) {
				total = imageList.size();
			}
			
			int pos = getCurrentPosition();
			if (pos >= 0 && pos < total) {
				ImageItem imageItem = (ImageItem) imageList.get(total - pos - 1);
				// Below the limit any toggle is allowed; at the limit only deselecting is, and
				// otherwise a toast shows the limit. For example, with 50 selected, tapping a
				// selected image drops the count to 49.
				if (selectedCount < maxSelection) {
					imageItem.isSelected = !imageItem.isSelected;
					selectedCount += (imageItem.isSelected)?1:-1;	
					
					onPageSetupDone();
				}
				else {
					if (imageItem.isSelected) {
						imageItem.isSelected = false;
						selectedCount--;
						onPageSetupDone();
					}
					else {
						//超过最大选择图片数量上限
						Toast.makeText(getApplicationContext(), ""+ maxSelection + "", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.picturedetail_activity_screen_slide);
		
		// Hides the status and action bars so that images fill the screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().hide();
		
		topBar = (RelativeLayout) findViewById(R.id.topBar);

		bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
		backButton = (ImageView) findViewById(R.id.back_button);
		doneButton = (TextView) findViewById(R.id.done_button);
		countText = (TextView) findViewById(R.id.countText);
		selectButton = (ImageView) findViewById(R.id.selectButton);
		includedLabel = (TextView) findViewById(R.id.label_included);
		
		viewPager2 = (ViewPager)findViewById(R.id.wallpaper_vp);
		
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		int showImageIndex = intent.getIntExtra("extra_image", -1);  	// 传入选择查看的图像index
		imageList = (List) intent.getSerializableExtra("extra_imagelist");
		
		ArrayList uriList = new ArrayList();
		
		int total = 0;
		if (imageList != null) {
			total = imageList.size();
		}
		
		// Walking the list backwards reverses uriList, which matches the index mapping used in
		// onPageSetupDone and onClick.
		for (int i = total - 1; i >= 0; i--) {
			if (((ImageItem)imageList.get(i)).isSelected) {
				selectedCount++;	
			}
			
			uriList.add(((ImageItem)imageList.get(i)).imagePath);
		}
		
		int currPos = -1;
		if (showImageIndex != -1) {
			// The caller's index becomes a reversed page: index 0 of 10 items is page 9, and -1
			// stays -1 when no index is given.
			currPos = total - showImageIndex - 1;
		}
		super.setupPhotoPager(viewPager2, uriList, currPos);
		
		viewPager2.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Reports pause and resume to an analytics agent.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	
}
