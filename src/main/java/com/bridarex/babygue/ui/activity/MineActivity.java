/*
 * Shows the signed-in user's profile page: the baby's name, birthday and round portrait, two
 * preference switches, and rows that open other screens. onCreate binds the views and sends every
 * row click to onClick and each switch to its own listener object, then loadUser fills the header
 * from the local user store, falling back to the first stored user. The settings row wraps its
 * screen between SyncTools.setBreakpoint and, when request 33 returns, eraseBreakpoint. Umeng
 * analytics is told of each resume and pause.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.SyncTools;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MineActivity extends FragmentActivity implements View.OnClickListener {
	
	private LinearLayout settingLayout = null;
	
	private ImageView portraitView = null;
	
	private TextView babyNameView = null;
	private TextView babyBirthdayView = null;
	
	private RelativeLayout orderLayout = null;
	private RelativeLayout accountLayout = null;
	private RelativeLayout feedbackLayout = null;
	private RelativeLayout aboutLayout = null;
	private RelativeLayout faqLayout = null;
	private RelativeLayout marketLayout = null;

	private TextView logoutView = null;
	
	private Switch notifySwitch = null;
	private Switch soundSwitch = null;

	@Override
	public void onClick(View v) {
		// One listener serves all rows and the view id picks the action; any id without a case
		// does nothing.
		switch (v.getId()) {
		case R.id.lay_user_setting: {
			// Settings opens only when checkCreateAllowed returns true. The breakpoint is set
			// first so it is in place before SettingActivity runs, and request code 33 lets
			// onActivityResult erase it on return.
			if (DeleteUtils.checkCreateAllowed(getApplicationContext(), 0)) {
				SyncTools.setBreakpoint();
				startActivityForResult(new Intent(MineActivity.this, SettingActivity.class), 33);
			}
			break;
		}
		case R.id.lay_my_order: {
			// MyOrderActivity finishes at once without a non-empty "account" extra, so the current
			// account is passed under that key.
			String account = AppPreferences.getInstance(getApplicationContext()).getCurrentUserAccount();
			Intent intent = new Intent(MineActivity.this, MyOrderActivity.class);
			intent.putExtra("account", account);
			startActivity(intent);
			break;
		}
		case R.id.lay_feedback: {
			Intent intent = new Intent(MineActivity.this, FeedbackActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.lay_about: {
			Intent intent = new Intent(MineActivity.this, AboutUsActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.lay_faq: {
			Intent intent = new Intent(MineActivity.this, FAQActivity.class);
			intent.putExtra("actionType", 1);
			startActivity(intent);
			break;
		}
		case R.id.lay_goto_market: {
			// The market: scheme asks an installed store app for this package's page. On a device
			// with none, startActivity throws ActivityNotFoundException, which is turned into a
			// short toast instead of a crash.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(MineActivity.this, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
			}
			break;			
		}
		case R.id.tv_logout_button: {
			showLogoutDialog();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);

		ActionBar actionBar = getActionBar();
		ActionBarUtil.setupHomeButton(actionBar);
		
		settingLayout = (LinearLayout)findViewById(R.id.lay_user_setting);
		portraitView = (ImageView) findViewById(R.id.img_user_portrait);
		babyNameView = (TextView) findViewById(R.id.tv_baby_name);
		babyBirthdayView = (TextView) findViewById(R.id.tv_baby_birthday);
		orderLayout = (RelativeLayout) findViewById(R.id.lay_my_order);
		accountLayout = (RelativeLayout) findViewById(R.id.lay_my_account);
		feedbackLayout = (RelativeLayout) findViewById(R.id.lay_feedback);
		aboutLayout = (RelativeLayout) findViewById(R.id.lay_about);
		faqLayout = (RelativeLayout) findViewById(R.id.lay_faq);
		marketLayout = (RelativeLayout) findViewById(R.id.lay_goto_market);
		logoutView = (TextView) findViewById(R.id.tv_logout_button);
		
		notifySwitch = (Switch) findViewById(R.id.tb_notify);
		soundSwitch = (Switch) findViewById(R.id.tb_sound);
		
		settingLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		faqLayout.setOnClickListener(this);
		marketLayout.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		
		// The switches get their own listener objects, so toggling them never reaches onClick.
		notifySwitch.setOnCheckedChangeListener(new VibrateToggleListener(this));
		soundSwitch.setOnCheckedChangeListener(new SoundToggleListener(this));
		
		// loadUser runs last because it writes into the views and switches found above.
		loadUser();
	}
	
	/**
	 * Picks the user to show: the stored current account if it matches a local user, otherwise the
	 * first user from findAll, which is then saved as current. With no users at all the activity
	 * finishes and returns before any view is touched. Example: the stored account is empty and
	 * two users are stored, so the first is shown and its account becomes current.
	 */
	private void loadUser() {
		UserDao userDao = UserDao.getInstance(getApplicationContext());
		User user = null;
		String account = AppPreferences.getInstance(getApplicationContext()).getCurrentUserAccount();
		if (account != null && !account.equals("")) {
			user = userDao.findByAccount(account);
		}
		if (user == null) {
			List<User> users = userDao.findAll();
			if (users != null && !users.isEmpty()) {
				user = users.get(0);
				AppPreferences.getInstance(getApplicationContext()).setCurrentUserAccount(user.getAccount());
			} else {
				finish();
				return;
			}
		}
		
		babyNameView.setText(user.getBaby_name());
		// The birthday is stored as decimal epoch milliseconds, and Long.valueOf throws
		// NumberFormatException on null or non-numeric text. The pattern puts a fixed label before
		// the yyyy-MM-dd date, formatted in the device time zone.
		long date = Long.valueOf(user.getBaby_birthday());
		SimpleDateFormat sdf = new SimpleDateFormat("生日: yyyy-MM-dd", Locale.CHINA);
		babyBirthdayView.setText(sdf.format(new Date(date)));
		
		String portrait = user.getPortrait();
		int width = getResources().getDimensionPixelSize(R.dimen.portrait_circle_size);
		if (portrait != null && portrait.length() > 0) {
			// The circle radius is half the portrait dimension, so 120 px gives radius 60, with a
			// 3-wide white border. An empty path or a null bitmap leaves the layout's default
			// image.
			Bitmap bitmap = BitmapUtils.loadCircleWithBorder(portrait, width/2, 3, Color.WHITE);
			if (bitmap != null) {
				portraitView.setImageBitmap(bitmap);
			}
		}
		
		// The switches are read with the loaded user's account, which may be the fallback user's
		// account.
		account = user.getAccount();
		boolean readOnly = AppPreferences.getInstance(getApplicationContext()).isReadOnlyOn(account);
		// The notify switch mirrors isReadOnlyOn and the sound switch mirrors isSyncOnlyOnWifi for
		// that account. setChecked calls the listeners attached in onCreate whenever the state
		// changes.
		notifySwitch.setChecked(readOnly);
		boolean syncOnly = AppPreferences.getInstance(getApplicationContext()).isSyncOnlyOnWifi(account);
		soundSwitch.setChecked(syncOnly);
	}
	
    /**
     * Cancel has no listener and only closes the dialog; confirm hands control to
     * LogoutConfirmListener.
     */
    private void showLogoutDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title_text).setMessage(R.string.msg_confirm_logout)
			.setPositiveButton(R.string.action_confirm_text, new LogoutConfirmListener(this))
			.setNegativeButton(R.string.action_cancel_text, null)
			.create().show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isFinished = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			isFinished = true;
			break;
		default:
			isFinished = super.onOptionsItemSelected(item);
			break;
		}
		return isFinished;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, so Umeng can time each visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Any result code for 33 erases the breakpoint set before SettingActivity opened, so a
		// canceled settings screen clears it too.
		case 33:
			SyncTools.eraseBreakpoint();
			break;
		default:
			break;
		}
	}
}
