/*
 * Signs a user in with an email and password or through a Weibo, QQ or WeChat authorization, then
 * opens the main screen or hands an unknown third-party account to registration. Both paths fill
 * the shared account, password and accountName fields and call remoteLogin, which passes one
 * shared remoteCallback to RemoteTools.login. If that request starts, a non-cancelable spinner
 * locks every input until enableInputs runs. Otherwise handleLoginResult picks the warning or the
 * registration route from thirdPartyType. loginWithThirdParty needs thirdPartyType set before it
 * is called, and registration results come back in onActivityResult under request code 16.
 */
package com.bridarex.babygue.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.EmailInputDialog;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.TagHelper;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;
import com.bridarex.babygue.util.remote.UserCallback;
import com.bridarex.babygue.util.share.ShareTools;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends FragmentActivity implements TextView.OnEditorActionListener {

    // Constants
    private static final String TAG = LoginActivity.class.getSimpleName();

    // UI references
    private Button loginButton = null;
    private Button registerButton = null;
    private Button thirdPartyLoginButton = null;
    private TextView weiboLoginView = null;
    private TextView helpLink = null;
    private TextView contactLink = null;
    private EditText accountField = null;
    private EditText passwordField = null;
    private TextView forgotPasswordView = null;
    private ProgressDialog progressDialog = null;
    /**
     * Set to true by remoteLogin once RemoteTools.login accepts a request. attemptLogin and
     * onThirdPartyLoginSucceeded read it right after the call to choose between the spinner and
     * the failure path.
     */
    boolean remoteSucceeded = false;
    
    private String account = "";
    String accountName = "";
    private String password = "";
    
    private EmailInputDialog shareDialog = null;

    // Third-party login type: 0 none, 1 Weibo, 2 QQ, 3 WeChat
    int thirdPartyType = 0;
    /**
     * onThirdPartyLoginSucceeded compares this with 1: at 1 the password comes from
     * derivePassword, and any other value uses the raw provider id.
     */
    int tplVerifyFlag = 1;	// 1: third-party login uses a password derived from the id
    /**
     * Kept so that modifyRemotePassword can derive the new password from the provider id after
     * account has gained its suffix.
     */
    String thirdPartyId = "";

    /**
     * Created in onCreate and cleared in onDestroy, so it is null before the layout is set up and
     * after teardown.
     */
    LoginMessageHandler handler = null;
    /**
     * A single callback instance is handed to every login request this activity makes, whichever
     * path started it.
     */
    UserCallback remoteCallback = new LoginResultCallback(this);

    /**
     * Returns the id cut to its first 16 characters, and shorter ids come back whole. For example,
     * a 20-character id yields characters 0 to 15.
     */
    private String derivePassword(String originalId) {
    	String derivedId = originalId;
    	if (derivedId.length() > 16) derivedId = derivedId.substring(0, 16);
    	derivedId.replace('-', '0');
    	return derivedId;
    }
    
    final void attemptLogin() {
    	// Resetting to 0 makes a failed password login show the authentication warning in
    	// handleLoginResult instead of being sent to third-party registration.
    	thirdPartyType = 0;
    	
        account = accountField.getText().toString();
        password = passwordField.getText().toString();
        // Cleared so that a display name left over from an earlier third-party attempt is not
        // stored with this email account.
        accountName = "";
        
        if (validateInput()) {
        	boolean listening = remoteLogin(account, password);
        	// remoteLogin returns remoteSucceeded, so this branch runs only when the request could
        	// not be started. Once it starts, the spinner stays up until enableInputs is called.
        	if (!remoteSucceeded) handleLoginResult(false, listening);
        	else showLoadingDialog(R.string.title_login_in_progress);
        } else {
        	new AlertDialog.Builder(this).setTitle(R.string.title_dialog_warning)
        								 .setMessage(R.string.msg_login_null_warning)
        								 .setPositiveButton(R.string.button_dialog_ok, null)
        								 .create().show();
        }
    }
    
    void showLoadingDialog(int loadingMessageId) {
    	// Not cancelable, so the user cannot dismiss the spinner. Only enableInputs dismisses it
    	// and re-enables the fields disabled below.
    	progressDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(loadingMessageId));
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		accountField.setEnabled(false);
	    passwordField.setEnabled(false);
	    weiboLoginView.setEnabled(false);
	    loginButton.setEnabled(false);
	    registerButton.setEnabled(false);
	    thirdPartyLoginButton.setEnabled(false);
	    forgotPasswordView.setEnabled(false);
    }
    
    void saveLocalUser(RemoteUser user) {
    	// Add local user
		UserDao userDao = UserDao.getInstance(getApplicationContext());
		// A local row is inserted only the first time an account is seen. An existing row with the
		// same username is left unchanged, and no tag counting runs for it.
		if (userDao.findByAccount(user.getUsername()) == null) {
			User localUser = new User();
			localUser.setId(user.getUid());
			localUser.setAccount(user.getUsername());
			localUser.setAccount_name(accountName);
			localUser.setBaby_birthday(user.getBabyBirthday());
			localUser.setBaby_name(user.getBabyName());
			// Any sex value other than RemoteUser.SEX_BOY, including unknown ones, is stored as
			// "female".
			localUser.setBaby_sex((user.getBabySex() == RemoteUser.SEX_BOY) ? "male" : "female");
			localUser.setRelationship(user.getRelationship());
			// A last-modified value of "0" marks the new local row as older than any remote
			// change.
			localUser.setLastModified(String.valueOf(0));
			userDao.insertUser(localUser);
			
			TagHelper.countExistingDefaultTags(getApplicationContext(), localUser);
		}
    }
    
    void onThirdPartyLoginSucceeded(String userId, String userName) {
    	Log.d(TAG, "thirdPartyLoginSucceed called with TPLVerifyFlag:" + tplVerifyFlag);
    	thirdPartyId = userId;
    	account = userId;
    	accountName = userName;
    	// With tplVerifyFlag 1 and a 20-character id, the password is the id's first 16
    	// characters. With any other flag it is the full id.
    	password = (tplVerifyFlag == 1) ? derivePassword(userId) : userId;
    	
    	// The provider is folded into the account as a fixed pseudo-email suffix. onCreate checks
    	// for these suffixes to avoid prefilling such accounts.
    	if (thirdPartyType == 1) account += "@weibo.babygue.tpl";
    	else if (thirdPartyType == 2) account += "@qq.babygue.tpl";
    	else if (thirdPartyType == 3) account += "@weixin.babygue.tpl";
    	boolean listening = remoteLogin(account, password);
    	if (!remoteSucceeded) handleLoginResult(false, listening);
    	else showLoadingDialog(R.string.title_login_in_progress);
    }
    
    void showLoginError(boolean emptyResult, String resId) {
    	int titleId = R.string.title_dialog_warning;
    	String message = getResources().getString(R.string.msg_login_empty_warning);
    	if (!emptyResult) {
    		titleId = R.string.title_dialog_failure;
    		message = getResources().getString(R.string.msg_common_runtime_error);
    		// A non-empty resId is shown as the message text itself, not looked up as a resource.
    		// A null or empty value keeps the generic runtime-error text.
    		if (resId != null && resId.length() > 0) {
    			message = resId;
    		}
    	}
    	new AlertDialog.Builder(this).setTitle(titleId)
    								 .setMessage(message)
    								 .setPositiveButton(R.string.button_dialog_ok, null)
    								 .create().show();
    }
    
    void handleLoginResult(boolean remoteResult, boolean emailModifyMode) {
    	if (remoteResult) {
    		// Show main activity on successful attempt
        	AppPreferences.getInstance(getApplicationContext()).setCurrentUserAccount(account);
        	AnalyticsTracker.trackLogin(getApplicationContext(), remoteResult, "");
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
        }
    	else {
        	// The email-in-use warning takes priority over both the password and the third-party
        	// cases.
        	if (emailModifyMode) {
        		new AlertDialog.Builder(this).setTitle(R.string.title_dialog_warning)
				 							 .setMessage(R.string.msg_login_email_used_warning)
				 							 .setPositiveButton(R.string.button_dialog_ok, null)
				 							 .create().show();
        		AnalyticsTracker.trackLogin(getApplicationContext(), 
        				remoteResult, getResources().getString(R.string.msg_login_email_used_warning));
        		
        	} else if (thirdPartyType == 0) {
	        	new AlertDialog.Builder(this).setTitle(R.string.title_dialog_warning)
											 .setMessage(R.string.msg_login_authenticate_failed_warning)
	    								 	 .setPositiveButton(R.string.button_dialog_ok, null)
	    								 	 .create().show();
	        	AnalyticsTracker.trackLogin(getApplicationContext(), 
        				remoteResult, getResources().getString(R.string.msg_login_authenticate_failed_warning));
	        } else {
	        	// Unknown third-party account: continue with registration
	        	User registeringUser = new User();
	        	registeringUser.setAccount(account);
	        	registeringUser.setAccount_name(accountName);
	        	registeringUser.setPassword(password);
	            
	            Intent intent = new Intent(this, RegisterActivity.class);
	            intent.putExtra("register_type", 1);
	            intent.putExtra("user", registeringUser);
	            startActivityForResult(intent, 16);
	        }
    	}
    	return;
    }
    
    private Boolean validateInput() {
    	Boolean valid = true;
        if (account.equals("") || !(account.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) || password.equals("")) valid = false;
        return valid;
    }

    Boolean remoteLogin(String account, String password) {
        // A true return from RemoteTools.login only means the request was accepted. The actual
        // outcome arrives through remoteCallback.
        if (RemoteTools.login(account, password, remoteCallback)) {
        	remoteSucceeded = true;
		}
        return remoteSucceeded;
    }

    boolean modifyRemotePassword(RemoteUser user) {
    	Log.d(TAG, "modifyRemoteTPLUserPassword");

		String oldPassword = this.password;
		String newPassword = derivePassword(thirdPartyId);

		// The current login password is sent as the old password, and the derived form of
		// thirdPartyId is sent as the new one.
		return RemoteTools.modifyPassword(account, oldPassword, newPassword, new LoginErrorCallback(this));
    }

    boolean checkRemoteAccount(String email) {	
    	// The email is passed to the callback as well, so the result can be matched to the address
    	// that was checked.
    	return RemoteTools.checkAccountExisted(email, new LoginRemoteCallback(this, email));
    }
    
    final void loginWithThirdParty() {
    	ShareResultCallback callback = new ShareResultCallback(this);
    	
    	// If thirdPartyType is 0 or outside 1 to 3, no authorization starts and the callback is
    	// never used.
    	if (thirdPartyType == 1) ShareTools.authorizeWeibo(getApplicationContext(), callback);
    	else if (thirdPartyType == 2) ShareTools.authorizeQq(getApplicationContext(), callback);
    	else if (thirdPartyType == 3) ShareTools.authorizeWechat(getApplicationContext(), callback);
    }

    final void enableInputs() {
    	if (progressDialog != null) progressDialog.dismiss();
    	
    	accountField.setEnabled(true);
	    passwordField.setEnabled(true);
	    weiboLoginView.setEnabled(true);
	    loginButton.setEnabled(true);
	    registerButton.setEnabled(true);
	    thirdPartyLoginButton.setEnabled(true);
	    forgotPasswordView.setEnabled(true);
    }
    
    final void showShareDialog() {
    	
    	// Built once on first use and then reused, so later calls show the same dialog instance.
    	if (shareDialog == null) {
    		shareDialog = new EmailInputDialog(this, new EmailCheckCallback(this));
    	}
    	shareDialog.show();
    }
    
    /* ACTIVITY INHERITANCE METHODS */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch( requestCode ) {
            // Request code 16 matches the registration launched in handleLoginResult. Any result
            // other than RESULT_OK leaves the user on this screen.
            case 16:
                if( resultCode == RESULT_OK ){
                	// Handle post-processing of successful registration
                	Intent intent = new Intent(this, MainActivity.class);
        			startActivity(intent);
        			finish();
                }
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Hide action bar
        ActionBarUtil.hideActionBar(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Login fields
        accountField = (EditText) findViewById(R.id.text_login_account);
        passwordField = (EditText) findViewById(R.id.text_login_password);
        accountField.setOnEditorActionListener(this);
        passwordField.setOnEditorActionListener(this);
        
        String savedLoginAccount = AppPreferences.getInstance(getApplicationContext()).getLastUserAccount();
        if (savedLoginAccount != null && savedLoginAccount.length() > 0) {
        	// A saved account is prefilled only when it is a plain email. Accounts carrying a
        	// third-party suffix are skipped because they cannot be typed and validated here.
        	if (!savedLoginAccount.contains("@weibo.babygue.tpl") && 
        		!savedLoginAccount.contains("@qq.babygue.tpl") &&
        		!savedLoginAccount.contains("@weixin.babygue.tpl"))
				 accountField.setText(savedLoginAccount);
        }
        
        helpLink = (TextView) findViewById(R.id.link_register_help);
        helpLink.setOnClickListener(new OpenRegisterListener(this));
        
        weiboLoginView = (TextView) findViewById(R.id.weibo_login);
        weiboLoginView.setOnClickListener(new LoginButtonListener(this));

        forgotPasswordView = (TextView) findViewById(R.id.forgot_password);
        forgotPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordView.setOnClickListener(new LoginActionListener(this));
        loginButton = (Button) findViewById(R.id.button_login_mode1);
        loginButton.setOnClickListener(new ModeOneClickListener(this));
        registerButton = (Button) findViewById(R.id.button_login_mode2);
        registerButton.setOnClickListener(new ModeTwoClickListener(this));
        thirdPartyLoginButton = (Button) findViewById(R.id.button_login_mode3);
        thirdPartyLoginButton.setOnClickListener(new ModeThreeClickListener(this));
        
        contactLink = (TextView) findViewById(R.id.link_agreement_statement);
        contactLink.setOnClickListener(new OpenStatementListener(this));
        
        handler = new LoginMessageHandler(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (handler != null) {
    		// Passing null removes every pending message and callback, so none is delivered to
    		// this activity after it is destroyed.
    		handler.removeCallbacksAndMessages(null);
	    	handler = null;
    	}
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        switch (id) {
            case EditorInfo.IME_ACTION_DONE:
                attemptLogin();
                break;
        }
        // Returning false lets the input method continue its default handling after the login
        // attempt.
        return false;
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// The analytics session is paused and resumed together with the activity so that time
    	// spent on this screen is counted.
    	MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }
}
