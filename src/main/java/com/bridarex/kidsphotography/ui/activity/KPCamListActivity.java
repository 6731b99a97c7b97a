/*
 * Lists photographers, either all of them or only those offering one service type. It starts on a
 * loading layout. loadData takes the shared data from the intent or, when it is absent, starts
 * CameristInfoLoader and keeps the loading page until the callback calls showPhotographerList or
 * showErrorView. When the filtered list is non-empty, the download helper is created and setupView
 * swaps in the list layout; an empty result shows the fault layout with a message instead.
 * Fetching is resumed in onResume and paused in onCreate and onPause, and the fetcher is released
 * in onDestroy.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.OnFinishListener;
import com.bridarex.babygue.util.RemotePicDownloadHelper;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.ui.adapter.PhotoGrapherAdapter;
import com.bridarex.kidsphotography.util.DownloadHelperFactory;
import com.bridarex.kidsphotography.util.remote.CameristInfoLoader;
import com.bridarex.kidsphotography.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class KPCamListActivity extends FragmentActivity implements
        View.OnClickListener {

    KidsPhotogInfos photogInfos;
    Camerist camerist;
    ImageFetcherBase imageFetcher = null;
    PhotoGrapherAdapter adapter = null;
    private ArrayList<Camerist> camerists = new ArrayList<Camerist>(); 
    /**
     * Replaced by the full or service-filtered list from photogInfos, then handed to the adapter.
     */
    ArrayList<Camerist> filteredCamerists = new ArrayList<Camerist>();
    private RemotePicDownloadHelper picDownloadHelper = null;
    private OnFinishListener refreshListener = null;
    /**
     * 0 means no filter; 1, 2 and 4 choose both the filter and the title.
     */
    int svcType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pg_loading_view_layout);
        ActionBarHelper.hideActionBar(this);

        // Fetching is paused while the screen loads; onResume resumes it and onPause pauses it.
        imageFetcher = ((MainApplication) getApplication()).getImageFetcher(this);
        ((MainApplication) getApplication()).pauseFetching();
        // On failure, the loading or fault layout stays up and no adapter is built.
        if(loadData()) {
            registerListener();
            setupView();
        }        
    }

    private boolean loadData() {
        Intent intent = getIntent();
        // A value already held is kept, so a later call after photogInfos has been filled skips
        // the intent.
        if (photogInfos == null) {
            photogInfos = intent.getParcelableExtra("CarmeristsInfosALL");
        }
        if (photogInfos == null) {
            // Started without the data (home tab, guide dialog): load it, keeping the loading page.
            CameristInfoLoader.loadCameristInfos(new CamListInfosCallback(this));
            return false;
        } 
        // Lowercase "svcTypeNumber" is the key CamListClickListener sends. It differs from
        // "SvcTypeNumber", used for service detail.
        svcType = intent.getIntExtra("svcTypeNumber", 0);      
        if (svcType == 0) {
            filteredCamerists = photogInfos.getCameristsList();
        } else{
            filteredCamerists = photogInfos.getCameristsListByServType(svcType);
        }
        // A null or empty list shows the fault layout and stops before any helper or adapter
        // exists.
        if (filteredCamerists == null || filteredCamerists.size() == 0) {
            showEmpty("当前没有摄影师信息");
            return false;
        } 
        return true;
    }

    /**
     * The camerists loaded by CamListInfosCallback arrived in photogInfos.
     */
    final void showPhotographerList() {
        if (loadData()) {
            // Must come before setupView, since the adapter is built with picDownloadHelper.
            registerListener();
            setupView();
        }
    }

    final void showErrorView(String message) {
        showEmpty(message);
    }

    private void setupView() {
        setContentView(R.layout.activity_photo_grapher_list_layout);
        TextView title = (TextView) findViewById(R.id.tv_head_title);
        title.setText(titleResId());
        findViewById(R.id.iv_head_back).setOnClickListener(this);
        findViewById(R.id.tab_head_root).setBackgroundColor(getResources().getColor(R.color.head_tab_bg));
        adapter = new PhotoGrapherAdapter(getApplicationContext(), photogInfos, 
                filteredCamerists, imageFetcher, picDownloadHelper);
        ListView lView = (ListView) findViewById(R.id.cam_list_view);
        lView.setAdapter(adapter);
        lView.setOnItemClickListener(new KPCamListItemClickListener(this));
        lView.setOnScrollListener(new KPCamListScrollListener(this));
    }

    /**
     * For example, svcType 4 gives the creative title. Any unmatched value, including 0, keeps the
     * general list title.
     */
    private int titleResId() {
        int titleId = R.string.photographer_list;
        if (svcType == 1) {
            titleId = R.string.cam_list_title_snapshot;
        } else if (svcType == 2) {
            titleId = R.string.cam_list_title_family;
        } else if (svcType == 4) {
            titleId = R.string.cam_list_title_creative;
        }
        return titleId;
    }

    /**
     * Replaces whatever layout is showing with the fault page and wires its close button.
     */
    private void showEmpty(String message) {
        setContentView(R.layout.pg_fault_layout);
        TextView emptyText = (TextView)findViewById(R.id.fault_text);
        emptyText.setText(message);
        findViewById(R.id.fault_close).setOnClickListener(new KPCamListCloseListener(this));   
    }

    private boolean registerListener() {
        refreshListener = new KPCamListRefreshListener(this);
        picDownloadHelper = new DownloadHelperFactory().create();
        if(picDownloadHelper != null) {
            picDownloadHelper.setListener(refreshListener);
        }
        return true;
    }

    private void reregisterListener() {
        if(picDownloadHelper != null) {
            picDownloadHelper.setListener(refreshListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ((MainApplication) getApplication()).pauseFetching();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ((MainApplication) getApplication()).resumeFetching();
        reregisterListener();
        // adapter stays null until setupView runs, such as while loading or after an empty result.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageFetcher != null) {
            imageFetcher.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back: {
                finish();
            }
                break;
            default:
                break;
        }
    }
}
