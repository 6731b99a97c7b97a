/*
 * Lists one user's active works in a grid and leads from a chosen work to ordering or deletion.
 * onCreate resolves the user and the work list through loadData, then connects the grid to adapter
 * and listener objects that each receive this activity. It also registers a broadcast receiver for
 * the work action. onResume calls refreshWorks to reload the list and falls back to loadData when
 * that fails. The package-private fields are reachable from those helper classes in the same
 * package, so works and currentUser must stay consistent with what the grid shows.
 */
package com.bridarex.babygue.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.ui.WorkOptionsDialog;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.WorkNoteChecker;

import java.util.ArrayList;
import java.util.List;

public class MyWorksActivity extends FragmentActivity {
	
	/**
	 * Resolved by loadData; refreshWorks re-reads it by account and stops refreshing once the
	 * lookup returns null.
	 */
	User currentUser = null;
	/**
	 * Active works of currentUser as returned by WorkDao; loadData replaces a null result with an
	 * empty list, refreshWorks does not. Positions given to confirmDelete, orderWork and
	 * showWorkOptions are indexes into this list.
	 */
	List<Work> works = null;
	
	/**
	 * Obtained from MainApplication in onCreate; its cache is closed in onDestroy.
	 */
	ImageFetcherBase imageFetcher = null;
	Bitmap placeholderBitmap = null;
	/** The size of a cover in the grid, once measured (WorksAdapter, WorksLayoutListener). */
	int coverImageWidth = 0, coverImageHeight = 0;
	
	private GridView worksGrid = null;
	
	ImageView emptyView = null;
	
	// Adapter of WorksGrid
	WorksAdapter worksAdapter = null;
	
	int scrollOffset = 0;
	
	int selectedPosition = 0;
	
	// Work refresh receiver
	private WorkUpdateReceiver refreshReceiver = null;

	/**
	 * Confirm to delete work.
	 * 
	 * @param position - Which work to delete
	 */
	final void confirmDelete(int position) {
		// The position goes unchanged to DeleteConfirmListener, so callers must pass an index into
		// works, not a grid slot.
		new AlertDialog.Builder(this).
		setTitle(R.string.dialog_title).
		setMessage(R.string.msg_delete_work).
		setPositiveButton(R.string.ok, new DeleteConfirmListener(this, position)).
		setNegativeButton(R.string.cancel, new DeleteCancelListener(this)).
		create().show();		
	}
	
	/** The work's template is not stored (yet), so the book cannot be shown. */
	final void onTemplateMissing() {
		Toast.makeText(getApplicationContext(), R.string.warning_miss_template, Toast.LENGTH_SHORT).show();
	}

	private void showWorkOptions(int position) {
		// Also absorbs a failed indexOf from onCreate, which gives -1 when the new work is not in
		// the list.
		if (works == null || position < 0 || position >= works.size()) {
			return;
		}
		WorkOptionsDialog optionsDlg = new WorkOptionsDialog(this, new WorkOptionsCallback(this, position));
		optionsDlg.show();
	}

	/**
	 * Load data from database.
	 * 
	 * @return false if no user exists
	 */
	private boolean loadData() {
		
		// The user is found in two steps: first the account saved in preferences, then the first
		// stored user, which is written back to preferences so the next launch takes the first
		// step.
		UserDao userDao = UserDao.getInstance(getApplicationContext());
		
		// Try to get user from preferences first.
		String account = AppPreferences.getInstance(getApplicationContext()).getCurrentUserAccount();
		// A null or empty saved account skips the lookup and falls through to the full user list.
		if (null != account && !account.equals("")) {
			currentUser = userDao.findByAccount(account);
		}
		
		// Get user from whole data.
		if (null == currentUser) {
			List<User> users = userDao.findAll();
			if (users == null || users.isEmpty()) {
				// No users at all; onCreate finishes the activity on this result.
				return false;
			}
			currentUser = users.get(0);
			AppPreferences.getInstance(getApplicationContext()).setCurrentUserAccount(currentUser.getAccount());
		}
		
		WorkDao workDao = WorkDao.getInstance(getApplicationContext());
		works = workDao.findActiveByAccount(currentUser.getAccount());
		if (works == null) {
			works = new ArrayList<Work>(0);
		}
		return true;
	}
	
	/**
	 * Show the guide notice if it has not been shown yet.
	 */
	private void updateEmptyState() {
		
		// Once the guide has been shown, only the notice image is cleared so it holds no bitmap.
		if (AppPreferences.getInstance(getApplicationContext()).isMyWorksNewGuideShowed()) {
			ImageView contentImage = (ImageView)findViewById(R.id.noticeContent);
			contentImage.setImageBitmap(null);
			return;
		}
		
		RelativeLayout noticeWrapper = (RelativeLayout)findViewById(R.id.noticeWrapper);
		noticeWrapper.setVisibility(View.VISIBLE);
		// The flag is saved before the user dismisses the notice, so it appears at most once even
		// if the activity closes while it is visible.
		AppPreferences.getInstance(getApplicationContext()).setMyWorksNewGuideShowed();
		noticeWrapper.setOnClickListener(new EmptyViewClickListener(this));
	}

	/**
	 * Add new order of work.
	 * 
	 * @param position - Which work to order.
	 */
	final void orderWork(int position) {
		
		// Check parameters.
		if (position < 0 || position >= works.size()) {
			return;
		}

		// The two checks run in order and the first failure shows its own toast and returns, so
		// the order screen opens only for a work that passes both.
		Work work = works.get(position);
		if (WorkNoteChecker.hasPendingNotes(getApplicationContext(), work)) {
			Toast.makeText(getApplicationContext(), R.string.warn_missing_notes, Toast.LENGTH_LONG).show();
			return;
		}
		if (!WorkNoteChecker.allPhotosHaveNotes(work)) {
			Toast.makeText(getApplicationContext(), R.string.warn_missing_photos, Toast.LENGTH_LONG).show();
			return;
		}
		
		// Prepare to goto new order activity.
		Intent intent = new Intent(this, NewOrderActivity.class);
		// NewOrderActivity closes itself unless both extras are present and the account is
		// non-empty.
		intent.putExtra("account", currentUser.getAccount());
		intent.putExtra("work", work);
		startActivity(intent);			
	}
	
	final void showNoticeDialog() {
		new AlertDialog.Builder(this).
		setTitle(R.string.dialog_title).
		setMessage(R.string.msg_install_newor_help).
		setPositiveButton(R.string.i_know, new NoticeOkListener(this)).
		create().show();		
	}
	
	/**
	 * Reloads the user and works only if loadData has succeeded before. It returns false when
	 * there is nothing to refresh or the user has been removed, which lets onResume retry with
	 * loadData.
	 */
	public boolean refreshWorks() {

		boolean result = false;
		
		// The do/while(false) lets each failed check break out to the single return.
		do {
			
			if ((currentUser == null) || (works == null)) {
				break;
			}
			
			currentUser = UserDao.getInstance(getApplicationContext()).findByAccount(currentUser.getAccount());
			if (currentUser == null) {
				break;
			}

			WorkDao workDao = WorkDao.getInstance(getApplicationContext());
			works = workDao.findActiveByAccount(currentUser.getAccount());
			
			if (worksAdapter != null) {
				worksAdapter.notifyDataSetChanged();
			}
			
			// The empty image is hidden first and shown again only when the reloaded list has zero
			// entries, which includes a null result.
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
				
				int size = 0;
				if (works != null) {
					size = works.size();
				}
				if (size == 0) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
			
			result = true;
			
		} while (false);

		return result;
	}
	
	@Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean ret = false;
        
        switch (item.getItemId()) {
        case R.id.my_works_delete:

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
            View targetView = info.targetView;
            if (targetView != null && targetView.getTag() != null) {
            	
            	WorksViewHolder tag = (WorksViewHolder)targetView.getTag();
            	
                // The grid shows works in reverse list order, so display slot 0 maps to the last
                // entry. With 5 works, a tag position of 1 gives 5 - 1 - 1 = 3.
                int position = works.size() - tag.position - 1;	// Reversed display order
                if (position >= 0 && position < works.size()) {
                	confirmDelete(position);
                }
            }
            
            // The delete item counts as handled even when no valid position was found.
            ret = true;
			break;
			
		default:
			ret = super.onContextItemSelected(item);
		}
        
        return ret;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_works_2);
		// Set up the action bar.
		ActionBarUtil.setup(getActionBar());
		
		Log.d("MyWorksActivity", "onCreate");

		// With no user there is nothing to show, so the activity closes before the fetcher or
		// receiver are set up; onDestroy checks both for null.
		if (!loadData()) {
			finish();
			return;
		}
		
		// Initialize the views.
		imageFetcher = ((MainApplication)getApplication()).getImageFetcher(this);
		((MainApplication)getApplication()).resumeFetching();
		placeholderBitmap = ((MainApplication)getApplication()).getBackgroundBitmap();
		
		worksAdapter = new WorksAdapter(this, getApplicationContext());
		worksGrid = (GridView)findViewById(R.id.WorksGrid);
		worksGrid.setAdapter(worksAdapter);
		
		// Set listeners.
		worksGrid.setOnScrollListener(new WorksScrollListener(this));
		worksGrid.setOnItemClickListener(new WorksItemClickListener(this));
        
		emptyView = (ImageView)findViewById(R.id.WorksEmpty);

		// Register refresh receiver
		refreshReceiver = new WorkUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.babygue.work");
		// Unregistered in onDestroy, where the field is also cleared so it is unregistered only
		// once.
		registerReceiver(refreshReceiver, filter);
		
		// The guide notice is offered only when the user already has at least one work.
		if (works != null && works.size() > 0) {
			updateEmptyState();
		}
		
		// A work passed as work_newed opens the options dialog for its entry unless it uses one
		// particular template id. indexOf relies on Work.equals, and a miss gives -1, which
		// showWorkOptions ignores.
		Work work = getIntent().getParcelableExtra("work_newed");
		if (work != null && works != null) {
			String templateId = work.getTemplateId();
			if (!templateId.equals("76B0019E-8FF6-C6A9-4D2C-A90F94938736")) {
				int pos = works.indexOf(work);
				showWorkOptions(pos);
			}
		}
	}
	
	
	/**
	 * A field initialiser runs during construction, so this listener holds the activity before
	 * onCreate and before any view exists.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new WorksLayoutListener(this);

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("MyWorksActivity", "onDestroy");
		if (imageFetcher != null) {
			imageFetcher.closeCache();
		}
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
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
		// Image fetching is paused and analytics notified here; onResume undoes both.
		super.onPause();
		Log.d("MyWorksActivity", "onPause");
		((MainApplication)getApplication()).pauseFetching();
		
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("MyWorksActivity", "onResume");
		
		com.umeng.analytics.MobclickAgent.onResume(this);

		// Fails when no user was found earlier or the user has disappeared. In that case loadData
		// is retried and the adapter, if it exists, is told the data changed.
		if (!refreshWorks()) {
			loadData();
			if (worksAdapter != null) {
				worksAdapter.notifyDataSetChanged();
			}
		}
		
		((MainApplication)getApplication()).resumeFetching();
	}

}
