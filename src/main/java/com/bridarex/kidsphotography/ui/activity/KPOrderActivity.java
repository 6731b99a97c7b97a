/*
 * Runs a booking form that pairs one photographer with one service suite, lets the user pick a
 * time, extra hours, address, coupon and baby details, and sends the order to the server. onCreate
 * checks in a fixed order: the network, then the local user, then the intent data. Only after all
 * three pass does it build the views, because initViews reads the user, the photographer and the
 * suite. Separate listener classes handle the choice, address, gender, time and download callbacks
 * and reach back into the package-private fields and methods. refreshPrice recomputes the
 * displayed price from the suite, extraHours and the coupon fields, and the submit button goes
 * through validateForm, then handleValidation, then submitOrder.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.activity.CouponsActivity;
import com.bridarex.babygue.ui.activity.RegisterActivity;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.DateHelper;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.NetworkUtil;
import com.bridarex.babygue.util.OnFinishListener;
import com.bridarex.babygue.util.RemotePicDownloadHelper;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.db.pojo.ServSuite;
import com.bridarex.kidsphotography.ui.adapter.AddressGridAdapter;
import com.bridarex.kidsphotography.ui.dialog.BookingTimeDialog;
import com.bridarex.kidsphotography.util.DownloadHelperFactory;
import com.bridarex.kidsphotography.util.FileStore;
import com.bridarex.kidsphotography.util.order.CamOrderRemoteCaller;
import com.bridarex.kidsphotography.util.order.OrderRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class KPOrderActivity extends FragmentActivity implements View.OnClickListener
{
    private TextView cameristNameView;
    private TextView serviceTypeView;
    private TextView reserveDateView;
    private TextView priceView;
    private TextView extraHourView;
    private TextView extraHourDialogText;
    private TextView durationView;
    private TextView couponView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText remarkEdit;
    EditText addressEdit;
    private EditText babyNameEdit;
    private EditText babyBirthdayEdit;
    String[] addressLabels;
    TextView babySexView;
    ImageView samplePicView;
    private AddressGridAdapter addressAdapter;

    AlertDialog orderDialog;
    private LinearLayout addressDialogView;

    String picLocalPath;
    /**
     * The photographer being booked; loadIntentData guarantees it is non-null once onCreate
     * reaches initViews.
     */
    Camerist camerist = null;
    private KidsPhotogInfos photogInfos = null;
    /**
     * The suite being booked; like camerist, it is non-null after a successful loadIntentData.
     */
    ServSuite suite = null;
    private User user = null;
    private ImageFetcherBase imageFetcher = null;
    private RemotePicDownloadHelper picDownloadHelper = null;
    private OnFinishListener downloadListener = null;
    /**
     * Filled only when the intent gave a service type but no photographer, so the user can switch
     * photographers; otherwise null.
     */
    private ArrayList<Camerist> cameristList = null;
    /**
     * Filled only when a photographer was given without a matching suite, so the user can switch
     * suites; otherwise null.
     */
    private ArrayList<ServSuite> suiteList = null;
    private Bitmap loadingBitmap = null;

    /**
     * Extra hours added on top of suite.timeUnit; the minus button keeps it at zero or above, and
     * each charged hour costs suite.incPrice.
     */
    int extraHours = 0;
    /**
     * Booking time set through the time picker listener; it stays 0 until a time is chosen.
     */
    long reserveTimestamp = 0;
    String couponCode = "";
    /**
     * Coupon threshold and discount from the coupon screen; the discount applies only when the
     * full price reaches couponFullPrice.
     */
    int couponFullPrice = 0;
    int couponDiscount = 0;
    /**
     * Becomes true on the first tap on the extra-time field, and from then on refreshPrice writes
     * the hour text into that field.
     */
    private boolean extraHourSelected = false;
    /**
     * These two flags make the first tap on a row open the choice list and later taps open
     * details.
     */
    private boolean cameristChosen = false;
    private boolean suiteChosen = false;
    private boolean addressFirstClick = true;
    ProgressDialog progressDialog = null;
    /**
     * Row preselected in the open choice dialog, or -1 when the current item is not in the list.
     */
    int selectedIndex = -1;

    /**
     * Maps service type codes 1, 2 and 4 to display strings; any other code yields an empty
     * string, so the suite label shows blank.
     */
    private String getServiceTypeName(long svcType)
    {
        String result = "";

        if (svcType == 1)
        {
            result = getResources().getString(R.string.svc_snapshot);
        }
        else if (svcType == 2)
        {
            result = getResources().getString(R.string.svc_family_portraits);
        }
        else if (svcType == 4)
        {
            result = getResources().getString(R.string.svc_creative);
        }

        return result;
    }

    private void showErrorDialog(int statusCode)
    {
        // Status 403 selects a specific message resource; every other code, including the 0 passed
        // by handleValidation, gets the generic retry message.
        int msgId = R.string.please_try_later;

        if (statusCode == 403)
        {
            msgId = R.string.reg_username_used;
        }

        // The dialog's confirm listener is KPOrderCancelListener, given this activity.
        new AlertDialog.Builder(this).setTitle(R.string.order_fail)
                .setMessage(msgId)
                .setPositiveButton(R.string.confirm, new KPOrderCancelListener(this))
                .create()
                .show();
    }

    private void openCameristInfo(Camerist photogInfo)
    {
        if (photogInfo != null)
        {
            Intent intent = new Intent(this, KPCamInfosActivity.class);
            // The profile screen gets the full catalogue, the single profile and a flag marking
            // the launch as view-only.
            intent.putExtra("CarmeristsInfosALL", photogInfos);
            intent.putExtra("CarmeristsInfos", photogInfo);
            intent.putExtra("JustCheck", true);
            startActivity(intent);
        }
    }

    private void openSuiteDetail(ServSuite suite)
    {
        if (suite != null)
        {
            Intent intent = new Intent(this, KPServerDetailActivity.class);
            intent.putExtra("CarmeristsInfosALL", photogInfos);
            // The detail screen is keyed by the suite's service type, narrowed to int, rather than
            // by the suite object.
            intent.putExtra("SvcTypeNumber", (int) suite.svcType);
            intent.putExtra("JustCheck", true);
            startActivity(intent);
        }
    }

    /** "详情" in the photographer choice: that photographer's profile (nothing for null). */
    final void refreshCamerist(Camerist photogInfo)
    {
        openCameristInfo(photogInfo);
    }

    /** "详情" in the suite choice: that suite's details (nothing for null). */
    final void refreshPackage(ServSuite suite)
    {
        openSuiteDetail(suite);
    }

    /** The server refused the booking with this code. */
    final void onPayFailed(int statusCode)
    {
        showErrorDialog(statusCode);
    }

    private void showChoiceDialog(boolean isCamerist, String[] choices, int index)
    {
        // Stored before the dialog opens so the selection and confirm listeners can read the row
        // that starts out checked.
        selectedIndex = index;
        KPOrderSelectionListener selectedListener = new KPOrderSelectionListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(KPOrderActivity.this);
        // With index -1 no row starts checked, which happens when the current photographer or
        // suite is not in the list.
        builder.setSingleChoiceItems(choices, index, selectedListener);
        AlertDialog dialog = builder.create();
        dialog.setTitle(null);
        // One dialog layout serves both lists; the isCamerist flag tells the confirm and detail
        // listeners which list the index refers to.
        KPOrderConfirmDialogListener positiveListener = new KPOrderConfirmDialogListener(this, isCamerist);
        KPOrderDialogListener negativeListener = new KPOrderDialogListener(this, isCamerist);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", positiveListener);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "详情", negativeListener);
        dialog.show();
    }

    /**
     * Bounds-checked lookup used by the listeners: returns null for a missing list, for -1 and for
     * indexes past the end.
     */
    final Camerist getCameristAt(int position)
    {
        int size = 0;
        Camerist result = null;

        if (cameristList != null)
        {
            size = cameristList.size();
        }

        if ((position >= 0) && (position < size))
        {
            result = cameristList.get(position);
        }

        return result;
    }

    /**
     * Same bounds-checked lookup as getCameristAt, but over the suite list.
     */
    final ServSuite getSuiteAt(int position)
    {
        int size = 0;
        ServSuite result = null;

        if (suiteList != null)
        {
            size = suiteList.size();
        }

        if ((position >= 0) && (position < size))
        {
            result = suiteList.get(position);
        }

        return result;
    }

    /**
     * Returns true only if a user is found, either by the stored current account or, failing that,
     * as the first stored user.
     */
    private boolean loadCurrentUser()
    {
        boolean result = false;
        AppPreferences prefs = AppPreferences.getInstance(getApplicationContext());
        UserDao userDao = UserDao.getInstance(getApplicationContext());
        String account = prefs.getCurrentUserAccount();

        // A null or empty stored account skips the lookup and goes straight to the fallback.
        if ((account != null) && (!account.equals("")))
        {
            user = userDao.getUserByAccount(account);
        }

        if (user == null)
        {
            // fall back to the first stored user and remember it as current
            List<User> users = userDao.getAllUsers();

            if ((users != null) && (!users.isEmpty()))
            {
                user = users.get(0);
                // Saving the fallback account keeps later lookups by account, such as the one in
                // submitOrder, consistent with this user.
                prefs.setCurrentUserAccount(user.getAccount());
            }
        }

        if (user != null)
        {
            result = true;
        }

        return result;
    }

    /**
     * Resolves the photographer and suite from the intent, or builds a list to choose from. Case
     * one: no photographer and type 2 takes the first type-2 suite and the type-2 photographers.
     * Case two: a photographer with type 0 takes all of that photographer's suites. Case three: a
     * photographer whose suites lack the requested type falls back to all of their suites. Returns
     * false, and onCreate finishes, when the catalogue is missing or nothing can be booked.
     */
    private boolean loadIntentData()
    {
        boolean valid = false;
        Intent intent = getIntent();
        photogInfos = (KidsPhotogInfos) intent.getParcelableExtra("CarmeristsInfosALL");

        if (photogInfos != null)
        {
            camerist = intent.getParcelableExtra("Carmerist");
            int svcType = intent.getIntExtra("ServType", 0);
            // The intent must give at least one of a photographer or a nonzero service type.
            valid = (camerist != null) || (svcType != 0);

            if (valid)
            {
                if (camerist == null)
                {
                    ArrayList<ServSuite> suites = photogInfos.getServiceSuitesByServType(svcType);

                    if ((suites != null) && (suites.size() > 0))
                    {
                        suite = suites.get(0);
                    }

                    cameristList = photogInfos.getCameristsListByServType(svcType);
                }
                else
                {
                    if (svcType != 0)
                    {
                        ArrayList<ServSuite> suites = photogInfos.getServiceSuitesByCamerist(camerist);
                        int len = suites != null ? suites.size() : 0;

                        for (int i = 0; i < len; i++)
                        {
                            ServSuite temp = suites.get(i);

                            if ((temp != null) && (temp.svcType == svcType))
                            {
                                suite = temp;
                                break;
                            }
                        }

                        // The photographer has no suite of the requested type, so the user picks
                        // from all of that photographer's suites.
                        if (suite == null)
                        {
                            suiteList = suites;
                        }
                    }
                    else
                    {
                        suiteList = photogInfos.getServiceSuitesByCamerist(camerist);
                    }
                }

                // Fails when no photographer was given and no suite of the type exists.
                valid &= (camerist != null) || (suite != null);
            }

            if (valid)
            {
                // A photographer given with no suites at all cannot be booked, so the screen
                // closes after a toast.
                if ((camerist != null) && (suite == null) && ((suiteList == null) || (suiteList.size() == 0)))
                {
                    Toast.makeText(getApplicationContext(), "该摄影师目前没有服务信息！", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
            }

            if (valid)
            {
                // A suite found with no photographers offering it also closes the screen after a
                // toast.
                if ((suite != null) && (camerist == null) && ((cameristList == null) || (cameristList.size() == 0)))
                {
                    Toast.makeText(getApplicationContext(), "抱歉哦，没有可选的摄影师！", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
            }

            if (valid)
            {
                // no photographer given: pick one at random
                if (camerist == null)
                {
                    // Math.random is in [0,1), so for a list of 3 the index is 0, 1 or 2 and never
                    // out of range.
                    int cameristIndex = (int) (cameristList.size() * Math.random());
                    camerist = cameristList.get(cameristIndex);
                }

                // no suite given: pick the cheapest one
                if (suite == null)
                {
                    int len = suiteList.size();

                    for (int i = 0; i < len; i++)
                    {
                        ServSuite temp = suiteList.get(i);

                        // The strict comparison keeps the earlier suite on ties; for prices 500,
                        // 300, 400 the loop ends on 300. A null first entry is replaced by the
                        // next non-null one.
                        if ((suite == null) || ((temp != null) && (suite.selPrice > temp.selPrice)))
                        {
                            suite = temp;
                        }
                    }
                }
            }
        }

        return valid;
    }

    private void initViews()
    {
        TextView headTitle = (TextView) findViewById(R.id.tv_head_title);
        headTitle.setText(R.string.order_activity_title);
        View headRoot = findViewById(R.id.tab_head_root);
        headRoot.setBackgroundColor(getResources().getColor(R.color.head_tab_bg));
        findViewById(R.id.iv_head_back).setOnClickListener(this);

        cameristNameView = (TextView) findViewById(R.id.tv_cam_name);

        // The tap target and expand arrow appear only when there is a list to choose from;
        // otherwise the arrow is hidden.
        if ((cameristList != null) && (cameristList.size() > 0))
        {
            cameristNameView.setOnClickListener(this);
        }
        else
        {
            findViewById(R.id.iv_cam_expend).setVisibility(View.GONE);
        }

        if (camerist != null)
        {
            cameristNameView.setText(camerist.name);
        }

        serviceTypeView = (TextView) findViewById(R.id.tv_service_type);

        if ((suiteList != null) && (suiteList.size() > 0))
        {
            serviceTypeView.setOnClickListener(this);
        }
        else
        {
            findViewById(R.id.iv_service_expend).setVisibility(View.GONE);
        }

        if (suite != null)
        {
            serviceTypeView.setText(getServiceTypeName(suite.svcType));
        }

        priceView = (TextView) findViewById(R.id.tv_price);
        priceView.setText("￥ " + (suite != null ? String.valueOf(suite.selPrice) : "0"));

        durationView = (TextView) findViewById(R.id.tv_duration);
        durationView.setText((suite != null) ? (suite.timeUnit + "个小时") : "");

        couponView = (TextView) findViewById(R.id.tv_coupon);
        View reserveTimeSection = findViewById(R.id.rl_reserve_time);
        reserveTimeSection.setOnClickListener(this);

        extraHourView = (TextView) findViewById(R.id.tv_extra_time);
        extraHourView.setText("");
        extraHourView.setOnClickListener(this);

        reserveDateView = (TextView) findViewById(R.id.tv_reserve_time);

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        nameEdit = (EditText) findViewById(R.id.et_user_name);
        emailEdit = (EditText) findViewById(R.id.et_email);
        remarkEdit = (EditText) findViewById(R.id.et_user_remark);
        addressEdit = (EditText) findViewById(R.id.et_photo_address);
        // Not focusable at first, so the first tap reaches onClick and opens the address dialog
        // instead of the keyboard.
        addressEdit.setFocusableInTouchMode(false);
        addressEdit.setOnClickListener(this);
        View addressIcon = findViewById(R.id.iv_address_expend);
        addressIcon.setOnClickListener(this);

        AppPreferences prefs = AppPreferences.getInstance(getApplicationContext());
        String account = prefs.getCurrentUserAccount();

        // third-party login accounts are not real e-mail addresses
        if (account.contains("@weibo.babygue.tpl") || account.contains("@qq.babygue.tpl") || account.contains("@weixin.babygue.tpl"))
        {
            emailEdit.setText("");
        }
        else
        {
            // For a normal account, the account itself prefills the e-mail field.
            emailEdit.setText(user.getAccount());
        }

        babyNameEdit = (EditText) findViewById(R.id.et_baby_name);
        babyNameEdit.setText(user.getBaby_name());
        babyNameEdit.setOnClickListener(this);
        babyBirthdayEdit = (EditText) findViewById(R.id.et_baby_birthday);
        // The stored birthday is parsed as a long timestamp and shown as an age relative to now.
        babyBirthdayEdit.setText(DateHelper.ageDescription(System.currentTimeMillis(), Long.valueOf(user.getBaby_birthday())));
        babyBirthdayEdit.setOnClickListener(this);
        babySexView = (TextView) findViewById(R.id.tv_baby_gender);
        babySexView.setOnClickListener(this);

        // Any value other than "female" displays as male.
        if (user.getBaby_sex().equals("female"))
        {
            babySexView.setText(R.string.title_female);
        }
        else
        {
            babySexView.setText(R.string.title_male);
        }

        View babyInfoRow = findViewById(R.id.ll_baby_info);
        babyInfoRow.setOnClickListener(this);
        View submitButton = findViewById(R.id.ll_order_submit);
        submitButton.setOnClickListener(this);
        View cameristRow = findViewById(R.id.rl_cam_section);
        cameristRow.setOnClickListener(this);
        View suiteRow = findViewById(R.id.rl_service_section);
        suiteRow.setOnClickListener(this);
        View couponRow = findViewById(R.id.rl_coupon);
        couponRow.setOnClickListener(this);
    }

    /**
     * Recomputes the labels and price from the current selection; with no suite it returns early
     * and leaves price and duration untouched. For example, selPrice 300, incPrice 100 and 2 extra
     * hours give 500; a coupon of 50 off at 400 shows 450.
     */
    final void refreshPrice()
    {
        String unitText = null;
        float fullPrice = 0;

        if (camerist != null)
        {
            cameristNameView.setText(camerist.name);
        }

        if (suite != null)
        {
            serviceTypeView.setText(getServiceTypeName(suite.svcType));
        }
        else
        {
            return;
        }

        unitText = extraHours > 0 ? ("加" + extraHours + "个小时") : "不加时";

        if (extraHourSelected)
        {
            extraHourView.setText(unitText);
        }

        // Keeps the open extra-hour dialog's label in step with the plus and minus buttons.
        if (extraHourDialogText != null)
        {
            extraHourDialogText.setText(unitText);
        }

        durationView.setText(((extraHours > 0 ? extraHours : 0) + suite.timeUnit) + "个小时");
        // The same formula as in submitOrder, so the displayed price matches the price sent.
        fullPrice = suite.selPrice + suite.incPrice * (extraHours > 0 ? extraHours : 0);

        if ((couponCode != null) && (couponCode.length() > 0) && (couponDiscount > 0) && (fullPrice >= couponFullPrice))
        {
            fullPrice -= couponDiscount;

            // never show a free order, keep a minimal price
            if (fullPrice <= 0)
            {
                // For example, a 300 price with a 400 discount becomes 0.01.
                fullPrice = (float) 0.01;
            }

            priceView.setText("￥ " + String.valueOf(fullPrice) + " (已优惠" + couponDiscount + "元)");
        }
        else
        {
            priceView.setText("￥ " + String.valueOf(fullPrice));
        }
    }

    private void showAddressDialog()
    {
        // A fresh layout is inflated on each call, so samplePicView always points at the dialog
        // currently shown.
        addressDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.order_address_dialog, null);
        samplePicView = (ImageView) addressDialogView.findViewById(R.id.iv_sample_address);
        loadAddressPic();
        samplePicView.setOnClickListener(new KPOrderPreviewClickListener(this));
        GridView gridView = (GridView) addressDialogView.findViewById(R.id.address_grid);

        // The photographer's allowed addresses are split on the enumeration comma, with a
        // catch-all label appended; "A、B" gives three grid entries.
        String addressStr = camerist.servAddrLimit + "、" + "其他";
        addressLabels = addressStr.split("、");
        addressAdapter = new AddressGridAdapter(this, addressLabels);
        gridView.setAdapter(addressAdapter);
        gridView.setOnItemClickListener(new KPOrderOptionClickListener(this));
        // Shared with the extra-hour dialog, so it holds whichever of the two was opened last.
        orderDialog = new AlertDialog.Builder(KPOrderActivity.this).setView(addressDialogView).show();
        orderDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the photographer's sample address picture from local storage if it exists, otherwise
     * starts a download to that same local path.
     */
    final void loadAddressPic()
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int sceenWidth = displayMetrics.widthPixels;
        picLocalPath = FileUtil.getKidsDir() + "/" + camerist.servAddrPicPath;

        if (FileUtil.isValidFile(picLocalPath) && (imageFetcher != null))
        {
            // The height is 0.74 of the screen width, so a 1080-pixel-wide screen requests 1080 by
            // 799.
            ImageData data = new ImageData(picLocalPath, sceenWidth, (int) (sceenWidth * 0.74f), loadingBitmap);
            imageFetcher.loadImage(data, samplePicView);
        }
        else
        {
            if (picDownloadHelper == null)
            {
                // The downloader is created lazily on the first picture that is not yet stored
                // locally.
                initPicDownloader();
            }

            if (picDownloadHelper != null)
            {
                // The remote URL and the local target both come from servAddrPicPath, so a
                // finished download lands where the next call looks.
                picDownloadHelper.download(FileStore.getRemoteUrl(camerist.servAddrPicPath), picLocalPath);
            }
        }
    }

    private boolean initPicDownloader()
    {
        boolean result = true;
        downloadListener = new KPOrderRefreshListener(this);
        picDownloadHelper = (new DownloadHelperFactory()).create();

        if (picDownloadHelper != null)
        {
            picDownloadHelper.setOnFinishListener(downloadListener);
        }

        return result;
    }

    /**
     * Called from onResume to reattach the listener; it does nothing before a downloader exists.
     */
    private void registerDownloadListener()
    {
        if (picDownloadHelper != null)
        {
            picDownloadHelper.setOnFinishListener(downloadListener);
        }
    }

    private void showGenderDialog()
    {
        String[] genderChoices = new String[] { getString(R.string.title_male), getString(R.string.title_female) };
        // The listener gets the same array shown, so a tapped index maps back to its label.
        KPOrderChoiceListener listener = new KPOrderChoiceListener(this, genderChoices);
        new AlertDialog.Builder(KPOrderActivity.this).setTitle("请选择宝宝性别").setItems(genderChoices, listener).show();
    }

    private void showProgressDialog()
    {
        progressDialog = new ProgressDialog(this, 0);
        progressDialog.setMessage("订单提交中，请稍等");
        // Not cancelable, so the user cannot dismiss it while the order request is in flight.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Builds and sends the order. It returns false without sending when there is no remote user
     * id, no local user id for the current account, or no suite.
     */
    private boolean submitOrder()
    {
        String userId = null;
        RemoteUser remoteUser = RemoteTools.getCurrentUser();

        if (remoteUser != null)
        {
            userId = remoteUser.getObjectId();
        }
        else
        {
            userId = "";
        }

        AppPreferences prefs = AppPreferences.getInstance(getApplicationContext());
        String account = prefs.getCurrentUserAccount();
        UserDao userDao = UserDao.getInstance(getApplicationContext());
        // Rereads the user by the current account instead of using the field.
        User user = userDao.getUserByAccount(account);
        String userCode = "";

        if (user != null)
        {
            userCode = user.getId();
        }

        if ((userId.length() == 0) || (userCode.length() == 0) || (suite == null))
        {
            return false;
        }

        // The extra-hour clause is added only when hours were added; for example, a 2-hour suite
        // with 1 extra gives duration 3.
        String extraHoursText = extraHours > 0 ? ("起，加拍" + extraHours + "小时") : "";
        String suiteText = getServiceTypeName(suite.svcType) + suite.timeUnit + "小时"
                + extraHoursText + "，精修" + suite.truingsNum + "张，底片全送。";
        String remarkText = remarkEdit.getText().toString();
        String photoPlaceText = addressEdit.getText().toString();
        String userNameText = nameEdit.getText().toString();
        String userPhoneText = phoneEdit.getText().toString();
        String userEmailText = emailEdit.getText().toString();
        String babyNameText = babyNameEdit.getText().toString();
        String babyBirthdayText = babyBirthdayEdit.getText().toString();
        // The gender is read back from the displayed label rather than stored separately.
        boolean isBoy = babySexView.getText().toString().equals(getResources().getString(R.string.title_male));

        float basePrice = suite.selPrice;
        // The full price is sent before the discount; the discount and coupon code go separately
        // and only under the same threshold rule as refreshPrice.
        float fullPrice = basePrice + suite.incPrice * (extraHours > 0 ? extraHours : 0);
        int duration = ((int) suite.timeUnit + (extraHours > 0 ? extraHours : 0));
        float discount = 0;
        String totalCoupon = "";

        if ((couponCode != null) && (couponCode.length() > 0) && (couponDiscount > 0) && (fullPrice >= couponFullPrice))
        {
            discount = couponDiscount;
            totalCoupon = couponCode;
        }

        OrderRequest request = new OrderRequest(
                userId, userCode, camerist.id, camerist.name, suite.selPrice,
                fullPrice, discount, totalCoupon, suiteText, remarkText,
                photoPlaceText, reserveTimestamp, duration, userNameText, userPhoneText,
                userEmailText, babyNameText, babyBirthdayText, isBoy, "", "", "", "", "");
        // The callback receives the form values, so the success path does not read the views
        // again.
        boolean valid = CamOrderRemoteCaller.submit(request, new KPOrderSubmitCallback(this, userPhoneText, duration, photoPlaceText,
                userNameText, userEmailText, babyNameText, babyBirthdayText, isBoy, remarkText, suiteText));

        return valid;
    }

    /**
     * Opens the photographer list with the current photographer preselected by name; if two names
     * match, the last match is checked.
     */
    private void showCameristChoice()
    {
        int len = 0;

        if (cameristList != null)
        {
            len = cameristList.size();
        }

        if (len > 0)
        {
            String[] names = new String[len];
            int k = -1;

            for (int i = 0; i < len; i++)
            {
                names[i] = cameristList.get(i).name;

                if ((camerist != null) && (camerist.name.equals(names[i])))
                {
                    k = i;
                }
            }

            showChoiceDialog(true, names, k);
        }
    }

    private void showSuiteChoice()
    {
        int len = 0;

        if (suiteList != null)
        {
            len = suiteList.size();
        }

        if (len > 0)
        {
            String[] names = new String[len];
            int k = -1;

            // Null suites get blank labels so list positions still line up with suiteList indexes.
            for (int i = 0; i < len; i++)
            {
                ServSuite serSuite = suiteList.get(i);

                if (serSuite == null)
                {
                    names[i] = "";
                }
                else
                {
                    names[i] = getServiceTypeName(serSuite.svcType);

                    // Matching is by service type, so the current suite's type is the row that
                    // starts checked.
                    if ((suite != null) && (suite.svcType == serSuite.svcType))
                    {
                        k = i;
                    }
                }
            }

            showChoiceDialog(false, names, k);
        }
    }

    private void showExtraHourDialog()
    {
        RelativeLayout extraHourDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.order_extra_hour_dialog, null);
        View lessView = extraHourDialogView.findViewById(R.id.iv_minus);
        lessView.setOnClickListener(this);
        View moreView = extraHourDialogView.findViewById(R.id.iv_plus);
        moreView.setOnClickListener(this);
        extraHourDialogText = (TextView) extraHourDialogView.findViewById(R.id.tv_hour_choice);
        extraHourDialogText.setText(extraHours > 0 ? ("加" + extraHours + "个小时") : "不加时");
        orderDialog = new AlertDialog.Builder(KPOrderActivity.this).setView(extraHourDialogView).show();
        orderDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the time picker limited to the photographer's service times and seeded with the
     * current timestamp; the chosen date is written into reserveDateView.
     */
    public void showServiceTimePicker()
    {
        (new BookingTimeDialog(this)).showDialog(reserveDateView, camerist.servTimeLimit, reserveTimestamp, new KPOrderTimeListener(this));
    }

    /**
     * An empty result means the form passed: the progress dialog is shown before submitting and
     * dismissed only if submitOrder reports it did not send. Any other string is shown as the
     * failure message.
     */
    public void handleValidation(String result)
    {
        boolean valid = true;

        if (result.equals(""))
        {
            showProgressDialog();
            valid = submitOrder();

            if (!valid)
            {
                progressDialog.dismiss();
                showErrorDialog(0);
            }
        }
        else
        {
            new AlertDialog.Builder(KPOrderActivity.this).setTitle(getString(R.string.order_fail)).setMessage(result).setPositiveButton(getString(R.string.confirm), new KPOrderNoOpDialogListener(this)).show();
        }
    }

    /**
     * Returns the message for the first failing check in order, or an empty string when every
     * check passes.
     */
    public String validateForm()
    {
        String result = "";
        String bookDateText = reserveDateView.getText().toString();
        String emailText = emailEdit.getText().toString();
        String phoneText = phoneEdit.getText().toString();

        if (camerist == null)
        {
            result = "请选择摄影师";
        }
        else if (suite == null)
        {
            result = "请选择拍摄类型";
        }
        else if ((bookDateText.equals("")) || (bookDateText.equals("请至少提前三天预约")))
        {
            result = "请选择预约时间";
        }
        else if (nameEdit.getText().toString().equals(""))
        {
            result = "请填写姓名";
        }
        else if (phoneEdit.getText().toString().equals(""))
        {
            result = "请填写联系电话";
        }
        else if (!phoneText.matches("((^(13|15|18)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))"))
        {
            result = "请正确填写联系电话";
        }
        else if (addressEdit.getText().toString().equals(""))
        {
            result = "请填写地址";
        }
        else if (emailText.equals(""))
        {
            result = "请填写邮箱地址以便接收底片";
        }
        else if (!emailText.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"))
        {
            result = "请正确填写邮箱地址";
        }
        else if (addressEdit.getText().toString().equals(""))
        {
            result = "请填写期望拍摄地址";
        }
        else if (babyBirthdayEdit.getText().toString().equals(""))
        {
            result = "请填写宝宝年龄";
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Request code 0 is the coupon screen started from the coupon row.
            case 0:
                if (resultCode == RESULT_OK)
                {
                    // The fields are overwritten on any OK result, but the label and price refresh
                    // only for a non-empty code with a positive discount.
                    couponFullPrice = data.getIntExtra("fullPrice", 0);
                    couponDiscount = data.getIntExtra("discountPrice", 0);
                    couponCode = data.getStringExtra("couponsCode");

                    if ((couponCode != null) && (couponCode.length() > 0) && (couponDiscount > 0))
                    {
                        // The threshold part is omitted when the full price is 0, leaving only the
                        // discount amount.
                        String couponDesc = (couponFullPrice > 0 ? ("满" + couponFullPrice) : "") + "减" + couponDiscount + "元";
                        couponView.setText(couponDesc);
                        refreshPrice();
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_head_back:
            // This id exists only in the network-error layout that onCreate may show.
            case R.id.tv_error_header_back:
                finish();
                break;

            case R.id.rl_cam_section:

                // first tap opens the choice list, later taps show the photographer's details
                if (!cameristChosen && (cameristList != null) && (cameristList.size() > 0))
                {
                    showCameristChoice();
                }
                else if (camerist != null)
                {
                    openCameristInfo(camerist);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "请选择摄影师", Toast.LENGTH_SHORT).show();
                }

                // Set after any tap, so even a toast-only tap makes later taps go to details.
                cameristChosen = true;
                break;

            // Tapping the name always reopens the list; it is only clickable when a list exists.
            case R.id.tv_cam_name:

                showCameristChoice();
                break;

            case R.id.rl_service_section:

                if (!suiteChosen && (suiteList != null) && (suiteList.size() > 0))
                {
                    showSuiteChoice();
                }
                else if (suite != null)
                {
                    openSuiteDetail(suite);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "请选择拍摄类型", Toast.LENGTH_SHORT).show();
                }

                suiteChosen = true;
                break;

            case R.id.tv_service_type:

                showSuiteChoice();
                break;

            case R.id.rl_reserve_time:

                showServiceTimePicker();
                break;

            case R.id.tv_extra_time:

                // The first tap adds one hour by itself before opening the dialog; later taps only
                // reopen it.
                if (!extraHourSelected)
                {
                    extraHourSelected = true;
                    extraHours += 1;
                    refreshPrice();
                }

                showExtraHourDialog();
                break;

            case R.id.iv_minus:

                // Keeps extraHours from going below zero.
                if (extraHours > 0)
                {
                    extraHours -= 1;
                    refreshPrice();
                }

                break;

            case R.id.iv_plus:
                extraHours += 1;
                refreshPrice();
                break;

            case R.id.rl_coupon:
                Intent couponIntent = new Intent(this, CouponsActivity.class);
                // The order type extra and request code 0 tie the coupon result back to
                // onActivityResult.
                couponIntent.putExtra("orderType", 2);
                startActivityForResult(couponIntent, 0);
                break;

            case R.id.iv_address_expend:
                showAddressDialog();
                break;

            case R.id.et_photo_address:

                // After the first tap the field becomes typeable, and later taps only edit text;
                // the arrow icon still reopens the dialog.
                if (addressFirstClick)
                {
                    showAddressDialog();
                    addressEdit.setFocusableInTouchMode(true);
                    addressFirstClick = false;
                }

                break;

            case R.id.tv_baby_gender:
                showGenderDialog();
                break;

            case R.id.ll_order_submit:
                handleValidation(validateForm());
                break;

            default: break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Pan mode keeps focused input fields visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.kp_order_activity);
        ActionBarHelper.hideActionBar(this);

        // Without a network, the error layout replaces the form and nothing else is set up, so
        // most fields stay null.
        if (!NetworkUtil.isNetworkAvailable((Context) this))
        {
            setContentView(R.layout.load_error_layout);
            TextView errorLogView = (TextView) findViewById(R.id.tv_action_title);
            errorLogView.setText(R.string.login_network_state);
            findViewById(R.id.tv_error_header_back).setOnClickListener(this);
            return;
        }

        // With no local user, the user is sent to registration and this screen closes.
        if (!loadCurrentUser())
        {
            Intent regIntent = new Intent(this, RegisterActivity.class);
            startActivity(regIntent);
            finish();
            return;
        }

        if (!loadIntentData())
        {
            finish();
            return;
        }

        // The fetcher and placeholder bitmap are needed only by loadAddressPic.
        this.imageFetcher = ((MainApplication) getApplication()).getImageFetcher(this);
        ((MainApplication) getApplication()).pauseFetching();
        this.loadingBitmap = ((MainApplication) getApplication()).getBackgroundBitmap();
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        // The fetcher is null when onCreate returned early, hence the check before closing its
        // cache.
        super.onDestroy();

        if (this.imageFetcher != null)
        {
            this.imageFetcher.closeCache();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Pairs with onPause for the analytics session and for image fetching.
        MobclickAgent.onResume(this);
        ((MainApplication) getApplication()).resumeFetching();
        registerDownloadListener();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        ((MainApplication) getApplication()).pauseFetching();
    }

}
