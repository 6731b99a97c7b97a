/*
 * Shows and edits the current account's baby profile: name, birthday, sex, relationship, portrait
 * and background image. onCreate finds the views, wires the listeners and fills the relationship
 * adapter from a string array. It then calls loadUser, which picks the user and copies its fields
 * into the views. Edits collect in fields such as birthday, newPortrait and newBackground. On Back
 * or the Up button, saveUserData checks them and writes any changes through UserDao; only after it
 * succeeds is the user broadcast sent and the activity finished. Picked images come back through
 * onActivityResult, which passes them on to the PhotoPicker kept in photoPickerDialog.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.PhotoPicker;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.FileTools;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends Activity implements View.OnClickListener {
	private EditText babyNameView = null;
	EditText birthdayView = null;
	private Button portraitButton = null;
	private Button backgroundButton = null;
	RadioButton maleRadio = null;
	RadioButton femaleRadio = null;
	ImageView portraitView = null;
	ImageView backgroundView = null;
	Spinner relationshipSpinner = null;
	private ImageView accountIconView = null;
	private TextView accountNameView = null;
	private TextView accountBindView = null;
	
	private PhotoPicker photoPickerDialog = null;
	private UserDao userDao = null;
	
	/**
	 * The profile being edited; loadUser sets it and saveUserData changes it in place before
	 * passing it to updateUser.
	 */
	User user = null;
	/**
	 * Images that were picked but not yet written to disk; a non-null value counts as a pending
	 * change, and saveUserData recycles and clears them after saving.
	 */
	Bitmap newPortrait = null;
	Bitmap newBackground = null;
	int screenWidth = 0;
	int screenHeight = 0;
	
	/**
	 * Birthday in epoch milliseconds, the unit used by new Date and Calendar.setTimeInMillis; 0
	 * makes the picker open on today.
	 */
	long birthday = 0;
	ArrayAdapter relationshipAdapter = null;
	int relationshipIndex = -1;
	
	/**
	 * Hides the soft keyboard tied to the given field's window, but only when the input method
	 * manager reports itself active.
	 */
	void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive())
			imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void loadUser() {
		
		userDao = UserDao.getInstance(getApplicationContext());
		
		// The account id stored in preferences is tried first; a null or empty id skips the
		// lookup, so the fallback below runs.
		String current_account = AppPreferences.getInstance(getApplicationContext()).getCurrentAccount();
		if (current_account != null && !current_account.equals(""))
			user = userDao.findByAccount(current_account);

		// Fallback: the first stored user becomes current and is written back to preferences. With
		// no users at all the activity finishes and the rest of this method is skipped.
		if (user == null) {
			List<User> users = userDao.findAll();
			if (users == null || users.isEmpty()) {
				finish();
				return;
			}

			user = users.get(0);
			AppPreferences.getInstance(getApplicationContext()).setCurrentAccount(user.getAccount());
			current_account = user.getAccount();
		}

		// current_account is the value read from preferences, or the fallback user's account when
		// the fallback was used.
		if (current_account.contains("@weibo.babygue.tpl")) {	
			accountIconView.setImageResource(R.drawable.sina);
			accountNameView.setText(user.getAccount_name());
			accountBindView.setEnabled(false);
			accountBindView.setTextColor(getResources().getColor(R.color.light_gray));
		} else if (current_account.contains("@qq.babygue.tpl")) {
			accountIconView.setImageResource(R.drawable.qq);
			accountNameView.setText(user.getAccount_name());
			accountBindView.setEnabled(false);
			accountBindView.setTextColor(getResources().getColor(R.color.light_gray));
		} else if (current_account.contains("@weixin.babygue.tpl")) {
			accountIconView.setImageResource(R.drawable.weixin);
			accountNameView.setText(user.getAccount_name());
			accountBindView.setEnabled(false);
			accountBindView.setTextColor(getResources().getColor(R.color.light_gray));
		} else {
			// An account without any of the three suffixes shows its raw account id and keeps the
			// bind control enabled.
			accountNameView.setText(current_account);
		}
		
		babyNameView.setText(user.getBaby_name());
		
		// The stored birthday is converted to a long; the date text uses the birthday_format
		// pattern with a fixed Chinese locale.
		birthday = Long.valueOf(user.getBaby_birthday());
		SimpleDateFormat formatter = new SimpleDateFormat(getResources().getString(R.string.birthday_format), Locale.CHINA);
		birthdayView.setText(formatter.format(new Date(birthday)));

		String portraitPath = user.getPortrait();
		if (portraitPath != null && portraitPath.length() > 0) {
			// The portrait is loaded at half the portrait_wh dimension; if loading fails, the
			// layout's default image stays.
			int portraitWH = getResources().getDimensionPixelSize(R.dimen.portrait_wh) / 2;
			Bitmap portraitBitmap = BitmapUtils.loadPortraitBitmap(portraitPath, portraitWH, 3, Color.WHITE);
			if (portraitBitmap != null)
				portraitView.setImageBitmap(portraitBitmap);
		}

		// These fixed dimensions are not read from the display; they set the rectangle the
		// background is loaded into.
		screenWidth = 640;
		screenHeight = 854;
		
		String backgroundPath = user.getBackground();
		if (backgroundPath != null && backgroundPath.length() > 0) {
			Bitmap backgroundBitmap = BitmapUtils.loadBackgroundBitmap(backgroundPath, new Rect(0, 0, screenWidth, screenHeight), 10.0f);
			if (backgroundBitmap != null)
				backgroundView.setImageBitmap(backgroundBitmap);
		}
		
		View baby_info_page = findViewById(R.id.baby_info_page);
		baby_info_page.getViewTreeObserver().addOnGlobalLayoutListener(new SettingLayoutListener(SettingActivity.this, baby_info_page));

		// Any sex value other than exactly "male" checks the female button.
		if (user.getBaby_sex().equals("male"))
			maleRadio.setChecked(true);
		else
			femaleRadio.setChecked(true);
		
		String relationship = user.getRelationship();
		// A stored value missing from the list is inserted before the last entry. Example: with 5
		// entries and an unknown value, getPosition gives -1 and count is 5, so the value goes in
		// at index 4, the old last entry moves to 5, and the spinner selects 4.
		if (relationship != null && relationship.length() > 0) {
			int pos = relationshipAdapter.getPosition(relationship);
			int count = relationshipAdapter.getCount();
			if (pos < 0 || pos >= count) {
				relationshipAdapter.insert(relationship, count - 1);
				pos = count - 1;
			}
			relationshipSpinner.setSelection(pos);
		}
	}
	
	/**
	 * Only rejects empty text, so a whitespace-only name passes; the birthday is checked by its
	 * displayed text, not by the birthday field.
	 */
	private Boolean isInputValid() {
		String name = babyNameView.getText().toString();
		String birthday = birthdayView.getText().toString();
		
		if (name.equals("") || birthday.equals(""))
			return false;
			
		return true;
	}
	
	/**
	 * Compares the current view state with the loaded user, with the bitmap check first; the first
	 * difference found returns true.
	 */
	private Boolean isUserChanged() {
		if (newBackground != null || newPortrait != null)
			return true;
		
		String name = babyNameView.getText().toString();
		if (!user.getBaby_name().equals(name))
			return true;
		
		if (user.getBaby_birthday() != birthday)
			return true;

		String sex = maleRadio.isChecked() ? "male" : "female";
		if (!user.getBaby_sex().equals(sex))
			return true;
	
		String strRelationship = relationshipSpinner.getSelectedItem() != null ? relationshipSpinner.getSelectedItem().toString() : "";
		// When the stored relationship is null, a spinner choice alone is not counted as a change.
		if (user.getRelationship() != null && !user.getRelationship().equals(strRelationship))
			return true;
		
		return false;
	}
	
	/**
	 * Returns false only for invalid input, after showing an error dialog. Unchanged data also
	 * returns true, so callers still broadcast and finish.
	 */
	private boolean saveUserData() {
		
        boolean result = true;
        if (!isInputValid()) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(R.string.input_error)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
            result = false;
        }
        else if (isUserChanged()) {
        	Log.d("SettingActivity", "savaUserData");
        	
    		String account_name = babyNameView.getText().toString();
    		user.setBaby_name(account_name);
    		user.setBaby_birthday(birthday);
    		if (maleRadio.isChecked())
    			user.setBaby_sex("male");
    		else
    			user.setBaby_sex("female");
    		String strRelationship = relationshipSpinner.getSelectedItem() != null ? relationshipSpinner.getSelectedItem().toString() : "";
    		user.setRelationship(strRelationship);
    		
    		// Each picked bitmap is written as a JPEG to a path derived from the account, then
    		// recycled and nulled so a later isUserChanged no longer counts it; the portrait uses
    		// quality 100 and the background 80.
    		if (newPortrait != null) {
            	String portrait_path = FileTools.getPortraitPath(user.getAccount());
            	BitmapUtils.saveBitmapWithFormat(newPortrait, portrait_path, Bitmap.CompressFormat.JPEG, 100);
            	user.setPortrait(portrait_path);
    			newPortrait.recycle();
    			newPortrait = null;
    		}
    		
    		if (newBackground != null) {
            	String background_path = FileTools.getBackgroundPath(user.getAccount());
    			BitmapUtils.saveBitmapWithFormat(newBackground, background_path, Bitmap.CompressFormat.JPEG, 80);
            	user.setBackground(background_path);
    			newBackground.recycle();
    			newBackground = null;
    		}
    		
    		// The modification time is stored as a millisecond string before the row is updated.
    		user.setLastModified(String.valueOf(System.currentTimeMillis()));
    		userDao = UserDao.getInstance(getApplicationContext());
    		userDao.updateUser(user);
    	}
		
		return result;
	}
	
	/**
	 * Builds the name dialog from dialog_account_name; the cancel button, the save button and a
	 * back-press cancel each get their own listener, and each listener receives the dialog's
	 * EditText.
	 */
	final void showNameEditDialog() {
		final View nameEditView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_account_name, null);
		final EditText nameEditText = (EditText)nameEditView.findViewById(R.id.name_edit);

		AlertDialog.Builder nameEditBuilder = new AlertDialog.Builder(this);
		nameEditBuilder.setTitle(R.string.baby_name);
		nameEditBuilder.setView(nameEditView);
		nameEditBuilder.setNegativeButton(R.string.cancel, new NameDialogCancelListener(SettingActivity.this, nameEditText));
		nameEditBuilder.setPositiveButton(R.string.save, new NameDialogSaveListener(SettingActivity.this, nameEditText));
		nameEditBuilder.setOnCancelListener(new NameDialogDismissListener(SettingActivity.this, nameEditText));
		nameEditBuilder.create().show();
	}
	
	public void showBirthdayPicker() {
		Calendar birthdayCal = Calendar.getInstance();
		// Without a positive birthday the picker starts on today; Calendar months are zero-based,
		// which is what DatePickerDialog expects.
		if (birthday > 0)
			birthdayCal.setTimeInMillis(birthday);
		DatePickerDialog birthdayPicker = new DatePickerDialog(
				SettingActivity.this, 
				new BirthdayPickedListener(SettingActivity.this), 
				birthdayCal.get(Calendar.YEAR), 
				birthdayCal.get(Calendar.MONTH), 
				birthdayCal.get(Calendar.DAY_OF_MONTH));
		birthdayPicker.show();
	}
	
	public void showImagePicker(Boolean isCameraPick)
	{
		// The picker is kept in a field because onActivityResult must pass the result to this same
		// instance; onClick passes true for the portrait button and false for the background
		// button.
		photoPickerDialog = new PhotoPicker(this, isCameraPick.booleanValue(), new ImagePickedListener(this, isCameraPick));
		if (photoPickerDialog != null)
			photoPickerDialog.pickImage(true);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Handles only the first Back press, not repeats. The event is consumed even when saving
		// fails, so the activity stays open behind the error dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			if (saveUserData())
			{				
				// The broadcast follows every successful save, whether or not anything changed.
				sendBroadcast(new Intent("android.intent.action.babygue.user"));
				finish();
			}
			return true;
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 
		super.onActivityResult(requestCode, resultCode, intent);
		if (photoPickerDialog != null)
			photoPickerDialog.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.details_modify_portrait:
			showImagePicker(true);
			break;
		case R.id.details_modify_background:
			showImagePicker(false);
			break;
		case R.id.birthday_content:
			showBirthdayPicker();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
        
        ActionBarUtil.setup(getActionBar());

        babyNameView = (EditText)findViewById(R.id.baby_name_content);
        birthdayView = (EditText)findViewById(R.id.birthday_content);
		portraitButton = (Button)findViewById(R.id.details_modify_portrait);
		backgroundButton = (Button)findViewById(R.id.details_modify_background);
		portraitView = (ImageView)findViewById(R.id.portrait);
		backgroundView = (ImageView)findViewById(R.id.background);
		maleRadio = (RadioButton)findViewById(R.id.male_radio);
		femaleRadio = (RadioButton)findViewById(R.id.female_radio);
		relationshipSpinner = (Spinner)findViewById(R.id.relationship_spinner);
		accountIconView = (ImageView)findViewById(R.id.account_icon);
		accountNameView = (TextView)findViewById(R.id.account_name);
		accountBindView = (TextView)findViewById(R.id.account_bind_button);
		

        maleRadio.setOnCheckedChangeListener(new MaleCheckedListener(SettingActivity.this));
        femaleRadio.setOnCheckedChangeListener(new FemaleCheckedListener(SettingActivity.this));
        portraitButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        
        relationshipAdapter = new ArrayAdapter(SettingActivity.this, android.R.layout.simple_spinner_item);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationshipSpinner.setAdapter(relationshipAdapter);
        relationshipSpinner.setOnItemSelectedListener(new RelationshipSelectedListener(SettingActivity.this));
        
        // The adapter is filled before loadUser runs, because loadUser looks up the stored
        // relationship's position in it.
        String[] relationships = getResources().getStringArray(R.array.array_relationship);
        for (int i = 0; i < relationships.length; ++i)
        	relationshipAdapter.add(relationships[i]);
        
        accountBindView.setOnClickListener(new AccountBindClickListener(SettingActivity.this));
		// loadUser has to come last: it writes into the views found above and may call finish when
		// no user exists.
		loadUser();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_setting, menu);
		// Returning false means the inflated menu is not shown.
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    // The Up button saves the same way as Back: it stays open on failure, otherwise it
	    // broadcasts and finishes.
	    case android.R.id.home:
			if (saveUserData())
			{
				sendBroadcast(new Intent("android.intent.action.babygue.user"));
				finish();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session tracking, paired with the call in onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
