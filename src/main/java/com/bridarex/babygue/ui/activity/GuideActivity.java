/*
 * Shows a fixed three-page swipeable guide with a row of dot indicators, then leaves for the login
 * or main screen when an enter button is tapped. onCreate calls initialize() first, which inflates
 * every page layout and builds one indicator per page. Only after that are the pager, adapter,
 * page-change listener and dot click listeners wired up, so both lists exist before the adapter is
 * attached. The selected dot is marked by being disabled, and currentPage records which dot that
 * is so selectIndicator can re-enable it on the next change. onDestroy detaches the adapter and
 * empties both lists.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.ActionBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * activity that shows guide pages to help user to use the app.
 */
public class GuideActivity extends FragmentActivity implements View.OnClickListener {
    // layout IDs
    private static final int pageLayoutIds[] = {
            R.layout.view_startup_page1,
            R.layout.view_startup_page2,
            R.layout.view_startup_page3
    };

    // main view
    private ViewPager viewPager = null;
    /**
     * Row holding the indicator ImageViews; filled in onCreate and emptied in releaseIndicators.
     */
    private LinearLayout indicatorContainer = null;
    /**
     * Taken from the last page's tv_begin_to_experience view in createPageViews, and null if that
     * page lacks it; onClick compares a tapped view's id against it.
     */
    private TextView enterButton = null;

    // adapter for viewPager
    private GuidePagerAdapter pagerAdapter = null;

    // page views
    List<View> pageViews = null;

    // indicator views
    private List indicatorViews = null;

    // current displayed page
    private int currentPage = 0;

    // value of the "isInit" intent extra.
    private boolean isInitialLaunch = false;


    /**
     * Builds the page and indicator lists that onCreate needs before it attaches the adapter and
     * adds the dots; always returns true, and onCreate ignores the result.
     */
    private Boolean initialize() {
        ActionBarUtil.init(this);
        createPageViews();
        createIndicators();
        return true;
    }


    // go to page
    final void goToPage(int pageIndex) {
        // Out-of-range indexes are ignored rather than passed to the pager; with three pages only
        // 0 to 2 move it.
        if (pageIndex >= 0 && pageIndex < pageViews.size()) {
            viewPager.setCurrentItem(pageIndex);
        }
    } // end of goToPage



    // create pages for viewPager
    private void createPageViews() {
        // Clearing an existing list instead of adding to it keeps pages from being added twice if
        // this runs again.
        if (null == pageViews) {
            pageViews = new ArrayList();
        } else {
            pageViews.clear();
        }

        for (int i = 0; i < pageLayoutIds.length; ++i) {
            // Inflated with no parent, so the page view is not attached to any layout yet.
            View view = LayoutInflater.from(this).inflate(pageLayoutIds[i], null);

            // Only the last page supplies the enterButton field.
            if (i == pageLayoutIds.length -1) {
                enterButton = (TextView) view.findViewById(R.id.tv_begin_to_experience);
            }

            // This local shadows the field; every page that has guide_enter_button gets this
            // activity as its click listener, so the button can sit on more than one page.
            View enterButton = view.findViewById(R.id.guide_enter_button);

            if (null != enterButton) {
                enterButton.setOnClickListener(this);
            }

            pageViews.add(view);
        }
    } // end of createPageViews


    // select indicator
    final void selectIndicator(int indicatorIndex) {
        // Skips indexes outside the list and a repeat of the current one, because disabling and
        // then re-enabling the same dot would leave no dot marked. For a move from 0 to 2, dot 2
        // is disabled, dot 0 enabled, then 2 is stored.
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

        // One shared WRAP_CONTENT parameter object is given to every dot, centred vertically in
        // the row.
        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLP.gravity = Gravity.CENTER_VERTICAL;

        final int pageNumber = pageLayoutIds.length;

        for (int i = 0; i < pageNumber; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(containerLP);
            imageView.setImageResource(R.drawable.guide_indicator_selector);
            // setPadding takes raw pixels, so the dot spacing does not scale with screen density.
            imageView.setPadding(60, 10, 60, 10);
            imageView.setClickable(true);
            imageView.setEnabled(true);
            imageView.setTag(i);

            indicatorViews.add(imageView);
        }
    } // end of createIndicators


    // free pages for viewPager
    private void releaseViews() {
        Log.d("GuideActivity", "releaseViews");

        // The pager is detached before the page list is emptied and dropped.
        viewPager.setAdapter(null);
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
    public void onClick(View view) {
        boolean clicked = false;

        // A tap counts if its id matches the last page's enterButton or any page's
        // guide_enter_button; matching is by id, so any view sharing that id also counts.
        clicked = (view.getId() == enterButton.getId());

        for (int i = 0; i < pageLayoutIds.length; ++i) {
            View pageView = (View)pageViews.get(i);
            View enterButton = null;

            if (null != pageView) {
                enterButton = pageView.findViewById(R.id.guide_enter_button);
            }

            clicked = clicked
                    || (null != enterButton && view.getId() == enterButton.getId());
        }

        // Without the isInit extra the user goes to login, and with it to the main screen; the
        // guide finishes in both cases, so back does not return to it.
        if (clicked) {
            if (!isInitialLaunch) {
                // start login activity.
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                // start main activity.
                startActivity(new Intent(this, MainActivity.class));
            }

            finish();
        }
    } // end of onClick


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initialize();

        // get intent parameters
        Intent intent = getIntent();

        // Defaults to false when the extra is absent, which sends the enter tap to the login
        // screen.
        isInitialLaunch = intent.getBooleanExtra("isInit", false);

        // view pager
        viewPager = (ViewPager) findViewById(R.id.guide_page_pager);
        indicatorContainer = (LinearLayout)findViewById(R.id.guide_indicator_container);

        // create pages
        pagerAdapter = new GuidePagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

        // create indicators
        for (int i = 0; i < indicatorViews.size(); ++i) {
            ((ImageView) indicatorViews.get(i)).setOnClickListener(new GuideDotClickListener(this));

            // Dots are added in page order, so each dot's position in the row equals the index
            // stored in its tag.
            indicatorContainer.addView((View) indicatorViews.get(i));
        }

        // set initial page
        currentPage = 0;
        ((ImageView) indicatorViews.get(currentPage)).setEnabled(false);

        // Registers the view that createPageViews only stored, so tapping tv_begin_to_experience
        // reaches onClick too.
        if (null != enterButton) {
            enterButton.setOnClickListener(this);
        }
    } // end of onCreate


    @Override
    protected void onDestroy() {
        Log.d("GuideActivity", "onDestroy");
        super.onDestroy();
        // releaseViews and releaseIndicators use viewPager and indicatorContainer, which onCreate
        // sets.
        enterButton = null;

        releaseViews();
        releaseIndicators();
    } // end of onDestroy


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics agent can time each visit.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
