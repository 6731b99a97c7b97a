/*
 * Shows a bitmap that the user can drag with one finger, pinch-zoom with two, or tap, and that
 * callers can rotate or scale. Every change is first built in tempMatrix and copied into
 * imageMatrix only if its scale stays at least minScale. Moves are computed against startMatrix,
 * which is captured at each down event. Drawing renders the bitmap through imageMatrix onto a
 * freshly filled buffer and multiplies in an optional mask's alpha. Down events on fully
 * transparent mask pixels are ignored.
 */
package com.bridarex.babygue.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.bridarex.babygue.R;

public class TouchPhotoView extends ImageView {

    private static final String TAG = "TouchPhotoView";

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private float downX = 0;

    private float downY = 0;

    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * This is the finger spacing when the second pointer goes down, and it serves as the divisor
     * for the zoom ratio.
     */
    private float initialSpacing = 1f;
    private float baseScale = 0.0f;

    /**
     * imageMatrix is the committed transform that is drawn. tempMatrix holds a candidate
     * transform. startMatrix is the snapshot taken when a gesture starts.
     */
    private Matrix imageMatrix = new Matrix();
    private Matrix tempMatrix = new Matrix();
    private Matrix startMatrix = new Matrix();

    private float touchSlop = 0;

    private int touchMode = MODE_NONE;

    /**
     * Stays true from a down event until the finger passes the touch slop or a second finger
     * lands.
     */
    private boolean clickPending = false;

    private boolean outOfBounds = false;

    private float minScale = 1.0f;
    
    private Bitmap sourceBitmap = null;
    private Bitmap maskBitmap = null;

    private View.OnClickListener clickListener = null;
    
    public TouchPhotoView(final Context context) {
        super(context);
        initTouchSlop(context);
    }

    public TouchPhotoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    /**
     * Straight-line distance between pointers 0 and 1, so the event must carry two pointers. For
     * offsets of 3 and 4 the result is 5.
     */
    private float calculateSpacing(final MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * The scale is read as sqrt(a^2 + c^2), the length of the transformed x axis, which stays the
     * same under rotation. If dest falls below minScale, it is rebuilt from start and scaled by
     * minScale / startScale about the target. For a start scale of 1.5 and a minScale of 1, the
     * factor is 0.667 and the result is exactly 1. The negated >= test also catches NaN. A new
     * Matrix may be returned, so callers must keep the return value.
     */
    private Matrix clampScale(Matrix start, Matrix dest, float scaleTargetX, float scaleTargetY) {
        if (start != null && dest != null) {
            float[] values = new float[9];
            start.getValues(values);
            float baseScale = FloatMath.sqrt(values[Matrix.MSCALE_X]
                    * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y]
                    * values[Matrix.MSKEW_Y]);
            dest.getValues(values);
            if (!(FloatMath.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                    + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]) >= minScale)) {
                dest = new Matrix();
                dest.set(start);
                float minCorrect = minScale / baseScale;
                dest.postScale(minCorrect, minCorrect, scaleTargetX, scaleTargetY);
            }
        } else {
            dest = start;
        }
        return dest;
    }

    /**
     * The slop is scaled for screen density and is compared against the finger's distance from its
     * down point.
     */
    private void initTouchSlop(final Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    private void applyMask(Bitmap bitmap) {
        if (bitmap == null || maskBitmap == null) return;
        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];
        int[] maskPixels = new int[width * height];
        // The mask is read only over the overlap of the two sizes.
        int maskWidth = width > maskBitmap.getWidth() ? maskBitmap.getWidth() : width;
        int maskHeight = height > maskBitmap.getHeight() ? maskBitmap.getHeight() : height;
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        maskBitmap.getPixels(maskPixels, 0, width, 0, 0, maskWidth, maskHeight);

        Log.i(TAG, "3: " + System.currentTimeMillis());
        for (int i=0;i<width;++i) {
            for (int j=0;j<height;++j) {
                // Pixels are stored row by row. ORing 0xFFFFFF makes the mask's colour bits all
                // ones, so the AND changes only the alpha byte. For example, pixel 0xFF336699 with
                // mask alpha 0x80 becomes 0x80336699, and with mask alpha 0 it becomes fully
                // transparent.
                int index = j * width + i;
                // Keep the color, combine the alpha with the mask's alpha.
                pixels[index] &= maskPixels[index] | 0xFFFFFF;
            }
        }
        Log.i(TAG, "4: " + System.currentTimeMillis());
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        Log.i(TAG, "5: " + System.currentTimeMillis());       
    }
    
    /**
     * The pivot for pinch zoom is the average of the first two pointers.
     */
    private void computeMidPoint(final PointF midPoint, final MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        midPoint.set(x / 2, y / 2);
    }

    /**
     * Measures tempMatrix only, so the candidate must be set before the call.
     */
    private boolean isBelowMinScale() {
        float[] values = new float[9];
        tempMatrix.getValues(values);
        float scaleX = FloatMath.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
        return scaleX < minScale;
    }

    /**
     * With no mask, every point counts as a hit. Outside the mask, or on a pixel whose alpha byte
     * is 0, a point is not a hit. View coordinates index the mask directly, without scaling.
     */
    private boolean isOpaqueAt(final int x, final int y) {
        boolean result = true;

        if (maskBitmap != null) {
            if (x < 0 || x >= maskBitmap.getWidth() ||
                    y < 0 || y >= maskBitmap.getHeight()) {
                return false;
            }
            int maskPixel = maskBitmap.getPixel(x, y);
            if (((maskPixel >> 24) & 0xFF) <= 0) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Rotates about the view centre. Rotation does not change the measured scale, so the step is
     * rejected only if the image is already below minScale.
     */
    public void rotate(final float degree) {

        float targetX = getWidth() / 2.0f;
        float targetY = getHeight() / 2.0f;
        tempMatrix.set(imageMatrix);
        tempMatrix.postRotate(degree, targetX, targetY);
        outOfBounds = isBelowMinScale();
        if (!outOfBounds) {
            imageMatrix.set(tempMatrix);
            invalidate();
        }
    }

    /**
     * Unlike rotate, a step that goes too small is clamped rather than dropped. For example, with
     * minScale 1, a current scale of 1.2 and scaleSize 0.5, the result of 0.6 is corrected to
     * exactly 1.
     */
    public void scale(final float scaleSize) {

        float targetX = getWidth() / 2.0f;
        float targetY = getHeight() / 2.0f;
        tempMatrix.set(imageMatrix);
        tempMatrix.postScale(scaleSize, scaleSize, targetX, targetY);

        outOfBounds = isBelowMinScale();
        if (outOfBounds) {
            tempMatrix = clampScale(imageMatrix, tempMatrix, targetX, targetY);
            outOfBounds = isBelowMinScale();
        }
        if (!outOfBounds) {
            imageMatrix.set(tempMatrix);
            invalidate();
        }
    }

    /**
     * Returns the live internal matrix, so changing it changes what is drawn.
     */
    @Override
    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    /**
     * Enables the drawing cache only for this call, to snapshot what the view currently shows.
     */
    public Bitmap getImageViewBitmap() {
        this.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(this.getDrawingCache());
        this.setDrawingCacheEnabled(false);

        return bitmap;
    }
    
    /**
     * Each draw allocates a full-size ARGB buffer, fills it with the primary colour and draws
     * sourceBitmap through imageMatrix. The mask is applied to the whole buffer, background
     * included. The buffer is drawn once and then recycled. super.onDraw is not called.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        Log.d(TAG, "onDraw() width: " + width + " height: " + height);

        Bitmap drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawBitmap.eraseColor(getResources().getColor(R.color.primary));
        Log.i(TAG, "1: " + System.currentTimeMillis());
        if (sourceBitmap != null) {
            Canvas drawCanvas = new Canvas(drawBitmap);
            drawCanvas.drawBitmap(sourceBitmap, imageMatrix, null);
            drawCanvas.save(Canvas.ALL_SAVE_FLAG);
            drawCanvas.restore();
            Log.i(TAG, "2: " + System.currentTimeMillis());
        }
        if (maskBitmap != null) {
            applyMask(drawBitmap);
        }
        
        if (drawBitmap != null) {
            canvas.save();
            canvas.drawBitmap(drawBitmap, 0, 0, null);
            canvas.restore();
            Log.i(TAG, "6: " + System.currentTimeMillis());
            drawBitmap.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        boolean handled = false;
        Log.d(TAG, "onTouchEvent: action-" + event.getAction() + " x-" + event.getX() +
                " y-" + event.getY());

        final int action = event.getAction();
        final boolean dataEventAction = action == MotionEvent.ACTION_DOWN;

        // Only a down event is filtered by the mask, and every other action passes. A declined
        // down returns false, so the view gets no more events from that gesture.
        if (!dataEventAction || isOpaqueAt((int) event.getX(), (int) event.getY())) {

            Log.d(TAG, "onTouchEvent process.");
            // Masking the action strips the pointer index, so POINTER_DOWN and POINTER_UP match
            // for any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = MODE_DRAG;
                downX = event.getX();
                downY = event.getY();
                startMatrix.set(imageMatrix);
                clickPending = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = MODE_ZOOM;
                initialSpacing = calculateSpacing(event);
                startMatrix.set(imageMatrix);
                computeMidPoint(midPoint, event);
                clickPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is measured from the first finger's down point, in zoom mode too.
                float changeX = event.getX() - downX;
                float changeY = event.getY() - downY;
                // Dragging starts only once the slop is passed, and it then applies the full
                // offset from the down point. With a slop of 16, a 10 px move does nothing, while
                // a 20 px move shifts the image 20 px.
                if (FloatMath.sqrt(changeX * changeX + changeY * changeY) >= touchSlop) {
                    cancelLongPress();
                    clickPending = false;
                }
                if (touchMode == MODE_ZOOM) {
                    tempMatrix.set(startMatrix);
                    float newDistance = calculateSpacing(event);
                    // The ratio is taken against the start matrix, so spacing that grows from 200
                    // to 300 gives 1.5 times the start scale and not a compounded one.
                    float zoom = newDistance / initialSpacing;

                    tempMatrix.postScale(zoom, zoom, midPoint.x, midPoint.y);
                    outOfBounds = isBelowMinScale();
                    if (outOfBounds) {
                        tempMatrix = clampScale(startMatrix, tempMatrix, midPoint.x,
                                midPoint.y);
                        outOfBounds = isBelowMinScale();
                    }

                    if (!outOfBounds) {
                        imageMatrix.set(tempMatrix);
                        invalidate();
                    }

                } else if (touchMode == MODE_DRAG && !clickPending) {
                    tempMatrix.set(startMatrix);
                    tempMatrix.postTranslate(event.getX() - downX, event.getY() - downY);

                    outOfBounds = isBelowMinScale();

                    if (!outOfBounds) {
                        imageMatrix.set(tempMatrix);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:

                // A click fires only if the finger stayed within the slop in drag mode. POINTER_UP
                // also ends the mode, so the remaining finger's moves are ignored until the next
                // down event.
                if (touchMode == MODE_DRAG && clickPending && clickListener != null) {
                    clickListener.onClick(this);
                }
                touchMode = MODE_NONE;
                break;
            }

            // The committed matrix is pushed to ImageView before super handles the event, and
            // super's result becomes the return value.
            this.setImageMatrix(this.imageMatrix);
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * No invalidate happens here, so the new bitmap appears at the next draw.
     */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }
    
    /**
     * A different, unrecycled previous mask is recycled, so the view owns masks passed to it.
     * Passing the same mask keeps it, and null clears it.
     */
    public void setMaskBitmap(Bitmap mask) {
        if (maskBitmap != null && maskBitmap != mask && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        maskBitmap = mask;
    }
    
    /**
     * Ignored while a gesture is in progress; otherwise the values are copied, not the reference.
     */
    public void setMatrix(final Matrix matrix) {
        if (touchMode == MODE_NONE) {
            imageMatrix.set(matrix);
            this.setImageMatrix(this.imageMatrix);
        }
    }

    /**
     * Zero is ignored and keeps the previous limit.
     */
    public void setMinScale(final float minScale) {
        if (minScale != 0) {
            this.minScale = minScale;
        }
    }

    /**
     * The listener is kept for the view's own tap detection in onTouchEvent. Null goes to the
     * superclass, so the tap is not reported twice.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        super.setOnClickListener(null);
    }

}
