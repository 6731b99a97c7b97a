/*
 * Page-curl renderer for a flip gallery that overrides the base gallery's geometry and drawing
 * hooks so a dragged corner folds over a page no wider than half the view. updateCurvePoints
 * derives the anchor, edge, intersection and Bezier control points from the touch point and the
 * dragged corner and stores them in shared fields. The three draw methods read those fields
 * together with the base's clipPath, pagePath and shadow drawables to paint the current page's
 * fold shadow, the revealed next page and the turned-over back. drawNextPageAreaAndShadow also
 * sets shadowRotation, which drawCurrentBackArea reuses. startAutoFlip drives the base scroller to
 * carry the touch point across the view.
 */
package com.bridarex.babygue.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class DoublePageWidget extends FlipGallery {

	public DoublePageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.isDragging = false;
	}

	public DoublePageWidget(Context context) {
		super(context);
		this.isDragging = false;
	}

	/**
	 * The midpoint of touch and corner lies on the fold line, and each anchor is where the
	 * perpendicular bisector of touch and corner meets the corner's horizontal or vertical edge.
	 * For example, corner (600,800) and touch (400,600) give a midpoint of (500,700),
	 * horizontalAnchor.x = 500 - 100²/100 = 400 and verticalAnchor.y = 700 - 100²/100 = 600.
	 */
	@Override
	protected void updateCurvePoints() {

		this.middleX = (touch.x + cornerX) / 2;
		this.middleY = (touch.y + cornerY) / 2;

		this.horizontalAnchor.x = middleX - (cornerY - middleY) * (cornerY - middleY)
				/ (cornerX - middleX);
		this.horizontalAnchor.y = cornerY;

		this.verticalAnchor.x = cornerX;
		this.verticalAnchor.y = middleY - (cornerX - middleX) * (cornerX - middleX)
				/ (cornerY - middleY);

		// horizontalEdge sits a third of the anchor-to-corner gap beyond the anchor, away from the
		// corner; in the example above this is 400 - 200/3 ≈ 333.
		this.horizontalEdge.x = horizontalAnchor.x - (cornerX - horizontalAnchor.x) / 3;
		this.horizontalEdge.y = cornerY;

		if (!this.isAnimating) {
			// Pull the touch point back so the fold does not cross the middle of the view
			if (cornerX == 0 && horizontalEdge.x > viewWidth / 2) {
				// The touch point is scaled toward the corner by the ratio of half the view width
				// to the edge's x, so the edge lands near the middle. With viewWidth 600, an edge
				// at 400 and touch.x 300, the new touch.x is 225. touch.y is scaled by the same
				// ratio, which keeps the point on its line from the corner.
				float h1 = Math.abs(cornerX - touch.x);
				float touchX = viewWidth / 2 * h1 / horizontalEdge.x;
				touch.x = Math.abs(cornerX - touchX);

				float touchY = Math.abs(cornerX - touch.x) * Math.abs(cornerY - touch.y) / h1;
				touch.y = Math.abs(cornerY - touchY);

				// Every derived point is recomputed from the clamped touch point, using the same
				// formulas as above.
				this.middleX = (touch.x + cornerX) / 2;
				this.middleY = (touch.y + cornerY) / 2;
				this.horizontalAnchor.x = middleX - (cornerY - middleY) * (cornerY - middleY)
						/ (cornerX - middleX);
				this.horizontalAnchor.y = cornerY;
				this.verticalAnchor.x = cornerX;
				this.verticalAnchor.y = middleY - (cornerX - middleX) * (cornerX - middleX)
						/ (cornerY - middleY);

				this.horizontalEdge.x = horizontalAnchor.x - (cornerX - horizontalAnchor.x) / 3;
			}

			if (cornerX == viewWidth && horizontalEdge.x < viewWidth / 2) {
				// For the right-hand corner, the edge position is first turned into its distance
				// from the right side, so the same scaling works as a distance from cornerX.
				this.horizontalEdge.x = viewWidth - this.horizontalEdge.x;
				float h1 = Math.abs(cornerX - touch.x);
				float touchX = viewWidth / 2 * h1 / horizontalEdge.x;
				touch.x = Math.abs(cornerX - touchX);

				float touchY = Math.abs(cornerX - touch.x) * Math.abs(cornerY - touch.y) / h1;
				touch.y = Math.abs(cornerY - touchY);

				this.middleX = (touch.x + cornerX) / 2;
				this.middleY = (touch.y + cornerY) / 2;
				this.horizontalAnchor.x = middleX - (cornerY - middleY) * (cornerY - middleY)
						/ (cornerX - middleX);
				this.horizontalAnchor.y = cornerY;
				this.verticalAnchor.x = cornerX;
				this.verticalAnchor.y = middleY - (cornerX - middleX) * (cornerX - middleX)
						/ (cornerY - middleY);
				this.horizontalEdge.x = horizontalAnchor.x - (cornerX - horizontalAnchor.x) / 3;

			}

		}

		this.verticalEdge.x = cornerX;
		// verticalEdge sits a third of the anchor-to-corner gap beyond verticalAnchor along the
		// side.
		this.verticalEdge.y = verticalAnchor.y - (cornerY - verticalAnchor.y) / 3;

		if (isAnimating) {
			// While animating, once the point halfway between edge and anchor crosses the view's
			// middle, both edges collapse onto their anchors. The draw methods detect this case by
			// testing horizontalEdge.x == horizontalAnchor.x.
			float x1 = (this.horizontalEdge.x + this.horizontalAnchor.x) / 2;
			if ((cornerX == 0 && x1 > viewWidth / 2) || (cornerX == viewWidth && x1 < viewWidth / 2)) {
				this.horizontalEdge.x = this.horizontalAnchor.x;
				this.verticalEdge.y = this.verticalAnchor.y;
			}
		}

		// The touch-to-corner distance sets the next page's shadow width, which is distance / 4.
		distance = (float) Math.hypot(touch.x - this.cornerX, touch.y - this.cornerY);

		// The two intersections come from the base intersect helper, applied to each
		// touch-to-anchor line and the line between the two edges.
		this.intersectA = intersect(this.touch, this.horizontalAnchor, this.horizontalEdge, this.verticalEdge);
		this.intersectB = intersect(this.touch, this.verticalAnchor, this.horizontalEdge, this.verticalEdge);

		// (edge + 2·anchor + intersection) / 4 is the midpoint of the quadratic Bezier that runs
		// from the edge to the intersection with the anchor as its control point.
		this.controlA.x = (this.horizontalEdge.x + 2 * this.horizontalAnchor.x + this.intersectA.x) / 4;
		this.controlA.y = (2 * this.horizontalAnchor.y + this.horizontalEdge.y + this.intersectA.y) / 4;

		this.controlB.x = (this.verticalEdge.x + 2 * this.verticalAnchor.x + this.intersectB.x) / 4;
		this.controlB.y = (2 * this.verticalAnchor.y + this.verticalEdge.y + this.intersectB.y) / 4;

	}

	@Override
	protected void startAutoFlip(int dt) {
		// Scroll the touch point to the opposite side of the view
		int finalX = cornerX > 0 ? (int) (-touch.x + 1) : (int) (viewWidth - touch.x - 1);
		int finalY = cornerY > 0 ? (int) (viewHeight - touch.y - 1) : (int) (1 - touch.y);
		scroller.startScroll((int) touch.x, (int) touch.y, finalX, finalY, dt);
	}

	@Override
	protected void drawCurrentPageShadow(Canvas canvas) {
		Log.d("DoublePageWidget", "drawCurrentPageShadow");

		// The angle is 45° minus the angle of the line from horizontalAnchor to the touch point,
		// with the y sign flipped between forward and backward flips.
		double degrees;
		if (isForward) {
			degrees = Math.PI / 4 - Math.atan2(horizontalAnchor.y - touch.y, touch.x - horizontalAnchor.x);
		} else {
			degrees = Math.PI / 4 - Math.atan2(touch.y - horizontalAnchor.y, touch.x - horizontalAnchor.x);
		}

		if (Math.toDegrees(degrees) > 220) {
			return;
		}

		// (x, y) lies 35.35 units from the touch point at that angle; the triangle it forms with
		// the touch point, the anchor and the edge bounds the first shadow.
		double d1 = 35.35;
		double d2 = Math.cos(degrees) * d1;
		double d3 = Math.sin(degrees) * d1;

		float x = (float) (touch.x + d2);
		float y;
		if (isForward) {
			y = (float) (touch.y + d3);
		} else {
			y = (float) (touch.y - d3);
		}

		pagePath.reset();
		pagePath.moveTo(x, y);
		pagePath.lineTo(touch.x, touch.y);
		pagePath.lineTo(horizontalAnchor.x, horizontalAnchor.y);
		pagePath.lineTo(horizontalEdge.x, horizontalEdge.y);
		pagePath.close();

		canvas.save();

		// XOR against clipPath followed by an intersect with the triangle limits drawing to the
		// parts of the triangle outside clipPath.
		canvas.clipPath(clipPath, Region.Op.XOR);
		canvas.clipPath(pagePath, Region.Op.INTERSECT);

		int left;
		int right;
		GradientDrawable currentPageShadow;
		// The fold shadow is a 25-pixel strip beside the anchor, on the side that matches the flip
		// direction, and shadowWidth tall above it.
		if (isForward) {
			left = (int) (horizontalAnchor.x);
			right = (int) (horizontalAnchor.x) + 25;
			currentPageShadow = this.foldShadowForward;
		} else {
			left = (int) (horizontalAnchor.x - 25f);
			right = (int) (horizontalAnchor.x) + 1;
			currentPageShadow = this.foldShadowBackward;
		}

		// atan2(dx, -dy) measures the anchor-to-touch line from the vertical, so rotating about
		// the anchor lays the strip along that line.
		float rotateDegrees = (float) Math.toDegrees(Math.atan2(touch.x - horizontalAnchor.x, horizontalAnchor.y
				- touch.y));
		canvas.rotate(rotateDegrees, horizontalAnchor.x, horizontalAnchor.y);
		currentPageShadow.setBounds(left, (int) (horizontalAnchor.y - shadowWidth), right,
				(int) (horizontalAnchor.y));
		currentPageShadow.draw(canvas);
		canvas.restore();

		int offset;
		if (cornerX > 0) {
			offset = 30;
		} else {
			offset = -30;
		}

		// When verticalAnchor lies above or below the view, the shadow is anchored where the
		// touch-to-anchor line crosses the top or bottom edge, with edgeB 30 pixels away from the
		// corner side.
		if (verticalAnchor.y < 0) {
			this.edgeA = intersect(topEdgeStart, topEdgeEnd, touch, verticalAnchor);
			this.edgeB.x = edgeA.x - offset;
			this.edgeB.y = edgeA.y;
		} else if (verticalAnchor.y > viewHeight) {
			this.edgeA = intersect(bottomEdgeStart, bottomEdgeEnd, touch, verticalAnchor);
			this.edgeB.x = edgeA.x - offset;
			this.edgeB.y = edgeA.y;
		} else {
			// This assigns references, so edgeA and edgeB become the same objects as
			// verticalAnchor and verticalEdge.
			this.edgeA = verticalAnchor;
			this.edgeB = verticalEdge;
		}

		pagePath.reset();
		pagePath.moveTo(x, y);
		pagePath.lineTo(touch.x, touch.y);
		pagePath.lineTo(edgeA.x, edgeA.y);
		pagePath.lineTo(edgeB.x, edgeB.y);
		pagePath.close();
		canvas.save();

		canvas.clipPath(clipPath, Region.Op.XOR);
		canvas.clipPath(pagePath, Region.Op.INTERSECT);

		if (isForward) {
			left = (int) edgeA.y;
			right = (int) (edgeA.y + 25f);
			currentPageShadow = this.edgeShadowForward;
		} else {
			left = (int) (edgeA.y - 25f);
			right = (int) edgeA.y;
			currentPageShadow = this.edgeShadowBackward;
		}

		// The second strip is shadowWidth wide to the left of edgeA and 25 pixels long in y,
		// rotated about edgeA to follow the line from the touch point.
		degrees = Math.atan2(edgeA.y - touch.y, edgeA.x - touch.x);
		float rotation = (float) Math.toDegrees(degrees);
		canvas.rotate(rotation, edgeA.x, edgeA.y);
		currentPageShadow.setBounds((int) (edgeA.x - shadowWidth), left, (int) edgeA.x, right);
		currentPageShadow.draw(canvas);

		canvas.restore();
	}

	/**
	 * The next page shows through the region between the curve points and the dragged corner; the
	 * view is drawn clipped into it, and a shadow strip whose width is a quarter of the touch
	 * distance is drawn along the fold. With a distance of about 283, the strip is about 70 pixels
	 * wide.
	 */
	@Override
	protected void drawNextPageAreaAndShadow(Canvas canvas, View bitmap) {
		Log.d("DoublePageWidget", "drawNextPageAreaAndShadow");

		pagePath.reset();
		pagePath.moveTo(horizontalEdge.x, horizontalEdge.y);
		pagePath.lineTo(controlA.x, controlA.y);
		pagePath.lineTo(controlB.x, controlB.y);
		pagePath.lineTo(verticalEdge.x, verticalEdge.y);
		pagePath.lineTo(this.cornerX, this.cornerY);
		pagePath.close();

		// shadowRotation is stored in the shared field because drawCurrentBackArea rotates its
		// shadow by the same angle.
		shadowRotation = (float) Math.toDegrees(Math.atan2(horizontalAnchor.x - this.cornerX,
				verticalAnchor.y - this.cornerY));
		float left = horizontalEdge.x;
		// In the collapsed case, the strip starts a third of the anchor-to-corner gap further out,
		// where horizontalEdge would otherwise have been.
		if (horizontalEdge.x == horizontalAnchor.x) {
			left -= ((this.cornerX - horizontalAnchor.x) / 3);
		}

		int bottom = (int) (horizontalEdge.y + shadowWidth);

		int shadowLeft;
		int right;
		GradientDrawable shadowDrawable;
		if (isForward) {
			shadowLeft = (int) left;
			right = (int) (left + distance / 4);
			shadowDrawable = nextShadowForward;
		} else {
			shadowLeft = (int) (left - distance / 4);
			right = (int) left;
			shadowDrawable = nextShadowBackward;
		}

		canvas.save();
		canvas.clipPath(clipPath);
		canvas.clipPath(pagePath, Region.Op.INTERSECT);

		bitmap.draw(canvas);

		canvas.rotate(shadowRotation, left, horizontalEdge.y);
		shadowDrawable.setBounds(shadowLeft, (int) horizontalEdge.y, right, bottom);
		shadowDrawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * Draws the back of the turned page inside the pentagon formed by the control points, the
	 * intersections and the touch point, then a shadow strip along the fold. The strip's width is
	 * the gap from the anchor to the truncated midpoint of edge and anchor; for an edge at 333.3
	 * and an anchor at 400 this gives 366 and a width of 34.
	 */
	@Override
	protected void drawCurrentBackArea(Canvas canvas, View bitmap) {
		Log.d("DoublePageWidget", "drawCurrentBackArea");

		int i = (int) (horizontalEdge.x + horizontalAnchor.x) / 2;
		float width = Math.abs(i - horizontalAnchor.x);

		float dx = 0;
		// In the collapsed case the width becomes a sixth of the corner-to-anchor gap, and dx also
		// shifts the shadow's rotation pivot.
		if (horizontalEdge.x == horizontalAnchor.x) {
			dx = (cornerX - horizontalAnchor.x) / 6;
		}
		if (horizontalEdge.x == horizontalAnchor.x) {
			width = Math.abs(dx);
		}

		// The rotation is 90° plus the angle of the line from the touch point to verticalAnchor,
		// turned a further 180° when the corner is at the top.
		double degrees = Math.PI / 2 + Math.atan2(verticalAnchor.y - touch.y, verticalAnchor.x - touch.x);
		float rotation =  (float) Math.toDegrees(degrees);
		if(cornerY == 0) {
			rotation = rotation - 180;
		}
		// Map the page corner onto the touch point and turn the back side around it
		matrix.reset();
		float[] x1 = new float[2];
		float[] x2 = new float[2];
		// With a single point pair, setPolyToPoly gives a pure translation. The source is the
		// horizontally opposite corner, so in a 600-wide view a corner at (600,800) moves (0,800)
		// onto the touch point.
		x1[0] = Math.abs(viewWidth - cornerX);
		x1[1] = cornerY;
		x2[0] = touch.x;
		x2[1] = touch.y;
		matrix.setPolyToPoly(x1, 0, x2, 0, 1);
		matrix.postRotate(rotation, touch.x, touch.y);

		int left = (int) (horizontalEdge.x - 1);
		int right;
		GradientDrawable shadowDrawable;
		if (isForward) {
			right = (int) (horizontalEdge.x + width + 1);
			shadowDrawable = backShadowForward;
		} else {
			right = (int) (horizontalEdge.x + 1);
			left = (int) (horizontalEdge.x - width - 1);
			shadowDrawable = backShadowBackward;
		}

		pagePath.reset();
		pagePath.moveTo(controlB.x, controlB.y);
		pagePath.lineTo(controlA.x, controlA.y);
		pagePath.lineTo(intersectA.x, intersectA.y);
		pagePath.lineTo(touch.x, touch.y);
		pagePath.lineTo(intersectB.x, intersectB.y);
		pagePath.close();

		canvas.save();

		canvas.clipPath(clipPath);
		canvas.clipPath(pagePath, Region.Op.INTERSECT);

		// The nested save keeps the page matrix off the shadow drawn after the restore.
		canvas.save();
		canvas.concat(matrix);
		bitmap.draw(canvas);
		canvas.restore();

		// This uses the shadowRotation left by drawNextPageAreaAndShadow, so that method has to
		// run first in a frame.
		canvas.rotate(shadowRotation, horizontalEdge.x - dx, horizontalEdge.y);
		shadowDrawable.setBounds(left, (int) horizontalEdge.y, right + 2, (int) (horizontalEdge.y + shadowWidth));
		shadowDrawable.draw(canvas);

		canvas.restore();
	}
}
