/*
 * Shows a panning, fading slideshow of the current user's type-1 notes over a screen-sized image.
 * onCreate resolves the user and notes through loadUser, makes both image views 10% larger than
 * the display, sets up a cached image fetcher and calls startSlideAnimation, which shows the first
 * note and builds the animator set. onResume posts a SlideStartRunnable after two seconds and
 * onPause cancels the animation and flushes the cache. The activity instance is handed to
 * SlideAnimatorListener and SlideStartRunnable.
 */
package com.bridarex.babygue.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.android.bitmapfun.util.ImageCache;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.DateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PhotoSlideActivity extends FragmentActivity {

    private User user = null;
    private NoteDao noteDao = null;
    List notes = null;
    int scaledWidth = 0;
    int scaledHeight = 0;
    ImageFetcherBase imageFetcher;
    int currentIndex;
    ImageView backgroundImage;
    ImageView slideImage;
    TextView dayCountView;
    private AnimatorSet animatorSet;
    private int offsetX = 0;
    private int offsetY = 0;
    private Handler handler;

    /**
     * Birthday and note time are stored as strings and parsed with Long.valueOf, so a non-numeric
     * value throws NumberFormatException. The text shows the baby's name with the day count from
     * DateUtils.daysBetween.
     */
    final void showAgeText(NoteInfo note) {
        int days = DateUtils.daysBetween(Long.valueOf(user.getBaby_birthday()).longValue(),
                Long.valueOf(note.getTime()).longValue());
        dayCountView.setText(String.format("%s出生第%d天", user.getBaby_name(), days));
    }

    /**
     * Prefers the account saved in preferences, then falls back to the first stored user and saves
     * that account as current. Returns false only when no user exists, which makes onCreate cancel
     * and finish.
     */
    private boolean loadUser() {
        UserDao userDao = UserDao.getInstance(this);
        String currentUserAccount = AppPreferences.getInstance(getApplicationContext()).getCurrentUserAccount();
        if (null != currentUserAccount && !currentUserAccount.equals("")) {
            user = userDao.findByAccount(currentUserAccount);
        }
        if (null == user) {
            List<User> users = userDao.findAll();
            if (users != null && !users.isEmpty()) {
                user = users.get(0);
                AppPreferences.getInstance(getApplicationContext()).setCurrentUserAccount(user.getAccount());
            } else {
                return false;
            }
        }

        noteDao = NoteDao.getInstance(this);
        // Only notes whose type is "1" take part in the slideshow.
        notes = noteDao.findNotesByAccountAndType(user.getAccount(), String.valueOf(1));

        return true;
    }

    private void startSlideAnimation() {
        // A single note gets no animation, but its image and age text are still shown.
        if (notes != null && !notes.isEmpty()) {

            currentIndex = 0;
            NoteInfo note = (NoteInfo) notes.get(currentIndex);
            ImageData data = new ImageData(note.getImageDetail(), scaledWidth, scaledHeight, null);
            imageFetcher.loadImage(data, slideImage);
            showAgeText(note);
        }
        // The X and Y pans run together for 3000 ms, then the fade runs for 1000 ms. With a
        // 1080x1920 screen, scaled is 1188x2112 and the offsets are 108 and 192. The image
        // therefore moves from (0,0) to (-108,-192), which ends with its bottom-right corner
        // aligned to the screen.
        if (notes != null && notes.size() > 1) {

            animatorSet = new AnimatorSet();
            animatorSet.play(ObjectAnimator.ofFloat(slideImage, View.X, 0, -offsetX)
                    .setDuration(3000))
                    .with(ObjectAnimator.ofFloat(slideImage, View.Y, 0, -offsetY)
                            .setDuration(3000))
                    .before(ObjectAnimator.ofFloat(slideImage, View.ALPHA, 1, 0)
                            .setDuration(1000));
            // An interpolator set on an AnimatorSet is passed to each child animation, so the pans
            // and the fade all decelerate.
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new SlideAnimatorListener(this));
        }
    }

    /**
     * The last run left the view faded out and shifted, so alpha and position must be reset first.
     * This does nothing when no animator set was built, for example when there are fewer than two
     * notes or loadUser failed.
     */
    final void restartAnimation() {
        if (slideImage != null && animatorSet != null) {
            slideImage.setAlpha(1);
            slideImage.setX(0);
            slideImage.setY(0);
            animatorSet.setStartDelay(500);
            animatorSet.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoslide);

        ActionBarUtil.initActionBar(getActionBar());

        if (loadUser()) {
            backgroundImage = ((ImageView) findViewById(R.id.background_image));
            slideImage = ((ImageView) findViewById(R.id.slide_image));
            dayCountView = ((TextView) findViewById(R.id.day_count));

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // images are 10% larger than the screen so they can pan across it
            scaledWidth = (int) (width * 1.1f);
            scaledHeight = (int) (height * 1.1f);
            offsetX = scaledWidth - width;
            offsetY = scaledHeight - height;

            ViewGroup.LayoutParams slide_params = backgroundImage.getLayoutParams();
            slide_params.width = scaledWidth;
            slide_params.height = scaledHeight;
            backgroundImage.setLayoutParams(slide_params);
            slide_params = slideImage.getLayoutParams();
            slide_params.width = scaledWidth;
            slide_params.height = scaledHeight;
            slideImage.setLayoutParams(slide_params);
            // The memory cache is capped at a quarter of the app's available memory.
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "thumbs");
            cacheParams.setMemCacheSizePercent(0.25f);
            imageFetcher = new ImageFetcherBase(this);
            imageFetcher.setImageFadeIn(true);
            imageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

            // The handler exists only when loadUser succeeds, so onResume posts nothing for a
            // finishing activity.
            handler = new Handler();
            startSlideAnimation();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // imageFetcher is null when loadUser failed.
        if (imageFetcher != null) {
            imageFetcher.closeCache();
        }
    }

    @Override
    protected void onPause() {
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        if (imageFetcher != null) {
            // This releases any paused loads and lets in-flight loads stop early, then writes the
            // cache out while the activity is hidden. onResume clears the early-exit flag again.
            imageFetcher.setPauseWork(false);
            imageFetcher.setExitTasksEarly(true);
            imageFetcher.flushCache();
        }

        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        if (imageFetcher != null) {
            imageFetcher.setExitTasksEarly(false);
        }
        if (handler != null) {
            // The slideshow starts two seconds after every resume, including the first one
            // following onCreate.
            handler.postDelayed(new SlideStartRunnable(this), 2000);
        }
        super.onResume();

        MobclickAgent.onResume(this);
    }
}
