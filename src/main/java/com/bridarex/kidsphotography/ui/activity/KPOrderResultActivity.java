/*
 * Shows a fixed order-result page with a title, a themed header and a back arrow that closes it.
 * Pause and resume are reported to the analytics agent as a pair, so the time on this page is
 * counted.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.kidsphotography.R;
import com.umeng.analytics.MobclickAgent;

public class KPOrderResultActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_result);
		ActionBarHelper.hideActionBar(this);
		
		TextView title = (TextView) findViewById(R.id.tv_head_title);
    	title.setText(R.string.order_result_title);
		findViewById(R.id.iv_head_back).setOnClickListener(this);
		// Gives the header the same background colour as the other header screens.
		findViewById(R.id.tab_head_root).setBackgroundColor(getResources().getColor(R.color.head_tab_bg));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_head_back: {	
				finish();
				}
				break;	
			default:
				break;
		}
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
