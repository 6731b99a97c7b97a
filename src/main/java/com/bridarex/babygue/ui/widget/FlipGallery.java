/*
 * Shows one adapter page as its only child and paints a page curl over it while a corner is
 * dragged or animated. calculateCorner picks the corner from a touch. On each draw, dispatchDraw
 * rebuilds the fold from touch and corner (updateCurvePoints) and paints the region between the
 * fold and the corner from liftedPage. On release, startFlipAnimation uses a Scroller to move
 * touch past the far edge. When the scroller stops, finishFlip steps currentIndex, and refresh
 * rebuilds the child and tells the listener. touch is the same PointF as touchPoint, so the
 * animation and canFlip share one position.
 */
package com.bridarex.babygue.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Shows the adapter's pages one at a time. Dragging a corner lifts the next (or, from the left,
 * the previous) page; the fold is drawn by the curve hooks, which subclasses such as
 * DoublePageWidget refine. Releasing far enough turns the page with an animation.
 */
public class FlipGallery extends FrameLayout {
	BaseAdapter adapter;
	int pageCount = 0;
	int currentIndex = 0;
	boolean reuseCurrentPage = false;
	View liftedPage, followingPage;
	private View currentPage;
	boolean released = true;
	PointF touchPoint = new PointF(0.01f, 0.01f);
	protected PointF touch = touchPoint;
	protected int cornerX = 0, cornerY = 0;
	protected int viewWidth, viewHeight;
	private int pageWidth, pageHeight;
	protected boolean isDragging, isAnimating, isForward = true;
	protected float middleX, middleY, distance, shadowRotation;
	protected float shadowWidth = 25f;
	protected PointF horizontalAnchor = new PointF(), verticalAnchor = new PointF(), horizontalEdge = new PointF(),
			verticalEdge = new PointF(), intersectA = new PointF(), intersectB = new PointF(), controlA = new PointF(),
			controlB = new PointF(), edgeA = new PointF(), edgeB = new PointF(), topEdgeStart = new PointF(),
			topEdgeEnd = new PointF(), bottomEdgeStart = new PointF(), bottomEdgeEnd = new PointF();
	protected Scroller scroller;
	protected Path pagePath = new Path(), clipPath = new Path();
	protected Matrix matrix = new Matrix();
	/**
	 * Eight gradients from 0x66000000 to transparent that differ only in direction; no method here
	 * draws them.
	 */
	protected GradientDrawable foldShadowForward, foldShadowBackward, edgeShadowForward, edgeShadowBackward,
			nextShadowForward, nextShadowBackward, backShadowForward, backShadowBackward;
	private OnOffsetChangeListener pageTurnListener;

	public FlipGallery(Context context) {
		this(context, null);
	}

	public FlipGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		int[] shadow = new int[] { 0x66000000, 0x00000000 };
		foldShadowForward = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadow);
		foldShadowBackward = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, shadow);
		edgeShadowForward = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadow);
		edgeShadowBackward = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadow);
		nextShadowForward = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadow);
		nextShadowBackward = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, shadow);
		backShadowForward = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, shadow);
		backShadowBackward = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadow);
		setWillNotDraw(false);
		setOnTouchListener(new FlipGalleryTouchListener(this));
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		currentIndex = 0;
		refresh();
	}

	public void setOnPageTurnListener(OnOffsetChangeListener listener) {
		pageTurnListener = listener;
	}

	/** The size the pages are shown at; 0 fills the view. */
	public void setPageSize(int width, int height) {
		pageWidth = width;
		pageHeight = height;
		requestLayout();
	}

	public int getCurrentPosition() {
		return currentIndex;
	}

	/** Re-reads the adapter and shows the current page again. */
	public void refresh() {
		// Clamps the index after the adapter shrinks: at index 4, a drop to 3 pages gives index 2.
		// With no pages the index falls to 0 and no child is added.
		pageCount = (adapter != null ? adapter.getCount() : 0);
		if (currentIndex >= pageCount) {
			currentIndex = Math.max(0, pageCount - 1);
		}
		View page = (pageCount > 0 ? adapter.getView(currentIndex, null, this) : null);
		removeAllViews();
		currentPage = page;
		if (page != null) {
			LayoutParams lp = new LayoutParams(pageWidth > 0 ? pageWidth : LayoutParams.MATCH_PARENT,
					pageHeight > 0 ? pageHeight : LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
			addView(page, lp);
		}
		if (pageTurnListener != null) {
			// Reported as (count, index) on every refresh, including setAdapter and the end of
			// each turn.
			pageTurnListener.onOffsetChanged(pageCount, currentIndex);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		topEdgeStart.set(0, 0);
		topEdgeEnd.set(w, 0);
		bottomEdgeStart.set(0, h);
		bottomEdgeEnd.set(w, h);
	}

	void abortAnimation() {
		if (!scroller.isFinished()) {
			// Cutting a running animation short still completes the turn, because finishFlip moves
			// currentIndex.
			scroller.abortAnimation();
			finishFlip();
		}
	}

	/** The corner nearest the touch; the right side turns forward. */
	void calculateCorner(float x, float y) {
		// Uses integer half sizes: with width 1080, x = 540 picks the left corner (backward) and x
		// = 600 the right one (forward).
		cornerX = (x <= viewWidth / 2 ? 0 : viewWidth);
		cornerY = (y <= viewHeight / 2 ? 0 : viewHeight);
		isForward = (cornerX == viewWidth);
		isDragging = true;
	}

	boolean isFlipBackward() {
		return cornerX == 0;
	}

	/** A drag across more than a quarter of the width turns the page. */
	boolean canFlip() {
		// With width 1080 the threshold is 270. From corner 1080, a touch at x = 700 (380 away)
		// flips, but one at x = 900 (180 away) does not.
		return Math.abs(cornerX - touchPoint.x) > viewWidth / 4;
	}

	void prepareFlip() {
		isDragging = false;
	}

	void startFlipAnimation(int duration) {
		// The animation is stepped from two places: the framework calls computeScroll while
		// drawing, and animationStep calls it every 16 ms. Whichever call finds the scroller
		// finished runs finishFlip, which clears isAnimating so the other path stops.
		isAnimating = true;
		startAutoFlip(duration);
		postInvalidate();
		postDelayed(animationStep, 16);
	}

	/** Moves the turn on without waiting for a draw pass, so the page turns even when nothing redraws. */
	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			if (isAnimating) {
				computeScroll();
				postDelayed(this, 16);
			}
		}
	};

	protected void startAutoFlip(int duration) {
		// Drives touch.x past the far edge with y unchanged, ending at -viewWidth going forward
		// and at 2*viewWidth going back. With width 1080 and touch.x 700 going forward, dx =
		// -1780.
		int dx = (cornerX > 0 ? (int) (-viewWidth - touch.x) : (int) (2 * viewWidth - touch.x));
		scroller.startScroll((int) touch.x, (int) touch.y, dx, 0, duration);
	}

	private void finishFlip() {
		isAnimating = false;
		isDragging = false;
		if (isForward) {
			// Clamped, so a turn at the last page forward or at page 0 backward leaves the index
			// unchanged.
			currentIndex = Math.min(currentIndex + 1, pageCount - 1);
		} else {
			currentIndex = Math.max(currentIndex - 1, 0);
		}
		cornerX = cornerY = 0;
		liftedPage = followingPage = null;
		refresh();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (isAnimating) {
			if (scroller.computeScrollOffset()) {
				touch.x = scroller.getCurrX();
				touch.y = scroller.getCurrY();
				postInvalidate();
			} else {
				finishFlip();
			}
		}
	}

	/** The fold: the perpendicular bisector of touch and corner, with curved ends. */
	protected void updateCurvePoints() {
		middleX = (touch.x + cornerX) / 2;
		middleY = (touch.y + cornerY) / 2;
		// A zero difference becomes 0.01, so the divisions below stay finite when the touch lines
		// up with the corner.
		float dx = (cornerX - middleX == 0 ? 0.01f : cornerX - middleX);
		float dy = (cornerY - middleY == 0 ? 0.01f : cornerY - middleY);
		// The anchors are where the perpendicular bisector of touch and corner meets the corner's
		// two edges. With corner (1080, 1920) and touch (680, 1520): middle is (880, 1720), dx =
		// dy = 200, horizontalAnchor is (680, 1920) and verticalAnchor (1080, 1520).
		horizontalAnchor.set(middleX - dy * dy / dx, cornerY);
		verticalAnchor.set(cornerX, middleY - dx * dx / dy);
		// Each end lies half the anchor-to-corner distance beyond its anchor, so in the example
		// horizontalEdge is (480, 1920) and verticalEdge (1080, 1320).
		horizontalEdge.set(horizontalAnchor.x - (cornerX - horizontalAnchor.x) / 2, cornerY);
		verticalEdge.set(cornerX, verticalAnchor.y - (cornerY - verticalAnchor.y) / 2);
		distance = (float) Math.hypot(touch.x - cornerX, touch.y - cornerY);
		intersectA = intersect(touch, horizontalAnchor, horizontalEdge, verticalEdge);
		intersectB = intersect(touch, verticalAnchor, horizontalEdge, verticalEdge);
		// (P0 + 2*P1 + P2)/4 is the midpoint of the quadratic Bézier from the edge point through
		// the anchor to the intersection.
		controlA.set((horizontalEdge.x + 2 * horizontalAnchor.x + intersectA.x) / 4,
				(2 * horizontalAnchor.y + horizontalEdge.y + intersectA.y) / 4);
		controlB.set((verticalEdge.x + 2 * verticalAnchor.x + intersectB.x) / 4,
				(2 * verticalAnchor.y + verticalEdge.y + intersectB.y) / 4);
	}

	/** The crossing of line p1-p2 with line p3-p4. */
	protected PointF intersect(PointF p1, PointF p2, PointF p3, PointF p4) {
		// Uses slope-intercept form y = a*x + b, with b = (x1*y2 - x2*y1)/(x1 - x2). A zero
		// denominator becomes 0.01, so vertical or parallel lines give large finite values instead
		// of infinity.
		float a1 = (p2.y - p1.y) / (p2.x - p1.x == 0 ? 0.01f : p2.x - p1.x);
		float b1 = (p1.x * p2.y - p2.x * p1.y) / (p1.x - p2.x == 0 ? 0.01f : p1.x - p2.x);
		float a2 = (p4.y - p3.y) / (p4.x - p3.x == 0 ? 0.01f : p4.x - p3.x);
		float b2 = (p3.x * p4.y - p4.x * p3.y) / (p3.x - p4.x == 0 ? 0.01f : p3.x - p4.x);
		float x = (b2 - b1) / (a1 - a2 == 0 ? 0.01f : a1 - a2);
		return new PointF(x, a1 * x + b1);
	}

	protected void drawCurrentPageShadow(Canvas canvas) {
	}

	/** Shows the page under the fold (the region between the fold and the corner). */
	protected void drawNextPageAreaAndShadow(Canvas canvas, View page) {
		// The polygon runs from horizontalEdge through both curve midpoints and verticalEdge to
		// the corner, then closes.
		pagePath.reset();
		pagePath.moveTo(horizontalEdge.x, horizontalEdge.y);
		pagePath.lineTo(controlA.x, controlA.y);
		pagePath.lineTo(controlB.x, controlB.y);
		pagePath.lineTo(verticalEdge.x, verticalEdge.y);
		pagePath.lineTo(cornerX, cornerY);
		pagePath.close();
		canvas.save();
		canvas.clipPath(clipPath);
		canvas.clipPath(pagePath, Region.Op.INTERSECT);
		page.draw(canvas);
		canvas.restore();
	}

	protected void drawCurrentBackArea(Canvas canvas, View page) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if ((isDragging || isAnimating) && liftedPage != null && viewWidth > 0 && viewHeight > 0) {
			for (View page : new View[] { liftedPage, followingPage }) {
				// These pages are drawn directly rather than as children, so each is measured and
				// laid out to the full view unless its width already matches.
				if (page != null && page.getWidth() != viewWidth) {
					page.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
					page.layout(0, 0, viewWidth, viewHeight);
				}
			}
			clipPath.reset();
			clipPath.addRect(0, 0, viewWidth, viewHeight, Path.Direction.CW);
			updateCurvePoints();
			// The child (the current page) is already drawn. On top come the lifted page under the
			// fold, then the current-page shadow hook, then the back-area hook if a following page
			// exists; both hooks draw nothing here.
			drawNextPageAreaAndShadow(canvas, liftedPage);
			drawCurrentPageShadow(canvas);
			if (followingPage != null) {
				drawCurrentBackArea(canvas, followingPage);
			}
		}
	}
}
