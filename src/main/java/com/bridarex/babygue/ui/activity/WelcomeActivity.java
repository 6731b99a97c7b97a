/*
 * Runs a three-page image guide in a ViewPager, with a row of indicator dots that marks the
 * current page by disabling its dot. onCreate initializes the app, builds the page views and dots,
 * and hands the activity to a pager adapter and listener objects. It then wires the skip, start
 * and next labels. currentIndex holds the page whose dot is disabled, and goToPage and
 * updateIndicator accept only positions of pages and dots that were actually built. The user
 * leaves for MainActivity from the skip label, or when a returned result reports RESULT_OK;
 * onDestroy detaches the adapter and drops the view lists.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.AppInitializer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends FragmentActivity {

	static final String TAG = WelcomeActivity.class.getSimpleName();

	private TextView skipText   = null;
	private TextView startText  = null;
	private TextView nextText   = null;
	private ViewPager  viewPager      = null;
	private LinearLayout indicatorLayout = null;

	private GuidePagerAdapter pagerAdapter = null;
	List<View> pageViews = null;

	/**
	 * One guide page and one indicator dot are built per entry, so the length of this array sets
	 * the page count, here three.
	 */
	private static final int[] guideImageIds = {
		R.drawable.pic_welcome_one,
		R.drawable.pic_welcome_two,
		R.drawable.pic_welcome_three,
	};

	private List<ImageView> dotViews = null;
	
	/**
	 * Index of the dot that is currently disabled; it starts at 0 to match the first page.
	 */
	private int currentIndex = 0;
	
	/**
	 * Out-of-range positions are ignored: pressing next on the last page asks for index 3 of 3
	 * pages, and nothing happens.
	 */
	final void goToPage(int pos){
		if( (pos >= 0) && ( pos < pageViews.size() ) ){
			viewPager.setCurrentItem(pos);
		}
	}
	
	private Boolean initApp(){//初始化
    	AppInitializer.init(this);
    	return true;
	}

	/**
	 * Moves the disabled marker. With currentIndex 0 and position 2, dot 2 is disabled, dot 0 is
	 * re-enabled and currentIndex becomes 2. A position that is out of range or equal to
	 * currentIndex returns without touching any dot.
	 */
	final void updateIndicator(int position) {
		if( (position < 0) || (position > dotViews.size() - 1 ) || (currentIndex == position) ) {
			return;
		}
		dotViews.get(position).setEnabled(false);
		dotViews.get(currentIndex).setEnabled(true);
        currentIndex = position;
	}
	
    private void initPageViews()
    {
		// Reusing and clearing the list keeps repeated calls from stacking duplicate pages.
		if(pageViews == null){
			pageViews = new ArrayList<View>();				    	
		}else{
			pageViews.clear();
		}

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    			
		for(int i=0; i<guideImageIds.length; i++){
			RelativeLayout view = new RelativeLayout(this);			
			view.setLayoutParams(imageParams);
			
    		ImageView imageView = new ImageView(this);			
    		imageView.setLayoutParams(imageParams);    			
    		imageView.setImageResource(guideImageIds[i]);
    		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    		
    		view.addView(imageView);
    	
    		pageViews.add(view);	
        }
    }
    
    private void initIndicatorDots()
    {
    	if(dotViews == null){
    		dotViews  = new ArrayList<ImageView>();
    	}else{
    		dotViews.clear();
    	}
        LinearLayout.LayoutParams indicatorLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        
        // Each dot is tagged with its page index i, so the index can be read back from the view
        // itself.
        for(int i=0; i<guideImageIds.length; i++){
        	int margin = getResources().getDimensionPixelSize(R.dimen.guide_image_indicator_margin);
			ImageView view = new ImageView(this);

			view.setLayoutParams(indicatorLayoutParams);
			view.setImageResource(R.drawable.bg_indicator_dot);
			view.setPadding(margin, margin, margin, margin);
			view.setClickable(true);
			view.setEnabled(true);			
			view.setTag(i);
			
	        dotViews.add(view);
        }
    }
    
    private void releaseViews() {
    	Log.d(TAG, "releaseViews");
		// The pager is detached from the adapter before the page list it was built from is cleared
		// and released.
		viewPager.setAdapter(null);
		pagerAdapter = null;
		if(pageViews != null){
			pageViews.clear();
			pageViews = null;
		}
    }
    
    private void releaseIndicator() {
		indicatorLayout.removeAllViews();
		if(dotViews != null){
			dotViews.clear();
			dotViews = null;
		}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 16 and 17 are handled the same way: on RESULT_OK the guide opens
		// MainActivity and closes itself, and any other result or code leaves it open.
		switch(requestCode){
		case 16:
			if (resultCode == RESULT_OK){
				Intent intent = new Intent(this, MainActivity.class);    
				startActivity(intent);    	    
				finish();
			}			
			break;
	           
		case 17:			    		
			if(resultCode == RESULT_OK){        	
				Intent intent = new Intent(this, MainActivity.class);    
				startActivity(intent);    	    
				finish();
			}
			break;						  
		default:
		}

	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // App initialization runs after the layout is set and before any view is looked up.
        initApp();
        
        skipText   = (TextView) findViewById(R.id.skip_text);
        startText  = (TextView) findViewById(R.id.start_text);
        nextText   = (TextView) findViewById(R.id.next_text);
        viewPager      = (ViewPager ) findViewById(R.id.guid_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);

        startText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps straight to index 2, the last of the three guide pages.
				goToPage(2);
			}
        });
        
        skipText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		    	Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
		    	startActivity(intent);
		    	
		    	finish();
			}
        });
              
        nextText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToPage(currentIndex+1);
			}
        });

        // Pages and dots must exist before the adapter and the page-change listener, both given
        // this activity, are created and attached.
        initPageViews();
        initIndicatorDots();
        
        pagerAdapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        
        for(int i=0; i<dotViews.size(); i++){
        	dotViews.get(i).setOnClickListener(new GuideDotClickListener(this));
            indicatorLayout.addView(dotViews.get(i));	
        }
        // In the starting state the first page is current, so its dot is disabled and all the
        // others stay enabled.
        currentIndex = 0;
        dotViews.get(currentIndex).setEnabled(false);    	
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }

    @Override
	protected void onDestroy(){
    	Log.d(TAG, "onDestroy");
    	super.onDestroy();
		// Release runs after super.onDestroy, and both view lists end up null.
		releaseViews();
		releaseIndicator();
	}
    
    @Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		// Paired with the onResume call, so the analytics library can track the span in which this
		// activity is in the foreground.
		MobclickAgent.onPause(this);
	}

    @Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		MobclickAgent.onResume(this);
	}
    
}
