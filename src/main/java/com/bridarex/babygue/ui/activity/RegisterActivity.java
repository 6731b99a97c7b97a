/*
 * Runs the registration flow as fragments placed in the activity's content view, picking the
 * starting step from the "register_type" extra. With type 0 it starts at RegisterAccountFragment;
 * once onUserReady receives a User, RegisterBabyDetailFragment replaces the account fragment and
 * is put on the back stack. With any other type it goes straight to the detail fragment, using the
 * User passed in the intent. Fragments are looked up by tag before being added, so a recreated
 * activity does not stack duplicates. onRegisterCompleted ends the activity with RESULT_OK.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.register.AccountCallback;
import com.bridarex.babygue.ui.register.RegisterAccountFragment;
import com.bridarex.babygue.ui.register.RegisterBabyDetailFragment;
import com.bridarex.babygue.ui.register.RegisterCompletedListener;
import com.bridarex.babygue.util.ActionBarUtil;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends FragmentActivity implements AccountCallback, RegisterCompletedListener {
	
	/**
	 * 0 selects the full flow starting at the account step; any other value skips to the baby
	 * detail step.
	 */
	private int registerType = 0;
	/**
	 * Set from the intent in onCreate and replaced by onUserReady; the detail fragment is only
	 * built when this is non-null.
	 */
	private User user = null;
	
	/**
	 * Does nothing if the detail step is already showing, if the account step is absent (not the
	 * full flow), or if no user is known yet.
	 */
	private void showBabyDetailFragment() {
		Fragment detailFragment = getSupportFragmentManager().findFragmentByTag("RegisterBabyDetailFragment");
		if (detailFragment != null) {
			// already attached;
			return;
		}
		
		Fragment accountFragment = getSupportFragmentManager().findFragmentByTag("RegisterAccountFragment");
		if (accountFragment == null) {
			return;
		}
		
		if (user == null) {
			return;
		}
		
		detailFragment = RegisterBabyDetailFragment.newInstance(user);
		
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		trans.replace(android.R.id.content, detailFragment, "RegisterBabyDetailFragment");
		
		// Being on the back stack lets popBackStack in onOptionsItemSelected return to the account
		// step.
		trans.addToBackStack(null);
		trans.commit();
		// Runs the transaction at once so later tag lookups, such as the home-button check,
		// already see the detail fragment.
		manager.executePendingTransactions();
	}

	@Override
	public void onRegisterCompleted() {
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	@Override
	public void onUserReady(User _user) {
		// create baby info page
		if (_user != null) {
			// Null users are ignored, so the flow stays on the account step.
			user = _user;
			showBabyDetailFragment();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		ActionBarUtil.setupHomeButton(getActionBar());
		
		// 去除状态栏
		Window window = this.getWindow();
		// Puts the window in full-screen mode, hiding the status bar.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Intent intent = getIntent();
		registerType = intent.getIntExtra("register_type", 0);
		// May be null; in the detail-only path nothing is added then and the content stays empty.
		user = (User) intent.getParcelableExtra("user");
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = null;
		
		if (registerType == 0) { 
			// super.onCreate may already have restored the fragment, so it is only added when the
			// tag lookup finds none.
			Fragment accountFragment = fm.findFragmentByTag("RegisterAccountFragment");
			if (accountFragment == null) {
				accountFragment = new RegisterAccountFragment();
				trans = fm.beginTransaction();
				trans.add(android.R.id.content, accountFragment, "RegisterAccountFragment");
				trans.commit();
			}
		} else {
			Fragment detailFragment = fm.findFragmentByTag("RegisterBabyDetailFragment");
			if (detailFragment == null && user != null) {
				detailFragment = RegisterBabyDetailFragment.newInstance(user);
				trans = fm.beginTransaction();
				trans.add(android.R.id.content, detailFragment, "RegisterBabyDetailFragment");
				trans.commit();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean hadHandled = true;
		
		switch (item.getItemId()) {
		
		case android.R.id.home: {
			// In the full flow, home on the detail step goes back to the account step; in every
			// other case it closes the activity.
			if (registerType == 0) {
				Fragment detailFragment = getSupportFragmentManager().findFragmentByTag("RegisterBabyDetailFragment");
				if (detailFragment != null) {
					getSupportFragmentManager().popBackStack();
				} else {
					finish();
				}
			} else {
				finish();
			}
			
			break;
		}
		
		default:
			hadHandled = super.onOptionsItemSelected(item);
		}
		
		return hadHandled;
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
