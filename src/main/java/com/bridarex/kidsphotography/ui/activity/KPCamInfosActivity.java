/*
 * Shows one photographer's profile: order and album counts, name, brief, motto, portrait and
 * background pictures, an album list, and one button per service the photographer offers. onCreate
 * reads the shared data and the chosen photographer from the intent, and finishes at once if
 * either is missing. It then creates the download helper before building the views, so that
 * bindData can queue downloads for pictures not yet on disk. Application-wide fetching is paused
 * in onCreate and onPause and resumed in onResume, which also reattaches the refresh listener and
 * refreshes the album adapter. The fetcher is released in onDestroy.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.util.ActionBarHelper;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.OnFinishListener;
import com.bridarex.babygue.util.RemotePicDownloadHelper;
import com.bridarex.kidsphotography.db.pojo.CamAlbum;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.util.DownloadHelperFactory;
import com.bridarex.kidsphotography.util.FileStore;
import com.bridarex.kidsphotography.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Handles the header, order and service button clicks itself. Its scroll callbacks pause fetcher
 * work while a list is flung.
 */
public class KPCamInfosActivity extends FragmentActivity implements
        View.OnClickListener, AbsListView.OnScrollListener {
    
    private ImageView portraitView;
    private ImageView bgView;
    /**
     * Required input; when this or camerist is absent from the intent, onCreate finishes before
     * any view is bound.
     */
    KidsPhotogInfos photogInfos = null;
    Camerist camerist = null;
    CamAlbum album = null;
    /**
     * Not used on this screen beyond being forwarded unchanged to the order screen; it is 0 when
     * the extra is absent.
     */
    private int servType = 0;
    ImageFetcherBase imageFetcher = null;
    /**
     * Decoded once and handed to the portrait request only.
     */
    private Bitmap placeholder = null;
    Bitmap background = null;
    /**
     * Stays null if the factory returns null, and bindData then cannot queue downloads for missing
     * pictures.
     */
    RemotePicDownloadHelper picDownloadHelper = null;
    private OnFinishListener refreshListener = null;
    /**
     * Used for both sides of the background request, so the background is asked for as a square of
     * screen width.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    ListView listView = null;
    private LayoutInflater inflater = null;
    KPCamInfosAlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_grapher_main);
        ActionBarHelper.hideActionBar(this);

        // App-wide fetching is paused here until onResume resumes it; onPause pauses it again.
        imageFetcher = ((MainApplication) getApplication()).getImageFetcher(this);
        // Temporarily pause loading image
        ((MainApplication) getApplication()).pauseFetching();

        // These extra keys must match the senders, for example PhotographerClickListener, which
        // uses the same spellings.
        Intent intent = getIntent();
        photogInfos = (KidsPhotogInfos) intent.getParcelableExtra("CarmeristsInfosALL");
        camerist = (Camerist) intent.getParcelableExtra("CarmeristsInfos");
        servType = intent.getIntExtra("ServType", 0);

        // Without both objects, nothing below can bind, so the activity closes instead of showing
        // an empty profile.
        if (photogInfos == null || camerist == null) {
            finish();
            return;
        }
        // Must run before initViews, because bindData inside it needs picDownloadHelper; done
        // later, missing pictures would never be queued.
        registerListener();
        placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.cam_portrait_placeholder);
        background = ((MainApplication) getApplication()).getBackgroundBitmap();

        // Read before initViews because bindData sizes the background request from screenWidth.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        initViews();
        // Runs last because it looks up overlay views that exist only after setContentView.
        showGuide();
    }

    private void initViews() {
        bindServiceButtons();

        findViewById(R.id.iv_head_back).setOnClickListener(this);
        findViewById(R.id.cam_info_order_bottom).setOnClickListener(this);
        findViewById(R.id.cam_info_order_btn).setOnClickListener(this);
        
        inflater = LayoutInflater.from(this);
        adapter = new KPCamInfosAlbumAdapter(this, this);

        listView = ((ListView) findViewById(R.id.cam_info_album_list));
        listView.setAdapter(adapter);
        // Measures the rows now and sets a fixed height covering every row, so the list does not
        // scroll on its own.
        adjustListHeight(listView);
        ViewTreeObserver vto = ((ScrollView) findViewById(R.id.cam_info_scroll)).getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new CamInfosLayoutListener(this));
        listView.setFocusable(false);
        listView.setOnItemClickListener(new KPCamInfosItemClickListener(this));
        // With JustCheck set, every ordering control is hidden, giving a read-only profile. The
        // service buttons still follow camerist.svcType.
        if(getIntent().getBooleanExtra("JustCheck", false)) {
        	findViewById(R.id.cam_info_order_bar).setVisibility(View.GONE);
        	findViewById(R.id.cam_info_order_hint).setVisibility(View.GONE);
        	findViewById(R.id.cam_info_order_bottom).setVisibility(View.GONE);
        	findViewById(R.id.cam_info_service_label).setVisibility(View.GONE);
        }
        // Called last, after the helper and screen size are ready.
        bindData();
    }

    /**
     * svcTypeNumber is one of the bit values 1, 2 or 4 sent from onClick. The receiver gets the
     * shared data and this photographer under the key "Camerist".
     */
    private void openServiceDetail(int svcTypeNumber) {
        Intent intent = new Intent(this, KPServerDetailActivity.class);
        intent.putExtra("CarmeristsInfosALL", photogInfos);
        intent.putExtra("SvcTypeNumber", svcTypeNumber);
        intent.putExtra("Camerist", camerist);
        startActivity(intent);
    }

    private void bindServiceButtons() {
        ImageButton btn1 = (ImageButton) findViewById(R.id.cam_info_svc_shoot);
        ImageButton btn2 = (ImageButton) findViewById(R.id.cam_info_svc_clip);
        ImageButton btn3 = (ImageButton) findViewById(R.id.cam_info_svc_tl);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);
        // All three buttons start hidden, and each bit of svcType reveals one. For example,
        // svcType 5 (binary 101) shows shoot and tl but keeps clip hidden.
        if ((camerist.svcType & 1L) > 0L) {
        	btn1.setVisibility(View.VISIBLE);
        }
        if ((camerist.svcType & 2L) > 0L) {
            btn2.setVisibility(View.VISIBLE);
        }
        if ((camerist.svcType & 4L) > 0L) {
            btn3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理图像显示，摄影师信息
     */
    final void bindData() {
        // A null album list counts as 0 albums.
        List<CamAlbum> albums = photogInfos.getAlbumsByCamerist(camerist.id);
        int albumCount = 0;
        if (albums != null) {
            albumCount = albums.size();
        }
        TextView album = (TextView) findViewById(R.id.cam_info_album_num);
        TextView order = (TextView) findViewById(R.id.cam_info_order_num);
        order.setText(String.valueOf(camerist.ordersNum));
        album.setText(String.valueOf(albumCount));
        
        TextView name = (TextView) findViewById(R.id.cam_info_name);
        name.setText(camerist.name);
        
        TextView brief = (TextView) findViewById(R.id.cam_info_brief);
        brief.setText(camerist.brief);
        
        TextView motto = (TextView) findViewById(R.id.cam_info_motto);
        motto.setText(camerist.motto);
        
        portraitView = (ImageView) findViewById(R.id.cam_info_portrait);
        // The picture is loaded from the kids directory only when the file exists and a fetcher is
        // present. Otherwise a download task is queued with the store path and this local path,
        // and the view is left unset here.
        String portraitPath = FileUtil.getKidsDir() + "/" + camerist.portraitPath;
        if(FileUtil.isValidFile(portraitPath) && imageFetcher != null) {
            ImageData imgData = new ImageData(portraitPath, 256, 256, 5, placeholder); 
            imageFetcher.loadImage(imgData, portraitView);
        } else if(picDownloadHelper != null){
            picDownloadHelper.addTask(FileStore.getLocalPath(camerist.portraitPath), portraitPath);
        }
        
        bgView = (ImageView)findViewById(R.id.kid_camerist_detail_portrait_img);
        String bgIconPath = FileUtil.getKidsDir() + "/" + camerist.bgPath;
        if(FileUtil.isValidFile(bgIconPath) && imageFetcher != null) {
            // On a screen 1080 pixels wide, this asks for 1080 by 1080.
            ImageData imgData = new ImageData(bgIconPath, screenWidth, screenWidth); 
            imageFetcher.loadImage(imgData, bgView);
        } else if(picDownloadHelper != null){
            picDownloadHelper.addTask(FileStore.getLocalPath(camerist.bgPath), bgIconPath);
        }
    }

    /**
     * Makes a new helper on each call. The listener is set only when the factory returned one; the
     * result is always true.
     */
    private boolean registerListener() {
        refreshListener = new KPCamInfosRefreshListener(this);
        picDownloadHelper = new DownloadHelperFactory().create();
        if(picDownloadHelper != null) {
            picDownloadHelper.setListener(refreshListener);
        }
        return true;
    }

    /**
     * Points the helper back at this screen's listener each time the screen resumes, replacing any
     * listener set on it meanwhile.
     */
    private void reregisterListener() {
        if(picDownloadHelper != null) {
            picDownloadHelper.setListener(refreshListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The home item closes the screen; every other item goes to the default handling.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Assumes all rows are as tall as row 0, which is the only one measured. For example, 3 rows
     * of 120 px with 2 px dividers give 360 + 2 × 2 = 364. With a null adapter, the height is left
     * untouched.
     */
    public void adjustListHeight(ListView listView) {
        // get listview height
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int adpCount = adapter.getCount();
            int adpCountReal = adpCount;
            if (adpCount > 0) {
                View listItem = adapter.getView(0, null, listView);
                // Both arguments 0 mean an unspecified measure spec, so the row reports its
                // natural size.
                listItem.measure(0, 0);
                totalHeight = listItem.getMeasuredHeight();
            }
            totalHeight = totalHeight * adpCountReal;
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // A list of n rows has n - 1 dividers, and an empty list has none, so the height stays
            // 0.
            params.height = totalHeight + ((adpCount > 0?adpCount - 1:0) * listView.getDividerHeight());
            listView.setLayoutParams(params);
        }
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
        // The adapter may be null if onCreate finished early. When present, it is redrawn so
        // pictures fetched while away can show.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imageFetcher is obtained even on the early-finish path, so release runs in that case as
        // well.
        if (imageFetcher != null) {
            imageFetcher.release();
        }
    }

    /**
     * The photographer travels under "Carmerist" here, not the "CarmeristsInfos" this screen reads
     * or the "Camerist" sent to service detail. Each key must match its receiver.
     */
    private void openOrder() {
        Intent intent = new Intent(KPCamInfosActivity.this,
                KPOrderActivity.class);
        intent.putExtra("CarmeristsInfosALL", photogInfos);
        intent.putExtra("Carmerist", camerist);
        intent.putExtra("ServType", servType);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_back: {
                finish();
            }
                break;
            // The numbers 1, 2 and 4 match the bits tested in bindServiceButtons for the same
            // three buttons.
            case R.id.cam_info_svc_shoot: {
                openServiceDetail(1);
            }
                break;
            case R.id.cam_info_svc_clip: {
                openServiceDetail(2);
            }
                break;
            case R.id.cam_info_svc_tl: {
                openServiceDetail(4);
            }
                break;
            // Both order controls lead to the same screen.
            case R.id.cam_info_order_btn: {
                openOrder();
            }
                break;
            case R.id.cam_info_order_bottom: {
                openOrder();
            }
                break;
            default:
                break;
        }
    }
    
    /**
     * The guide shows only while the preference flag is unset. The flag is saved as soon as the
     * overlay appears, so it never shows again, even if the user leaves without closing it.
     */
    private void showGuide() {
        if(!AppPreferences.getInstance(getApplicationContext()).isCamServerGuideShowed()) {
            RelativeLayout overlayLayout = (RelativeLayout) findViewById(R.id.overlay_layout);
            overlayLayout.setVisibility(View.VISIBLE);
            AppPreferences.getInstance(getApplicationContext()).setCamServerGuideShowed();
            overlayLayout.setOnClickListener(new KPCamInfosNoOpClickListener(this));
            findViewById(R.id.overlay_close_btn).setOnClickListener(new KPCamInfosHideOverlayListener(this));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(imageFetcher != null) {
            // Pause fetcher to ensure smoother list scrolling when flinging
            if (scrollState == SCROLL_STATE_FLING) {
                imageFetcher.setPauseWork(true);
            } else {
                // Any state other than a fling, such as idle or touch scrolling, lets fetching
                // continue.
                imageFetcher.setPauseWork(false);
            }
        } 
    }  
}
