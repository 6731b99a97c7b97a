/*
 * Shows a multi-photo note as a thumbnail grid through DateNoteThumbnailAdapter, with an edit mode
 * that turns on multi-select and reveals a panel whose action button starts deletion. The note
 * arrives as the "multi_photo_note_item" extra; without it the activity finishes before any view
 * or fetcher is set up. Images come from the fetcher owned by MainApplication: onCreate and
 * onResume call pauseFetching, onPause calls resumeFetching, and onDestroy closes this fetcher's
 * cache. Selection, scrolling, deleting and the delete dialog buttons are handled by separate
 * listener classes given this activity, and a RESULT_OK for request code 16 reloads the grid.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.DateNoteThumbnailAdapter;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.DateHelper;

import java.util.ArrayList;

public class PreviewMultiPhotoNoteActivity extends FragmentActivity {

    User currentUser = null;
    ArrayList<NoteInfo> notes = null;
    private NoteInfo note = null;

    private GridView photoGrid = null;
    private LinearLayout editPanel = null;
    TextView infoText = null;

    private ImageView actionButton;

    private MenuItem editMenuItem = null;
    /**
     * Mirrors the adapter's multi-select state and the edit panel's visibility; only the edit menu
     * item flips it.
     */
    boolean editMode = false;

    DateNoteThumbnailAdapter adapter;
    ImageFetcherBase imageFetcher;

    /**
     * Requires note, currentUser and imageFetcher to be set first, so onCreate calls it only when
     * a note was passed.
     */
    private void initViews() {
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        editPanel = (LinearLayout) findViewById(R.id.edit_panel);
        infoText = (TextView) findViewById(R.id.text_info);
        actionButton = (ImageView) findViewById(R.id.action_button);

        adapter = new DateNoteThumbnailAdapter(getApplication(), this, note,
                imageFetcher);
        photoGrid.setAdapter(adapter);

        // Selection, delete click and scroll events go to listener classes that keep a reference
        // to this activity.
        adapter.setSelectionListener(new PhotoSelectionListener(this));

        actionButton.setOnClickListener(new DeletePhotosClickListener(this));

        photoGrid.setOnScrollListener(new PhotoGridScrollListener(this));

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Title is the baby's age at the note's time, so currentUser must be present in the
            // intent as well.
            actionBar.setTitle(DateHelper.ageDescription(note.getTime(),
                    currentUser.getBaby_birthday()));
        }
    }

    private boolean setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.pl_title));
            actionBar.setTitle(R.string.title_preview);
        }

        // Define the action bar style
        TextView actionBarText = (TextView) findViewById(Resources.getSystem()
                .getIdentifier("action_bar_title", "id", "android"));
        if (actionBarText != null) {
            actionBarText.setTextColor(getResources().getColor(
                    android.R.color.white));
        }

        return true;
    }

    /**
     * Confirmation dialog for deleting the selected photos; both buttons are handled by listener
     * classes given this activity.
     */
    final void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_msg_delete_note_confirmation)
                .setPositiveButton(R.string.dialog_del_btn,
                        new DeletePhotosListener(this))
                .setNegativeButton(R.string.dialog_cancel_btn,
                        new CancelDeletePhotosListener(this)).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 16: {
                // Only a RESULT_OK for request code 16 reloads the adapter's notes; any other code
                // or result leaves the grid unchanged.
                if (resultCode == RESULT_OK) {
                    // update notes info:
                    adapter.reload();
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.multi_photo_preview_activity);

        Log.d("PreviewMultiPhotoNoteActivity", "onCreate");

        setupActionBar();

        Intent intent = getIntent();
        note = intent.getParcelableExtra("multi_photo_note_item");
        currentUser = intent.getParcelableExtra("current_user");

        if (note == null) {
            // Finishing here leaves adapter and imageFetcher null, which is why onDestroy checks
            // imageFetcher before closing it.
            finish(); // must give me a parameter "note"
        } else {
            // The fetcher is obtained from the application for this activity, then shared fetching
            // is paused while this screen is in front.
            imageFetcher = ((MainApplication) getApplication())
                    .getImageFetcher(this);
            ((MainApplication) getApplication()).pauseFetching();

            initViews();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_multi_photo_note, menu);
        // Kept so the edit item's title can be switched between its two labels when edit mode
        // toggles.
        editMenuItem = menu.findItem(R.id.multi_photo_note_menu_item_edit);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (imageFetcher != null) {
            imageFetcher.closeCache();
        }
        super.onDestroy();
        Log.d("PreviewMultiPhotoNoteActivity", "onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                finish();
                break;
            }

            case R.id.multi_photo_note_menu_item_edit: {
                // select edit menu item <-> exit edit menu item
                if (editMode) {
                    editMode = false;
                    editPanel.setVisibility(View.GONE);
                    editMenuItem.setTitle("编辑");
                } else {
                    editMode = true;
                    editPanel.setVisibility(View.VISIBLE);
                    editMenuItem.setTitle("完成");
                }
                // The adapter follows the new mode, allowing or disallowing multi-selection of
                // thumbnails.
                adapter.setMultiSelect(editMode);
                break;
            }
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MainApplication) getApplication()).resumeFetching();
        Log.d("PreviewMultiPhotoNoteActivity", "onPause");
        
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainApplication) getApplication()).pauseFetching();
        Log.d("PreviewMultiPhotoNoteActivity", "onResume");
        
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

}
