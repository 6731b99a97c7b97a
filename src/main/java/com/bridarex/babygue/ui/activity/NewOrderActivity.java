/*
 * Shows the order screen for one work: a pager of print introduction images, the cover, recipient
 * details, quantity, price and the button that places the order. onCreate needs a work and a
 * non-empty account in the intent and a network connection. It then shows a progress dialog and
 * starts the price query through submitOrder. The order button stays disabled until updateSummary
 * finds priceInfo set. Recipient data comes from RecipientHelper and from the result for request
 * code 1, and submitOrderWithCover writes a cover thumbnail and sends the full order through
 * OrderApi.createOrder.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.ui.NumberPickerDialog;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.NetworkUtil;
import com.bridarex.babygue.util.RecipientHelper;
import com.bridarex.babygue.util.RecipientHelper.RecipientInfo;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.order.InfoParams;
import com.bridarex.babygue.util.order.NewOrderParams;
import com.bridarex.babygue.util.order.OrderApi;
import com.bridarex.babygue.util.order.PriceItem;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewOrderActivity extends FragmentActivity {
	
	private LinearLayout detailsLayout = null;
	
	RelativeLayout contentLayout = null;
	
	private ViewPager previewPager = null;
	private LinearLayout indicatorLayout = null;
	private RecyclingImageView coverImage = null;
	private TextView workNameText = null;
	private TextView originalPriceText = null;
	private TextView priceText = null;
	private TextView sizeText = null;
	private TextView pagesText = null;
	private TextView typeText = null;
	
	private TextView addressEditView = null;
	
	private LinearLayout recipientButton = null;
	private TextView recipientText = null;
	private TextView phoneText = null;
	private TextView addressText = null;
	private TextView postCodeText = null;
	
	private TextView quantityText = null;
	private LinearLayout quantityLayout = null;
	
	private TextView totalText = null;
	private Button orderButton = null;
	
	/**
	 * Once true, updateSummary keeps the order button disabled even when price info is present.
	 */
	boolean orderSubmitted = false;
	
	private ProgressDialog progressDialog = null;
	
	private IntroPagerAdapter pagerAdapter = null;
	
	List<View> introViews = null;
	private List indicatorViews = null;
	
	private int currentIndex = 0;
	
	Work work = null;
	String account = null;
    // Introduction images path
    public ArrayList<String> list_introductionFigures = new ArrayList<String>();
	
	ImageFetcherBase imageFetcher = null;
	Bitmap placeholderBitmap = null;

	/**
	 * Null until a price is known. While it is null, updateSummary leaves the price fields
	 * untouched and submitOrderWithCover returns false.
	 */
	PriceItem priceInfo = null;
	/**
	 * The recipient fields default to empty strings, so the summary lines built by concatenation
	 * show blanks rather than the text null before loadRecipient or the activity result fills
	 * them.
	 */
	String recipientName = "";
	String phoneNum = "";
	String province = "";
	String city = "";
	String zone = "";
	String detailAddress = "";
	String postCode = "";
	
	/**
	 * Starts at one and seeds the quantity picker; the total and the order's total price are the
	 * selling price times this value.
	 */
	int quantity = 1;
	
    /**
     * Larger side of the cover view's fixed layout size, set in onCreate. It stays 0 when the
     * layout gives no fixed size, and bindWork then skips loading the cover.
     */
    private int imageMaxSize = 0;
	
	int selectedCount = 0;
	int pendingCount = 0;
	
	final void refreshDisplay() {
		// If the guide was already shown, both notice images are cleared; otherwise the notice is
		// made visible, with listeners on the wrapper and on its close image.
		if (AppPreferences.getInstance(getApplicationContext()).isNewOrderNewGuideShowed()) {
			((ImageView)findViewById(R.id.noticeContent)).setImageBitmap(null);
			((ImageView)findViewById(R.id.noticeClose)).setImageBitmap(null);
			return;
		}
		
		RelativeLayout noticeWrapper = (RelativeLayout)findViewById(R.id.noticeWrapper);
		noticeWrapper.setVisibility(View.VISIBLE);
		noticeWrapper.setOnClickListener(new NoNetworkRetryListener(this));
		ImageView closeImage = (ImageView)findViewById(R.id.noticeClose);
		closeImage.setOnClickListener(new NoticeRetryListener(this));
	}
	
	final void showErrorDialog(int msgId) {

		new AlertDialog.Builder(this).
		setTitle(R.string.dialog_title).
		setMessage(msgId).
		setPositiveButton(R.string.ok, new ErrorOkListener(this)).
		create().show();		
	}

	/**
	 * Writes a centre-cropped JPEG of the work's cover, at quality 85, to path. It returns false
	 * on an empty path, a missing cover file or a failed load. The existence check is made on the
	 * work's cover, not on path.
	 */
	private boolean saveCoverThumbnail(String path, int maxWidth, int maxHeight) {
		boolean result = false;
		do {
			if (path == null || path.length() == 0) {
				break;
			}
			File coverFile = new File(work.getCoverUri());
			if (coverFile == null || !coverFile.exists() || !coverFile.isFile()) {
				break;
			}
			Rect rt = new Rect(0, 0, maxWidth, maxHeight);
			Bitmap coverBitmap = BitmapUtils.loadCenterCrop(work.getCoverUri(), rt);
			if (coverBitmap == null) {
				break;
			}
			result = BitmapUtils.saveBitmapWithFormat(coverBitmap, path, Bitmap.CompressFormat.JPEG, 85);
			// Recycled only after the save call returns; on the earlier failures nothing has been
			// decoded.
			coverBitmap.recycle();
			
		} while (false);
		
		return result;
	}
	
	private void showNoNetworkDialog() {
		new AlertDialog.Builder(this).
		setTitle(R.string.dialog_title).
		setMessage(R.string.msg_no_network).
		setPositiveButton(R.string.ok, new NoNetworkNoticeOkListener(this)).
		create().show();		
	}
	
	final void showProgress(int msgId) {
		// Each call creates a new dialog and overwrites the field, so hideProgress dismisses only
		// the most recent one.
		progressDialog = new ProgressDialog(this, 0);			
		progressDialog.setMessage(getResources().getString(msgId));
		progressDialog.setCancelable(false);
		progressDialog.show();		
	}
	
	final void showFailDialog() {
		new AlertDialog.Builder(this).
		setTitle(R.string.dialog_title).
		setMessage(R.string.msg_fetch_preview_failed).
		setPositiveButton(R.string.ok, new ErrorDismissListener(this)).
		create().show();		
	}
	
	final void setPage(int page) {
		// Out-of-range pages are ignored, which also covers an empty intro list.
		if (page >= 0 && page < introViews.size()) {
			previewPager.setCurrentItem(page);
		}
	}
	
	final void showUnavailableDialog() {
		new AlertDialog.Builder(NewOrderActivity.this).
		setTitle(R.string.dialog_title).
		setMessage(R.string.msg_order_temporarily_unavailable).
		setPositiveButton(R.string.ok, new UnavailableOkListener(this)).
		create().show();		
	}

	final void selectIndicator(int page) {
		// Ignores out-of-range pages and the current page. A disabled indicator marks the selected
		// page, so the new one is disabled and the previous one re-enabled.
		if (page >= 0 && page <= indicatorViews.size() - 1 && currentIndex != page) {
			((ImageView)indicatorViews.get(page)).setEnabled(false);
			((ImageView)indicatorViews.get(currentIndex)).setEnabled(true);
			currentIndex = page;
		}
	}
	
	final void showQuantityDialog() {
		// The picker starts at the current quantity.
		NumberPickerDialog quantityPicker = new NumberPickerDialog(this, quantity, new QuantityCallback(this));
		quantityPicker.show();
	}
	
	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	private void setupViews() {
		
		// Set listeners
		setupLayoutListener();
		
		// The view lists are filled before the adapter is created and before the indicators are
		// added to the layout, because the loop below adds one indicator per entry.
		createIntroViews();
		createIndicators();
		
		pagerAdapter = new IntroPagerAdapter(this);
		previewPager.setAdapter(pagerAdapter);
		previewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
		
		for (int i=0; i<indicatorViews.size(); i++) {
			((ImageView)indicatorViews.get(i)).setOnClickListener(new NewOrderIndicatorClickListener(this));
			indicatorLayout.addView((ImageView)indicatorViews.get(i));			
		}

		// The first indicator starts disabled to mark page 0; with no intro paths nothing is
		// marked.
		if (indicatorViews.size() > 0) {
			currentIndex = 0;
			((ImageView)indicatorViews.get(currentIndex)).setEnabled(false);
		}
	}

	// Set listeners
	private void setupLayoutListener() {
		contentLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this));
	}
	
	private void createIntroViews() { // 初始化引导图片列表
		
		if (introViews == null) {
			introViews = new ArrayList<View>();
		}
		else {
			introViews.clear();
		}
		
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		// One image view per intro path, filling the parent and centre-cropped; no image is loaded
		// here.
		for (int i = 0, size = list_introductionFigures.size(); i < size; i++) {
			RecyclingImageView img = new RecyclingImageView(this);
			img.setAdjustViewBounds(true);
			img.setLayoutParams(mParams);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			introViews.add(img);
		}
	}
	
	private void createIndicators() {
		
		if (indicatorViews == null) {
			indicatorViews = new ArrayList();
		}
		else {
			indicatorViews.clear();
		}
		
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams.gravity = Gravity.CENTER_VERTICAL;
		
		for (int i = 0, size = list_introductionFigures.size(); i < size; i++) {
			ImageView img = new ImageView(this);
			img.setLayoutParams(mParams);
			img.setImageResource(R.drawable.baoguo_switch_point);
			img.setPadding(10, 10, 10, 10);
			img.setClickable(true);
			img.setEnabled(true);
			// Each indicator is tagged with its index as an Integer.
			img.setTag(i);
			indicatorViews.add(img);
		}
	}
	
	private void releaseViews() {

		Log.d("NewOrderActivity", "releaseViews");
		
		previewPager.setAdapter(null);
		pagerAdapter = null;
		
		if (introViews != null) {
			introViews.clear();
			introViews = null;
		}
	}

	private void clearIndicators() {
		
		indicatorLayout.removeAllViews();

		if (indicatorViews != null) {
			indicatorViews.clear();
			indicatorViews = null;
		}
	}
	
	// 构建引导图片路径 
	private void buildIntroPaths() {
		if (work != null) {
			StringBuilder buffer = new StringBuilder();
			// Paths take the form templatesDir/templateId_PrintIntroN for N from 1 to 4. For a
			// template id T they run from templatesDir/T_PrintIntro1 to
			// templatesDir/T_PrintIntro4. Each call appends to list_introductionFigures without
			// clearing it, and the sizes of introViews and indicatorViews follow that list.
			buffer.append(FileTools.getTemplatesDir()).append("/").append(work.getTemplateId());
			String baseName = buffer.toString();
			for (int i=1; i<=4; i++) {
				buffer = new StringBuilder();
				buffer.append(baseName);
				buffer.append("_PrintIntro").append(i);
				list_introductionFigures.add(buffer.toString());
			}			
		}
	}

	private void loadRecipient() {
		// When no saved recipient is returned, the current values stay as they are.
		RecipientInfo recipientInfo = RecipientHelper.getRecipientInfo(getApplicationContext(), account);
		if (recipientInfo != null) {
			recipientName = recipientInfo.recipient;
			phoneNum = recipientInfo.phoneNum;
			province = recipientInfo.addressProvince;
			city = recipientInfo.addressCity;
			zone = recipientInfo.addressZone;
			detailAddress = recipientInfo.addressDetail;
			postCode = recipientInfo.postCode;
		}
	}

	final void saveRecipient() {
		// RecipientInfo is an inner class of RecipientHelper, so an enclosing RecipientHelper
		// instance is needed to create it.
		RecipientInfo recipientInfo = new RecipientHelper().new RecipientInfo();
		recipientInfo.recipient = recipientName;
		recipientInfo.phoneNum = phoneNum;
		recipientInfo.addressProvince = province;
		recipientInfo.addressCity = city;
		recipientInfo.addressZone = zone;
		recipientInfo.addressDetail = detailAddress;
		recipientInfo.postCode = postCode;
		RecipientHelper.saveRecipientInfo(getApplicationContext(), account, recipientInfo);		
	}

	private void bindWork() {
		
		workNameText.setText(work.getName());
		
		// Price-dependent fields start blank; updateSummary fills them once priceInfo is known.
		priceText.setText("");
		originalPriceText.setText("");
		sizeText.setText("");
		int pageNum = work.getPagesNum();
		pagesText.setText("对开" + pageNum + "页");
		typeText.setText("种类: ");
		
		recipientText.setText("收货人: " + recipientName);
		phoneText.setText("联系电话: " + phoneNum);
		addressText.setText("地址: " + province + city + zone + detailAddress);
		postCodeText.setText("邮政编码: " + postCode);
		
		quantityText.setText("X " + quantity);
		
		totalText.setText("合计: ");
		
		String coverUri = work.getCoverUri();
		
		if (imageMaxSize > 0 && imageFetcher != null) {
			
			int[] imageSize = BitmapUtils.getImageSize(coverUri);
			
			int width = imageMaxSize;
			int height = imageMaxSize;
			
			if (imageSize[0] > 0 && imageSize[1] > 0) {
				
		        // Scales the cover to fit the square box and keep its aspect ratio. For example,
		        // imageMaxSize 300 and a 1200 x 800 cover give maxSize 1200, width 1200*300/1200 =
		        // 300 and height 800*300/1200 = 200. Multiplying before dividing keeps integer
		        // precision. If the size cannot be read, the full square box is used.
		        int maxSize = imageSize[0] > imageSize[1] ? imageSize[0] : imageSize[1];
		        
		        // Try to fit large side of image into box with imageMaxSize.
		        width = imageSize[0] * imageMaxSize / maxSize;
		        height = imageSize[1] * imageMaxSize / maxSize;
			}
			
			ImageData imageData = new ImageData(coverUri, width, height, placeholderBitmap);	
	    	imageFetcher.loadImage(imageData, coverImage);
		}
				
		// Disable order button
		orderButton.setEnabled(false);
		// bindWork runs before any price is known, so the screen always starts with ordering
		// disabled.
		orderButton.setTextColor(getResources().getColor(R.color.order_button_disabled_text));
	}

	final void updateSummary() {
		
		recipientText.setText("收货人: " + recipientName);
		phoneText.setText("联系电话: " + phoneNum);
		addressText.setText("地址: " + province + city + zone + detailAddress);
		postCodeText.setText("邮政编码: " + postCode);
		
		quantityText.setText("X " + quantity);

		if (priceInfo != null) {
			priceText.setText("￥" + priceInfo.getSellingPrice());
			originalPriceText.setText("￥" + priceInfo.getListPrice());
			
			StringBuilder sizeBuilder = new StringBuilder();
			sizeBuilder.append(priceInfo.getWidth()).append("cm x ").append(priceInfo.getHeight()).append("cm");
			sizeText.setText(sizeBuilder.toString());
			
			typeText.setText("种类: " + priceInfo.getMaterial());
			
			// For example, a selling price of 50 and a quantity of 3 show a total of 150.
			totalText.setText("合计: ￥" + (priceInfo.getSellingPrice() * quantity));
			
			// Price info alone enables ordering; after a submission the button stays disabled
			// whenever the summary is refreshed.
			if (!orderSubmitted) {
				// Enable order button
				orderButton.setEnabled(true);
				orderButton.setTextColor(getResources().getColor(R.color.order_button_enabled_text));
			} else {
				// Disable order button
				orderButton.setEnabled(false);
				orderButton.setTextColor(getResources().getColor(R.color.order_button_disabled_text));				
			}
		}
	}

	private boolean submitOrder() {
		
		boolean result = false;
		
		do {
			
			// Credentials are the remote user's object id and the local user's id for this
			// account; either missing becomes an empty string, which stops the request.
			RemoteUser remoteUser = RemoteTools.getCurrentUser();
			String ossUsername = remoteUser != null ? remoteUser.getObjectId() : "";
			User user = UserDao.getInstance(getApplicationContext()).findByAccount(account);
			String ossPassword = user != null ? user.getId() : "";
			int pageNum = work.getPagesNum();
			
			// A work with zero pages cannot be priced, so the query is not started and onCreate
			// shows the price failure dialog.
			if (ossUsername.length() == 0 || ossPassword.length() == 0 || pageNum == 0) {
				break;
			}
			
			InfoParams params = new InfoParams(ossUsername, ossPassword, work.getTemplateId(), pageNum);
			if (params == null) {
				break;
			}
			
			// true only means the request was started; price details arrive later through
			// PriceQueryCallback.
			result = OrderApi.getOrderInformation(params, new PriceQueryCallback(this));
			
		} while (false);

		return result;
	}
	
	final boolean submitOrderWithCover() {
		
		boolean result = false;
		
		do {
			
			RemoteUser user = RemoteTools.getCurrentUser();
			String ossUsername = user != null ? user.getObjectId() : "";
			User user2 = UserDao.getInstance(getApplicationContext()).findByAccount(account);
			String ossPassword = user2 != null ? user2.getId() : "";
			int pageNum = work.getPagesNum();
			
			// Needs priceInfo and the same credentials and page count as submitOrder.
			if (priceInfo == null || ossUsername.length() == 0 || ossPassword.length() == 0 || pageNum == 0) {
				break;
			}
			
			StringBuilder buffer = new StringBuilder();
			// The same file name is used for every order, so each call overwrites the previous
			// thumbnail.
			buffer.append(FileTools.getImagesDir()).append("/").append("tempCoverThumb.jpg");
			String coverThumbUri = buffer.toString();
			if (!saveCoverThumbnail(coverThumbUri, 256, 256)) {
				break;
			}

			StringBuilder addressBuilder = new StringBuilder();
			// The address parts are joined with no separators, in the same way addressText shows
			// them.
			addressBuilder.append(province).append(city).append(zone).append(detailAddress);
			NewOrderParams params = new NewOrderParams(
					ossUsername,
					ossPassword, 
					work.getTemplateId(), 
					priceInfo.getSellingPrice(), 
					priceInfo.getSellingPrice() * quantity, 
					priceInfo.getMaterial(), 
					priceInfo.getHeight(), 
					priceInfo.getWidth(), 
					work.getName(), 
					pageNum, 
					quantity, 
					recipientName, 
					addressBuilder.toString(), 
					postCode, 
					phoneNum, 
					work.getDataFileUri(), 
					coverThumbUri);
			
			result = OrderApi.createOrder(params, new CoverSubmitCallback(this));
			
		} while (false);

		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 brings recipient fields back in named extras. A result other than OK, or
		// any other request code, leaves the current values unchanged.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// Get results from activity and update display.
				recipientName = data.getStringExtra("recipient_name");
				phoneNum = data.getStringExtra("recipient_phonenum");
				postCode = data.getStringExtra("recipient_postcode");
				province = data.getStringExtra("recipient_address_province");
				city = data.getStringExtra("recipient_address_city");
				zone = data.getStringExtra("recipient_address_zone");
				detailAddress = data.getStringExtra("recipient_address_detail");
				updateSummary();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order);
		// Set up the action bar.
		ActionBarUtil.setup(getActionBar());
		
		// Initialize the views.
		detailsLayout = (LinearLayout)findViewById(R.id.orderDetailLayout);
		contentLayout = (RelativeLayout)findViewById(R.id.orderContentLayout);
		previewPager = (ViewPager)findViewById(R.id.orderPreviewPager);
		indicatorLayout = (LinearLayout)findViewById(R.id.orderIndicatorLayout);
		coverImage = (RecyclingImageView)findViewById(R.id.orderCoverThumb);
		workNameText = (TextView)findViewById(R.id.orderWorkName);
		originalPriceText = (TextView)findViewById(R.id.orderOriginPrice);
		priceText = (TextView)findViewById(R.id.orderPrice);
		sizeText = (TextView)findViewById(R.id.orderSize);
		pagesText = (TextView)findViewById(R.id.orderPages);
		typeText = (TextView)findViewById(R.id.orderType);
		addressEditView = (TextView)findViewById(R.id.orderAddressEdit);
		recipientButton = (LinearLayout)findViewById(R.id.orderRecipientInfo);
		recipientText = (TextView)findViewById(R.id.orderRecipient);
		phoneText = (TextView)findViewById(R.id.orderPhone);
		addressText = (TextView)findViewById(R.id.orderAddress);
		postCodeText = (TextView)findViewById(R.id.orderPostCode);
		quantityText = (TextView)findViewById(R.id.orderQuantityNum);
		quantityLayout = (LinearLayout)findViewById(R.id.orderQuantity);
		totalText = (TextView)findViewById(R.id.orderTotal);
		orderButton = (Button)findViewById(R.id.orderButton);
		
		// Draws the list price struck through beside the selling price.
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		work = getIntent().getParcelableExtra("work");
		account = getIntent().getStringExtra("account");
		// Without a work or a non-empty account nothing can be ordered, so the screen closes at
		// once.
		if (work == null || account == null || account.length() == 0) {
			finish();
			return;
		}
		
		// When offline, the details are hidden and setup stops here. imageFetcher stays null,
		// which onDestroy checks.
		if (!NetworkUtil.isConnected(this)) {
			detailsLayout.setVisibility(View.GONE);
			showNoNetworkDialog();
			return;
		}
		
		ViewGroup.LayoutParams coverLayoutParams = coverImage.getLayoutParams();
		// Only a fixed positive width and height count. For example, 200 x 150 gives imageMaxSize
		// 200, while the negative match_parent or wrap_content constants leave it at 0.
		if (coverLayoutParams != null && coverLayoutParams.width > 0 && coverLayoutParams.height > 0) {
			imageMaxSize = coverLayoutParams.width > coverLayoutParams.height ? coverLayoutParams.width : coverLayoutParams.height;
		}

		// Set listeners
		recipientButton.setOnClickListener(new RecipientClickListener(this));
		// Listeners are attached only after the intent and network checks pass.
		addressEditView.setOnClickListener(new AddressEditClickListener(this));
		
		quantityLayout.setOnClickListener(new QuantityClickListener(this));
		orderButton.setOnClickListener(new OrderClickListener(this));

		// The dialog is hidden here only if the query cannot be started; otherwise it is still
		// showing when onCreate returns.
		showProgress(R.string.msg_fetching_price_info);
		if (!submitOrder()) {
			hideProgress();
			showErrorDialog(R.string.msg_fetch_price_failed);
			return;
		}

		// Initialize the views.
		imageFetcher = ((MainApplication)getApplication()).getImageFetcher(this);
		((MainApplication)getApplication()).resumeFetching();
		placeholderBitmap = ((MainApplication)getApplication()).getBackgroundBitmap();

		// The intro paths must exist before setupViews builds views from them, and the recipient
		// must be loaded before bindWork prints it.
		buildIntroPaths();
		loadRecipient();
		setupViews();
		
		bindWork();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("NewOrderActivity", "onDestroy");
		if (imageFetcher != null) {
			imageFetcher.closeCache();
		}
		// Detaches the pager adapter and drops the intro views, then empties the indicator layout
		// and its list.
		releaseViews();
		clearIndicators();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = false;		
		
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
			
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	public void onPause() {
		// Image fetching is paused and analytics notified here; onResume resumes both.
		super.onPause();
		Log.d("NewOrderActivity", "onPause");
		((MainApplication)getApplication()).pauseFetching();
		
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("NewOrderActivity", "onResume");
		((MainApplication)getApplication()).resumeFetching();
		
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
