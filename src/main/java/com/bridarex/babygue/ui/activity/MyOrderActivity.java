/*
 * Lists the orders of the account passed as the "account" extra, mixing OrderInfo and CamOrderInfo
 * records in one ListView. onCreate sets up the image fetcher and the list, then loadOrders starts
 * a remote request with an OrderQueryCallback. orderInfos and camOrderInfos hold the two record
 * lists, and mergeOrders folds them into mergedOrders, which the adapter reads through
 * displayItems. Deleting goes from the context menu through canDelete and a confirm dialog to
 * deleteOrderAt, which picks the API by record type. Every remote call needs both the remote
 * user's object id and the local user id.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageCache;
import com.bridarex.android.bitmapfun.util.ImageFetcher;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.order.DeleteOrderParams;
import com.bridarex.babygue.util.order.OrderApi;
import com.bridarex.babygue.util.order.OrderInfo;
import com.bridarex.babygue.util.order.OrderListParams;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;
import com.bridarex.kidsphotography.util.order.CamOrderInfo;
import com.bridarex.kidsphotography.util.order.DeleteOrderRequest;
import com.bridarex.kidsphotography.util.order.ListOrderRequest;
import com.bridarex.kidsphotography.util.order.OrderSubmitter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyOrderActivity extends FragmentActivity {

	private String account = "";
	
	ListView orderList = null;
	RelativeLayout emptyView = null;
	View headerView = null;
	
	OrderListAdapter adapter = null;
	
	private ProgressDialog progressDialog = null;
	
	/**
	 * Loads row images through the "thumbs" image cache; pauseLoading and resumeLoading switch its
	 * early-exit flag with the activity lifecycle.
	 */
	ImageFetcher imageWorker = null;
	
	private Bitmap cacheBitmap = null;
	
	/**
	 * Starts true so the first onResume clears the early-exit flag; after that, pauseLoading
	 * flushes only when a resume came before it.
	 */
	private boolean paused = true;
	
	/**
	 * Raw lists that mergeOrders casts on read; a null list counts as empty there.
	 */
	ArrayList orderInfos = null;
	ArrayList camOrderInfos = null;
	/**
	 * Cleared and refilled in place, so the adapter keeps seeing the same list object. Its indexes
	 * are the positions used by canDelete and the delete methods.
	 */
	ArrayList mergedOrders = new ArrayList();
	/** The rows the adapter shows: the merged list itself (MyOrderListActivity may filter it). */
	ArrayList displayItems = mergedOrders;
	
	int unusedCount = 0;
	/** The cover size in pixels once measured by the adapter; 0 before. */
	int loadingCount = 0;
	ListView listView = null;
	User currentUser = null;
	
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new OrderLayoutListener(this);
	
	/**
	 * The first call shows the guide overlay and records it as shown at once, so it appears only
	 * once for the preferences store. Later calls clear the guide image's bitmap instead.
	 */
	final void showGuideCover() {
		if (!AppPreferences.getInstance(getApplicationContext()).isMyOrdersNewGuideShowed()) {
			RelativeLayout coverLay = (RelativeLayout)findViewById(R.id.lay_order_guide_cover);
			coverLay.setVisibility(View.VISIBLE);
			AppPreferences.getInstance(getApplicationContext()).setMyOrdersNewGuideShowed();
			coverLay.setOnClickListener(new ClearCoverClickListener(this));
		} else {
			ImageView guideImg = (ImageView) findViewById(R.id.bt_first_use);
			guideImg.setImageBitmap(null);
		}
	}
	
	final void showLoadFailed() {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_title_text)
			.setMessage(R.string.myorder_getorderlist_failed_warning)
			.setPositiveButton(R.string.ok, new FinishActivityClickListener(this)).create().show();
	}
	
	final void showCancelFailed() {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_title_text)
			.setMessage(R.string.myorder_delete_order_failed_warning)
			.setPositiveButton(R.string.ok, new OrderDismissListener(this)).create().show();
	}
	
	// Interleaves the cam orders newer than each order in front of it
	final boolean mergeOrders() {
		// The result is newest first only when both inputs already are: each order is preceded by
		// the cam orders created after it, and leftover cam orders go at the end. Example: order
		// times 50, 30 and cam times 60, 40, 20 give c60, o50, c40, o30, c20. Null orders are
		// dropped, and null cam entries only advance photoPos.
		mergedOrders.clear();
		int photoPos = 0;
		int unpaidCount = orderInfos != null ? orderInfos.size() : 0;
		int photoCount = camOrderInfos != null ? camOrderInfos.size() : 0;
		for (int i = 0; i < unpaidCount; i++) {
			OrderInfo tempInfo = (OrderInfo)orderInfos.get(i);
			if (tempInfo == null) {
				continue;
			}
			for (int j = photoPos; j < photoCount; j++) {
				CamOrderInfo camInfo = (CamOrderInfo)camOrderInfos.get(j);
				if (camInfo == null) {
					photoPos++;
				} else if (camInfo.getCreateTime() > tempInfo.getCreateTime()) {
					mergedOrders.add(camInfo);
					photoPos++;
				} else {
					break;
				}
			}
			mergedOrders.add(tempInfo);
		}
		while (photoPos < photoCount) {
			CamOrderInfo camInfo = (CamOrderInfo)camOrderInfos.get(photoPos);
			if (camInfo != null) {
				mergedOrders.add(camInfo);
			}
			photoPos++;
		}
		return true;
	}
	
	/**
	 * Starts only the OrderApi list request. It returns false when no request was made or
	 * listOrders returned false, and callers turn that into the load-failed dialog.
	 */
	final boolean loadOrders() {
		return loadRemoteOrders();
	}
	
	private boolean loadRemoteOrders() {
		boolean isSha1Built = false;
		
		RemoteUser user = RemoteTools.getCurrentUser();
		String remoteId = "";
		if (user != null) {
			remoteId = user.getObjectId();
		}
		
		String userId = "";
		UserDao userDao = UserDao.getInstance(getApplicationContext());
		User u = userDao.findByAccount(account);
		if (u != null) {
			userId = u.getId();
		}
		
		// An empty remote id (no current remote user) or an empty local id (the account has no
		// local row) skips the request and leaves the result false.
		if (remoteId.length() != 0 && userId.length() != 0) {
			isSha1Built = OrderApi.listOrders(new OrderListParams(remoteId, userId), new OrderQueryCallback(this));
		}
		
		return isSha1Built;
	}
	
	final boolean loadCamOrders() {
		boolean isSha1Built = false;
		
		RemoteUser user = RemoteTools.getCurrentUser();
		String remoteId = "";
		if (user != null) {
			remoteId = user.getObjectId();
		}
		
		String userId = "";
		UserDao userDao = UserDao.getInstance(getApplicationContext());
		User u = userDao.findByAccount(account);
		if (u != null) {
			userId = u.getId();
		}
		
		if (remoteId.length() != 0 && userId.length() != 0) {
			// Same guard as loadRemoteOrders, but the list request goes through OrderSubmitter
			// with an OrderListCallback.
			isSha1Built = OrderSubmitter.listOrders(new ListOrderRequest(remoteId, userId),
					new OrderListCallback(this));
		}
		
		return isSha1Built;
	}
	
	/**
	 * Replaces the stored dialog reference, so dismissProgress closes only the latest one.
	 */
	final void showProgress(int resId) {
		progressDialog = new ProgressDialog(this, 0);
		progressDialog.setMessage(getResources().getString(resId));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * If the request does not start, the progress is closed at once and the failure dialog is
	 * shown. Otherwise the dialog stays until something calls dismissProgress.
	 */
	final void refreshOrders() {
		showProgress(R.string.msg_refreshing_my_orders);
		boolean isLoaded = loadOrders();
		if (!isLoaded) {
			dismissProgress();
			showLoadFailed();
		}
	}
	
	private void showCannotDelete() {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_title_text)
			.setMessage(R.string.msg_no_permit_to_delete)
			.setPositiveButton(R.string.ok, new OrderCancelListener(this)).create().show();
	}
	
	/**
	 * Bounds are checked against mergedOrders because the position is also handed to
	 * OrderDeleteCallback. An out-of-range index or a null info returns false without a request.
	 */
	private boolean deleteOrder(int position, OrderInfo info) {
		int size = mergedOrders != null ? mergedOrders.size() : 0;
		if (position < 0 || position >= size || info == null) {
			return false;
		}
		
		boolean isSha1Built = false;
		
		RemoteUser user = RemoteTools.getCurrentUser();
		String remoteId = "";
		if (user != null) {
			remoteId = user.getObjectId();
		}
		
		String userId = "";
		UserDao userDao = UserDao.getInstance(getApplicationContext());
		User u = userDao.findByAccount(account);
		if (u != null) {
			userId = u.getId();
		}
		
		if (remoteId.length() != 0 && userId.length() != 0) {
			isSha1Built = OrderApi.deleteOrder(new DeleteOrderParams(remoteId, userId, info.getId()),
				new OrderDeleteCallback(this, position));
		}
		
		return isSha1Built;
	}
		
	/**
	 * Works like deleteOrder for CamOrderInfo records, sending the request through OrderSubmitter
	 * with a KidsOrderDeleteCallback.
	 */
	private boolean deleteCamOrder(int position, CamOrderInfo info) {
		int size = mergedOrders != null ? mergedOrders.size() : 0;
		if (position < 0 || position >= size || info == null) {
			return false;
		}

		boolean isSha1Built = false;
		
		RemoteUser user = RemoteTools.getCurrentUser();
		String remoteId = "";
		if (user != null) {
			remoteId = user.getObjectId();
		}
		
		String userId = "";
		UserDao userDao = UserDao.getInstance(getApplicationContext());
		User u = userDao.findByAccount(account);
		if (u != null) {
			userId = u.getId();
		}
		
		if (remoteId.length() != 0 && userId.length() != 0) {
			isSha1Built = OrderSubmitter.deleteOrder(new DeleteOrderRequest(remoteId, userId, info.getId()),
				new KidsOrderDeleteCallback(this, position));
		}
		
		return isSha1Built;
	}
	
	/**
	 * Chooses the delete route by the runtime type of the record at that position; any other
	 * object, including null, returns false.
	 */
	final boolean deleteOrderAt(int position) {
		int size = mergedOrders != null ? mergedOrders.size() : 0;
		if (position < 0 || position >= size) {
			return false;
		}
		Object order = mergedOrders.get(position);
		if (order instanceof OrderInfo) {
			return deleteOrder(position, (OrderInfo) order);
		} else if (order instanceof CamOrderInfo) {
			return deleteCamOrder(position, (CamOrderInfo) order);
		}
		return false;
	}
	
	/**
	 * Only status 1 allows deletion, for both record kinds. Out-of-range positions and other types
	 * are refused.
	 */
	private boolean canDelete(int position) {
		int size = mergedOrders != null ? mergedOrders.size() : 0;
		if (position < 0 || position >= size) {
			return false;
		}
		Object obj = mergedOrders.get(position);
		boolean delAllowed = false;
		if (obj instanceof OrderInfo) {
			if (((OrderInfo)obj).getStatus() == 1) {
				delAllowed = true;
			}
		} else if (obj instanceof CamOrderInfo) {
			if (((CamOrderInfo)obj).getStatus() == 1) {
				delAllowed = true;
			}
		}
		return delAllowed;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 16 refreshes the list only on RESULT_OK; other results leave it unchanged.
		case 16:
			if (resultCode == RESULT_OK) {
				Log.d("MyOrderActivity", "previewed order and status changed");
				refreshOrders();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean isFinished = false;
		switch (item.getItemId()) {
		case R.id.order_context_delete: {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			View view = info.targetView;
			// The row index comes from the ViewHolder tag rather than from the menu info, whose
			// position also counts the header view added in onCreate. A view without a tag is
			// ignored, but the item is still consumed.
			if (view != null && view.getTag() != null) {
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				boolean canDelete = canDelete(viewHolder.position);
				
				if (!canDelete) {
					showCannotDelete();
				} else {
					showDeleteConfirm(viewHolder.position);
				}
			}
			isFinished = true;
			break;
		}
		default:
			isFinished = super.onContextItemSelected(item);
			break;
		}
		return isFinished;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		
		ActionBar actionBar = getActionBar();
		ActionBarUtil.setupHomeButton(actionBar);
		
		// Without a non-empty account nothing can be queried, so the activity finishes. The return
		// skips all setup, leaving imageWorker and orderList null for the checks in onDestroy.
		account = getIntent().getStringExtra("account");
		if (account == null || account.length() == 0) {
			finish();
			return;
		}
		
		// The memory cache gets 25% of the available memory, and the application's background
		// bitmap is shown while each image loads.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");
		cacheParams.setMemCacheSizePercent(0.25f);
		imageWorker = new ImageFetcher(this, 1);
		imageWorker.setImageFadeIn(true);
		imageWorker.addImageCache(getSupportFragmentManager(), cacheParams);
		cacheBitmap = ((MainApplication)getApplication()).getBackgroundBitmap();
		imageWorker.setLoadingImage(cacheBitmap);
		
		emptyView = (RelativeLayout)findViewById(R.id.lay_myorder_prompt);
		emptyView.setVisibility(View.GONE);
		orderList = (ListView)findViewById(R.id.lst_orders);
		listView = orderList;
		// currentUser is null when the account has no local row.
		currentUser = UserDao.getInstance(getApplicationContext()).findByAccount(account);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is added before setAdapter, as older ListView versions require, and it starts
		// hidden like the empty prompt.
		headerView = inflater.inflate(R.layout.order_list_empty_header, null);
		headerView.setVisibility(View.GONE);
		orderList.addHeaderView(headerView);
		adapter = new OrderListAdapter(this, getApplicationContext());
		orderList.setAdapter(adapter);
		orderList.setOnScrollListener(new OrderScrollListener(this));
		orderList.setOnItemClickListener(new OrderItemClickListener(this));
		
		showProgress(R.string.msg_loading_my_orders);
		boolean isLoading = loadOrders();
		if (!isLoading) {
			dismissProgress();
			showLoadFailed();
		} else {
			// The context menu is registered only when loading started, while onDestroy
			// unregisters whenever the list exists.
			registerForContextMenu(orderList);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_order, menu);
		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.my_order_context, menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("MyOrderActivity", "onDestroy");
		// Each step is null-guarded because onCreate can finish before creating these objects.
		// Dismissing the dialog keeps it from outliving the activity's window.
		if (imageWorker != null) {
			imageWorker.closeCache();
		}
		if (orderList != null) {
			unregisterForContextMenu(orderList);
		}
		dismissProgress();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isFinished = false;
		switch (item.getItemId()) {
		case R.id.order_completed:
			Intent refreshIntent = new Intent(this, MyWorksActivity.class);
			startActivity(refreshIntent);
			isFinished = true;
			break;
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
	public void onPause() {
		super.onPause();
		Log.d("MyOrderActivity", "onPause");
		pauseLoading();
		MobclickAgent.onPause(this);
	}
	
	private void pauseLoading() {
		// Only when loading was active, this clears any paused work and tells pending tasks to
		// exit early, then flushes the cache.
		if (paused != true && imageWorker != null) {
			imageWorker.setPauseWork(false);
			imageWorker.setExitTasksEarly(true);
			imageWorker.flushCache();
		}
		paused = true;
	}
	
	private void resumeLoading() {
		if (paused == true && imageWorker != null) {
			imageWorker.setExitTasksEarly(false);
		}
		paused = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("MyOrderActivity", "onResume");
		resumeLoading();
		MobclickAgent.onResume(this);
	}
	
	private void showDeleteConfirm(int position) {
		// The confirm listener carries the row position; cancel goes to OrderNoticeListener.
		new AlertDialog.Builder(this).setTitle(R.string.dialog_title_text)
			.setMessage(R.string.msg_delete_confirm)
			.setPositiveButton(R.string.ok, new OrderRetryDialogListener(this, position))
			.setNegativeButton(R.string.action_cancel_text, new OrderNoticeListener(this)).create().show();
		}
	
	/**
	 * These wrappers are not private, so other classes in the package can delete a row or reload
	 * the list.
	 */
	final boolean deleteAt(int position) {
		return deleteOrderAt(position);
	}

	/** The list is loaded again (after a payment or a changed order). */
	final void reloadOrders() {
		refreshOrders();
	}

	final void dismissProgress() {
		if(progressDialog!=null)
			progressDialog.dismiss();
	}
	
	/**
	 * One per row view, stored as its tag. position is the index into mergedOrders that
	 * onContextItemSelected reads.
	 */
	public final class ViewHolder {
		public RecyclingImageView riv_cover;
		public TextView tv_workName;
		public TextView tv_copiesNum;
		public TextView tv_totalPrice;
		public TextView btn_operation;
		public TextView tv_expressNo;
		public TextView tv_pageNum;
		public TextView tv_orderStatus;
		public int position;
	}
}
