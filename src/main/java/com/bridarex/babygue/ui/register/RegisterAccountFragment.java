/*
 * Registration form with account, password and confirmation fields and a submit menu item.
 * Submitting validates the input and shows a notice for the first failing rule, then checks
 * whether the account exists, first in the local user table and, if not found there, by a remote
 * query answered through RegisterRemoteCallback. While that query runs, a non-cancelable spinner
 * is shown and the fields are locked until the callback calls hideProgress and submitRegistration.
 * A new account is wrapped in a User and handed to the host through AccountCallback.
 */
package com.bridarex.babygue.ui.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.remote.AccountExistedListener;
import com.bridarex.babygue.util.remote.RemoteTools;

public class RegisterAccountFragment extends Fragment {

	private EditText accountInput = null;
	private EditText passwordInput = null;
	private EditText confirmInput = null;
	
	private ProgressDialog progressDialog = null;
	
	/**
	 * Stays null when the host activity does not implement AccountCallback.
	 */
	private AccountCallback callback = null;

	/**
	 * 置为真时，异步检查帐号是否存在。via {@link #remoteCallback}
	 */
	int accountExists = 0;

	/**
	 * Holds this fragment so the remote answer can unlock the form and continue the submission.
	 */
	AccountExistedListener remoteCallback = new RegisterRemoteCallback(this);
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not an AccountCallback is tolerated; callback stays null and a valid
			// form is then not handed on.
			callback = (AccountCallback) activity;
		} catch (ClassCastException e) {
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Required for onCreateOptionsMenu to run, which adds the submit item.
		setHasOptionsMenu(true);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.register_account_fragment_menu, menu);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.register_account_fragment, container, false);
		accountInput = (EditText) v.findViewById(R.id.account_input);
		passwordInput = (EditText) v.findViewById(R.id.password_input);
		confirmInput = (EditText) v.findViewById(R.id.confirm_password_input);
		return v;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the submit item is consumed here; other items fall to the default handling.
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.menu_register_submit:
			onSubmit();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onOptionsMenuClosed(android.view.Menu)
	 */
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 验证是否符合规则
	 */
	private int validateInput() {
		int error = 0;
		final String account = accountInput.getText().toString();
		final String password = passwordInput.getText().toString();
		final String confirm = confirmInput.getText().toString();
		if (account.equals("")) {
			error = 1;
		} else if (!account.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) {
			error = 2;
		} else if (password.length() < 6 || password.length() > 16) {
			error = 3;
		} else if (confirm.length() < 6 || confirm.length() > 16) {
			error = 4;
		} else if (!password.equals(confirm)) {
			error = 5;
		}
		return error;
	}

	/**
	 * Called directly from onSubmit with the local result, or from RegisterRemoteCallback with the
	 * remote answer; an existing account only shows a notice.
	 */
	void submitRegistration(boolean accountExisted){
		if(accountExisted){
			new AlertDialog.Builder(getActivity())
						   .setTitle(R.string.str_notice)
						   .setMessage(R.string.register_account_existed)
						   .setPositiveButton(R.string.str_ok, null)
						   .create()
						   .show();
		}
		else{
			// Only account and password are set; the User goes to the host and nothing is stored
			// here.
			final User user = new User();
			user.setAccount(accountInput.getText().toString());
			user.setPassword(passwordInput.getText().toString());
			if (callback != null) {
				callback.onUserReady(user);
			}
		}
	}

	private boolean onSubmit() {
		final int error = validateInput();
		if (error != 0) {
			// The default message covers any code without its own text; codes 3 and 4 format the
			// minimum length 6 into their strings.
			String message = getResources().getString(R.string.register_unknown_error);
			if (error == 1) message = getResources().getString(R.string.register_account_empty);
			else if(error == 2) message = getResources().getString(R.string.register_account_format_wrong);
			else if (error == 3) message = String.format(getResources().getString(R.string.register_password_wrong),6);
			else if (error == 4) message = String.format(getResources().getString(R.string.register_confirm_password_wrong),6);
			else if (error == 5) message =  getResources().getString(R.string.register_password_confirm_not_identity);
			new AlertDialog.Builder(getActivity())
				  		   .setTitle(R.string.str_notice)
					   	   .setMessage(message)
						   .setPositiveButton(R.string.str_ok, null)
	  					   .create()
						   .show();
		} else {
			// checkAccountExists may start a remote query and set accountExists to 1, so the flag
			// must be read after this call.
			final boolean accountExisted = checkAccountExists(accountInput.getText().toString());
			// With a remote answer pending, submission is left to the callback; otherwise the
			// local result is used at once.
			if (accountExists == 1)
				showProgress();
			else
				submitRegistration(accountExisted);
		}
		return true;
	}

	private boolean checkAccountExists(String account) {
		// result is true only for a local match; a remote answer never reaches this return value.
		boolean result = false;
		boolean check = true;
		/**
		 * 检查本地数据库中是否存在相同的帐号
		 */
		UserDao userDao = UserDao.getInstance(getActivity().getApplicationContext());
		final User existed = userDao.findByAccount(account);
		if (existed != null) {
			check = false;
			result = true;
		}
		/**
		 * 网络查询，本地不确定时，需要请求服务器
		 */
		if (check) {
			Log.d("RegisterAccountFragment", "isAccountExisted will check from network.");
			// The flag is set only when the query reports it was started; if not, onSubmit
			// proceeds as if the account were new.
			if (RemoteTools.checkAccountExisted(account, remoteCallback)) {
				accountExists = 1;
			}
		}
		return result;
	}

	private void showProgress() {
		progressDialog = new ProgressDialog(getActivity(), ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.register_account_detect_progress));
		// Not cancelable, so the form stays locked until hideProgress is called from the remote
		// callback.
		progressDialog.setCancelable(false);
		progressDialog.show();
		accountInput.setEnabled(false);
		passwordInput.setEnabled(false);
		confirmInput.setEnabled(false);
	}

	final void hideProgress(){
		// Dismisses the spinner if one was ever created, then unlocks the three fields.
		if(progressDialog !=null )
			progressDialog.dismiss();
		accountInput.setEnabled(true);
		passwordInput.setEnabled(true);
		confirmInput.setEnabled(true);
	}
}
