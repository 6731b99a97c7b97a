/*
 * Lets the user pick up to maxCanSelect photo notes of the current user, which are loaded through
 * NoteDao by account and type "1". Two pages in a ViewPager each show a ListView backed by its own
 * SelectPhotoListAdapter. Both adapters are built from the same user, note list and preselected
 * notes, but they hold separate selections. currentSelectedList asks the TabIndicator for the
 * current page and reads that page's adapter, so the selected-photo strip, the count text and the
 * returned result all follow the page in view. Helper classes in this package get this activity
 * and use its package-private members. The done action returns the selection as
 * "selectedNotesResult", and onResume reloads the user and notes into every adapter.
 */
package com.bridarex.babygue.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.SelectPhotoListAdapter;
import com.bridarex.babygue.ui.widget.HorizontalListView;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.AppPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends FragmentActivity {
	private User user = null;
	/**
	 * Note list shared by both page adapters; replaced by each reload and never left null after
	 * loadCurrentUser.
	 */
	private List babyList = null;
	
	/**
	 * Package-private, as are imageFetcher, pager, pageViews, adapters, pageTracker and
	 * thumbnailSize, so the strip adapter and helper listeners can use them directly.
	 */
	Bitmap loadingBitmap = null;
	ImageFetcherBase imageFetcher = null;

	private RelativeLayout emptyView = null;
	
	private LinearLayout selectedCountBar = null;
	private TextView selectedCountText = null;
	private HorizontalListView selectedPhotoList = null;
	
	private RelativeLayout indicatorLayout = null;
	ViewPager pager = null;
	private LinearLayout tipPanel = null;
	private ImageView closeButton = null;
	
	/**
	 * pageViews and adapters are parallel by index: index 0 is the first ListView with its
	 * adapter, index 1 the second.
	 */
	List pageViews = new ArrayList();
	List adapters = new ArrayList();
	private SelectedPhotoListAdapter selectedAdapter = null;
	TabIndicator pageTracker = null;
	
	private PhotoPagerAdapter pagerAdapter = null;
	
	/**
	 * Read from the intent; a value of 0 or less makes onCreate finish at once with
	 * RESULT_CANCELED.
	 */
	private int maxCanSelect = 0;
	/**
	 * Starts at 0 and is set lazily by SelectedPhotoListAdapter the first time it inflates a
	 * thumbnail.
	 */
	int thumbnailSize = 0;
	private MenuItem doneMenuItem = null;
	
	/**
	 * One listener instance is shared by both page lists.
	 */
	private AbsListView.OnScrollListener scrollListener = new PhotoListScrollListener(this);
	
	private void updateSelectedCount() {
		final List selected = currentSelectedList();
		final int selectedCount = selected == null ? 0 : selected.size();
		
		// For example, 3 selected with maxCanSelect 9 gives "已选择3张 (需要9张)"; with none selected a
		// fixed string resource is shown instead.
		String countDescription = "已选择" + selectedCount +"张 (需要" + maxCanSelect + "张)";  
		if (selectedCount > 0) {
			selectedCountText.setText(countDescription);
		} else {
			selectedCountText.setText(R.string.select_photo_normal_description);
		}
		
		// With a limit of one photo the count bar is hidden, and nothing here makes it visible
		// again.
		if (maxCanSelect <= 1) {
			selectedCountBar.setVisibility(View.GONE);
		}
		
		// The menu may not be created yet on the first call from onCreate, hence the null check.
		if (doneMenuItem != null) {
			doneMenuItem.setTitle(selectedCount == 0 ? R.string.select_photo_cancel_done : R.string.select_photo_action_done);
		}
	}
	
	final void hideTipPanel() {
		if (tipPanel != null) {
			Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_up);
			// The slide animation plays while the panel is set to GONE in the same step.
			tipPanel.startAnimation(anim);
			tipPanel.setVisibility(View.GONE);
		}
	}
	
	final SelectPhotoListAdapter currentAdapter() {
		SelectPhotoListAdapter adapter = null;
		if (pageTracker != null) {
			// An index outside the adapter list yields null, which callers treat as no selection.
			int index = pageTracker.getCurrentIndex();
			if (index >= 0 && index < adapters.size()) {
				adapter = (SelectPhotoListAdapter)adapters.get(index);
			}
		}
		return adapter;
	}
	
	final List currentSelectedList() {
		SelectPhotoListAdapter adapter = currentAdapter();
		List result = (adapter != null) ? adapter.getSelectedNotes() : null;
		return result;
	}
	
	public void onSelectionChanged() {
		refreshSelection();
	}

	/**
	 * Refreshes the strip before the count text, so both reflect the same current selection;
	 * always returns true.
	 */
	public boolean refreshSelection() {
		selectedAdapter.notifyDataSetChanged();
		updateSelectedCount();
		return true;
	}
	
	/**
	 * Returns false when no user or note list has been loaded, leaving onResume to fall back on
	 * loadCurrentUser.
	 */
	private boolean refreshBabies() {
		if (user != null && babyList != null) {
			user = UserDao.getInstance(this).findByAccount(user.getAccount());
			// Reloads by the refreshed user's account and pushes the new data into every adapter
			// so both pages stay in step.
			babyList = NoteDao.getInstance(this).findByAccountAndType(user.getAccount(), String.valueOf(1));
			
			int count = adapters.size();
			for (int i = 0; i < count; ++i) {
				SelectPhotoListAdapter adapter = (SelectPhotoListAdapter)adapters.get(i);
				if (adapter != null) {
					adapter.setData(user, babyList);
					adapter.notifyDataSetChanged();
				}
			}
			
			if (babyList != null && babyList.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
			
			return true;
		}
		return false;
	}
	
	/**
	 * Prefers the stored current account; if that finds no user, it takes the first user in the
	 * database and stores that account as current. Returns false only when there are no users at
	 * all.
	 */
	private boolean loadCurrentUser() {
		UserDao userDao = UserDao.getInstance(this);
		String account = AppPreferences.getInstance(this).getCurrentUserAccount();
		if (account != null && !account.equals("")) {
			user = userDao.findByAccount(account);
		}

		if (user == null) {
			List users = userDao.findAll();
			if (users == null || users.isEmpty()) {
				return false;
			} else {
				user = (User) users.get(0);
				AppPreferences.getInstance(this).setCurrentUserAccount(user.getAccount());
			}
		}
		
		// A null result is replaced by an empty list, so later size checks only need to handle an
		// empty list.
		babyList = NoteDao.getInstance(this).findByAccountAndType(user.getAccount(), String.valueOf(1));
		if (babyList == null) {
			babyList = new ArrayList(0);
		}

		return true;
	}
	
	/**
	 * Returns the notes under "selectedNotesResult" with RESULT_OK.
	 */
	final void finishWithSelection(ArrayList selection) {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("selectedNotesResult", selection);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("SelectPhotoActivity", "onDestroy");
		
		if (imageFetcher != null) {
			imageFetcher.release();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select, menu);
		doneMenuItem = menu.findItem(R.id.select_photo_done_menu_item);
		// Starts with the cancel-style title because nothing is selected yet; updateSelectedCount
		// switches it as the selection changes.
		doneMenuItem.setTitle(R.string.select_photo_cancel_done);
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectphoto);
		ActionBarUtil.setupHomeButton(getActionBar());
		
		Intent intent = getIntent();
		maxCanSelect = intent.getIntExtra("maxCanSelect", 0);
		ArrayList<String> alreadySelectedNotes = intent.getStringArrayListExtra("selected_notes");
		
		// Nothing can be selected, so the screen closes before any view or data is set up.
		if (maxCanSelect <= 0) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		
		imageFetcher = ((MainApplication) getApplication()).getImageFetcher(this);
		loadingBitmap = ((MainApplication) getApplication()).getBackgroundBitmap();
		
		// Both adapters get the same user, notes, limit and preselected notes; 2 and 1 are the
		// constructor modes for the first and second page.
		if (loadCurrentUser()) {
			SelectPhotoListAdapter adapter = null;
			
			adapter = new SelectPhotoListAdapter(this, imageFetcher, 2);
			adapter.setData(user, babyList);
			adapter.setHighlights(maxCanSelect, alreadySelectedNotes);
			adapters.add(adapter);
			
			adapter = new SelectPhotoListAdapter(this, imageFetcher, 1);
			adapter.setData(user, babyList);
			adapter.setHighlights(maxCanSelect, alreadySelectedNotes);
			adapters.add(adapter);
		} else {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		
		emptyView = (RelativeLayout)findViewById(R.id.select_photo_empty_view);
		selectedCountBar = (LinearLayout)findViewById(R.id.select_photo_selected_count_bar);
		selectedCountText = (TextView)findViewById(R.id.select_photo_selected_count_text);
		selectedPhotoList = (HorizontalListView)findViewById(R.id.select_photo_selected_photo_list);
		
		indicatorLayout = (RelativeLayout)findViewById(R.id.select_photo_indicator_layout);
		pager = (ViewPager)findViewById(R.id.select_photo_pager);
		tipPanel = (LinearLayout)findViewById(R.id.select_photo_info_panel);
		closeButton = (ImageView)findViewById(R.id.select_photo_close_tip);
		
		// Keeps no data of its own and reads the current page's selection from this activity on
		// every call.
		selectedAdapter = new SelectedPhotoListAdapter(this, this);
		selectedPhotoList.setAdapter(selectedAdapter);
		
		// Must exist before updateSelectedCount runs, because currentAdapter returns null without
		// it.
		pageTracker = new TabIndicator(this, indicatorLayout);

		// First page, bound to adapters index 0 so page index and adapter index match.
		ListView newest = new ListView(this);
		newest.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		newest.setAdapter((ListAdapter)adapters.get(0));
		newest.setDivider(getResources().getDrawable(R.drawable.list_divider));
		newest.setVerticalScrollBarEnabled(false);
		newest.setOnScrollListener(scrollListener);
		pageViews.add(newest);
		
		// Second page, bound to adapters index 1.
		ListView favorite = new ListView(this);
		favorite.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		favorite.setAdapter((ListAdapter)adapters.get(1));
		favorite.setDivider(getResources().getDrawable(R.drawable.list_divider));
		favorite.setVerticalScrollBarEnabled(false);
		favorite.setOnScrollListener(scrollListener);
		pageViews.add(favorite);
		
		pagerAdapter = new PhotoPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new PhotoPagerChangeListener(this));

		closeButton.setOnClickListener(new PhotoConfirmClickListener(this));
		updateSelectedCount();
		
		// Analytics gets the note count, capped to 10000 once it reaches the limit: 5 notes with a
		// limit of 9 reports 5, and 12 notes with a limit of 9 reports 10000.
		int count = babyList != null ? babyList.size() : 0;
		if (count >= maxCanSelect) {
			count = 10000;
		}
		AnalyticsTracker.trackSelectPhoto(getApplicationContext(), count);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean hadHandled = true;
		
		switch (item.getItemId()) {
		case android.R.id.home:
			setResult(RESULT_CANCELED);
			finish();
			break;
		
		case R.id.select_photo_done_menu_item:
			// The adapter's selection must be an ArrayList or null for this cast to succeed.
			ArrayList selection = (ArrayList)currentSelectedList();
			
			int selectSize = selection != null ? selection.size() : 0;
			int totalSize = babyList != null ? babyList.size() : 0;
			
			// Asks first only when something is selected, yet fewer than the limit and fewer than
			// the notes available. For example, limit 9 with 20 notes and 3 selected shows the
			// dialog, while 3 selected out of only 3 notes finishes at once; with 0 selected it
			// finishes directly.
			if (selectSize > 0 && selectSize < maxCanSelect && selectSize < totalSize) {
				showUnfinishedDialog(selection);
			} else {
				finishWithSelection(selection);
			}
			break;
		
		default:
			hadHandled = super.onOptionsItemSelected(item);
		}
		
		return hadHandled;
	}
	
	private void showUnfinishedDialog(ArrayList selectedNotes) {
		int selectCount = (selectedNotes != null) ? selectedNotes.size() : 0;
		// The remaining count is maxCanSelect minus the selection; the example above gives 9 - 3 =
		// 6.
		String message = "亲，还可以选择" + (maxCanSelect - selectCount) + "张照片哦，是否继续选择呢？";
		
		new AlertDialog.Builder(this).setTitle(R.string.alert_title_tip)
        .setMessage(message)
        .setPositiveButton(R.string.alert_button_ok, new PhotoDeleteConfirmListener(this, selectedNotes))
        .setNegativeButton(R.string.alert_button_cancel, new PhotoDialogNoopListener(this))
        .create().show();
    }

	@Override
	public void onPause() {
		super.onPause();
		Log.d("SelectPhotoActivity", "onPause");
		((MainApplication) getApplication()).pauseFetching();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("SelectPhotoActivity", "onResume");
		((MainApplication) getApplication()).resumeFetching();
		MobclickAgent.onResume(this);
		
		// If refreshBabies has nothing loaded, it loads the user and notes from scratch and
		// rebinds every adapter.
		if (!refreshBabies()) {
			loadCurrentUser();
			int count = adapters.size();
			for (int i = 0; i < count; ++i) {
				SelectPhotoListAdapter adapter = (SelectPhotoListAdapter)adapters.get(i);
				if (adapter != null) {
					adapter.setData(user, babyList);
					adapter.notifyDataSetChanged();
				}
			}
		}
		
		// Runs after both paths, so the empty view also matches data loaded by the fallback.
		if (babyList != null && babyList.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
