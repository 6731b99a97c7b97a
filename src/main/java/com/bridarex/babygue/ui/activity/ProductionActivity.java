/*
 * Lets the user lay out and edit the pages of a photo work built from a stored template, and saves
 * the result. onCreate validates the intent, loads the template and the saved work data into a
 * ProductionHelper, and binds fixed slot views: five photo slots, eight text slots and a
 * background. showPage lays out the helper's current page; photo taps open an editor overlay for
 * replacing, rotating and zooming, text taps open the text editor, and previous/next change page.
 * Each page change runs saveMatrices, recycleBitmaps, showPage and updatePageInfo in that order,
 * and the done menu item hands everything to PageRenderTask. currentPage, photoCount, textCount
 * and photoBitmaps are shared across these steps.
 */
package com.bridarex.babygue.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.FloatMath;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.ui.FiltersListAdapter;
import com.bridarex.babygue.ui.ProductionTextEditorHelper;
import com.bridarex.babygue.ui.widget.HorizontalListView;
import com.bridarex.babygue.ui.widget.TextImageView;
import com.bridarex.babygue.ui.widget.TouchPhotoView;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.ActionBarUtil;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.json.TemplateInfoParser;
import com.bridarex.babygue.util.json.TemplateText;
import com.bridarex.babygue.util.json.WorkInfo;
import com.bridarex.babygue.util.production.PageRenderTask;
import com.bridarex.babygue.util.production.ProductionHelper;

import java.util.ArrayList;

public class ProductionActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Read from the "work" intent extra; its template id and data file URI drive initProduction,
     * and its name becomes the title.
     */
    private Work work = null;
    private Template template = null;
    /**
     * Must be non-empty or onCreate cancels; it is passed on to PageRenderTask.
     */
    private String account = "";
    /**
     * Editable page range. It starts from the intent, is clamped and shifted in initProduction and
     * widened by extendEditRange. Photo editing buttons act only while currentPage lies in
     * [startIndex, endIndex].
     */
    int startIndex = -1;
    private int endIndex = -1;

    ProductionHelper productionHelper = null;
    /**
     * Stays -1 until the first successful showPage.
     */
    private int currentPage = -1;
    /**
     * photoCount and textCount describe the current page only and bound every slot loop;
     * getPhotoView and getTextView return null past their fixed slots.
     */
    private int photoCount = 0;
    private int textCount = 0;

    RelativeLayout pageLayout = null;
    RelativeLayout overlayLayout = null;

    /**
     * Photo slots 0 to 4 map, in order, to the layout ids photoView1 to photoView5.
     */
    private TouchPhotoView photoView0 = null;
    private TouchPhotoView photoView1 = null;
    private TouchPhotoView photoView2 = null;
    private TouchPhotoView photoView3 = null;
    private TouchPhotoView photoView4 = null;
    /**
     * Text slots 0 to 7 map, in order, to the layout ids title1 to title8.
     */
    private TextImageView textView0 = null;
    private TextImageView textView1 = null;
    private TextImageView textView2 = null;
    private TextImageView textView3 = null;
    private TextImageView textView4 = null;
    private TextImageView textView5 = null;
    private TextImageView textView6 = null;
    private TextImageView textView7 = null;
    private ImageView backgroundImage = null;

    /**
     * highlightView and editorPanel are shown and hidden together; overlayShown records whether
     * that overlay is visible.
     */
    private View highlightView = null;
    private LinearLayout editorPanel = null;

    private ImageView addPhotoButton = null;
    private ImageView rotateButton = null;
    private ImageView zoomInButton = null;
    private ImageView zoomOutButton = null;
    HorizontalListView filterList = null;

    private TextView pageLabel = null;
    private TextView titleText = null;
    private ImageView previousButton = null;
    private ImageView nextButton = null;

    FiltersListAdapter filterAdapter = null;
    int filterIndex = 0;
    /**
     * showPage refuses to run while viewWidth or viewHeight is zero, so both must be set before
     * any page can be drawn.
     */
    int viewWidth = 0;
    int viewHeight = 0;

    /**
     * Loaded from a dimension resource in onCreate; showHighlightAround adds it around a text
     * slot.
     */
    private int borderWidth = 0;

    /**
     * Slot index of the last tapped photo, or -1 when none; add, rotate and zoom do nothing at -1.
     */
    private int selectedPhoto = -1;
    int selectedText = -1;

    /**
     * Both animations are created lazily on first use and then reused.
     */
    private AlphaAnimation showAnimation = null;
    private AlphaAnimation hideAnimation = null;
    private boolean overlayShown = false;

    private ProductionTextEditorHelper textEditor = null;

    /**
     * Recycled before every replacement and in recycleBitmaps, so at most one background bitmap is
     * held.
     */
    private Bitmap backgroundBitmap = null;

    /**
     * Holds PhotoBitmaps entries, one per photo slot index; showPage grows it as needed and
     * nothing shrinks it. The entries keep decoded and mask bitmaps so they can be recycled later.
     */
    private ArrayList photoBitmaps = new ArrayList();

    /**
     * Listeners that react to global layout of the page layout and of the filter list; both are
     * registered in onCreate.
     */
    ViewTreeObserver.OnGlobalLayoutListener firstLayoutListener =
            new ProductionPhotosLayoutListener(this);
    ViewTreeObserver.OnGlobalLayoutListener filterLayoutListener =
            new ProductionListViewLayoutListener(this);

    /**
     * Returns the text slot for index 0 to 7; any other index gives null, and callers skip null.
     */
    private TextImageView getTextView(int index) {
        TextImageView view = null;

        switch (index) {
            case 0:
                view = textView0;
                break;
            case 1:
                view = textView1;
                break;
            case 2:
                view = textView2;
                break;
            case 3:
                view = textView3;
                break;
            case 4:
                view = textView4;
                break;
            case 5:
                view = textView5;
                break;
            case 6:
                view = textView6;
                break;
            case 7:
                view = textView7;
                break;
        }

        return view;
    }

    /**
     * Matches by view id against the eight text slots and returns -1 for null or no match. All
     * eight fields must already be assigned, since each one is dereferenced.
     */
    private int indexOfTextView(TextImageView textView) {
        int index = -1;

        if (textView != null) {

            if (textView.getId() == textView0.getId()) {
                index = 0;
            } else if (textView.getId() == textView1.getId()) {
                index = 1;
            } else if (textView.getId() == textView2.getId()) {
                index = 2;
            } else if (textView.getId() == textView3.getId()) {
                index = 3;
            } else if (textView.getId() == textView4.getId()) {
                index = 4;
            } else if (textView.getId() == textView5.getId()) {
                index = 5;
            } else if (textView.getId() == textView6.getId()) {
                index = 6;
            } else if (textView.getId() == textView7.getId()) {
                index = 7;
            }
        }

        return index;
    }

    /**
     * Returns the photo slot for index 0 to 4, or null for any other index.
     */
    private TouchPhotoView getPhotoView(int index) {
        TouchPhotoView view = null;

        switch (index) {
            case 0:
                view = photoView0;
                break;
            case 1:
                view = photoView1;
                break;
            case 2:
                view = photoView2;
                break;
            case 3:
                view = photoView3;
                break;
            case 4:
                view = photoView4;
                break;
        }

        return view;
    }

    /**
     * Matches by view id against the five photo slots and returns -1 for null or no match.
     */
    private int indexOfPhotoView(TouchPhotoView photoView) {
        int index = -1;

        if (photoView != null) {

            if (photoView.getId() == photoView0.getId()) {
                index = 0;
            } else if (photoView.getId() == photoView1.getId()) {
                index = 1;
            } else if (photoView.getId() == photoView2.getId()) {
                index = 2;
            } else if (photoView.getId() == photoView3.getId()) {
                index = 3;
            } else if (photoView.getId() == photoView4.getId()) {
                index = 4;
            }
        }

        return index;
    }

    /**
     * Only widens the range and never narrows it; an index outside the helper's page count is
     * ignored. Example: a range of 3 to 5 with pageIndex 7 becomes 3 to 7, and with pageIndex 4 it
     * stays 3 to 5.
     */
    private void extendEditRange(int pageIndex) {
        if (pageIndex >= 0 && pageIndex < productionHelper.getPageCount()) {
            if (startIndex > pageIndex) {
                startIndex = pageIndex;
            }

            if (endIndex < pageIndex) {
                endIndex = pageIndex;
            }
        }
    }

    /**
     * Does nothing when the bitmap or view is missing; a missing matrix becomes an identity
     * matrix, so the bitmap is drawn untransformed.
     */
    private void setPhotoBitmap(Bitmap bitmap, Matrix matrix, TouchPhotoView photoView) {

        if (bitmap == null || photoView == null) {
            return;
        }

        if (matrix == null) {
            matrix = new Matrix();
        }

        photoView.setBitmap(bitmap);
        photoView.setMatrix(matrix);
    }

    /**
     * The fade-in runs only when the overlay changes from hidden to shown. The highlight is
     * resized and moved onto the view on every call, so selecting another photo moves the frame
     * without replaying the fade.
     */
    private void showHighlight(View view) {
        if (showAnimation == null) {
            showAnimation = new AlphaAnimation(0.0f, 1.0f);
            showAnimation.setDuration(200);
        }

        if (!overlayShown) {
            highlightView.setVisibility(View.VISIBLE);
            editorPanel.setVisibility(View.VISIBLE);
            highlightView.startAnimation(showAnimation);
            editorPanel.startAnimation(showAnimation);
            overlayShown = true;
        }

        ViewGroup.LayoutParams params = highlightView.getLayoutParams();

        params.width = view.getWidth();
        params.height = view.getHeight();

        highlightView.setLayoutParams(params);

        highlightView.setX(view.getX());
        highlightView.setY(view.getY());
    }

    /**
     * Non-positive sizes return early and leave the old layout. Position is expressed through left
     * and top margins, which the RelativeLayout parent applies.
     */
    private void setImageLayout(ImageView imageView, int x, int y, int width,
            int height) {
        if (imageView == null || width <= 0 || height <= 0) {
            return;
        }

        ViewGroup.MarginLayoutParams marginParams =
                new ViewGroup.MarginLayoutParams(width, height);

        marginParams.leftMargin = x;
        marginParams.topMargin = y;

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(marginParams);

        imageView.setLayoutParams(params);
    }

    /**
     * Reuses the view's existing layout params, so the view must already have them; it returns
     * early on a null bitmap or a non-positive size.
     */
    private void setImageSizeAndBitmap(ImageView imageView, int width,
            int height, Bitmap bitmap) {
        if (imageView == null || width <= 0 || height <= 0 || bitmap == null) {
            return;
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;

        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The minimum scale is the length of the transformed x axis, sqrt(scaleX² + skewY²), which
     * stays correct under rotation. Example: a 90° rotation at scale 2 has MSCALE_X 0 and MSKEW_Y
     * 2, giving sqrt(0 + 4) = 2.
     */
    private void setMinScaleFromMatrix(TouchPhotoView photoView, Matrix matrix) {
        if (photoView == null || matrix == null) {
            return;
        }

        float[] m = new float[9];

        matrix.getValues(m);

        photoView.setMinScale(FloatMath.sqrt(m[Matrix.MSCALE_X]
                * m[Matrix.MSCALE_X] + m[Matrix.MSKEW_Y] * m[Matrix.MSKEW_Y]));
    }

    /**
     * Puts a picked photo into a slot of the current page. It returns without change on an empty
     * note, a slot outside photoCount, a failed decode or a missing PhotoBitmaps entry.
     */
    private void fillPhotoFromNote(NoteInfo note, int index) {
        if (note == null || note.getImageDetail() == null
                || note.getImageDetail().length() == 0 || productionHelper == null
                || index < 0 || index >= photoCount) {
            return;
        }

        TouchPhotoView photoView = getPhotoView(index);
        if (photoView == null) {
            return;
        }

        Bitmap bitmap = BitmapUtils.decodeImage(note.getImageDetail());
        if (bitmap == null) {
            return;
        }

        PhotoBitmaps bitmaps = null;
        if (index < photoBitmaps.size()) {
            bitmaps = (PhotoBitmaps) photoBitmaps.get(index);
        }

        if (bitmaps == null) {
            return;
        }

        // The slot's previous decoded bitmap is recycled before it is replaced.
        if (bitmaps.rawBmp != null) {
            bitmaps.rawBmp.recycle();
            bitmaps.rawBmp = null;
        }

        // The note is stored in the helper before getDestMatrix is read, so the matrix belongs to
        // the new photo.
        productionHelper.setPhotoNote(index, note);
        Matrix matrix = productionHelper.getDestMatrix(index);

        bitmaps.rawBmp = bitmap; // Remember the bitmap to delete it later.
        setPhotoBitmap(bitmap, matrix, photoView);
        setMinScaleFromMatrix(photoView, matrix);

        // Text slots are reread from the helper after the note is stored.
        refreshTexts();
    }

    /**
     * Does nothing when the overlay is already hidden; withAnimation only decides whether the
     * fade-out is started.
     */
    private void hideEditorOverlay(boolean withAnimation) {
        if (hideAnimation == null) {
            hideAnimation = new AlphaAnimation(1.0f, 0.0f);
            hideAnimation.setDuration(200);
        }

        if (overlayShown) {
            if (withAnimation) {
                highlightView.startAnimation(hideAnimation);
                editorPanel.startAnimation(hideAnimation);
                highlightView.setVisibility(View.GONE);
                editorPanel.setVisibility(View.GONE);
            } else {
                highlightView.setVisibility(View.GONE);
                editorPanel.setVisibility(View.GONE);
            }

            overlayShown = false;
        }
    }

    /**
     * Returns true only when the work, its template and its saved work info all load and applyWork
     * reports success; otherwise onCreate cancels the activity.
     */
    private boolean initProduction() {
        boolean succeeded = false;

        if (work != null) {
            String templateId = work.getTemplateId();
            TemplateDao dao = TemplateDao.getInstance(this);
            template = dao.findById(templateId);
            if (template != null) {
                productionHelper = new ProductionHelper(this, template);

                if (productionHelper != null) {
                    int pageCount = productionHelper.getPageCount();

                    // Clamps both ends to the last page. Example: with 10 pages, a start of 12
                    // becomes 9.
                    startIndex = startIndex < pageCount ? startIndex : pageCount
                            - 1;
                    endIndex = endIndex < pageCount ? endIndex : pageCount - 1;

                    // if startIndex is the cover or backcover, shift it to the
                    // index of regular page.
                    if (startIndex == 0 && productionHelper.hasCover()) {
                        startIndex = productionHelper.getCoverIndex();
                    } else if (startIndex == pageCount - 1
                            && productionHelper.hasBackCover()) {
                        startIndex = productionHelper.getBackCoverIndex();
                    } else {
                        startIndex -= productionHelper.hasCover() ? 1 : 0;
                    }

                    // if endIndex is the cover or backcover, shift it to the
                    // index of regular page.
                    if (endIndex == 0 && productionHelper.hasCover()) {
                        endIndex = productionHelper.getCoverIndex();
                    } else if (endIndex == pageCount - 1
                            && productionHelper.hasBackCover()) {
                        endIndex = productionHelper.getBackCoverIndex();
                    } else {
                        endIndex -= productionHelper.hasCover() ? 1 : 0;
                    }

                    // Restore the work information
                    WorkInfo workInfo = loadWorkInfo();
                    if (workInfo != null) {
                        succeeded = productionHelper.applyWork(workInfo);
                    }
                }
            }
        }

        return succeeded;
    }

    /**
     * Returns null when there is no work, the data file URI is null or empty, or the parser yields
     * nothing.
     */
    private WorkInfo loadWorkInfo() {
        WorkInfo workInfo = null;

        if (work != null) {
            String dataFileUri = work.getDataFileUri();
            if (dataFileUri != null && !dataFileUri.isEmpty()) {
                // read the text from the file
                String workString = FileTools.readText(dataFileUri);
                // parse the string to an object
                workInfo = TemplateInfoParser.parseWorkInfo(workString);
            }
        }

        return workInfo;
    }

    /**
     * Draws one page: background, photo slots with masks and photos, then text slot styles and
     * contents. It returns early for an out-of-range page or before the view size is known.
     */
    void showPage(int pageIndex) {
        // show elements in the base template
        int pageCount = productionHelper.getPageCount();
        if (pageIndex < 0 || pageIndex >= pageCount || viewWidth <= 0
                || viewHeight <= 0) {
            return;
        }

        currentPage = pageIndex;
        // The helper's current page is set before the counts are read, and later calls that take
        // only a slot index, such as getDestMatrix and getTextContent, rely on it.
        productionHelper.setCurrentPage(currentPage);
        photoCount = productionHelper.getPhotoCount(currentPage);
        textCount = productionHelper.getTextCount(currentPage);

        updateBackground();
        // All slots are hidden first; only slots that get a rect are shown again, so leftovers
        // from a page with more slots disappear.
        hidePhotoViews();
        hideTextViews();

        // Make sure the photoBitmaps has required slots
        int rawBmpSize = photoBitmaps.size();
        // Example: 2 entries and photoCount 4 add entries 2 and 3, so get(i) below always finds an
        // entry.
        if (rawBmpSize < photoCount) {
            for (int i = rawBmpSize; i < photoCount; ++i) {
                photoBitmaps.add(new PhotoBitmaps());
            }
        }

        // render all the photos
        for (int i = 0; i < photoCount; ++i) {
            TouchPhotoView photoView = getPhotoView(i);
            if (photoView == null) {
                continue;
            }

            Rect rect = productionHelper.getPhotoRect(currentPage, i);
            if (rect != null) {
                int x = rect.left;
                int y = rect.top;
                int width = rect.right - rect.left;
                int height = rect.bottom - rect.top;

                photoView.setVisibility(View.VISIBLE);
                setImageLayout(photoView, x, y, width, height);

                // set the mask image, if it has one
                String maskImage = productionHelper.getPhotoMaskPath(currentPage,
                        i);
                float pageScale = productionHelper.getPageBgScale();
                // A null or empty mask path leaves the slot without a mask; the mask is scaled by
                // the same factor as the page background.
                Bitmap maskBitmap = (maskImage == null || maskImage.length() == 0) ?
                        null : productionHelper
                                .loadScaledBitmap(maskImage, pageScale);
                photoView.setMaskBitmap(maskBitmap);

                PhotoBitmaps bitmaps =
                        (PhotoBitmaps) photoBitmaps.get(i);
                // The previous mask for this slot is recycled and replaced by the new one, which
                // may be null.
                if (bitmaps.maskBmp != null) {
                    bitmaps.maskBmp.recycle();
                    bitmaps.maskBmp = null;
                }
                bitmaps.maskBmp = maskBitmap;

                // set the image to the photoView
                NoteInfo note = productionHelper.getPhotoNote(currentPage, i);
                if (note != null) {
                    Bitmap bitmap = BitmapUtils.decodeImage(note.getImageDetail());
                    // The photo is shown with the destination matrix, while the minimum zoom comes
                    // from the photo's own matrix.
                    Matrix matrix = productionHelper.getDestMatrix(i);
                    setPhotoBitmap(bitmap, matrix, photoView);

                    // set the minimum scale
                    Matrix noteMatrix = productionHelper.getPhotoMatrix(i);
                    setMinScaleFromMatrix(photoView, noteMatrix);

                    if (bitmaps.rawBmp != null) {
                        bitmaps.rawBmp.recycle();
                        bitmaps.rawBmp = null;
                    }
                    bitmaps.rawBmp = bitmap;
                }
            }
        }

        // render all the texts
        for (int i = 0; i < textCount; ++i) {
            TextImageView textView = getTextView(i);
            if (textView == null) {
                continue;
            }

            Rect rect = productionHelper.getTextRect(currentPage, i);
            if (rect != null) {
                int x = rect.left;
                int y = rect.top;
                int width = rect.right - rect.left;
                int height = rect.bottom - rect.top;

                textView.setVisibility(View.VISIBLE);
                setImageLayout(textView, x, y, width, height);

                TemplateText text = productionHelper.getTemplateText(
                        currentPage, i);
                if (text == null) {
                    continue;
                }

                textView.setTextAreaSize(Math.round(text.w), Math.round(text.h));
                textView.setTag(text.type);

                // Vertical alignment values 2 and 3 pass through unchanged; every other value, for
                // example 0 or 5, becomes 1.
                int verticalAlign = 1;
                if (text.verticalAlign == 2) {
                    verticalAlign = 2;
                } else if (text.verticalAlign == 3) {
                    verticalAlign = 3;
                }
                textView.setTextStyle(text.getFont(), text.fontSize, text.fontColor, false,
                        text.align, verticalAlign, 0, 0, 0, 0);
            }
        }

        refreshTexts();
    }

    /**
     * Loads the page background scaled by the page scale, recycling the previous one. If loading
     * fails, a blank bitmap of the page view size is used, so the background view always receives
     * a bitmap.
     */
    private void updateBackground() {
        int width = productionHelper.getPageViewWidth();
        int height = productionHelper.getPageViewHeight();
        float pageScale = productionHelper.getPageBgScale();
        String path = productionHelper.getBackgroundPath();

        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        backgroundBitmap = productionHelper.loadScaledBitmap(path, pageScale);
        if (backgroundBitmap == null) {
            backgroundBitmap = productionHelper.createBlankBitmap(width,
                    height);
        }

        setImageSizeAndBitmap(backgroundImage, width, height, backgroundBitmap);
    }

    private void hidePhotoViews() {
        photoView0.setVisibility(View.GONE);
        photoView1.setVisibility(View.GONE);
        photoView2.setVisibility(View.GONE);
        photoView3.setVisibility(View.GONE);
        photoView4.setVisibility(View.GONE);
    }

    private void hideTextViews() {
        textView0.setVisibility(View.GONE);
        textView1.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        textView3.setVisibility(View.GONE);
        textView4.setVisibility(View.GONE);
        textView5.setVisibility(View.GONE);
        textView6.setVisibility(View.GONE);
        textView7.setVisibility(View.GONE);
    }

    /**
     * The first time, it shows the guide layout and marks the guide as shown at once, so it
     * appears only once; a tap dismisses it. Later runs clear the guide image's bitmap instead.
     */
    private void showFirstRunTip() {
        AppPreferences pref = AppPreferences
                .getInstance(getApplicationContext());
        if (!pref.isProductionNewGuideShowed()) {
            RelativeLayout guideLayout =
                    (RelativeLayout) findViewById(R.id.guide_production_new_layout);
            guideLayout.setVisibility(View.VISIBLE);

            pref.setProductionNewGuideShowed();
            guideLayout.setOnClickListener(new OverlayDismissListener(this));
        } else {
            ImageView guideImage =
                    (ImageView) findViewById(R.id.guide_production_new);
            guideImage.setImageBitmap(null);
        }
    }

    /**
     * The page label has three forms, for the cover, the back cover and a numbered page
     * (currentPage + 1), and each one includes the helper's user page count. Previous is enabled
     * everywhere except on the cover, and next is enabled before the last index.
     */
    final void updatePageInfo() {
        int contentPages = productionHelper.getUserPageCount();

        titleText.setText(work.getName());
        if (currentPage == productionHelper.getCoverIndex()) {
            String text = "\u5c01\u9762 (" + "\u5171" + contentPages + "\u9875)";
            pageLabel.setText(text);
        } else if (currentPage == productionHelper.getBackCoverIndex()) {
            String text = "\u5c01\u5e95 (" + "\u5171" + contentPages + "\u9875)";
            pageLabel.setText(text);
        } else {
            String text = "\u7b2c" + (currentPage + 1) + "\u9875"
                    + " ("
                    + "\u5171" + contentPages + "\u9875"
                    + ")";
            pageLabel.setText(text);
        }

        previousButton.setEnabled(false);
        nextButton.setEnabled(false);

        if (currentPage != productionHelper.getCoverIndex()) {
            previousButton.setEnabled(true);
        }

        if (currentPage < productionHelper.getPageCount() - 1) {
            nextButton.setEnabled(true);
        }

        // The overlay is hidden because the selected slot belongs to the page that was just left.
        hideEditorOverlay(false);
    }

    /**
     * Copies the helper's text content into each text slot of the current page by slot index.
     */
    final void refreshTexts() {
        for (int i = 0; i < textCount; ++i) {
            TextImageView textView = getTextView(i);
            if (textView == null) {
                continue;
            }

            textView.setText(productionHelper.getTextContent(i));
        }
    }

    /**
     * Views are detached from their bitmaps before recycling, so they never draw a recycled
     * bitmap. The view loop covers only photoCount, but the recycle loop covers every PhotoBitmaps
     * entry. The isRecycled checks let a second call, such as saveProduction followed by
     * onDestroy, do nothing more.
     */
    private void recycleBitmaps() {
        // clear the photo views and recycle the bitmaps
        for (int i = 0; i < photoCount; ++i) {
            TouchPhotoView photoView = getPhotoView(i);
            if (photoView != null) {
                photoView.setBitmap(null);
                photoView.setMaskBitmap(null);
            }
        }

        int rawBmpSize = photoBitmaps != null ? photoBitmaps.size() : 0;
        for (int i = 0; i < rawBmpSize; ++i) {
            PhotoBitmaps bitmaps =
                    (PhotoBitmaps) photoBitmaps.get(i);
            if (bitmaps == null) {
                continue;
            }

            if (bitmaps.rawBmp != null && !bitmaps.rawBmp.isRecycled()) {
                bitmaps.rawBmp.recycle();
                bitmaps.rawBmp = null;
            }

            if (bitmaps.maskBmp != null && !bitmaps.maskBmp.isRecycled()) {
                bitmaps.maskBmp.recycle();
                bitmaps.maskBmp = null;
            }
        }

        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    private void clearTextViews() {
        textView0.release();
        textView1.release();
        textView2.release();
        textView3.release();
        textView4.release();
        textView5.release();
        textView6.release();
        textView7.release();
    }

    /**
     * Writes each photo slot's current image matrix back to the helper. It must run before
     * recycleBitmaps and showPage replace the page, or the user's pans, zooms and rotations on
     * that page are lost.
     */
    private void saveMatrices() {
        for (int i = 0; i < photoCount; ++i) {
            TouchPhotoView photoView = getPhotoView(i);
            if (photoView != null) {
                Matrix matrix = photoView.getImageMatrix();
                if (productionHelper != null) {
                    productionHelper.computeDestState(i, matrix);
                }
            }
        }
    }

    /**
     * Draws the frame borderWidth larger and shifted by half of it, so the border is centred on
     * the view. Example: with borderWidth 6, a 100x40 view at (10, 20) gets a 106x46 frame at (7,
     * 17). It does not touch overlayShown.
     */
    private void showHighlightAround(View view) {
        highlightView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = highlightView.getLayoutParams();

        params.width = view.getWidth() + borderWidth;
        params.height = view.getHeight() + borderWidth;

        highlightView.setLayoutParams(params);
        highlightView.setX(view.getX() - ((float) borderWidth) / 2.0f);
        highlightView.setY(view.getY() - ((float) borderWidth) / 2.0f);
    }

    final void hideHighlight() {
        highlightView.setVisibility(View.GONE);
    }

    /**
     * Matrices are saved before the bitmaps are freed. The render task then gets the helper and
     * the edit range, and reports back through ProductionResultListener.
     */
    private void saveProduction() {
        saveMatrices();
        recycleBitmaps();

        new PageRenderTask(this, work, account, startIndex, endIndex,
                productionHelper, new ProductionResultListener(
                        this)).execute();
    }

    /**
     * Request code 1 is the single-photo picker started by the add photo button. Only the first
     * returned note is used, and it goes into the slot that was selected when the picker opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    ArrayList<NoteInfo> notes =
                            data.getParcelableArrayListExtra("selectedNotesResult");
                    int size = notes == null ? 0 : notes.size();

                    if (size >= 1) {
                        fillPhotoFromNote((NoteInfo) notes.get(0),
                                selectedPhoto);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pageviews:
                hideEditorOverlay(true);
                break;
            case R.id.photoView1:
            case R.id.photoView2:
            case R.id.photoView3:
            case R.id.photoView4:
            case R.id.photoView5: {
                // Tapping the already selected photo while the overlay is shown closes the
                // overlay; any other tap selects the slot and shows the overlay on it.
                int photoIndex = indexOfPhotoView((TouchPhotoView) view);
                // If the selected one is selected previously
                if (photoIndex == selectedPhoto && overlayShown) {
                    hideEditorOverlay(true);
                } else {
                    showHighlight(view);
                    selectedPhoto = photoIndex;
                }
                break;
            }
            case R.id.title1:
            case R.id.title2:
            case R.id.title3:
            case R.id.title4:
            case R.id.title5:
            case R.id.title6:
            case R.id.title7:
            case R.id.title8: {
                // The slot index is saved for the editor, the photo overlay is closed without a
                // fade, and the frame is drawn around the text before the editor opens with its
                // current text.
                selectedText = indexOfTextView((TextImageView) view);
                int type = (Integer) view.getTag();

                hideEditorOverlay(false);
                showHighlightAround(view);
                textEditor.showEditor(((TextImageView)view).getText());
                break;
            }
            case R.id.add_photo:
                hideEditorOverlay(true);
                // The overlay closes on every tap, but the picker opens only for a selected slot
                // on an editable page; any notes already in use are passed so the picker can show
                // them.
                if (currentPage >= startIndex && currentPage <= endIndex
                        && selectedPhoto != -1) {
                    Intent intent = new Intent(this, SelectPhotoActivity.class);
                    intent.putExtra("maxCanSelect", 1);
                    ArrayList<String> selectedNotes =
                            productionHelper.getRelativeNoteIds();
                    if (selectedNotes != null && selectedNotes.size() > 0) {
                        intent.putStringArrayListExtra("selected_notes",
                                selectedNotes);
                    }

                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.rotate:
                // Rotate and zoom act on the selected slot only inside the edit range; zoom
                // changes the scale by 10% per tap in either direction.
                if (currentPage >= startIndex && currentPage <= endIndex
                        && selectedPhoto != -1) {
                    TouchPhotoView photoView = getPhotoView(selectedPhoto);

                    photoView.rotate(90);
                }
                break;
            case R.id.zoom_in:
                if (currentPage >= startIndex && currentPage <= endIndex
                        && selectedPhoto != -1) {
                    TouchPhotoView photoView = getPhotoView(selectedPhoto);

                    photoView.scale(1.1f);
                }
                break;
            case R.id.zoom_out:
                if (currentPage >= startIndex && currentPage <= endIndex
                        && selectedPhoto != -1) {
                    TouchPhotoView photoView = getPhotoView(selectedPhoto);

                    photoView.scale(0.9f);
                }
                break;
            case R.id.previous:
                // Going back from page 0 leads to the cover; otherwise the page before is used,
                // skipping the cover index. Example: from page 4, if page 3 is the cover index the
                // result is 2, otherwise 3.
                if (currentPage != productionHelper.getCoverIndex()) {
                    // find the previous page
                    int prevPage = productionHelper.getCoverIndex();
                    if (currentPage != 0) {
                        prevPage = currentPage - 1 == prevPage ? currentPage
                                - 2 : currentPage - 1;
                    }

                    // extend the editing range
                    extendEditRange(prevPage);

                    // save matrices because we want to keep
                    // user edit result of current page.
                    saveMatrices();
                    recycleBitmaps();

                    // show the previous page
                    showPage(prevPage);

                    // update the page information
                    updatePageInfo();
                }
                break;
            case R.id.next:
                // Going forward from the cover leads to page 0; otherwise the next page is used,
                // skipping the cover index. The move is allowed only before the last index.
                if (currentPage < productionHelper.getPageCount() - 1) {
                    // find the next page
                    int nextPage =
                            currentPage == productionHelper.getCoverIndex() ?
                                    0 :
                                    currentPage + 1;
                    if (nextPage == productionHelper.getCoverIndex()) {
                        nextPage++;
                    }

                    // extend the editing range
                    extendEditRange(nextPage);

                    // save matrices because we want to keep
                    // user edit result of current page.
                    saveMatrices();
                    recycleBitmaps();

                    // show the next page
                    showPage(nextPage);

                    // update the page information
                    updatePageInfo();
                }
                break;
        }
    }

    /**
     * Validates the intent and loads the production before any view is looked up; an early return
     * therefore leaves every view field null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production);

        ActionBar actionBar = getActionBar();
        ActionBarUtil.setupHomeButton(actionBar);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Intent intent = getIntent();
        work = intent.getParcelableExtra("work");
        account = intent.getStringExtra("account");
        startIndex = intent.getIntExtra("start_index", 0);
        endIndex = intent.getIntExtra("end_index", 0);

        // Missing work or account, a negative index, or a start after the end cancels the
        // activity; both indices default to 0 when absent.
        if (work == null || account == null || account.length() == 0
                || startIndex < 0 || endIndex < 0 || startIndex > endIndex) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        if (!initProduction()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // get all the controls one by one.
        pageLayout = (RelativeLayout) findViewById(R.id.pageviews);
        overlayLayout = (RelativeLayout) findViewById(R.id.overlay);
        photoView0 = (TouchPhotoView) findViewById(R.id.photoView1);
        photoView1 = (TouchPhotoView) findViewById(R.id.photoView2);
        photoView2 = (TouchPhotoView) findViewById(R.id.photoView3);
        photoView3 = (TouchPhotoView) findViewById(R.id.photoView4);
        photoView4 = (TouchPhotoView) findViewById(R.id.photoView5);
        textView0 = (TextImageView) findViewById(R.id.title1);
        textView1 = (TextImageView) findViewById(R.id.title2);
        textView2 = (TextImageView) findViewById(R.id.title3);
        textView3 = (TextImageView) findViewById(R.id.title4);
        textView4 = (TextImageView) findViewById(R.id.title5);
        textView5 = (TextImageView) findViewById(R.id.title6);
        textView6 = (TextImageView) findViewById(R.id.title7);
        textView7 = (TextImageView) findViewById(R.id.title8);
        backgroundImage = (ImageView) findViewById(R.id.background);
        highlightView = findViewById(R.id.highlight);
        editorPanel = (LinearLayout) findViewById(R.id.scrollpanel);
        addPhotoButton = (ImageView) findViewById(R.id.add_photo);
        rotateButton = (ImageView) findViewById(R.id.rotate);
        zoomInButton = (ImageView) findViewById(R.id.zoom_in);
        zoomOutButton = (ImageView) findViewById(R.id.zoom_out);
        filterList = (HorizontalListView) findViewById(R.id.filters);
        titleText = (TextView) findViewById(R.id.title);
        pageLabel = (TextView) findViewById(R.id.subtitle);
        previousButton = (ImageView) findViewById(R.id.previous);
        nextButton = (ImageView) findViewById(R.id.next);

        View textEditBar = findViewById(R.id.production_text_editor);
        textEditor = new ProductionTextEditorHelper(this, textEditBar, new ProductionCallbackListener(this));

        // set all the control listeners
        pageLayout.setOnClickListener(this);
        photoView0.setOnClickListener(this);
        photoView1.setOnClickListener(this);
        photoView2.setOnClickListener(this);
        photoView3.setOnClickListener(this);
        photoView4.setOnClickListener(this);
        textView0.setOnClickListener(this);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
        textView6.setOnClickListener(this);
        textView7.setOnClickListener(this);
        editorPanel.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        filterAdapter = new FiltersListAdapter(this);
        filterList.setAdapter(filterAdapter);
        filterList.setOnItemClickListener(new ProductionItemClickListener(this));
        filterList.getViewTreeObserver().addOnGlobalLayoutListener(
                filterLayoutListener);

        // Page drawing depends on this layout listener, since showPage does nothing while
        // viewWidth and viewHeight are zero.
        pageLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                firstLayoutListener);
        borderWidth =
                getResources()
                        .getDimensionPixelSize(R.dimen.highlight_border_width);

        // add the guide view
        showFirstRunTip();

        // Starts with the overlay hidden, with no fade.
        hideEditorOverlay(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.production, menu);
        return true;
    }

    /**
     * When onCreate returned early, there is no bitmap to recycle and textView0 is null, so the
     * text slots are not released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        recycleBitmaps();
        if (textView0 != null) {
            clearTextViews();
        }
    }

    /**
     * Home cancels and closes the activity; done starts saving without closing it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home: {
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
            case R.id.action_category_done: {
                saveProduction();
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Pauses and resumes the analytics session together with the activity lifecycle.
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    /**
     * The decoded photo bitmap and the mask bitmap kept for one photo slot, recycled when they are
     * replaced or freed.
     */
    class PhotoBitmaps {
        Bitmap rawBmp = null;
        Bitmap maskBmp = null;
    }
}
