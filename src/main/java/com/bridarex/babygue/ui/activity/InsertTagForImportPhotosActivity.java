/*
 * Screen where the user picks tags and photos to import, with a two-image banner above the
 * choices. onCreate binds the views, then requires a current user from loadCurrentUser; without
 * one it finishes as cancelled before anything else is built, because the tag list is created for
 * that user's account. It then builds the image chooser, the tag list, the banner pages and one
 * dot per page, sizes the banner to the screen width and starts a handler whose first message is
 * due three seconds later. The add menu item opens a multi-image picker with request code 17.
 * onActivityResult hands the picker's data plus the chooser's selected tags back to the caller.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.landaren.multiimagechooser.MultiImageChooserActivity;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.ImageChooserView;
import com.bridarex.babygue.ui.TagListHelper;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * activity that lets user choose tags and then photos to import.
 */
public class InsertTagForImportPhotosActivity extends FragmentActivity {
    /**
     * Drawables shown as banner pages; the array length sets the number of pages and dots and is
     * passed to the auto scroll handler.
     */
    private static final int bannerIds[] = {
            R.drawable.intro_photo_taged_photos_big,
            R.drawable.intro_photo_insert_tag_big
    };

    // main components
    private LinearLayout chooserContainer;                  // container of image chooser view
    /**
     * The field is the banner container from the layout, which onCreate resizes; createBanners
     * uses a local of the same name for each page.
     */
    RelativeLayout bannerLayout = null;                     // container of banner
    ViewPager bannerPager = null;                           // banner pager
    private LinearLayout indicatorContainer = null;         // indicator subview
    private Button addButton = null;                        // "add" button
    private ListView tagListView = null;

    /**
     * Read in onActivityResult to attach the selected tags to the result.
     */
    ImageChooserView imageChooser = null;

    // adapter of banner pager
    private BannerPagerAdapter pagerAdapter = null;

    // page views
    List pageViews = null;

    // indicator views
    private List indicatorViews = null;

    // current displayed page
    private int currentPage = 0;

    // current user
    private User currentUser = null;


    /**
     * Found in onCreateOptionsMenu, so it stays null until the menu has been created.
     */
    MenuItem addMenuItem = null;                // "add" button in menu.


    // auto scroll handler of the banner
    AutoScrollHandler autoScrollHandler = null;


    // go to page
    final void goToPage(int pageIndex) {
        // Ignores indexes outside the banner pages; with two banners only 0 and 1 move the pager.
        if (pageIndex >= 0 && pageIndex < pageViews.size()) {
            bannerPager.setCurrentItem(pageIndex);
        }
    } // end of goToPage


    /**
     * Resolves the user saved in preferences, falling back to the first user in the database and
     * saving that user's account as current. For example, if the saved account is missing but two
     * users exist, the first is chosen and its account is written back. Returns false only when no
     * user is found at all, which makes onCreate cancel.
     */
    private boolean loadCurrentUser() {
        boolean userIsReady = false;
        UserDao userDao = UserDao.getInstance(getApplicationContext());

        String account = AppPreferences.getInstance(getApplicationContext()).getCurrentUserAccount();

        // An empty saved account is treated like none and the lookup is skipped.
        if (null != account && !account.equals("")) {
            currentUser = userDao.findByAccount(account);
        }

        // Also reached when the saved account names no stored user.
        if (null == currentUser) {
            List<User> users = userDao.findAll();

            if (null != users && !users.isEmpty()) {
                currentUser = users.get(0);
                AppPreferences.getInstance(getApplicationContext())
                        .setCurrentUserAccount(currentUser.getAccount());

                userIsReady = true;
            }
        } else {
            userIsReady = true;
        }

        return userIsReady;
    } // end of loadCurrentUser


    // create pages for viewPager
    private void createBanners() {
        // Clearing an existing list keeps banners from being added twice if this runs again.
        if (null == pageViews) {
            pageViews = new ArrayList();
        } else {
            pageViews.clear();
        }

        LinearLayout.LayoutParams bannerLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < bannerIds.length; ++i) {
            // This local is one banner page, not the bannerLayout field.
            RelativeLayout bannerLayout = new RelativeLayout(this);
            bannerLayout.setLayoutParams(bannerLP);

            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(bannerLP);
            imageView.setImageResource(bannerIds[i]);
            // FIT_CENTER keeps the whole image visible within the page without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            bannerLayout.addView(imageView);

            pageViews.add(bannerLayout);
        }
    } // end of createBanners


    // select indicator
    final void selectIndicator(int indicatorIndex) {
        // Skips out-of-range indexes and the current index, because disabling and then re-enabling
        // one dot would leave none marked; the disabled dot is the selected one.
        if (indicatorIndex < 0 || indicatorIndex > indicatorViews.size()-1) return;
        if (currentPage == indicatorIndex) return;

        ((ImageView) indicatorViews.get(indicatorIndex)).setEnabled(false);
        ((ImageView) indicatorViews.get(currentPage)).setEnabled(true);
        currentPage = indicatorIndex;
    } // end of selectIndicator


    // create indicators
    private void createIndicators() {
        if (null == indicatorViews) {
            indicatorViews = new ArrayList();
        } else {
            indicatorViews.clear();
        }

        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLP.gravity = Gravity.CENTER_VERTICAL;

        // One dot per banner, so with two banners the dots carry tags 0 and 1.
        final int pageNumber = bannerIds.length;

        for (int i = 0; i < pageNumber; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(containerLP);
            imageView.setImageResource(R.drawable.idx_quick_problem_chooser_selector);
            // setPadding takes raw pixels, so the spacing does not scale with density.
            imageView.setPadding(15, 0, 15, 0);
            imageView.setClickable(true);
            imageView.setEnabled(true);
            imageView.setTag(i);

            indicatorViews.add(imageView);
        }
    } // end of createIndicators


    // free pages for viewPager
    private void releaseViews() {
        // The pager is detached before the page list is emptied and dropped.
        bannerPager.setAdapter(null);
        pagerAdapter = null;

        if (null != pageViews) {
            pageViews.clear();
            pageViews = null;
        }
    } // end of releaseViews



    // free indicators
    private void releaseIndicators() {
        // The dots leave the container before the list holding them is emptied.
        indicatorContainer.removeAllViews();
        if (null != indicatorViews) {
            indicatorViews.clear();
            indicatorViews = null;
        }
    } // end of releaseIndicators


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 17 is the request code used when the add menu item starts the multi-image chooser.
            case 17: {
                if (resultCode == RESULT_OK) {
                    // The selected tags are put under TAGS into the intent the picker returned,
                    // and that same intent becomes this activity's result.
                    data.putStringArrayListExtra("TAGS", imageChooser.getSelectedTags());
                    setResult(RESULT_OK, data);
                } else {
                    setResult(RESULT_CANCELED);
                }

                // Finishes on both outcomes, so coming back from the picker always closes this
                // screen.
                finish();

                break;
            }

            // Other request codes are ignored and the activity stays open.
            default: {
            }
        }
    } // end of onActivityResult


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_tag_for_imported_photos);

        ActionBarUtil.setupActionBar(getActionBar());

        chooserContainer = (LinearLayout)findViewById(R.id.image_chooser_photo_container);

        bannerLayout = (RelativeLayout) findViewById(R.id.taged_photos_banner_layout);
        bannerPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorContainer = (LinearLayout)findViewById(R.id.layout_dots);

        addButton = (Button)findViewById(R.id.add_photos_button);
        tagListView = (ListView)findViewById(R.id.tag_list_view);

        // Checked before the chooser and tag list are built, since TagListHelper needs
        // currentUser's account.
        if (!loadCurrentUser()) {
            setResult(RESULT_CANCELED);
            finish();

            return;
        }

        // The chooser is built inside chooserContainer; onActivityResult later asks it for the
        // selected tags.
        imageChooser = new ImageChooserView(this, chooserContainer, false,
                new ChooserListener(this));     // create image chooser

        // create tag list view
        new TagListHelper(
                getApplicationContext(),
                currentUser.getAccount(),
                tagListView,
                new InsertTagSelectListener(this));

        // create banners
        createBanners();

        // create indicators
        createIndicators();

        // create pages
        pagerAdapter = new BannerPagerAdapter(this);
        bannerPager.setAdapter(pagerAdapter);
        // The pager and its listener are attached only after createBanners and createIndicators
        // have filled both lists.
        bannerPager.setOnPageChangeListener(new InsertPageChangeListener(this));

        // create indicators
        for (int i = 0; i < indicatorViews.size(); ++i) {
            ((ImageView) indicatorViews.get(i)).setOnClickListener(new IndicatorClickListener(this));

            // Dots are added in page order, so each dot's position matches its tag.
            indicatorContainer.addView((View) indicatorViews.get(i));
        }

        // set initial page
        currentPage = 0;
        ((ImageView) indicatorViews.get(currentPage)).setEnabled(false);

        // "add" button
        addButton.setOnClickListener(new AddPhotosClickListener(this));

        // adjust banner height
        int bannerHeight = 1;
        
        // The height keeps the first banner's aspect ratio at full screen width. A drawable 720
        // wide and 360 high on a 1080-pixel-wide screen gives 360 * 1080 / 720 = 540; multiplying
        // before dividing keeps integer precision. With no banners or a non-positive dimension,
        // the height stays 1 pixel.
        if (bannerIds.length > 0) {
            Drawable bannerDrawable = getResources().getDrawable(bannerIds[0]);
            final int bannerWidth = bannerDrawable.getIntrinsicWidth();
            final int bannerSrcHeight = bannerDrawable.getIntrinsicHeight();
            final DisplayMetrics dm = getResources().getDisplayMetrics();

            if (bannerWidth > 0 && bannerSrcHeight > 0) {
                bannerHeight = bannerSrcHeight * dm.widthPixels / bannerWidth;
            }
        }

        // The height on the layout's existing parameters is replaced, then set back so the layout
        // is requested again with the new size.
        ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
        params.height = bannerHeight;

        bannerLayout.setLayoutParams(params);


        // start auto scroll handler.
        autoScrollHandler = new AutoScrollHandler(
                this, new WeakReference<InsertTagForImportPhotosActivity>(this), bannerIds.length);
        // The first message, code 1, is posted three seconds after creation; the handler was given
        // the banner count and a weak reference to this activity.
        autoScrollHandler.sendEmptyMessageDelayed(1, 3 * 1000);
    } // end of onCreate


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_insert_tag_chooser, menu);
        // Keeps the add item so code outside the menu callbacks can reach it.
        addMenuItem = menu.findItem(R.id.action_insert_tag_add_photo);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pages are released before indicators, matching the order they were set up in onCreate.
        releaseViews();
        releaseIndicators();
    } // end of onDestroy

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home: {                   // return button in action bar
                // The action bar's back arrow leaves as cancelled, just like a missing user.
                setResult(RESULT_CANCELED);
                finish();

                break;
            }

            case R.id.action_insert_tag_add_photo: {
                Intent intent = new Intent(InsertTagForImportPhotosActivity.this, MultiImageChooserActivity.class);
                // The result comes back to onActivityResult under case 17.
                startActivityForResult(intent, 17);

                break;
            }

            default: {
                handled = super.onOptionsItemSelected(item);
            }
        }

        return handled;
    } // end of onOptionsItemSelected


    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
