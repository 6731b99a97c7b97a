package com.bridarex.babygue.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a template text: the text is drawn into a bitmap of the template's text area (in template
 * units) with the template's font, size, colour and alignment, and the bitmap is scaled to the
 * view like any image.
 */
public class TextImageView extends ImageView {
	private String text = "";
	private int areaWidth, areaHeight;
	private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	private Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
	private int verticalAlign = 1;
	private Bitmap bitmap;

	public TextImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	public void setTextAreaSize(int width, int height) {
		areaWidth = width;
		areaHeight = height;
		render();
	}

	/**
	 * font is an asset path ("" keeps the default typeface); verticalAlign 1 top, 2 centre, 3
	 * bottom. The shadow arguments are not drawn.
	 */
	public void setTextStyle(String font, float fontSize, int color, boolean bold, Layout.Alignment align,
			int verticalAlign, int shadowColor, int shadowDx, int shadowDy, int shadowRadius) {
		Typeface face = Typeface.DEFAULT;
		if (font != null && font.length() > 0) {
			try {
				face = Typeface.createFromAsset(getContext().getAssets(), font);
			} catch (RuntimeException e) {
				face = Typeface.DEFAULT;
			}
		}
		paint.setTypeface(bold ? Typeface.create(face, Typeface.BOLD) : face);
		paint.setTextSize(fontSize > 0 ? fontSize : 24);
		paint.setColor(color);
		this.align = (align != null ? align : Layout.Alignment.ALIGN_NORMAL);
		this.verticalAlign = verticalAlign;
		render();
	}

	public void setText(String text) {
		this.text = (text != null ? text : "");
		render();
	}

	public String getText() {
		return text;
	}

	/** Drops the text bitmap. */
	public void release() {
		setImageBitmap(null);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	private void render() {
		if (areaWidth <= 0 || areaHeight <= 0) {
			return;
		}
		Bitmap bmp = Bitmap.createBitmap(areaWidth, areaHeight, Bitmap.Config.ARGB_8888);
		if (text.length() > 0) {
			StaticLayout layout = new StaticLayout(text, paint, areaWidth, align, 1.0f, 0f, false);
			Canvas canvas = new Canvas(bmp);
			float top = 0;
			if (verticalAlign == 2) {
				top = (areaHeight - layout.getHeight()) / 2f;
			} else if (verticalAlign == 3) {
				top = areaHeight - layout.getHeight();
			}
			canvas.translate(0, Math.max(0, top));
			layout.draw(canvas);
		}
		setImageBitmap(bmp);
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = bmp;
	}
}
