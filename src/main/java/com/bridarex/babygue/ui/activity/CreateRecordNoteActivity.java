/*
 * Saves a recorded voice clip, passed by path in the extra_record extra, as a note with text.
 * onCreate resolves the current user first and closes with RESULT_CANCELED when there is none;
 * only after that does the record button get its listener. Saving creates a new timestamped .3gpp
 * file and passes the source and new paths to SaveRecordNoteTask behind a progress dialog that
 * cannot be cancelled. Back opens a discard dialog, and home returns to MainActivity.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileTools;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Creates a new note from a voice recording and a text comment.
 */
public class CreateRecordNoteActivity extends Activity {
	private ImageView recordButton = null;
	
	EditText noteEditText = null;
	User user = null;
	
	String recordPath = null;
	ProgressDialog progressDialog = null;

	/**
	 * Uses the stored current account first; otherwise the first user in the database is used and
	 * becomes current. Returns false only when no user exists.
	 */
	private boolean loadUser() {
		boolean loaded = false;
		UserDao userDao = UserDao.getInstance(this);
		String currentAccount = AppPreferences.getInstance(getApplicationContext())
				.getCurrentUserAccount();
		if (currentAccount != null && currentAccount.equals("") == false) {
			user = userDao.findByAccount(currentAccount);
		}

		if (user == null) {
			List userList = userDao.findAll();
			if (userList == null || userList.isEmpty()) {
				return loaded;
			} else {
				user = (User) userList.get(0);

				AppPreferences
						.getInstance(getApplicationContext())
						.setCurrentUserAccount(user.getAccount());
			}
		}
		
		loaded = true;
		return loaded;
	}

	private void showDiscardDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_discard_title)
				.setMessage(R.string.dialog_discard_message)
				.setPositiveButton(R.string.dialog_discard_btn,
						new CreateRecordNoteCancelListener(this))
				.setNegativeButton(R.string.dialog_discard_keep_btn,
						new CreateRecordNoteNoOpListener(this)).create();
		dialog.show();
	}

	/**
	 * Names the file RecordNote_<account>_<millis>.3gpp in the account's template directory and
	 * creates it, returning null when creation fails. Example: account x at time 1000 gives
	 * RecordNote_x_1000.3gpp.
	 */
	private String newRecordPath() {
		long timeStamp = System.currentTimeMillis();
		
		String dirPath = FileTools.getTemplatePath(user.getAccount());
		String newRecordPath = dirPath + "/"  + "RecordNote_"
				+ user.getAccount() + "_" + String.valueOf(timeStamp) + ".3gpp";

		Boolean res = FileTools.createFile(newRecordPath);
		if (res == false) {
			return null;
		}

		return newRecordPath;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first key-down of back opens the dialog; other back events fall through to
			// the default handling.
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getRepeatCount() == 0)) {
				showDiscardDialog();
				handled = true;
			}
		}

		if (handled == false) {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_thought);
		ActionBarUtil.setupHomeButton(getActionBar());
		
		recordButton = (ImageView) findViewById(R.id.recorderButton);
		noteEditText = (EditText) findViewById(R.id.noteEditText);
		recordPath = getIntent().getStringExtra("extra_record");
		if (loadUser() == false) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else {
			recordButton.setOnClickListener(new RecordClickListener(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.new_note_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.action_save:
			// May be null when the file could not be created; it is passed to the task as is.
			String recordPathBak = newRecordPath();
			progressDialog = new ProgressDialog(this, 0);
			progressDialog.setMessage(getResources().getString(
					R.string.process_saving_photo));
			progressDialog.setCancelable(false);
			progressDialog.show();

			SaveRecordNoteTask task = new SaveRecordNoteTask(this, recordPath, recordPathBak);
			task.execute();
			handled = true;
		    break;
		case android.R.id.home:
			// Home shows no discard dialog. With CLEAR_TOP, an existing MainActivity in the task
			// is brought back and the activities above it, including this one, are cleared.
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);  
			handled = true;
		    break;
		}
		if (handled == false) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
