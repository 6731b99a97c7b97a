package com.bridarex.kidsphotography.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.babygue.util.ActionBarHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * A title bar with a back control. The only click it handles finishes the activity.
 */
public class KPOrderResultActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903082);
		ActionBarHelper.hideActionBar(this);
		
		TextView title = (TextView) findViewById(2131558987);
    	title.setText(2131099941);
		findViewById(2131558584).setOnClickListener(this);
		findViewById(2131558986).setBackgroundColor(getResources().getColor(2131493097));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case 2131558584: {	
				finish();
				}
				break;	
			default:
				break;
		}
	}
	
	/**
	 * The MobclickAgent onPause and onResume calls must stay paired across the lifecycle.
	 */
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
