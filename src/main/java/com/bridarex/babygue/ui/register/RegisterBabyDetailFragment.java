/*
 * Collects a new user's baby details, sends them to the remote service, and on success stores the
 * user locally and notifies the host activity. The helper listener classes in this package read
 * and write its package-private fields directly. Submitting copies the form into the User, starts
 * a portrait upload when a portrait path exists, and otherwise goes straight to the account
 * upload. uploadState tracks which request is in flight. Upload callbacks end in either
 * onRegisterSuccess or resetAndShowError; both unlock the form and route through onUploadResult.
 */
package com.bridarex.babygue.ui.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.PhotoPicker;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.TagHelper;
import com.bridarex.babygue.util.remote.AddAccountListener;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;
import com.bridarex.babygue.util.remote.UploadListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RegisterBabyDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the fragment arguments in onCreate. It is null when no arguments were set, in
     * which case submit does nothing after validation.
     */
    private User user = null;

    private EditText babyNameField = null;
    EditText birthdayField = null;
    TextView portraitHint = null;
    RadioButton maleRadio = null;
    RadioButton femaleRadio = null;
    Spinner relationshipSpinner = null;
    ImageView portraitView = null;
    
    private ProgressDialog progressDialog = null;
    
    /**
     * Raw bitmap from the picker; PortraitPickedListener recycles the previous one when a new one
     * arrives.
     */
    Bitmap portraitBitmap = null;
    /**
     * Local midnight of the picked birthday in epoch millis. 0 means none was picked, so the
     * birthday picker opens on today.
     */
    long    birthdayMillis = 0l;
    
    private RegisterCompletedListener listener = null;

    ArrayAdapter relationshipAdapter = null;
    /**
     * Index of the last real relationship chosen in the spinner, or -1 for none. The dialog
     * listeners restore the spinner to it when custom input is abandoned.
     */
    int  selectedRelationship = -1;
    private PhotoPicker imagePicker = null;
    
    //refer to user data cloud upload
    int uploadState = 0;
    /**
     * Result object from a successful portrait upload, passed into the RemoteUser. It stays null
     * when no portrait upload succeeded.
     */
    Object portraitData = null;
    
    /**
     * Both callbacks are created once per fragment and reused by every submit.
     */
    UploadListener portraitCallback = new PortraitUploadHandler(this);  
    
    AddAccountListener userCallback = new UserUploadHandler(this);
    
    public RegisterBabyDetailFragment() {
    }

    /**
     * Packs the user as a parcelable under "extra_new_user"; onCreate reads it back with the same
     * key.
     */
    public static RegisterBabyDetailFragment newInstance(User newUser) {
        RegisterBabyDetailFragment fragment = new RegisterBabyDetailFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("extra_new_user", newUser);
        fragment.setArguments(extras);
        return fragment;
    }
    
    /**
     * Uses the window token of the given field, and only acts when the input method manager
     * reports itself active.
     */
    void hideKeyboard(EditText editText)
    {
        InputMethodManager im = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive())
        {
            im.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    /**
     * Shared failure path. uploadState returns to 0 (nothing in flight), then the progress dialog
     * closes and the form is re-enabled before the failure dialog appears.
     */
    void resetAndShowError(String errorMsg) {
        uploadState = 0;
        hideProgressAndUnlock();
        onUploadResult(false, errorMsg);
    }
    
    /**
     * errMesg goes only to the analytics tracker; the user sees a fixed failure message.
     */
    private void onUploadResult(boolean isSuccess, String errMesg)
    {
        AnalyticsTracker.trackRegister(getActivity(), isSuccess, errMesg, user.getAccount());
        
        // On success the order matters: the user row and current account are saved before the
        // birthday note is created under that account, and the activity is told last.
        if (isSuccess)
        {
            // tracks birthday
            AnalyticsTracker.trackBabyInfo(getActivity(),
                    user.getBaby_sex().equals("male"), user.getBaby_birthday());
            
            //persists the user into db
            if (saveUserToDb())
            {
                //creates first note for birthday
                createBirthdayNote();
                
                //notify activity to process following steps
                if (getListener() != null)
                {
                    getListener().onRegisterCompleted();
                }
            }
        }
        else
        {
            // Failure leaves the form filled in and unlocked, so the user can submit again.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_baby_register)
                    .setMessage(R.string.msg_baby_register_failure)
                    .setPositiveButton(R.string.btn_ok, null)
                    .create().show();
        }
    }
    
    /**
     * uploadState values: 0 means nothing is queued, 1 means the portrait upload is queued
     * (PortraitUploadHandler then sends the account), and 2 means the account upload is queued.
     * Example: with a saved portrait, state becomes 1 and the account waits. Without one, state
     * stays 0 until uploadUserData sets 2.
     */
    private boolean submit() {
        boolean ret = false;
        if (!isInputValid()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_input_invalid)
                    .setMessage(R.string.msg_baby_input_invalid)
                    .setPositiveButton(R.string.btn_ok, null)
                    .create().show();
        } else {
            if (user != null)
            {                
                saveFormToUser();
                
                uploadPortrait();
                // The account upload is only started here when no portrait upload is pending;
                // otherwise the portrait callback starts it.
                if (uploadState != 1) {
                    uploadUserData();
                }
                
                // State still 0 means neither request was accepted, so the form is reset at once
                // instead of waiting for a callback.
                if (uploadState != 0)
                {
                    showProgressAndLock();
                }
                else
                {
                    //reset state
                    resetAndShowError("uploadUserData failed.");
                }
            }
        }
        
        return ret;
    }

    /**
     * Only the name and birthday text are required; the other inputs are not checked.
     */
    private Boolean isInputValid() {
        Boolean ret = true;
        String babyName = babyNameField.getText().toString();
        String babyBirthday = birthdayField.getText().toString();
        if (babyName.equals("") || babyBirthday.equals("")) {
            ret = false;
        }
        
        return ret;
    }

    private boolean saveFormToUser() {
        boolean ret = false;
        if (user != null) {
            user.setBaby_name(babyNameField.getText().toString());
            user.setBaby_birthday(birthdayMillis);
            
            // An unchecked male button counts as female, including when neither button is checked.
            String sex = maleRadio.isChecked() ? "male"
                    : "female";
            user.setBaby_sex(sex);

            // Uses an empty string when the spinner has no selected item.
            String relationship = (relationshipSpinner.getSelectedItem() != null) ?
                    relationshipSpinner.getSelectedItem().toString() : "";
                    
            user.setRelationship(relationship);

            // The bitmap is written as JPEG at quality 100 to the path from FileTools, and that
            // path becomes the user's portrait, which uploadPortrait then reads.
            if (portraitBitmap != null) {
                String portraitPath = FileTools.getPortraitDir(user.getAccount());
                BitmapUtils.saveBitmapWithFormat(
                        portraitBitmap, portraitPath, Bitmap.CompressFormat.JPEG, 100);
                user.setPortrait(portraitPath);
            }
            
            // Stored as a decimal string. uploadUserData parses it back with Long.parseLong, so it
            // must be set before that call.
            user.setLastModified(String.valueOf(System.currentTimeMillis()));
            
            ret = true;
        }

        return ret;
    }
    
    /**
     * Inserts the user, makes its account the current one in preferences and refreshes the user's
     * tags. It returns false only when there is no user.
     */
    private boolean saveUserToDb()
    {
        boolean ret = false;
        if (user != null)
        {
            UserDao userDao = UserDao.getInstance(getActivity().getApplicationContext());
            userDao.insertUser(user);
            
            AppPreferences.getInstance(getActivity().getApplicationContext())
                    .setCurrentUserAccount(user.getAccount());
            
            //refresh tag helper
            TagHelper.refreshUserTags(getActivity().getApplicationContext(), user);
            
            ret = true;
        }
        
        return ret;
    }
    
    private boolean createBirthdayNote()
    {
        boolean ret = false;
        if (user != null)
        {
            // A birthday later than now marks the baby as not yet born, which changes both the
            // wording and the note's time.
            boolean beforeBirth = false;
            long currentMillis = System.currentTimeMillis();
            if (currentMillis < user.getBaby_birthday())
            {
                beforeBirth = true;
            }
            
            //zh-cn birthday note texts
            final String[] birthdayTexts = 
                {
                "让我们从现在开始，记录下和宝宝一起成长的每一个幸福瞬间。宝贝，愿你像颗种子，勇敢地冲破泥沙，在最美的时光里，华丽地绽放!",
                "这是上天送给我们最好的礼物，让我们记录下和宝宝一起成长的每一个幸福瞬间！"
                };
            
            final int len = birthdayTexts.length;
            // With two texts, this picks index 0 or 1 with equal chance.
            int rand = (int)(Math.random() * len);
            
            // The note is the birthday as a Chinese-style date, the baby's name, a born or
            // about-to-be-born phrase, then the random text.
            final String note = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
            .format(user.getBaby_birthday()) + "， "
            + user.getBaby_name()
            + (beforeBirth ? "即将出生！" : "出生啦！")
            + birthdayTexts[rand];
            
            NoteDao noteDao = NoteDao.getInstance(getActivity().getApplicationContext());
            NoteInfo info = NoteInfo.createIdeaNote(user.getAccount(), note);
            
            // Before birth the note is dated now; otherwise it is dated on the birthday itself.
            info.setTime(beforeBirth ? currentMillis : user.getBaby_birthday());
            info.setLastModified(String.valueOf(System.currentTimeMillis()));
            
            CommentDao commentDao = CommentDao.getInstance(getActivity().getApplicationContext());
            final int happyOppose = 2;  //happyCount=2
            
            // The emotion comment uses the note's id from createIdeaNote and is stored before the
            // note. The note's comment count is raised by one to match.
            Comment heart = Comment.createEmotion(info.getId(), user.getAccount(), happyOppose);
            commentDao.insertComment(heart);
            info.setComment(info.getComment() + 1);
            
            noteDao.insertNote(info);
            
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * Uploads the saved portrait under a name built from the user id, e.g. id 42 gives
     * "42_portrait.jpg". uploadState becomes 1 only when RemoteTools accepts the request; a null
     * or empty path skips the upload.
     */
    private boolean uploadPortrait() {
        String portraitPath = user.getPortrait();
        String fileName = String.valueOf(user.getId()) + "_portrait.jpg";
        if (portraitPath != null && portraitPath.length() > 0) {
            Log.d("RegisterBabyDetailFragment", "userPortrait will upload to network");
            if (RemoteTools.uploadPhoto(portraitPath, fileName, portraitCallback)) {
                uploadState = 1;
            }
        }
        return true;
    }
    
    /**
     * Builds a RemoteUser from the saved user, using the account as both username and email, and
     * starts the account request. uploadState becomes 2 only when that request is accepted. It is
     * called from submit and from PortraitUploadHandler.
     */
    final boolean uploadUserData() {
        boolean ret = false;
        if (user != null) {
            RemoteUser remote = new RemoteUser();
            remote.setUsername(user.getAccount());
            remote.setPassword(user.getPassword());
            remote.setEmail(user.getAccount());
            remote.setUid(user.getId());
            remote.setBabyBirthday(user.getBaby_birthday());
            remote.setBabyName(user.getBaby_name());
            // Any sex value other than "female" maps to SEX_BOY.
            remote.setBabySex(
                    "female".equals(user.getBaby_sex()) ? RemoteUser.SEX_GIRL : RemoteUser.SEX_BOY);
            remote.setRelationship(user.getRelationship());
            remote.setPortrait(portraitData);
            remote.setClientLastModified(Long.parseLong(user.getLastModified()));
            
            int accountType = RemoteUser.ACCOUNT_TYPE_LOCAL;
            if (user.getAccount().contains("@weibo.babygue.tpl")) {
                accountType = RemoteUser.ACCOUNT_TYPE_WEIBO;
            } else if (user.getAccount().contains("@qq.babygue.tpl")) {
                accountType = RemoteUser.ACCOUNT_TYPE_QQ;
            } else if (user.getAccount().contains("@weixin.babygue.tpl")) {
                accountType = RemoteUser.ACCOUNT_TYPE_WEIXIN;
            }
            
            remote.setAccountType(accountType);
            
            Log.d("RegisterBabyDetailFragment", "UserData will upload to network");
            if (RemoteTools.addAccount(remote , userCallback)) {
                uploadState = 2;
            }

            ret = true;              
        }
        return ret;
    }
    
    /**
     * Called by UserUploadHandler once the account request succeeds.
     */
    final void onRegisterSuccess() {
        uploadState = 0;
        hideProgressAndUnlock();
        onUploadResult(true, "");
    }
    
    private void showProgressAndLock()
    {
        // The dialog is not cancelable and the inputs are disabled, so the form cannot change
        // while an upload is in flight.
        progressDialog = new ProgressDialog(getActivity(),0);
        progressDialog.setMessage(getResources().getString(R.string.msg_baby_register_submit));
        progressDialog.setCancelable(false);
        progressDialog.show();
        
        //lock ui
        babyNameField.setEnabled(false);
        birthdayField.setEnabled(false);
        portraitView.setEnabled(false);
        maleRadio.setEnabled(false);
        femaleRadio.setEnabled(false);
        relationshipSpinner.setEnabled(false);
        
    }
    
    private void hideProgressAndUnlock()
    {
        // The null check covers failures reported before any progress dialog was shown, such as
        // submit's immediate reset.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        
        //unlock ui
        babyNameField.setEnabled(true);
        birthdayField.setEnabled(true);
        portraitView.setEnabled(true);
        maleRadio.setEnabled(true);
        femaleRadio.setEnabled(true);
        relationshipSpinner.setEnabled(true);
    }
    
    /**
     * Warns when the device clock is earlier than a fixed date. Month and day are each reduced by
     * one, the month because Calendar's months are zero-based, so the limit is local midnight of
     * the day before the parsed date. Parse errors are printed and the check is skipped.
     */
    private void checkSystemTime()
    {
        final String[] sysTime = "2015-4-30".split("-");
        if (sysTime != null && sysTime.length >= 3)
        {
            try
            {
                final int year = Integer.parseInt(sysTime[0]);
                final int month = Integer.parseInt(sysTime[1]);
                final int day = Integer.parseInt(sysTime[2]);
                
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1, day - 1, 0, 0, 0);
                long millis = calendar.getTimeInMillis();
                
                if (System.currentTimeMillis() < millis)
                {
                    showSystemTimeWarning();
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    
    private void showSystemTimeWarning()
    {
        final String today = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        .format(System.currentTimeMillis());
        String message = "您当前系统时间为:\n\n" + today + "\n\n";
        message+= "请前往\"系统设置\"设置正确时间";
        
        SpannableString content = new SpannableString(message);
        //highlight the current date in red
        final int offset = 11;
        // Offset 11 is the length of the fixed prefix before the date (eight Chinese characters, a
        // colon and two newlines), so the red span covers exactly the formatted date.
        content.setSpan(new ForegroundColorSpan(Color.RED), offset, 
                offset + today.length(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        new AlertDialog.Builder(getActivity())
        .setTitle(R.string.title_input_invalid)
        .setMessage(content)
        .setPositiveButton(R.string.btn_iknown, null)
        .create().show();
    }
    
    /**
     * Shows a text-input dialog for a custom relationship. The add, cancel-button and back-dismiss
     * listeners share one EditText, so each can hide its keyboard.
     */
    final void showRelationshipInputDialog()
    {
        LayoutInflater  factory = (LayoutInflater)this.
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =  factory.inflate(R.layout.dialog_relationship_input_window, null);
        
        final EditText editRelationship = (EditText)view.findViewById(R.id.et_relationship_input);
        
        AlertDialog.Builder alertBuilder = 
                new AlertDialog.Builder(getActivity());
        
        alertBuilder.setTitle(R.string.title_relationship);
        alertBuilder.setView(view);
        alertBuilder.setNegativeButton(R.string.btn_cancel, new RelationshipCancelListener(this, editRelationship));
        alertBuilder.setPositiveButton(R.string.btn_add, new RelationshipAddListener(this, editRelationship));
        alertBuilder.setOnCancelListener(new CancelPickerListener(this, editRelationship));
        
        alertBuilder.create().show();
    }
    
    /**
     * Opens on the stored birthday if one was picked, otherwise on today; BirthdayDateSetListener
     * writes the chosen date back.
     */
    public void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        if (birthdayMillis > 0)
        {
            calendar.setTimeInMillis(birthdayMillis);
        }
        
        DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                dateSetListener, year, month, day);

        dpd.show();
    }

    /**
     * A new picker is made on each call and kept in imagePicker, so onActivityResult can hand
     * results to it.
     */
    public void showPortraitPicker() {
        imagePicker = new PhotoPicker(this, 
                true, new PortraitPickedListener(this));

        if (imagePicker != null) {
            imagePicker.pickImage(false);
        }
    }

    public RegisterCompletedListener getListener() {
        return listener;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the latest picker, if one was created.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The host activity must implement RegisterCompletedListener; otherwise attaching fails with a
     * ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (RegisterCompletedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnRegisterCompletedListener");
        }

    }

    @Override
    public void onClick(View v) {
        // Only the portrait image and the birthday field are registered with this handler, in
        // onCreateView.
        switch (v.getId()) {
            case R.id.iv_new_baby_portrait: {
                showPortraitPicker();
                break;
            }
            case R.id.et_new_baby_birthday: {
                showBirthdayPicker();
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = getArguments() != null ? (User) getArguments().getParcelable(
                "extra_new_user") : null;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.register, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Looks up the form views, wires the listeners and fills the relationship spinner from the
        // resource array. RelationshipSelectedListener treats the last entry as the custom-input
        // trigger.
        View view = inflater.inflate(R.layout.fragment_register_baby_detail,
                container, false);
        babyNameField = (EditText) view.findViewById(R.id.et_new_baby_name);
        birthdayField = (EditText) view.findViewById(R.id.et_new_baby_birthday);
        portraitHint = (TextView) view.findViewById(R.id.tv_new_baby_select_portrait);
        
        portraitView = (ImageView) view.findViewById(R.id.iv_new_baby_portrait);
       
        maleRadio = (RadioButton) view.findViewById(R.id.rb_new_baby_sex_boy);
        femaleRadio = (RadioButton) view.findViewById(R.id.rb_new_baby_sex_girl);
        
        maleRadio.setOnCheckedChangeListener(new MaleCheckedListener(this));
        femaleRadio.setOnCheckedChangeListener(new FemaleCheckedListener(this));
        
        relationshipSpinner = (Spinner)view.findViewById(R.id.spinner_relationship);
        
        portraitView.setOnClickListener(this);
        birthdayField.setOnClickListener(this);

        relationshipAdapter = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationshipSpinner.setAdapter(relationshipAdapter);
        
        relationshipSpinner.setOnItemSelectedListener(new RelationshipSelectedListener(this));
        
        String[] relationshipArray = getResources().getStringArray(R.array.relationship_array);
        for(int i = 0; i < relationshipArray.length; i++)
        {
            relationshipAdapter.add(relationshipArray[i]);
        }
        
        //check system time
        checkSystemTime();
        
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            // The save action submits the form; submit's return value is ignored and the item
            // always counts as handled.
            case R.id.action_save_note: {
                submit();
                ret = true;
                break;
            }
            default: {
                ret = super.onOptionsItemSelected(item);
                break;
            }
        }
        return ret;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
